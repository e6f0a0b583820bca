package com.telvitia.bussiness.wordslib.api;

public final class R {
    private R() {
    }
}
