/*
 * Stand-in for the TV ad SDK's video end listener (com.dalsaria.ad.type.VideoAdCompletionListener), which
 * can't be had (the rest of the obfuscated TV ad SDK whose other classes are in
 * src/main/java/com/dalsaria/ad): when the video ends, the countdown jumps to 0, which closes the ad.
 */
package com.dalsaria.ad.type;

import android.media.MediaPlayer;

class VideoAdCompletionListener implements MediaPlayer.OnCompletionListener {
    private final VideoAd videoAd;

    VideoAdCompletionListener(VideoAd videoAd) {
        this.videoAd = videoAd;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (videoAd.isShowing) {
            for (int s = 1; s <= videoAd.mVideoLength; s++) {
                videoAd.mHandler.removeMessages(s);
            }
            videoAd.mHandler.sendEmptyMessage(0);
        }
    }
}
