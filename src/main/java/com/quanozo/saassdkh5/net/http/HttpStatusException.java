/*
 * Checked exception carrying a string status code and a message, both exposed as public fields.
 */
package com.quanozo.saassdkh5.net.http;

public class HttpStatusException extends Exception {

    public String message;
    public String code;


    public HttpStatusException(String code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
