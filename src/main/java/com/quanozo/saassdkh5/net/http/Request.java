/*
 * Builds an HTTP request description. create parses the URL, and setBody and header are chained
 * setters that return this. The nested body type turns a JSON string into bytes with a content
 * type that names the charset. The fields are package-private, so other classes in this package
 * can read url, body and headers directly.
 */
package com.quanozo.saassdkh5.net.http;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.util.HashMap;
import java.util.Map;

public final class Request {
    
    URL url;
    RequestBody2 body;
    Map<String, String> headers;
    
    private Request(String url) {
        // A malformed URL is swallowed here, which leaves url null.
        try {
            this.url = new URL(url);
        } catch (MalformedURLException e) {
        }
    }
    
    /**
     * Rejects charset names the JVM cannot encode by throwing the unchecked
     * IllegalCharsetNameException. This happens before any bytes are produced.
     */
    private static String checkCharset(String charset) {
        if (!Charset.isSupported(charset)) {
            throw new IllegalCharsetNameException(charset);
        }
        return charset;
    }
    
    public static Request create(String url) {
        return new Request(url);
    }
    
    public Request setBody(RequestBody2 body) {
        this.body = body;
        return this;
    }
    
    
    public Request header(String key, String value) {
        // The map is created lazily, so headers stays null until the first call. Setting a
        // repeated key replaces its earlier value.
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
        return this;
    }
    
    public static class RequestBody2 {
        
        String contentType;
        BufferedInputStream stream;
        long length;
        
        private RequestBody2(String contentType, byte[] data) {
            this.contentType = contentType;
            this.stream = new BufferedInputStream(new ByteArrayInputStream(data));
            // length counts encoded bytes, not characters; for example, "é" in utf-8 gives 2.
            this.length = data.length;
        }
        
        public static RequestBody2 json(String json) {
            return jsonWithCharset(json, "utf-8");
        }
        
        public static RequestBody2 jsonWithCharset(String json, String charset) {
            // For example, jsonWithCharset("{}", "utf-8") produces the content type
            // "application/json;charset=utf-8" and a length of 2.
            String contentType = "application/json;charset=" + checkCharset(charset);
            try {
                return new RequestBody2(contentType, json.getBytes(charset));
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, this returns null instead of throwing.
                return null;
            }
        }
        
    }
    
    
}
