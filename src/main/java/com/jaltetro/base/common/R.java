package com.jaltetro.base.common;

public final class R {
    private R() {
    }
}
