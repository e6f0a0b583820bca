package com.telvitia.bussiness.picbook.api;

public final class R {
    private R() {}
}
