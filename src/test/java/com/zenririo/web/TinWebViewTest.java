package com.zenririo.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The user centre's pages call the app through the RalnezaBridgeAndroid bridge, which runs on the web view's bridge thread. */
@RunWith(RobolectricTestRunner.class)
public class TinWebViewTest {

    private static final String FIRE = "javascript:window.RalnezaBridgeJS.AndroidChannel.fire(";

    private static void call(Object bridge, String method, String info, String callBack) {
        try {
            Method m = bridge.getClass().getMethod(method, String.class, String.class);
            m.setAccessible(true);
            m.invoke(bridge, info, callBack);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void anAppCheckADownloadAndItsStatusAnswerThePageOnTheUiThread() throws Exception {
        byte[] apk = new byte[64 * 1024];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", e -> {
            e.sendResponseHeaders(200, apk.length);
            e.getResponseBody().write(apk);
            e.close();
        });
        server.start();
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> loaded = new CopyOnWriteArrayList<>();
        List<String> offUiThread = new CopyOnWriteArrayList<>();
        TinWebView web = new TinWebView(page) {
            @Override
            public void loadUrl(String url) {
                (Looper.myLooper() == Looper.getMainLooper() ? loaded : offUiThread).add(url);
                super.loadUrl(url);
            }
        };
        Object bridge = shadowOf(web).getJavascriptInterface("RalnezaBridgeAndroid");
        String app = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk{}com.example.game";
        Thread javaBridge = new Thread(() -> {
            call(bridge, "appschemes", page.getPackageName(), "installed");
            call(bridge, "downloadApp", app, "progress");
            call(bridge, "downloadAppStatus", "{}", "status");
        }, "JavaBridge");
        javaBridge.start();
        javaBridge.join();

        String done = FIRE + "'progress','com.example.game','100')";
        long end = System.currentTimeMillis() + 20_000;
        while (!loaded.contains(done) && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        server.stop(0);
        assertEquals("bridge answers loaded off the UI thread", 0, offUiThread.size());
        assertTrue(loaded.contains(FIRE + "'installed','true')"));
        assertTrue(loaded.contains(FIRE + "'status','com.example.game','0')"));
        assertTrue(loaded.contains(done));
        // the finished download goes to the installer as a content Uri it may read
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals("content", install.getData().getScheme());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
