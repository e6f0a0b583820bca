package com.brinovel.libgame;

import android.view.View;

// Hides the start loading layout and drops the reference to it
class HideLayoutRunnable implements Runnable {
    /**
     * Clearing the field makes a second run do nothing and drops the reference to the view.
     */
    @Override
    public void run() {
        if(TinGameController.layout != null) {
            TinGameController.layout.setVisibility(View.GONE);
            TinGameController.layout = null;
        }
    }
}
