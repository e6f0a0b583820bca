package cn.ralneza.jaltetro.android.client.feat.account.onekeyui.adapter;

/**
 * 绑定页（横屏）按钮块的位置，单位 dp
 */
public interface IBindPosition {
    int getScreenCenterHeight();

    int getLogBtnTop();
}
