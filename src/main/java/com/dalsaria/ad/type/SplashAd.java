/*
 * Shows a full-screen splash ad over the Activity's content view and keeps the stored ad list up
 * to date. open adds a SplashAdView, reads a previously stored ad record from b, starts a server
 * fetch that refreshes stored records for later opens, and loads the record's first image. The
 * first successful image load flips isShowing and starts two chains of messages on mHandler: a
 * one-second countdown from showTime down to 0, and a carousel tick, identified by the value
 * perShowTime, that swaps images. Reaching 0, or pressing OK on a clickable ad, closes the ad,
 * reports the show and posts the counters with postDatatoNet; the value -1 removes the view when
 * nothing can be shown.
 */
package com.dalsaria.ad.type;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalsaria.ad.b;
import com.dalsaria.ad.core.s;
import com.dalsaria.ad.d;
import com.dalsaria.ad.entity.AdInfoEntity;
import com.dalsaria.ad.l;
import com.dalsaria.ad.listener.AdListener;
import com.dalsaria.ad.listener.AdVisibleListener;
import com.dalsaria.ad.url.a;
import com.dalsaria.ad.utils.q;
import com.dalsaria.ad.utils.w;
import com.dalsaria.ad.view.SplashAdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Description : 开屏Adview
 */

public class SplashAd extends BaseAd implements AdVisibleListener {
    /**
     * Handler code meaning nothing could be shown; it makes the handler remove the view without
     * counting a show.
     */
    public static final int NO_ADD_MESSAGE = -1;
    Activity mContext;
    SplashAdView mSplashView;
    public String mAdimageurl;
    String adId;
    public int picNum;
    /**
     * Index of the next URL to load from mAdimageurl; each load increments it.
     */
    public int picIndex = 0;
    AdListener mListener;
    /**
     * Countdown length in seconds; open replaces it with the stored record's seconds.
     */
    public int showTime = 6;
    long openTime;

    /**
     * Milliseconds each image stays on screen, and also the what value of a carousel tick.
     */
    public int perShowTime;
    ViewGroup mRootView;

    public SplashAd(Activity context) {
        super(context);
        this.mContext = context;
        mRootView = (ViewGroup) mContext.findViewById(android.R.id.content);
    }

    private SplashAd() {
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that constructs the SplashAd. The what value means a countdown second, a carousel tick when
     * equal to perShowTime, 0 to close, or -1 when there is no ad.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive before open or after the view is gone are ignored.
            if (mSplashView == null) {
                return;
            }
            mSplashView.setFocusable(true);
            mSplashView.requestFocus();
            int message = msg.what;
            b.a(mContext);
            final AdInfoEntity adInfo = b.c(adId);
            //是否要轮播
            if (adInfo != null && message == perShowTime && picIndex != picNum && !TextUtils.isEmpty(mAdimageurl) && mAdimageurl.split(",").length > picIndex) {
                // Example: seconds 6 with "u1,u2" gives picNum 2 and perShowTime 3000; open loads
                // u1, and the tick at 3000 ms loads u2 and re-posts itself.
                loadImage(adInfo, mAdimageurl.split(",")[picIndex++]);
                mHandler.sendEmptyMessageDelayed(perShowTime, perShowTime);
                return;
            }
            //轮播无数据才往下走
            if (message == perShowTime && picIndex == picNum) {
                // Once every image has been loaded, later carousel ticks are swallowed here and do
                // not reach the countdown code.
                return;
            }

            // Each second re-posts what-1 one second later, so 6, 5, …, 1 update the view and 0
            // falls through to the close branch.
            if (isShowing && message > 0) {
                //开屏页显示倒计时
                mSplashView.setText(message);
                q.aj("time:" + message);
                mHandler.sendEmptyMessageDelayed(message - 1, 1000);
            } else {
                //倒计时结束或点击后关闭
                if (message == 0) {
                    // The close path runs once per 0 message; the OK key also sends 0 after
                    // removing the view itself.
                    mSplashView.setFocusable(false);
                    mSplashView.clearFocus();
                    isShowing = false;
                    if (mListener != null) {
                        mListener.onAdCloseed();
                    }
                    if (adInfo != null) {
                        //上报admaster展示
                        if (adInfo.getIsopenadmaster() == 1) {
                            d.c(mContext).a(1, 2, adInfo.getAdmasterurl());
                        }
                        //上报妙针展示
                        if (adInfo.getIsopenmiaozheng() == 1) {
                            d.c(mContext).a(1, 1, adInfo.getMiaozhengurl());
                        }
                    }
                    // isAutoRemove comes from open; open() with no argument passes true.
                    if (isAutoRemove) {
                        onClear();
                    }
                    if (adInfo != null) {
                        //上报展示数据
                        adInfo.setShowTimes(adInfo.getShowTimes() + 1);
                        // The incremented show count is saved before it is posted, so a failed
                        // post still leaves it stored.
                        b.a(mContext).a(adInfo);
                        postDatatoNet();
                    }
                } else if (message == NO_ADD_MESSAGE) {
                    // Unlike the 0 path, this neither reports a show nor calls onAdCloseed.
                    mSplashView.setFocusable(false);
                    mSplashView.clearFocus();
                    onClear();
                }
            }
        }
    };


    /**
     * Loads one image into the view's fH image view; the callbacks act only on the first result,
     * so a failing later carousel image is ignored.
     */
    final void loadImage(final AdInfoEntity adInfo, String adimageurl) {
        q.ai("url:" + adimageurl);
        l.f(mContext).a(mSplashView.fH, adimageurl, new com.dalsaria.ad.callback.a() {
            @Override
            public void onFail(int code, String msg) {
                //如果没显示出去需要弹倒这
                if (!isShowing) {
                    // Before the ad is showing, a failed image reports the error, passes the
                    // record to b.b, sends -1 and tells the listener the open failed.
                    if (mListener != null) {
                        mListener.onAdError(code, msg);
                    }
                    b.a(mContext);
                    b.b(adInfo);
                    mHandler.sendEmptyMessage(NO_ADD_MESSAGE);
                    if (mListener != null) {
                        mListener.onAdOpened(false);
                    }
                }
            }

            @Override
            public void onImageSuccess(String s, ImageView imageView, Bitmap bitmap) {
                // Only the first success starts the countdown and carousel and sets openTime;
                // later carousel images just restore focus.
                if (!isShowing) {
                    isShowing = true;
                    openTime = System.currentTimeMillis();
                    mHandler.sendEmptyMessage(showTime);
                    mHandler.sendEmptyMessageDelayed(perShowTime, perShowTime);
                    if (mListener != null) {
                        mListener.onAdOpened(true);
                    }
                }
                // Focus is requested again so the key listener keeps receiving key events.
                if (mSplashView != null) {
                    mSplashView.setFocusable(true);
                    mSplashView.requestFocus();
                }
            }

        });
    }

    /**
     * 获取网络数据
     */
    @Override
    public void getJsonFromNet() {
        // Common request fields are added by d.c(...).a(m); adtype 1 marks splash ads in the
        // request.
        Map<String, String> m = new HashMap<>();
        d.c(mContext).a(m);
        m.put("adtype", "1");
        // This response only refreshes stored records for later opens; the ad being shown was read
        // before this call.
        d.c(mContext).a(a.eF, s.c(m), new com.dalsaria.ad.callback.b() {
            @Override
            public void onSuccess(String url, String body) {
                q.aj("rawJson:" + body);
                try {
                    JSONObject reJson = new JSONObject(body);
                    JSONArray jsonArray = reJson.optJSONArray("ads");
                    // A missing "ads" array is treated as an empty list.
                    for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                        JSONObject jo = (JSONObject) jsonArray.get(i);
                        String adidFromJson = jo.optString("adid");
                        com.dalsaria.ad.b.a(mContext);
                        AdInfoEntity adInfo = com.dalsaria.ad.b.c(adidFromJson);
                        // An existing record with the same adid is reused, so its show and click
                        // counters survive the refresh.
                        if (adInfo == null) {
                            adInfo = new AdInfoEntity();
                        }
                        adInfo.setAdId(adidFromJson);
                        q.aj("adid:" + adidFromJson);
                        // The image array is joined with commas, e.g. ["a","b"] becomes "a,b", the
                        // format open and the handler split on.
                        StringBuffer adImageBuilder = new StringBuffer();
                        JSONArray adimageurlList = jo.optJSONArray("adimageurl");
                        if (adimageurlList != null && adimageurlList.length() > 0) {
                            for (int index = 0; index < adimageurlList.length(); index++) {
                                adImageBuilder.append((String) adimageurlList.get(index));
                                if (index + 1 != adimageurlList.length()) {
                                    adImageBuilder.append(",");
                                }
                            }
                        }
                        adInfo.setAdImageUrl(adImageBuilder.toString());
                        adInfo.setSeconds(jo.optInt("seconds"));
                        adInfo.setAdmasterurl(jo.optString("admasterurl"));
                        adInfo.setType(1);
                        // The server's isshowad value is stored as iscloseadtag, which open later
                        // passes to the view.
                        adInfo.setIscloseadtag(jo.optInt("isshowad"));
                        adInfo.setMd5(jo.optString("md5"));
                        adInfo.setOpendate(jo.optString("opendate"));
                        adInfo.setClosedate(jo.optString("closedate"));
                        adInfo.setCtime(System.currentTimeMillis() + "");
                        adInfo.setAdmasterclickurl(jo.optString("admasterclickurl"));
                        adInfo.setClickable(jo.optInt("clickable"));
                        adInfo.setIsopenadmaster(jo.optInt("isopenadmaster"));
                        adInfo.setClickparams(jo.optString("clickparams"));
                        adInfo.setMiaozhengurl(jo.optString("miaozhengurl"));
                        adInfo.setMiaozhengclickurl(jo.optString("miaozhengclickurl"));
                        adInfo.setIsopenmiaozheng(jo.optInt("isopenmiaozheng"));
                        // Each record is saved and its id passed to l.f(...).a before the next ad
                        // is parsed.
                        com.dalsaria.ad.b.a(mContext).a(adInfo);
                        l.f(mContext).a(mContext, adInfo.getAdId());
                    }
                } catch (JSONException e) {
                    // Malformed JSON stops parsing at the failing ad; records already saved are
                    // kept, and 10003 is reported.
                    if (mListener != null) {
                        mListener.onAdError(10003, e.getMessage());
                    }
                    e.printStackTrace();
                }
            }

            /**
             * 联网失败
             * @param code
             * @param msg
             */
            @Override
            public void onFail(int code, String msg) {
                // Only code 2 with exactly "appkey not exist" triggers b.d(); every failure still
                // reaches the listener.
                if (code == 2) {
                    if (!TextUtils.isEmpty(msg) && "appkey not exist".equals(msg)) {
                        com.dalsaria.ad.b.a(mContext);
                        com.dalsaria.ad.b.d();
                    }
                }
                q.aj("onfail: code:" + code + ",msg:" + msg);
                if (mListener != null) {
                    mListener.onAdError(code, msg);
                }
            }

        });
    }

    /**
     * Besides returning the flag, it re-requests focus for the splash view.
     */
    public boolean isShowing() {
        if (mSplashView != null) {
            mSplashView.setFocusable(true);
            mSplashView.requestFocus();
        }
        return isShowing;
    }

    /**
     * 清除此次页面的数据
     */
    @Override
    void onClear() {
        // Expects open to have run, since mSplashView is used without a null check.
        mRootView.removeView(mSplashView);
        mSplashView.clear();
        l.f(mContext).j();
    }

    @Override
    public void onVisibleListener(View v, int visibility) {
        q.aj("visibility :" + visibility);
        if (mSplashView != null) {
            mSplashView.setFocusable(true);
            mSplashView.requestFocus();
        }
    }

    @Override
    public void open() {
        open(true);
    }

    /**
     * 展示广告
     *
     * @param isAutoRemove
     */
    @Override
    public void open(boolean isAutoRemove) {
        // Stored for the 0 message, which calls onClear only when this is true.
        this.isAutoRemove = isAutoRemove;
        mSplashView = new SplashAdView(mContext);
        mSplashView.a(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSplashView.setLayoutParams(params);
        mRootView.addView(mSplashView);
        // Blocking descendant focus keeps key events on the splash view so its key listener sees
        // them.
        mSplashView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mSplashView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //刚进入页面的1.5秒不允许点击任何事件
                if (System.currentTimeMillis() - openTime < 1500) {
                    // Keys are consumed for 1.5 s after the first image appears; before any image
                    // loads openTime is 0, so no keys are blocked.
                    return true;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // Callbacks fire on key-up only, yet both down and up of Back, Enter and
                        // DPAD centre are consumed.
                        if (mListener != null && KeyEvent.ACTION_UP == event.getAction()) {
                            mListener.onAdBackPressed();
                        }
                        break;
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // OK does nothing until a stored record has set adId.
                        if (mListener != null && !TextUtils.isEmpty(adId)) {
                            //点击了确定按钮-如果可以点击-跳转app
                            if (KeyEvent.ACTION_UP == event.getAction()) {
                                b.a(mContext);
                                AdInfoEntity adInfo = b.c(adId);
                                // Only records marked clickable 1 react; the listener gets
                                // clickparams whenever they are non-empty, even if w.h rejects
                                // them.
                                if (adInfo != null && adInfo.getClickable() == 1) {
                                    if (!TextUtils.isEmpty(adInfo.getClickparams())) {
                                        mListener.onAdOkPressed(adInfo.getClickparams());
                                    }
                                    // Only clickparams that w.h accepts count as a click, are
                                    // reported and close the ad.
                                    if (w.h(mContext, adInfo.getClickparams())) {
                                        //上报admaster点击
                                        if (adInfo.getIsopenadmaster() == 1) {
                                            d.c(mContext).a(2, 2, adInfo.getAdmasterclickurl());
                                        }
                                        //上报妙针点击
                                        if (adInfo.getIsopenmiaozheng() == 1) {
                                            d.c(mContext).a(2, 1, adInfo.getMiaozhengclickurl());
                                        }
                                        //上报点击次数
                                        adInfo.setClicktimes(adInfo.getClicktimes() + 1);
                                        b.a(mContext).a(adInfo);
                                        // The view is removed here and the handler is sent 0,
                                        // which runs the normal close path and counts the show as
                                        // well.
                                        mRootView.removeView(mSplashView);
                                        mHandler.sendEmptyMessage(0);
                                    }
                                }
                            }
                        }
                        break;
                    default:
                        // Other keys are not consumed and pass on to the rest of the view
                        // hierarchy.
                        return false;
                }
                //消费返回键和确定键事件
                return true;
            }
        });
        // Reads the stored record before the fetch starts, so this open shows what an earlier
        // fetch saved.
        final AdInfoEntity adinfo = b.a(mContext).f();
        getJsonFromNet();
        if (adinfo != null) {
            mSplashView.m(adinfo.getIscloseadtag() == 1);
            adId = adinfo.getAdId();
            showTime = adinfo.getSeconds();
            mAdimageurl = adinfo.getAdImageUrl();
            // For a non-null URL string, split always yields at least one element, so picNum is at
            // least 1 and the division below cannot be by zero.
            picNum = mAdimageurl.split(",").length;
            // Example: 6 seconds over 4 images gives 6000/4 = 1500 ms per image.
            perShowTime = (showTime * 1000) / picNum;
            q.aj("picNum:" + picNum + ",perShowTime:" + perShowTime);
            // With a new instance picIndex is 0, so this branch loads the first image.
            if (picNum > picIndex) {
                loadImage(adinfo, mAdimageurl.split(",")[picIndex++]);
            } else {
                // With no usable record the view is removed through -1 and the listener learns the
                // open failed.
                mHandler.sendEmptyMessage(NO_ADD_MESSAGE);
                if (mListener != null) {
                    mListener.onAdOpened(false);
                }
            }
        } else {
            //如果没显示出去需要弹倒这
            mHandler.sendEmptyMessage(NO_ADD_MESSAGE);
            if (mListener != null) {
                mListener.onAdOpened(false);
            }
        }

    }

    /**
     * 上报展示数据给服务
     */
    @Override
    public void postDatatoNet() {
        // Re-reads the record so the counters sent are the ones just saved.
        b.a(mContext);
        //查询对应广告
        final AdInfoEntity adinfo = b.c(adId);
        Map<String, String> muap = new HashMap<>();
        d.c(mContext).a(muap);
        // Sends the cumulative show and click counts for this ad id.
        muap.put("adid", adinfo.getAdId());
        muap.put("showtimes", adinfo.getShowTimes() + "");
        muap.put("clicktimes", adinfo.getClicktimes() + "");
        muap.put("adtype", adinfo.getType() + "");
        d.c(mContext).a(a.eG, s.c(muap), new com.dalsaria.ad.callback.b() {
            @Override
            public void onFail(int code, String r) {
                // With code 2 and "appkey not exist", b.d() is called; any other failure saves the
                // record, and it is saved again below, so the unsent counters persist.
                if (code == 2) {
                    if (!TextUtils.isEmpty(r) && "appkey not exist".equals(r)) {
                        com.dalsaria.ad.b.a(mContext);
                        com.dalsaria.ad.b.d();
                    }
                } else {
                    com.dalsaria.ad.b.a(mContext).a(adinfo);
                }
                q.aj("postDatatoNet failcode:" + code + ",msg:" + r);
                // Keeping the counts lets the next post send the accumulated totals.
                com.dalsaria.ad.b.a(mContext).a(adinfo);
            }

            @Override
            public void onSuccess(String url, String r) {
                q.aj("postDatatoNet success" + r);
                try {
                    JSONObject jsonObject = new JSONObject(r);
                    String msg = jsonObject.optString("msg");
                    // "available" resets both counters to 0 so already sent counts are not sent
                    // again.
                    if (!TextUtils.isEmpty(msg) && msg.equals("available")) {
                        adinfo.setShowTimes(0);
                        adinfo.setClicktimes(0);
                        com.dalsaria.ad.b.a(mContext).a(adinfo);
                    } else {
                        // Any other reply passes the record to b.b and its comma-joined image URLs
                        // to l.f(...).g.
                        com.dalsaria.ad.b.a(mContext);
                        com.dalsaria.ad.b.b(adinfo);
                        l.f(mContext).g(adinfo.getAdImageUrl());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setmListener(AdListener listener) {
        this.mListener = listener;
    }
}
