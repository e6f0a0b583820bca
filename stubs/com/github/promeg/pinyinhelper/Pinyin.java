/*
 * Stand-in for TinyPinyin (com.github.promeg.pinyinhelper), which no registry here serves: hands the
 * conversion on to pinyin4j (com.belerweb:pinyin4j). Words of the dictionaries given to init take their
 * dictionary reading (longest match first); other Chinese characters take pinyin4j's first reading, in upper
 * case without tones; other characters pass through.
 */
package com.github.promeg.pinyinhelper;

import com.github.promeg.tinypinyin.android.asset.lexicons.AndroidAssetDict;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Pinyin {
    private static final Map<String, String[]> WORDS = new HashMap<>();
    private static int longestWord = 1;
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    public static final class Config {
        private final List<AndroidAssetDict> dicts = new ArrayList<>();

        public Config with(AndroidAssetDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }

    public static Config newConfig() {
        return new Config();
    }

    public static synchronized void init(Config config) {
        WORDS.clear();
        longestWord = 1;
        if (config == null) {
            return;
        }
        for (AndroidAssetDict dict : config.dicts) {
            for (Map.Entry<String, String[]> e : dict.entries().entrySet()) {
                WORDS.put(e.getKey(), e.getValue());
                longestWord = Math.max(longestWord, e.getKey().length());
            }
        }
    }

    public static synchronized String toPinyin(String str, String separator) {
        if (str == null) {
            return null;
        }
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < str.length()) {
            String[] word = null;
            int len = Math.min(longestWord, str.length() - i);
            for (; len > 1; len--) {
                word = WORDS.get(str.substring(i, i + len));
                if (word != null && word.length == len) {
                    break;
                }
                word = null;
            }
            if (word != null) {
                for (String syllable : word) {
                    out.add(syllable.toUpperCase());
                }
                i += len;
                continue;
            }
            char c = str.charAt(i);
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (Exception ignored) {
                // not a Chinese character
            }
            out.add(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
            i++;
        }
        return String.join(separator, out);
    }
}
