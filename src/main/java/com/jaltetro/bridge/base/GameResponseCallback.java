package com.jaltetro.bridge.base;

/**
 * 游戏对原生调用的回复
 */
public interface GameResponseCallback {
    void GameCallbackNative(String value);
}
