/*
 * Passes string messages between the Android side and an embedded game engine (Unity, Cocos
 * Creator or Cocos2d-x) through one shared instance. Calls from a game enter through the
 * CallAndroid and CallbackAndroid methods and go to the static mediator, tagged with the engine
 * type. Calls to a game go out through reflection into the engine's own classes. Callbacks are
 * first wrapped into a JSON map with the keys req_sn, recycle and value. Engine classes are looked
 * up by name at run time, so no engine is needed on the classpath for this code to load, and a
 * missing one only produces a logged or printed error.
 */
package com.jaltetro.bridge.base;

import android.util.Log;

import com.jaltetro.bridge.utils.GsonUtils;
import com.jaltetro.mediator.base.AndroidMediator;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏交互桥
 */
public class AndroidBridge {
    private static final String TAG = "AndroidBridge";
    /**
     * Created during class initialisation; its constructor sets the static mediator to
     * AndroidMediator's instance, and because mediator below has no initializer, that value is not
     * reset afterwards.
     */
    private static final AndroidBridge INSTANCE = new AndroidBridge();
    /**
     * Shared by the static and instance entry points. Calling setMediator first triggers class
     * initialisation, which builds INSTANCE and assigns the default, and only then stores the new
     * value, so the override wins.
     */
    static MediatorInterface mediator;

    public static void setMediator(MediatorInterface mediator) {
        AndroidBridge.mediator = mediator;
    }

    /**
     * Names the class on which callCocos2dx looks up runOnGLThread; setCocos2dxClassName replaces
     * it.
     */
    private String mCocos2dxClassName = "org.cocos2dx.lib.Cocos2dxHelper";

    private AndroidBridge() {
        mediator = AndroidMediator.getInstance();
    }

    /**
     * 获取实例
     */
    public static AndroidBridge getInstance() {
        return INSTANCE;
    }

    /**
     * Unity 调用 Android
     */
    public String unityCallAndroid(String req) {
        // The request string is passed on unchanged; this method returns null whatever the
        // mediator does.
        mediator.gameInvokeNativeApi(MediatorInterface.GameEngineType.eGameUnity, req);
        return null;
    }

    public void setCocos2dxClassName(String mCocos2dxClassName) {
        this.mCocos2dxClassName = mCocos2dxClassName;
    }

    /**
     * Unity 回调 Android
     */
    public void unityCallbackAndroid(String req) {
        mediator.nativeInvokeGameCallback(req);
    }

    /**
     * 用于Android调用unity的API
     */
    protected void callUnity(String objectName, String funcName, String valueStr) {
        try {
            // If the Unity class or method is missing, or the call throws, the error is only
            // logged and the message is dropped.
            Class c = Class.forName("com.unity3d.player.UnityPlayer");
            Method m = c.getMethod("UnitySendMessage", new Class[]{String.class, String.class, String.class});
            // UnitySendMessage is looked up and called with a null target, as a static method; the
            // JSON or plain string arrives as its third argument.
            m.invoke(null, new Object[]{objectName, funcName, valueStr});
        } catch (Exception e) {
            Log.e(TAG, "callUnity: " + e.toString());
        }
    }

    // api callback
    public void androidCallbackUnity(String req_sn, boolean recycle, Object value) {
        // These three keys form the JSON that the Bridge object's NativeCallbackUnity method
        // receives; value is serialised by Gson along with the map.
        Map<String, Object> map = new HashMap<>();
        map.put("req_sn", req_sn);
        map.put("recycle", recycle);
        map.put("value", value);
        callUnity("Bridge", "NativeCallbackUnity", GsonUtils.getGson().toJson(map));
    }

    //native invoke
    public void androidCallUnity(String value) {
        callUnity("Bridge", "NativeCallUnity", value);
    }

    /**
     * Static so engine code can call it without getInstance; it uses the mediator set during class
     * initialisation or by setMediator.
     */
    public static void cocosCallAndroid(String req) {
        mediator.gameInvokeNativeApi(MediatorInterface.GameEngineType.eGameCocos, req);
    }

    public static void cocos2dxCallAndroid(String req) {
        mediator.gameInvokeNativeApi(MediatorInterface.GameEngineType.eGameCocos2dx, req);
    }
    /**
     * Game 回调 Android
     */
    public static void cocosCallbackAndroid(String req) {
        mediator.nativeInvokeGameCallback(req);
    }

    //cocos creator

    protected void callCocos(String objectName, String funcName, String valueStr) {
        // Example: objectName CocosBridge.getInstance(), funcName nativeCallGame and value {"k":1}
        // give the script CocosBridge.getInstance().nativeCallGame("{\"k\":1}").
        String parameters;
        // escape backslashes before quotes so the value stays one JS string literal
        parameters = String.format("%s%s.%s(\"%s\")",
                "",
                objectName,
                funcName,
                valueStr.replace("\\", "\\\\").replace("\"", "\\\""));
        try {
            // The script is evaluated inside a Runnable that CocosHelper.runOnGameThread
            // schedules, not on the caller's thread; evaluation errors are logged from wherever
            // the Runnable runs.
            Runnable myRunnable = () -> {
                Class cls;
                try {
                    cls = Class.forName("com.cocos.lib.CocosJavascriptJavaBridge");
                    cls.getMethod("evalString", String.class)
                            .invoke(null, parameters);
                } catch (Exception e) {
                    Log.e(TAG, "callCocos runnable: err >> " + e.getMessage());
                }
            };
            // If CocosHelper or its method cannot be found, the Runnable is never scheduled and
            // only a stack trace is printed.
            Class c = Class.forName("com.cocos.lib.CocosHelper");
            c.getMethod("runOnGameThread", Runnable.class).invoke(null, myRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // api callback
    public void androidCallbackCocos(String req_sn, boolean recycle, Object value) {
        Log.d(TAG, "androidCallbackCocos");
        Map<String, Object> map = new HashMap<>();
        map.put("req_sn", req_sn);
        map.put("recycle", recycle);
        map.put("value", value);
        callCocos(
                "CocosBridge.getInstance()",
                "nativeCallbackGame",
                GsonUtils.getGson().toJson(map));
    }

    //native invoke
    public void androidCallCocos(String value) {
        callCocos(
                "CocosBridge.getInstance()",
                "nativeCallGame",
                value);
    }

    /**
     * Builds the same payload as the Unity and Cocos callbacks; glView is forwarded as the object
     * on which runOnGLThread is invoked.
     */
    public void androidCallbackCocos2dx(String req_sn, boolean recycle, Object value, Object glView) {
        Map<String, Object> map = new HashMap<>();
        map.put("req_sn", req_sn);
        map.put("recycle", recycle);
        map.put("value", value);
        callCocos2dx(
                "CocosBridge.getInstance()",
                "nativeCallbackGame",
                GsonUtils.getGson().toJson(map), glView);
    }

    //native invoke
    public void androidCallCocos2dx(String value, Object glView) {
        callCocos2dx(
                "CocosBridge.getInstance()",
                "nativeCallGame",
                value, glView);
    }

    protected void callCocos2dx(String objectName, String funcName, String valueStr, Object glView) {
        String parameters;
        // escape backslashes before quotes so the value stays one JS string literal
        parameters = String.format("%s%s.%s(\"%s\")",
                "",
                objectName,
                funcName,
                valueStr.replace("\\", "\\\\").replace("\"", "\\\""));
        try {
            // Same escaping and script form as callCocos, but evaluated through the Cocos2d-x
            // JavaScript bridge class.
            Runnable myRunnable = () -> {
                Class cls;
                try {
                    cls = Class.forName("org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge");
                    cls.getMethod("evalString", String.class)
                            .invoke(null, parameters);
                } catch (Exception e) {
                    Log.e(TAG, "callCocos runnable: err >> " + e.getMessage());
                }
            };
            // runOnGLThread is found on the class named by mCocos2dxClassName and invoked with
            // glView as the receiver; Method.invoke ignores that receiver if the method is static.
            Class c = Class.forName(mCocos2dxClassName);
            c.getMethod("runOnGLThread", Runnable.class).invoke(glView, myRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
