/*
 * Routes calls between native code and embedded game engines (Cocos Creator, Cocos2d-x, Unity)
 * through one shared instance and AndroidBridge. A native-to-game call builds a URL from the
 * encoded params and a fresh req_sn, and keeps the caller's callback under that sn.
 * nativeInvokeGameCallback later removes that callback and runs it with the decoded reply. A
 * game-to-native call goes to the engine's handler. Replies are sent back only for sn values
 * recorded with putRecycleCallback, and a disconnecting reply drops that record, so later replies
 * for that sn are logged and dropped.
 */
package com.jaltetro.mediator.base;

import android.net.Uri;
import android.util.Log;

import com.google.gson.Gson;
import com.jaltetro.bridge.base.AndroidBridge;
import com.jaltetro.bridge.base.GameResponseCallback;
import com.jaltetro.bridge.base.MediatorInterface;
import com.jaltetro.bridge.handle.Cocos2dxHandler;
import com.jaltetro.bridge.handle.CocosCreateHandler;
import com.jaltetro.bridge.handle.UnityHandler;
import com.jaltetro.bridge.utils.GsonUtils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AndroidMediator implements MediatorInterface, MediatorCallback {
    private static final String TAG = "AndroidMediator";

    private static final AndroidMediator INSTANCE = new AndroidMediator();

    private AndroidMediator() { }

    /**
     * Pre-incremented, so the first sn is sm_1.
     */
    int requestCounter = 0;
    /**
     * Pending native-to-game callbacks by sn, each removed when it is answered.
     */
    Map<String, GameResponseCallback> resultCallbacks = new HashMap<>();
    Map<String, String> responsers = new HashMap<>();
    /**
     * Engine of each open game-to-native request, keyed by sn.
     */
    Map<String, GameEngineType> engineTypes = new HashMap<>();

    public static AndroidMediator getInstance() {
        return INSTANCE;
    }

    /**
     * 注册返回值解析类
     * @param clazz 类名字
     * @param key 对应id
     */
    public void registResponser(String clazz, String key) {
        // A second registration under the same key replaces the class name.
        responsers.put(key, clazz);
    }

    @Override
    public void registMediator() {
        try {
            // Exceptions are printed and swallowed, so registration failure does not stop the
            // caller.
            AndroidBridge.setMediator(this);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void gameInvokeNativeApi(GameEngineType type, String obj) {
        // Each listed engine goes to its own static handler; a null type throws, because a switch
        // on a null enum does.
        switch(type) {
            case eGameCocos:
                CocosCreateHandler.invokeApi(obj);
                break;
            case eGameCocos2dx:
                Cocos2dxHandler.invokeApi(obj);
                break;
            case eGameUnity:
                UnityHandler.invokeApi(obj);
                break;
        }
    }

    @Override
    public void onResponseAndConnecting(Object obj, String reqSn, Object extra) {
        // Connecting keeps the sn registered so more replies can follow.
        onResponse(obj, reqSn, false, extra);
    }

    @Override
    public void onResponseAndDisconnect(Object obj, String reqSn, Object extra) {
        onResponse(obj, reqSn, true, extra);
    }

    private void onResponse(Object obj, String reqSn, boolean disconnect, Object extra) {
        // The sn must have been recorded with putRecycleCallback beforehand, otherwise the reply
        // is logged and dropped.
        GameEngineType engineType = engineTypes.get(reqSn);
        if(engineType == null) {
            Log.e(TAG,"onResponse engineType is null");
            return;
        }
        String result;
        // Strings are percent-encoded as they are; other objects are turned into JSON with Gson
        // first.
        if (obj instanceof String) {
            result = Uri.encode((String) obj);
        } else {
            result = Uri.encode(GsonUtils.getGson().toJson(obj));
        }
        // Removed before dispatch, so this is the last reply that sn can get.
        if (disconnect) {
            engineTypes.remove(reqSn);
        }

        switch(engineType) {
            case eGameCocos:
                AndroidBridge.getInstance().androidCallbackCocos(reqSn, disconnect, result);
                break;
            case eGameCocos2dx:
                // Only Cocos2d-x receives the extra object.
                AndroidBridge.getInstance().androidCallbackCocos2dx(reqSn, disconnect, result, extra);
                break;
            case eGameUnity:
                AndroidBridge.getInstance().androidCallbackUnity(reqSn, disconnect, result);
                break;
        }
    }

    /**
     * 移除engineType
     * @param reqSn 回调的sn
     * @return true移除成功
     */
    public boolean recycleCallback(String reqSn) {
        // False when the sn was never recorded or has already been removed.
        return engineTypes.remove(reqSn) != null;
    }

    public void putRecycleCallback(String reqSn, GameEngineType gameType) {
        engineTypes.put(reqSn, gameType);
    }

    @Override
    public void nativeInvokeGameCallback(String params) {
        Gson gson = new Gson();
        try {
            // Expects JSON with req_sn and value. A missing key throws, and the error is printed.
            // The callback is removed once it has been used.
            Map obj = gson.fromJson(params, Map.class);
            String reqSn = obj.get("req_sn").toString();
            String value = obj.get("value").toString();
            final GameResponseCallback callback = resultCallbacks.remove(reqSn);
            if(callback != null) {
                // The value is URL-decoded as UTF-8 before the callback receives it.
                callback.GameCallbackNative(URLDecoder.decode(value, StandardCharsets.UTF_8.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void nativeInvokeGame(GameEngineType type, String path, String params, GameResponseCallback callback) {
        // Example: path "game/open", params "{a:1}" and sn 3 give
        // "game/open?param=%7Ba%3A1%7D&req_sn=sm_3".
        String url = String.format("%s?param=%s", path, Uri.encode(params));
        final String reqSn = String.format("sm_%d",++requestCounter);
        url = String.format("%s&req_sn=%s",url, reqSn);
        // Without a callback no entry is kept, so the game's reply is dropped on arrival.
        if(callback != null) {
            resultCallbacks.put(reqSn, callback);
        }

        switch(type) {
            case eGameCocos:
                AndroidBridge.getInstance().androidCallCocos(url);
                break;
            case eGameCocos2dx:
                AndroidBridge.getInstance().androidCallCocos2dx(url, null);
                break;
            case eGameUnity:
                AndroidBridge.getInstance().androidCallUnity(url);
                break;
        }
    }

    @Override
    public void nativeInvokeCocos2dx(String path, String params, GameResponseCallback callback, Object extra) {
        // Same URL and sn scheme as nativeInvokeGame, but always sent to Cocos2d-x with the extra
        // passed through.
        String url = String.format("%s?param=%s", path, Uri.encode(params));
        final String reqSn = String.format("sm_%d",++requestCounter);
        url = String.format("%s&req_sn=%s",url, reqSn);
        if(callback != null) {
            resultCallbacks.put(reqSn, callback);
        }
        AndroidBridge.getInstance().androidCallCocos2dx(url, extra);
    }
}
