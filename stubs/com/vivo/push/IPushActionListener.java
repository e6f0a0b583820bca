/*
 * Stand-in for the vivo push action callback (com.vivo.push.IPushActionListener), which no registry here
 * serves: state 0 is success.
 */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
