/*
 * Shows a full-screen video ad over the activity's content frame, counts it down, and reports
 * shows and clicks. open() attaches a VideoAdView and reads a stored entry. With no entry it sends
 * NO_ADD_MESSAGE to VideoAdHandler. Otherwise it sets the video path and the three player
 * listeners. It then always requests fresh ads through VideoAdOpenCallback.
 * VideoAdPreparedListener starts the handler countdown, and when it reaches zero the handler
 * counts a show and calls postDatatoNet, whose VideoAdPostCallback settles the counters. The
 * helper classes read and write the package-private fields directly, and adId must be set by
 * open() before they look the entry up again.
 */
package com.dalsaria.ad.type;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.ad.b;
import com.dalsaria.ad.core.s;
import com.dalsaria.ad.d;
import com.dalsaria.ad.entity.AdInfoEntity;
import com.dalsaria.ad.l;
import com.dalsaria.ad.listener.AdListener;
import com.dalsaria.ad.listener.AdVisibleListener;
import com.dalsaria.ad.url.a;
import com.dalsaria.ad.utils.q;
import com.dalsaria.ad.view.VideoAdView;

import java.util.HashMap;
import java.util.Map;

public class VideoAd extends BaseAd implements AdVisibleListener {
	
    /**
     * Passed as the message what value to mean that no ad is available; it is negative so it
     * cannot clash with countdown values, which are always zero or more.
     */
    public static final int NO_ADD_MESSAGE = -1;
    VideoAdView mVideoAdView;
    AdListener mListener;
    Context mContext;
    ViewGroup mRootView;
    /**
     * The video duration in whole seconds, set when the player is prepared, and used as the first
     * countdown value.
     */
    int mVideoLength;
    /**
     * Set when playback is prepared; VideoAdKeyListener ignores every key for 1500 ms after it.
     */
    long openTime;
    /**
     * Set only by open() when an entry exists; the handler, key listener and postDatatoNet use it
     * to fetch the same entry again.
     */
    String adId;
    
    public VideoAd (Activity context) {
        super(context);
        mContext = context;

        // The ad view is added to this content frame in open() and removed from it in onClear().
        mRootView = (ViewGroup) (context.findViewById(android.R.id.content));
    }
    
    public void setmListener (AdListener mListener) {	
        this.mListener = mListener;
    }
    
    /**
     * Each message what value is either a remaining second count or NO_ADD_MESSAGE, and these
     * messages drive the whole show lifecycle.
     */
    Handler mHandler = new VideoAdHandler(this);
    
    public void clear () 
    {
    }
    
    @Override
    public void onVisibleListener (View child, int visibility) {
        // Focus is taken again so that key events keep reaching the view's VideoAdKeyListener.
        if (mVideoAdView != null) {
            mVideoAdView.setFocusable(true);
            mVideoAdView.requestFocus();
        }
    }
    
    /**
     * Besides returning the flag, each call takes focus back for the ad view; the flag turns true
     * on prepare and false when the countdown ends.
     */
    public boolean isShowing () {
    		if (mVideoAdView != null)
    		{
                mVideoAdView.setFocusable(true);
                mVideoAdView.requestFocus();     			
    		}
        return isShowing;
    }
    
    @Override
    public void postDatatoNet () {
    	b daoUtils = b.a(mContext);

        // The counts sent here are the stored ones, which the handler and key listener have just
        // incremented and saved.
        final AdInfoEntity entry = daoUtils.c(adId);
        Map<String, String> map = new HashMap<String, String>();
        d.c(mContext).a(map);
        map.put("adid", entry.getAdId());
        map.put("clicktimes", entry.getClicktimes() + "");
        map.put("showtimes", entry.getShowTimes() + "");
        map.put("adtype", entry.getType() + "");

        d.c(mContext).a(a.eG, s.c(map), new VideoAdPostCallback(this, entry));

    }
    
    @Override
    void getJsonFromNet () {
        Map<String, String> map = new HashMap<String, String>();
        d.c(mContext).a(map);
        // Type 2 matches the type VideoAdOpenCallback writes into every entry it receives.
        map.put("adtype", 2 + "");
        d.c(mContext).a(a.eF, s.c(map), new VideoAdOpenCallback(this));
    }
    
    @Override
    public void open () {
        open(true);
    }
    
    @Override
    public void open (boolean isAutoRemove) {
        // The handler reads this flag at countdown end to decide whether to call onClear().
        this.isAutoRemove = isAutoRemove;
        mVideoAdView = new VideoAdView(mContext);
        mVideoAdView.a(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mVideoAdView.setLayoutParams(params);
        mRootView.addView(mVideoAdView);
        // Descendant focus is blocked so the container itself holds focus and receives keys
        // through VideoAdKeyListener.
        mVideoAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mVideoAdView.setOnKeyListener(new VideoAdKeyListener(this));
        b daoUtils = b.a(mContext);
        AdInfoEntity entry = daoUtils.g();

        // With no stored ad, the handler's NO_ADD_MESSAGE branch clears the view and reports a
        // close, and the listener also hears onAdOpened(false).
        if (entry == null) {
            q.aj("clear:sendEmptyMessage");
            mHandler.sendEmptyMessage(NO_ADD_MESSAGE);
            if (null != this.mListener) {
                this.mListener.onAdOpened(false);
            }
        } else {
            adId = entry.getAdId();
           
            // The flag comes from the JSON key "isshowad", stored by VideoAdOpenCallback as
            // iscloseadtag.
            mVideoAdView.m((entry.getIscloseadtag() == 1)? true : false);
            mVideoAdView.fM.setVideoPath(d.c(mContext).e(entry.getAdImageUrl()));
            mVideoAdView.fM.setOnErrorListener(mOnErrorListener);
            mVideoAdView.fM.setOnPreparedListener(mOnPreparedListener);
            mVideoAdView.fM.setOnCompletionListener(onCompletionListener);
        }
        // This runs in both branches, so every open also refreshes ad entries, whether or not one
        // was shown.
        getJsonFromNet();
    }
    
    private MediaPlayer.OnCompletionListener onCompletionListener = new VideoAdCompletionListener(this);
    
    private MediaPlayer.OnPreparedListener mOnPreparedListener = new VideoAdPreparedListener(this);
    
    private MediaPlayer.OnErrorListener mOnErrorListener = new VideoAdErrorListener(this);

    @Override
    void onClear () {
        // This is reached from the handler at countdown end when isAutoRemove is set, or on
        // NO_ADD_MESSAGE.
        mRootView.removeView(mVideoAdView);
        mVideoAdView.clear();
        l.f(mContext).j();
    }
}
