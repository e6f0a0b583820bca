package com.zenririo.common;

import android.util.Log;

public class Common {

    public static int getPx(int dip){

           //获取当前屏幕密度 densityDpi
           float densityDpi = ZenriRio.mContext.getResources().getDisplayMetrics().densityDpi;

        int r = (int)(dip * ((double)densityDpi / 160));
        Log.d("test","getPx----dip:"+dip+"--pix:"+r+"--density:"+densityDpi);

        return r;
    }
}
