/*
 * Stand-in for the Flutter embedding (io.flutter.embedding.android), which no registry here serves: a plain
 * activity (no Flutter engine runs here); withCachedEngine(..).backgroundMode(..).build(ctx) gives the intent
 * that opens it with the engine id and background mode as extras. It has to be declared in the manifest to
 * be started.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class FlutterActivity extends Activity {
    public static CachedEngineIntentBuilder withCachedEngine(String cachedEngineId) {
        return new CachedEngineIntentBuilder(cachedEngineId);
    }

    public static class CachedEngineIntentBuilder {
        private final String cachedEngineId;
        private FlutterActivityLaunchConfigs.BackgroundMode backgroundMode =
                FlutterActivityLaunchConfigs.BackgroundMode.opaque;

        CachedEngineIntentBuilder(String cachedEngineId) {
            this.cachedEngineId = cachedEngineId;
        }

        public CachedEngineIntentBuilder backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode mode) {
            backgroundMode = mode;
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, FlutterActivity.class)
                    .putExtra("cached_engine_id", cachedEngineId)
                    .putExtra("background_mode", backgroundMode.name());
        }
    }
}
