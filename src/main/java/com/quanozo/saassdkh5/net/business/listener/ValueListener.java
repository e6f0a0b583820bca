/*
 * Generic callback delivering one typed result, with an optional no-op error hook.
 */
package com.quanozo.saassdkh5.net.business.listener;

public interface ValueListener<T> {

    void onResult(T data);

    default void onError(String code, String message) {

    }
}
