/*
 * Stand-in for TinyPinyin's asset dictionary (com.github.promeg.tinypinyin.android.asset.lexicons), which no
 * registry here serves: reads the subclass's asset file, one word a line followed by its syllables (separated
 * by spaces or apostrophes); no file means no words.
 */
package com.github.promeg.tinypinyin.android.asset.lexicons;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public abstract class AndroidAssetDict {
    private final Context context;

    public AndroidAssetDict(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    protected abstract String assetFileName();

    public Map<String, String[]> entries() {
        Map<String, String[]> map = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(assetFileName()), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.trim().split("[\\s']+");
                if (parts.length > 1) {
                    String[] syllables = new String[parts.length - 1];
                    System.arraycopy(parts, 1, syllables, 0, syllables.length);
                    map.put(parts[0], syllables);
                }
            }
        } catch (Exception ignored) {
            // no dictionary file
        }
        return map;
    }
}
