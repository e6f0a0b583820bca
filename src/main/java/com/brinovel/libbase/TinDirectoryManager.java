package com.brinovel.libbase;

import com.zenririo.common.TinBaseContextRegister;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class TinDirectoryManager
{
    /**
     * Returns a path under the activity's private files directory that ends in "/ralneza/". The
     * directory is created on first use.
     */
    public static String getWritablePath() {
        String directory = TinBaseContextRegister.getActivity().getFilesDir() + "/ralneza/";
        Log.i("TinDirectoryManager", "==========getWritablePath=======" + directory);
        File file = new File(directory);
        if (!file.exists()) {
            // 目录不存在，创建目录
            file.mkdirs();
        }
        return directory;
    }

    /**
     * True only for MEDIA_MOUNTED. A read-only mount gives false.
     */
    public static boolean CheckHasSDCard() {
        String status = Environment.getExternalStorageState();
        return status !=null && status.equals(Environment.MEDIA_MOUNTED);
    }
}
