/*
 * When the video is ready, it rounds the length to whole seconds and starts the handler countdown
 * from it. It also marks the ad as showing, stamps openTime for the key guard, tells the listener,
 * and starts playback.
 */
package com.dalsaria.ad.type;

import android.media.MediaPlayer;

import com.dalsaria.ad.utils.q;

class VideoAdPreparedListener implements MediaPlayer.OnPreparedListener {
	
	final VideoAd videoAd;
	
    VideoAdPreparedListener(VideoAd videoAd) {
		this.videoAd = videoAd;
	}

	@Override
    public void onPrepared (MediaPlayer mp) {
        q.aj("onPrepared: length:" + mp.getDuration());
        videoAd.mVideoLength = mp.getDuration() / 1000;
        // Rounds half down at the second: 15600 ms gives 15 + 1 = 16, but 15500 ms stays 15,
        // because the remainder must exceed 500.
        if (mp.getDuration() % 1000 > 500) {
            videoAd.mVideoLength += 1;
        }
        videoAd.mHandler.sendEmptyMessage(videoAd.mVideoLength);
        videoAd.isShowing = true;
        videoAd.openTime = System.currentTimeMillis();
        
        if (null != videoAd.mListener) {
            videoAd.mListener.onAdOpened(true);
        }
        mp.start();
    }
}
