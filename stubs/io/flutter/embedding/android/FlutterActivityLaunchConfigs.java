/*
 * Stand-in for the Flutter embedding (io.flutter.embedding.android), which no registry here serves: the
 * background modes of a Flutter activity.
 */
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public enum BackgroundMode {
        opaque, transparent
    }
}
