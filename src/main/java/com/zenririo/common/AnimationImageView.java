package com.zenririo.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.brinovel.zenririo.R;
import com.zenririo.userCenter.userCenter;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class AnimationImageView extends SurfaceView {
    protected static int crrentIndex;
    private static Bitmap[] mBitmapArray;
    protected static int[] imgResourceIdList;
    public static boolean isDrapFlagImage;
    private SurfaceHolder holder;
    protected Bitmap bitmap_FlagImage = null;
    protected Thread thread;
    private static AnimationImageView animationImageView;
    private static boolean IS_RES_ID = true;

    public static AnimationImageView getInstance(Context context, Bitmap[] bitmapArray){
        if(bitmapArray == null || bitmapArray.length == 0){
            Log.i("test","加载默认图片");
            IS_RES_ID  = true;
            imgResourceIdList = RalnezaUsercenterButton.doResWay();
            if (imgResourceIdList != null) {
                crrentIndex = 0;
                SoftReference_map = new HashMap<String, SoftReference<Bitmap>>();
            }
        }else{
            Log.i("test","加载最新下载图片");
            IS_RES_ID = false;
            mBitmapArray = bitmapArray;

            if (mBitmapArray != null) {
                crrentIndex = 0;
                SoftReference_map = new HashMap<String, SoftReference<Bitmap>>();
            }
        }

        if(animationImageView == null){
            animationImageView = new AnimationImageView(context);
        }

        return animationImageView;
    }

    public AnimationImageView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        Init();
    }

    public AnimationImageView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        Init();
    }

    public AnimationImageView(Context paramContext) {
        super(paramContext);
        Init();
    }

    protected void Init() {
        setZOrderMediaOverlay(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        holder = getHolder();
        holder.addCallback(new SurfaceHolder.Callback() {
            public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
                if (AnimationImageView.this.thread != null) {
                    AnimationImageView.this.thread.interrupt();
                }
            }

            public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
                AnimationImageView.crrentIndex = 0;
                Bitmap localBitmap = null;

                if (!SoftReference_map.containsKey(String.valueOf(crrentIndex))) {
                    if (IS_RES_ID) {
                        localBitmap = BitmapFactory.decodeResource(AnimationImageView.this.getResources(), imgResourceIdList[crrentIndex]);
                    } else {
                        localBitmap = AnimationImageView.mBitmapArray[crrentIndex];
                    }
                    if (localBitmap != null)
                        SoftReference_map.put(String.valueOf(crrentIndex), new SoftReference<Bitmap>(localBitmap));
                } else {
                    localBitmap = (SoftReference_map.get(String.valueOf(crrentIndex))).get();
                }
                if (localBitmap != null) {
                    Canvas localCanvas = paramSurfaceHolder.lockCanvas();
                    if (localCanvas != null) {
                        localCanvas.drawBitmap(localBitmap, 0, 0, null);
                        paramSurfaceHolder.unlockCanvasAndPost(localCanvas);
                        addIndex();
                    }
                }
                AnimationImageView.this.thread = new Thread(AnimationImageView.this.runnable);
                AnimationImageView.this.thread.start();

                if(userCenter.getInstance().getLoginState()){
                    RalnezaUsercenterButton.refreshNewFlag();
                }else{
                    AnimationImageView.isDrapFlagImage = true;
                }

            }

            public void surfaceChanged(SurfaceHolder paramSurfaceHolder,
                                       int paramInt1, int paramInt2, int paramInt3) {


            }
        });
    }

    protected static HashMap<String, SoftReference<Bitmap>> SoftReference_map;
    protected int jiange_msecond = 66;
    protected Runnable runnable = new Runnable() {
        public void run() {
            Canvas localCanvas = null;
                   int crrentIndex = AnimationImageView.this.crrentIndex;
                   int px_x;
                   int px_y;
            try {
                if(TinInfo.isPad()){
                    px_x = Common.getPx(112);
                    px_y = Common.getPx(37);
                }else{
                    px_x = Common.getPx(75);
                    px_y = Common.getPx(25);
                }
            } catch (Exception e2) {
                if (AnimationImageView.this.holder != null && localCanvas != null)
                    AnimationImageView.this.holder.unlockCanvasAndPost(localCanvas);
                return;
            }
            while (true){

                try {
                    if (Thread.currentThread().isInterrupted())
                        return;
                    Bitmap bitmap = null;
                    if (SoftReference_map.containsKey(String.valueOf(AnimationImageView.this.crrentIndex)))
                        bitmap = (SoftReference_map.get(String.valueOf(AnimationImageView.this.crrentIndex))).get();
                    if (bitmap == null) {
                        if (IS_RES_ID) {
                            bitmap = BitmapFactory.decodeResource(AnimationImageView.this.getResources(), AnimationImageView.imgResourceIdList[AnimationImageView.this.crrentIndex]);
                        } else {
                            bitmap = AnimationImageView.mBitmapArray[AnimationImageView.this.crrentIndex];
                        }
                        if (bitmap == null) {
                            addIndex();
                            continue;
                        }
                        SoftReference_map.put(String.valueOf(AnimationImageView.crrentIndex), new SoftReference<Bitmap>(bitmap));
                    }
                    localCanvas = AnimationImageView.this.holder.lockCanvas();

                    localCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    float f1 = (float)Common.getPx(RalnezaUsercenterButton.dip_w) / bitmap.getWidth();
                    float f2 = (float)Common.getPx(RalnezaUsercenterButton.dip_h) / bitmap.getHeight();
                    float scalef = f1 > f2 ? f2 : f1;

                    Matrix matrix = new Matrix();

                    matrix.postScale(scalef, scalef);

                    Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    localCanvas.drawBitmap(bitmap2, 0.0F, 0.0F, null);

                    if(isDrapFlagImage){
                        if(bitmap_FlagImage == null){
                            bitmap_FlagImage = BitmapFactory.decodeResource(getResources(), R.drawable.uc_icon_new);
                        }
                        if(bitmap_FlagImage!= null){
                            localCanvas.drawBitmap(bitmap_FlagImage,px_x,px_y,null);
                        }
                    }

                    AnimationImageView.this.holder.unlockCanvasAndPost(localCanvas);
                    localCanvas = null;
                    addIndex();
                    try {
                        Thread.sleep(AnimationImageView.this.jiange_msecond);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();

                        return;
                    }

                } catch (Exception e) {
                    if (AnimationImageView.this.holder != null && localCanvas != null)
                        AnimationImageView.this.holder.unlockCanvasAndPost(localCanvas);
                    return;
                }
            }
        }
    };

    protected void addIndex() {
        crrentIndex++;
        int max_index;
        if (IS_RES_ID) {
            max_index = imgResourceIdList.length-1;
        } else {
            max_index = mBitmapArray.length-1;
        }

        if (crrentIndex > max_index) {

            crrentIndex = 0;
        }

    }

    public static void setResourceIdList(int[] paramArray) {
        IS_RES_ID = true;
        imgResourceIdList = paramArray;
        if (imgResourceIdList != null) {
            crrentIndex = 0;
            SoftReference_map = new HashMap<String, SoftReference<Bitmap>>();
        }
    }

    public void setBitmapArray(Bitmap[] paramArray) {
        IS_RES_ID = false;
        mBitmapArray = paramArray;
        if (mBitmapArray != null) {
            crrentIndex = 0;
            SoftReference_map = new HashMap<String, SoftReference<Bitmap>>();
        }
    }


}
