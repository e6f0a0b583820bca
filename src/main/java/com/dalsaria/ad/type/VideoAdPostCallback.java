/*
 * Handles the reply to a show and click report. The message "available" resets both counters to 0
 * and passes the entry to a(entry). Any other message passes it to daoUtils.b(entry). On failure,
 * code 2 with "appkey not exist" calls d(). Any other code passes the entry back to a(entry) with
 * its counts unchanged, so they add into the next report.
 */
package com.dalsaria.ad.type;

import android.text.TextUtils;

import com.dalsaria.ad.callback.b;
import com.dalsaria.ad.entity.AdInfoEntity;
import com.dalsaria.ad.utils.q;

import org.json.JSONException;
import org.json.JSONObject;

class VideoAdPostCallback extends b {
	private final AdInfoEntity entry;

	final VideoAd videoAd;
    VideoAdPostCallback(VideoAd videoAd , AdInfoEntity entry) {
		this.videoAd = videoAd;
		this.entry = entry;
	}

	@Override
    public void onSuccess (String tag, String rawJson) {
        q.aj("postDatatoNet success" + rawJson);
        try {
            JSONObject object = new JSONObject(rawJson);
            String msg = object.optString("msg");
            // Only the exact string "available" resets counts; a reply that fails to parse changes
            // nothing beyond the stack trace.
            if(!TextUtils.isEmpty(msg) && msg.equals("available")){
                entry.setShowTimes(0);
                entry.setClicktimes(0);
                com.dalsaria.ad.b.a(videoAd.mContext).a(entry);
            } else {
                com.dalsaria.ad.b daoUtils = com.dalsaria.ad.b.a(videoAd.mContext);
                daoUtils.b(entry);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail (int code, String msg) {
        // Code 2 with any other message does nothing beyond logging.
        if(code == 2){
            if(!TextUtils.isEmpty(msg) && "appkey not exist".equals(msg)){
                com.dalsaria.ad.b daoUtils = com.dalsaria.ad.b.a(videoAd.mContext);
                daoUtils.d();
            }
        } else {
            com.dalsaria.ad.b.a(videoAd.mContext).a(entry);
        }
        q.aj("postDatatoNet failcode:" + code + ",msg:" + msg);
    }
}
