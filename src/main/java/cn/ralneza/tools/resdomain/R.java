package cn.ralneza.tools.resdomain;

public final class R {
    private R() {}
}
