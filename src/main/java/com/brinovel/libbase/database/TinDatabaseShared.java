/*
 * Persists string key/value pairs in one JSON file, share.data, under the writable directory from
 * TinDirectoryManager. Every set reads the whole file, adds the pair and rewrites it, and every
 * get parses the whole file again, so there is no in-memory copy and commit has nothing to flush.
 * The static helpers go through a lazily created single instance whose constructor fixes the file
 * path, so that path must be available before first use.
 */
package com.brinovel.libbase.database;

import android.util.Log;

import com.brinovel.libbase.TinDirectoryManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TinDatabaseShared implements TinDatabaseInterface{
    private static TinDatabaseShared instance;
    private static final String shareFileDataName = "/share.data";
    /**
     * Static but assigned in the private constructor, so it is set once, when the instance is
     * first created.
     */
    private static File file;
    public static TinDatabaseShared getInstance()
    {
        if (instance == null) {
            instance = new TinDatabaseShared();
        }
        return instance;
    }

    public static void setItem(String key, String value) {
        getInstance()._setItem(key, value);
    }

    public static String getItem(String key) {
        return getInstance()._getItem(key);
    }

    public static void removeItem(String key) {
        getInstance()._removeItem(key);
    }

    public static void commit() {
        getInstance()._commit();
    }

    private TinDatabaseShared()
    {
        file = new File(TinDirectoryManager.getWritablePath() + shareFileDataName);
    }

    @Override
    public void _setItem(String key, String value) {
        Log.i("TinBaseLog_Share", "key=" + key + ",value=" + value);
        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // readJson yields an empty object for a new empty file or unparseable content, so the
            // file is then rewritten holding only this pair.
            JSONObject jo = readJson();
            jo.put(key, value);
            // Passing false truncates, so the file is replaced by the full updated object rather
            // than appended to.
            fos = new FileOutputStream(file, false);
            fos.write(jo.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String _getItem(String key) {
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] jsbyte = new byte[(int) file.length()];
                fis.read(jsbyte);
                String jsonStr = new String(jsbyte);
                JSONObject jo = new JSONObject(jsonStr);
                // A missing file, an absent key, a read error or invalid JSON all give null, so
                // callers cannot tell these cases apart.
                if (jo.has(key)) {
                    return jo.getString(key);
                } else {
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            return null;
        }
    }

    @Override
    public void _removeItem(String key) {
        // Removal keeps the key with an empty value, so getItem returns an empty string
        // afterwards, not null.
        _setItem(key, "");
    }

    @Override
    public void _commit() {

    }

    private JSONObject readJson() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] jsbyte = new byte[(int) file.length()];
            fis.read(jsbyte);
            return new JSONObject(new String(jsbyte));
        } catch (Exception e) {
            return new JSONObject();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
