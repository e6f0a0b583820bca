/*
 * Stands in for the native part of KeyStory (libnativelib.so, which can't load on the JVM): a Robolectric
 * shadow (registered in src/test/resources/robolectric.properties) that skips the init's loadLibrary and
 * answers each external fun from stub-keys.properties beside it, the keys made for this machine's stand-ins
 * (no original value).
 */
package com.ralneza.nativelib;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(KeyStory.class)
public class ShadowKeyStory {

    private static final Properties KEYS = new Properties();

    static {
        try (InputStream in = ShadowKeyStory.class.getResourceAsStream("stub-keys.properties")) {
            KEYS.load(in);
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("stub-keys.properties is missing beside ShadowKeyStory", e);
        }
    }

    private static String key(String name) {
        return KEYS.getProperty(name, "");
    }

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected String aliOneKey() {
        return key("aliOneKey");
    }

    @Implementation
    protected String productKey() {
        return key("productKey");
    }

    @Implementation
    protected String productSecret() {
        return key("productSecret");
    }

    @Implementation
    protected String buglyAppId(boolean isDebug) {
        return key(isDebug ? "buglyAppId.debug" : "buglyAppId");
    }

    @Implementation
    protected String wxAppId(boolean isDebug) {
        return key(isDebug ? "wxAppId.debug" : "wxAppId");
    }

    @Implementation
    protected String umAppKey() {
        return key("umAppKey");
    }
}
