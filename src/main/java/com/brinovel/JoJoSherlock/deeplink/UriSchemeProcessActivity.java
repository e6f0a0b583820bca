/*
 * Handles a launch by starting the app's launcher activity with the same intent flags as the
 * intent that opened this activity. onNewIntent passes a new intent to PushAutoTrackHelper and
 * stores it with setIntent, so later getIntent calls return it.
 */
package com.brinovel.JoJoSherlock.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 唤起逻辑
 */
public class UriSchemeProcessActivity extends Activity {

     @Override
     protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          Intent intent= getPackageManager().getLaunchIntentForPackage(getPackageName());
          intent.setFlags(getIntent().getFlags());
          startActivity(intent);
     }

     @Override
     protected void onResume() {
          super.onResume();
     }

     @Override
     protected void onNewIntent(Intent intent) {
          PushAutoTrackHelper.onNewIntent(this, intent);
          setIntent(intent);
     }
}
