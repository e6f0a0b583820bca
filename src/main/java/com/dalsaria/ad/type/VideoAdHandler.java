/*
 * Runs the ad's countdown from message what values. A positive value shows the remaining seconds
 * and reschedules itself one lower after 1000 ms. Zero ends the show: it fires the close callback,
 * reports the show, optionally clears the view, and counts and posts the show. NO_ADD_MESSAGE
 * clears the view and reports a close. For example, a start value of 3 shows 3, 2 and 1 a second
 * apart, and ends about three seconds later.
 */
package com.dalsaria.ad.type;

import android.os.Handler;
import android.os.Message;

import com.dalsaria.ad.b;
import com.dalsaria.ad.d;
import com.dalsaria.ad.entity.AdInfoEntity;
import com.dalsaria.ad.utils.q;

class VideoAdHandler extends Handler {
	
	final VideoAd videoAd;
	
    VideoAdHandler(VideoAd videoAd) {
		this.videoAd = videoAd;
	}

	@Override
    public void handleMessage (Message msg) {
        if(videoAd.mVideoAdView!=null){
        	videoAd.mVideoAdView.setFocusable(true);
        	videoAd.mVideoAdView.requestFocus();        	
        }

        int time = msg.what;

        b daoUtils = b.a(videoAd.mContext);

        // The entry is fetched on every message and may be null; only the zero branch uses it, and
        // it checks for null each time.
        final AdInfoEntity entry = daoUtils.c(videoAd.adId);
        // Both countdown branches require isShowing, so once a show ends, any pending messages
        // stop the chain, and a second zero message is not counted again.
        if (time > 0 && videoAd.isShowing) {
            if (null != videoAd.mVideoAdView && null != videoAd.mVideoAdView.fI) {
                videoAd.mVideoAdView.fI.setText(time + "");
            }
            q.aj("time:"+time);
            videoAd.mHandler.sendEmptyMessageDelayed(time - 1, 1000);
        } else if (time == 0 && videoAd.isShowing) {
            if (null != videoAd.mListener) {
                videoAd.mListener.onAdCloseed();
            }
                if (null != videoAd.mVideoAdView && null != videoAd.mVideoAdView.fI) {
                    videoAd.mVideoAdView.fI.setText(time + "");
                }
               
                if(null != entry && entry.getIsopenadmaster() == 1){
                    // First argument 1 is used for show reporting here, while the key listener
                    // passes 2 for clicks.
                    d.c(videoAd.mContext).a(1, 2, entry.getAdmasterurl());
                }
                if(null != entry && entry.getIsopenmiaozheng() == 1){
                    d.c(videoAd.mContext).a(1, 1, entry.getMiaozhengurl());
                }
                if (videoAd.isAutoRemove) {
                    videoAd.onClear();
                }
                q.aj("clear1");
                // The flag is cleared before the counts are saved and posted, so later countdown
                // messages do nothing.
                videoAd.isShowing = false;

                if (null != entry) {
                    // The incremented count is saved first, because postDatatoNet reads the stored
                    // entry again by adId.
                    entry.setShowTimes(entry.getShowTimes() + 1);
                    b.a(videoAd.mContext).a(entry);
                    videoAd.postDatatoNet();
                } 
        } else if (time == VideoAd.NO_ADD_MESSAGE) {
            videoAd.onClear();
            if (null != videoAd.mListener) {
                videoAd.mListener.onAdCloseed();
            }
        } 
    }
}
