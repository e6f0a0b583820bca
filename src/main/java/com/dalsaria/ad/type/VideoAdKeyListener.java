/*
 * Handles keys on the ad view. It swallows every key for 1500 ms after playback is prepared. Back
 * fires onAdBackPressed on key up. Enter or centre runs click handling. All other keys pass
 * through unconsumed.
 */
package com.dalsaria.ad.type;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.dalsaria.ad.b;
import com.dalsaria.ad.d;
import com.dalsaria.ad.entity.AdInfoEntity;
import com.dalsaria.ad.utils.w;

class VideoAdKeyListener implements View.OnKeyListener {
	
	final VideoAd videoAd;
    VideoAdKeyListener(VideoAd videoAd) {
		this.videoAd = videoAd;
	}

	@Override
    public boolean onKey (View v, int keyCode, KeyEvent event) {
        long closeTime = System.currentTimeMillis();
        // Before prepare, openTime is 0, so the difference is large and keys are not blocked. A
        // key 1200 ms after prepare is consumed and ignored.
        if(closeTime - videoAd.openTime < 1500){
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoAd.mListener != null) {
                // Only ACTION_UP fires the callback, but key down is consumed too, so back never
                // reaches the activity while the ad is up.
                if (KeyEvent.ACTION_UP == event.getAction()) {
                    videoAd.mListener.onAdBackPressed();
                }
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // With no listener or no adId, the key still falls through to the final return true
            // and is consumed.
            if (null != videoAd.mListener && !TextUtils.isEmpty(videoAd.adId)) {
                if (KeyEvent.ACTION_UP == event.getAction()) {
                    b daoUtils = b.a(videoAd.mContext);
                    final AdInfoEntity entry = daoUtils.c(videoAd.adId);
                    
                    if(entry != null && entry.getClickable() == 1){
                        // The listener hears onAdOkPressed for every clickable entry, even when
                        // w.h returns false and no click is counted.
                        videoAd.mListener.onAdOkPressed(entry.getClickparams());
                        if(w.h(videoAd.mContext, entry.getClickparams())){
                            //点击，上报admaster和秒针
                           if(entry.getIsopenadmaster() == 1){
                               d.c(videoAd.mContext).a(2, 2, entry.getAdmasterclickurl());
                           }
                           if(entry.getIsopenmiaozheng() == 1){
                               d.c(videoAd.mContext).a(2, 1, entry.getMiaozhengclickurl());
                           }
                        
                           entry.setClicktimes(entry.getClicktimes() + 1);
                           b.a(videoAd.mContext).a(entry);
                           // The view is removed here, then message 0 runs the handler's
                           // end-of-show branch while isShowing is still true, so the show is also
                           // reported and counted.
                           videoAd.mRootView.removeView(videoAd.mVideoAdView);
                           videoAd.mHandler.sendEmptyMessage(0);
                           
                        }
                    }
                    
                    return true;
                }
            }
        } else {
            return false;
        }
        return true;
    }
}
