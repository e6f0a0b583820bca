/*
 * Holds a response's header map and body text exactly as given. Only the body has a getter, and
 * toString prints both.
 */
package com.quanozo.saassdkh5.net.http;

import java.util.List;
import java.util.Map;

public class Response {
    
    private Map<String, List<String>> headers;
    private String body;
    
    public Response(Map<String, List<String>> headers, String body) {
        // Stores the caller's map reference without copying it.
        this.headers = headers;
        this.body = body;
    }
    
    public String getBody() {
        return body;
    }
    
    @Override
    public String toString() {
        return "Response{" +
                "mHeaders=" + headers +
                ", mBody='" + body + '\'' +
                '}';
    }
}
