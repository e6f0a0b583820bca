package com.jaltetro.biz.umeng;

public final class R {
    private R() {
    }

}
