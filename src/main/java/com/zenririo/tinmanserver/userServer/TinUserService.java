/*
 * Declares an empty service class with no fields or methods.
 */
package com.zenririo.tinmanserver.userServer;

public class TinUserService {

}
