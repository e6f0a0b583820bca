package cn.ralneza.android.core.base.webview

/**
 * Marks a holder of @JoJoJsMethod methods that H5 pages may call (JoJoBridgeWebViewHelper.register).
 */
interface JoJoJsInterface
