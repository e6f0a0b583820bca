package com.telvitia.business.ella.api;

public final class R {
    private R() {
    }
}
