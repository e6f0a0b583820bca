package com.quanozo.saassdkh5;

public interface IEllaReaderControl {

    /**
     * 设置阅读模式
     *
     * @param mode 阅读模式
     */
    void setReadMode(String mode);

    // 上一页
    void previousPage();

    // 下一页
    void nextPage();

    // 跳换到指定页面
    void gotoPage(int page);

    // 重新加载当前页面
    void reloadPage();

    // 退出阅读器
    void exit();

    // 暂停阅读
    void pause();

    // 恢复阅读
    void resume();

}
