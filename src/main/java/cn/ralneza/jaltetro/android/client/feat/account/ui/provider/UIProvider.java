package cn.ralneza.jaltetro.android.client.feat.account.ui.provider;

/**
 * 页面的布局（以及网络错误视图）由可替换的 Provider 给出。
 */
public interface UIProvider {
    int getLayoutId();

    default Integer getErrorId() {
        return null;
    }
}
