package cn.ralneza.tools.jdownloader;

final public class R {

    private R() {

    }

}
