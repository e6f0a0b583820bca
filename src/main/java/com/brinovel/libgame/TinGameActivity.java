/*
 * Hosts the Cocos2d-x game screen. On creation it locks sensor landscape, keeps the screen on, and
 * gives itself as context to TinGameController, the base context register and PermissionsUtil; it
 * then shows the GL surface. A receiver, registered in onCreate and removed in onDestroy, mutes
 * the music stream when the screen turns off and restores the saved volume when it turns on.
 * Permission results go on to TinAction, and each resume removes Cocos2dxEditBox views from the
 * content layout.
 */
package com.brinovel.libgame;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.zenririo.common.TinBaseContextRegister;
import com.brinovel.libbase.action.TinAction;
import com.brinovel.libbase.remoteLog.TinRemoteLog;

import org.cocos2dx.lib.Cocos2dxNewActivity;
import org.cocos2dx.lib.Cocos2dxViewController;
import org.greenrobot.eventbus.EventBus;

public class TinGameActivity extends Cocos2dxNewActivity {
    private static final String TAG = "TinGameActivity";

    public void initSDK() {

        TinRemoteLog.initRemoteLog();

    }

    private AudioManager mAudioManager;
    /**
     * Shared by the two receiver branches: it holds the music volume read at the most recent
     * screen-off, which the screen-on branch writes back.
     */
    private int currentVolume;

    // Mutes music while the screen is off and restores the previous volume when it turns on again
    private final BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast goes to the analytics SDK's auto-track helper before it is handled
            // here.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // An exception in either branch is printed and swallowed, so a failing audio call
            // cannot crash the receiver.
            try {
                String mAction = intent.getAction();
                if (Intent.ACTION_SCREEN_OFF.equals(mAction)) {
                    Log.i(TAG, "ACTION_SCREEN_OFF");
                    mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    Log.d(TAG, "Current Volume: " + currentVolume);
                    // Flags 0 change the volume without showing the system volume panel or playing
                    // a sound.
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                }
                if (Intent.ACTION_SCREEN_ON.equals(mAction)) {
                    Log.i(TAG, "ACTION_SCREEN_ON");
                    mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        Log.d("hasPermission", "hasPermission");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarded after the framework's own handling, with the same request code, permissions
        // and results.
        TinAction.onRequestPermissionResults(requestCode, permissions, grantResults);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The controller's context must be set before showStartLoadingPic runs below, because that
        // method casts it to Activity to post its Runnable.
        TinGameController.setContext(this);
        TinBaseContextRegister.setActivity(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Registered here and unregistered in onDestroy; keep the pair matched, because
        // unregistering a receiver that was never registered throws.
        registerReceiver(mBatInfoReceiver, filter);
        super.onCreate(savedInstanceState);
        TinGameController.showStartLoadingPic();
        // PermissionsUtil casts this context to Activity for its requests, so it must be set
        // before any permission call.
        PermissionsUtil.setContext(this);
        showCocosView();
    }

    @Override
    protected int bindContentViewId() {
        return R.layout.activity_cocos_game;
    }

    @Override
    protected Cocos2dxViewController.Listener getControllerListener() {
        return new Cocos2dxViewController.Listener() {
            @Override
            public String getCocos2dxWritablePath() {
                // The writable path and the root search path both point at the app's internal
                // files directory.
                return getFilesDir().getAbsolutePath();
            }

            @Override
            public String getCocos2dxRootSearchPath() {
                return getFilesDir().getAbsolutePath();
            }

            @Override
            public boolean isTest() {
                return true;
            }

            @Override
            public void onCocosApplicationDidFinishLaunching() {
            }
        };
    }

    protected void showCocosView() {
        // Each check calls getControllerListener, which builds a new listener object; the surface
        // is shown only when the controller has a view.
        if (getControllerListener() != null && getCocos2dxViewController().getView() != null) {
            getCocos2dxViewController().getView().showGLSurfaceView();
        }
    }

    protected void hideCocosView() {
        if (getControllerListener() != null && getCocos2dxViewController().getView() != null) {
            getCocos2dxViewController().getView().hideGLSurfaceView();
        }
    }


    @Override
    protected void onDestroy() {
        unregisterReceiver(mBatInfoReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        removeCocos2dxEditBox();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the intent that first started the
        // activity, not this newer one.
        setIntent(intent);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    // Removes any Cocos2dxEditBox views left in the main content view
    private void removeCocos2dxEditBox() {
        // Expects the first child of the content frame to be a ViewGroup; the cast fails
        // otherwise.
        ViewGroup topView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        ViewGroup mainView = (ViewGroup) topView.getChildAt(0);
        Class cls;
        View child;
        for (int i = 0; i < mainView.getChildCount(); i++) {
            child = mainView.getChildAt(i);
            try {
                cls = Class.forName("org.cocos2dx.lib.Cocos2dxEditBox");
                // Classes are compared exactly, so subclasses of Cocos2dxEditBox are not removed.
                if (cls != null && child.getClass() == cls) {
                    mainView.removeView(child);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
