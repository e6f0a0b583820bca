/*
 * Stand-in for AndroidAutoSize (me.jessyan.autosize), which no registry here serves: settings made for activities from outside. The project
 * registers none, so it never runs and holds no entries.
 */
package me.jessyan.autosize.external;

public class ExternalAdaptManager {
    public boolean isRun() {
        return false;
    }

    public boolean isCancelAdapt(Class<?> targetClass) {
        return false;
    }

    public ExternalAdaptInfo getExternalAdaptInfoOfActivity(Class<?> targetClass) {
        return null;
    }
}
