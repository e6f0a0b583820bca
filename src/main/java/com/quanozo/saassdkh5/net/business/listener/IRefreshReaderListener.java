/*
 * Callback for a reader refresh: success delivers a URL and auto-read set, and error handling is
 * optional.
 */
package com.quanozo.saassdkh5.net.business.listener;

import java.util.Set;

public interface IRefreshReaderListener {
    void onAuthenticationSuccess(String url, Set<String> autoReadSet);

    default void onError(String code, String message) {
    }
}
