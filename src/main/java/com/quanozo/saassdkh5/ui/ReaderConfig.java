package com.quanozo.saassdkh5.ui;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * What the book authorization grants: the book, its read type and modes, the page to open at, the
 * H5 package to load and the key that unlocks it.
 */
public class ReaderConfig {

    private final String bookCode;
    private final String bookMode;
    private final String readType;
    private final int readPage;
    private final String resource;
    private final String encryptedKey;

    public ReaderConfig(String bookCode, String bookMode, String readType, int readPage,
                        String resource, String encryptedKey) {
        this.bookCode = bookCode;
        this.bookMode = bookMode;
        this.readType = readType;
        this.readPage = readPage;
        this.resource = resource;
        this.encryptedKey = encryptedKey;
    }

    public String getBookCode() {
        return bookCode;
    }

    // TRIAL_READ or FORMAL_READ
    public String getType() {
        return readType;
    }

    /**
     * The watch mode ("auto") is always offered; bookMode names the others, comma separated.
     */
    public Set<String> getReadModes() {
        Set<String> modes = new LinkedHashSet<>();
        modes.add("auto");
        if (!TextUtils.isEmpty(bookMode)) {
            for (String mode : bookMode.split(",")) {
                if (!TextUtils.isEmpty(mode.trim())) {
                    modes.add(mode.trim());
                }
            }
        }
        return modes;
    }

    public int getReadPage() {
        return readPage;
    }

    public String getResource() {
        return resource;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }
}
