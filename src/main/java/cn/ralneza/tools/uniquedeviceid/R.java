package cn.ralneza.tools.uniquedeviceid;

public final class R {
    private R() {}
}
