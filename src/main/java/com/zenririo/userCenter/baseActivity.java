package com.zenririo.userCenter;

import android.app.Activity;

/**
 * Base of the user-centre screens.
 */
public class baseActivity extends Activity {

	/** Leaves the user-centre screen and goes back to the game. */
	public void resumeGame() {
		finish();
	}
}
