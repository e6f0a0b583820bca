package com.telvitia.bussiness.jojocenter.api;

public final class R {
    private R() {}
}
