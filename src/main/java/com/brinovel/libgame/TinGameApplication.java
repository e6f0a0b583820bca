/*
 * Sets up the application. MultiDex is installed as soon as the base context is attached. At
 * creation the app registers its context, initializes the utility library and plants the project's
 * Timber log tree.
 */
package com.brinovel.libgame;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.Utils;
import com.zenririo.common.TinBaseContextRegister;
import com.brinovel.libbase.common.MyLogTree;

import timber.log.Timber;

public class TinGameApplication extends Application {


    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("TinGameApplication", "-----------onCreate--------");
        TinBaseContextRegister.setContext(this);
        Utils.init(this);
        // Until a tree is planted, Timber calls anywhere produce no output.
        Timber.plant(new MyLogTree());

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public void initSDKS() { }
}
