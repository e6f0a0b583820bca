/*
 * Defines the formal and trial read-type strings and a source-only marker annotation for values
 * taken from them.
 */
package com.quanozo.saassdkh5.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ReadTypeConstants {

    public static final String FORMAL_READ = "FORMAL_READ";
    public static final String TRIAL_READ = "TRIAL_READ";

    @Retention(RetentionPolicy.SOURCE)
    public @interface ReadType {
    }
}
