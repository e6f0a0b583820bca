/*
 * Holds the preferences key under which the encrypted client key configuration is cached.
 */
package com.quanozo.saassdkh5;

class LinkMode {
    static String storageKey = "LinkMode_Api";
}
