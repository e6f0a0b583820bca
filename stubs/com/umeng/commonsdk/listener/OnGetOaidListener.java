/*
 * Stand-in for Umeng's OAID callback (com.umeng.commonsdk.listener.OnGetOaidListener), replacing the served
 * umeng common AAR, whose classes the JVM can't load.
 */
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
