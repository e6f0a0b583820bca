package com.brinovel.libbase.action;

import com.brinovel.libgame.PermissionsUtil;

/**
 * Actions the game activities hand on to the game: permission results go to the game's native side.
 */
public class TinAction {

    public static void onRequestPermissionResults(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsUtil.onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
