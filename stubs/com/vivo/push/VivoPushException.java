/*
 * Stand-in for the vivo push setup failure (com.vivo.push.VivoPushException), which no registry here
 * serves.
 */
package com.vivo.push;

public class VivoPushException extends Exception {
    public VivoPushException(String message) {
        super(message);
    }
}
