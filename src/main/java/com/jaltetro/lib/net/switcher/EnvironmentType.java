package com.jaltetro.lib.net.switcher;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 环境值
 */
@IntDef({EnvironmentType.RELEASE, EnvironmentType.FAT, EnvironmentType.DEV, EnvironmentType.UAT})
@Retention(RetentionPolicy.SOURCE)
public @interface EnvironmentType {
    int RELEASE = 0;
    int FAT = 1;
    int DEV = 2;
    int UAT = 3;
}
