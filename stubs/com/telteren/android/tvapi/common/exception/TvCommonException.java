/*
 * Stand-in for the vendor TV API's failure (com.telteren.android.tvapi.common.exception.TvCommonException),
 * which can't be had.
 */
package com.telteren.android.tvapi.common.exception;

public class TvCommonException extends Exception {
    public TvCommonException(String message) {
        super(message);
    }
}
