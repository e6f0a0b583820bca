/*
 * Stand-in for the Unity host activity (com.jaltetro.newly.sherlock.unity.UnityPlayerActivity) of the Unity
 * export, which can't be had: a plain activity showing the UnityPlayer stand-in as its content, so that the
 * project's game activities and bridge run. No scene runs.
 */
package com.jaltetro.newly.sherlock.unity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends AppCompatActivity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }
}
