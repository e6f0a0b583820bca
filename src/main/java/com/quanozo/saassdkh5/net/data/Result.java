/*
 * Wraps a call outcome as one value. An Exception marks failure, and anything else, including
 * null, marks success. Each getter casts only when its flag matches and returns null otherwise.
 */
package com.quanozo.saassdkh5.net.data;

import com.quanozo.saassdkh5.net.http.Response;

public class Result {

    public boolean success;
    public boolean failure;
    private Object value;


    public Result(Object value) {
        this.value = value;

        if (value instanceof Exception) {
            success = false;
            failure = true;
        } else {
            success = true;
            failure = false;
        }

    }


    public Exception getException() {
        // The failure flag is set only when value is an Exception, so this cast cannot fail.
        return failure ? (Exception) value : null;
    }


    public Response getResponse() {
        return success ? (Response) value : null;
    }

    @Override
    public String toString() {
        return "Result{" +
                "isSuccess=" + success +
                ", value=" + value +
                '}';
    }
}
