/*
 * Gives a standalone LifecycleOwner whose registry is already in STARTED when construction ends.
 * Observers added to it become active at once, without an activity or fragment driving the state.
 */
package com.brinovel.libbase.upgrade.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class MyLifeCycleOwner implements LifecycleOwner {

    private LifecycleRegistry lifecycleRegistry;

    public MyLifeCycleOwner() {
        lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
