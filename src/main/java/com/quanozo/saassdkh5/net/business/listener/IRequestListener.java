/*
 * Completion callback with no payload; overriding the error hook is optional.
 */
package com.quanozo.saassdkh5.net.business.listener;

public interface IRequestListener {

    void onSuccess();

    default void onError(String code, String message) {

    }
}
