/*
 * String constants naming the two link modes, online and offline, plus a source-only marker
 * annotation for values holding them.
 */
package com.quanozo.saassdkh5.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 跳转模式L常量
 */
public final class LinkModeConstants {
    public static final String LinkMode_Api = "LinkMode_Api"; //线上跳转
    public static final String LinkMode_Out = "LinkMode_Out"; //线下跳转

    @Retention(RetentionPolicy.SOURCE)
    public @interface LinkMode {}
}
