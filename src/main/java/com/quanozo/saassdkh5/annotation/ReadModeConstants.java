/*
 * Holds the two reading-mode strings, "auto" and "hand", and a marker annotation for values drawn
 * from them.
 */
package com.quanozo.saassdkh5.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 阅读模式
 */
public class ReadModeConstants {
    /**
     * 自动阅读模式
     */
    public static final String ELLA_READ_MODE_AUTO = "auto";
    /**
     * 手动阅读模式
     */
    public static final String ELLA_READ_MODE_MANUAL = "hand";

    /**
     * Source retention drops this marker at compile time, so reflection cannot see it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EllaReadMode {
    }
}
