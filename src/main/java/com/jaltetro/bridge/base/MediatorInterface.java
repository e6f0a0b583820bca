package com.jaltetro.bridge.base;

/**
 * 原生与游戏引擎之间的中介
 */
public interface MediatorInterface {

    enum GameEngineType {
        eGameCocos,
        eGameCocos2dx,
        eGameUnity
    }

    void registMediator();

    void gameInvokeNativeApi(GameEngineType type, String obj);

    void nativeInvokeGameCallback(String params);

    void nativeInvokeGame(GameEngineType type, String path, String params, GameResponseCallback callback);

    void nativeInvokeCocos2dx(String path, String params, GameResponseCallback callback, Object extra);
}
