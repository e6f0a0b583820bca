/*
 * Lets the host supply a signature for a book code.
 */
package com.quanozo.saassdkh5;

public interface IEllaSign {

    /**
     * 获取签名
     */
    void getSign(String bookCodeStatic, SignCallback callback);

    // 签名回调
    interface SignCallback {

    }
}
