/*
 * Stand-in for the TV ad SDK's video error listener (com.dalsaria.ad.type.VideoAdErrorListener), which
 * can't be had (the rest of the obfuscated TV ad SDK whose other classes are in
 * src/main/java/com/dalsaria/ad): a video that can't play is reported and the ad is cleared.
 */
package com.dalsaria.ad.type;

import android.media.MediaPlayer;

class VideoAdErrorListener implements MediaPlayer.OnErrorListener {
    private final VideoAd videoAd;

    VideoAdErrorListener(VideoAd videoAd) {
        this.videoAd = videoAd;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (videoAd.mListener != null) {
            videoAd.mListener.onAdError(what, "video error " + extra);
        }
        videoAd.mHandler.sendEmptyMessage(VideoAd.NO_ADD_MESSAGE);
        return true;
    }
}
