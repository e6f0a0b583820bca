package cn.ralneza.jaltetro.android.common.code_coverage;

final public class R {

    private R() {

    }

}
