package com.jaltetro.parentcenter.api;

public final class R {
    private R() {
    }
}
