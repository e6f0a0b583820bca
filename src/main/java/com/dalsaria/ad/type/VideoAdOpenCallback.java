/*
 * Handles the reply to the ad-list request. Each element of "ads" either updates the stored entry
 * with the same adid or creates a new one. Listed fields are copied into it, its type is fixed at
 * 2, and ctime is stamped with the current time. The entry is passed to a(entry) and then to the
 * d.c call that uses its URLs. Failures go to the listener's onAdError, and a code 2 failure with
 * "appkey not exist" also triggers daoUtils.d().
 */
package com.dalsaria.ad.type;

import android.text.TextUtils;

import com.dalsaria.ad.callback.b;
import com.dalsaria.ad.d;
import com.dalsaria.ad.entity.AdInfoEntity;
import com.dalsaria.ad.utils.q;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VideoAdOpenCallback extends b {
	
	final VideoAd videoAd;
	
	VideoAdOpenCallback(VideoAd videoAd) {
		this.videoAd = videoAd;
	}

	@Override
    public void onFail (int code, String msg) {
        // Whatever the code, every failure reaches onAdError exactly once.
        if (code == 2) {
            // Code 2 with this message also calls d(), and it still reaches onAdError below.
            if (!TextUtils.isEmpty(msg) && "appkey not exist".equals(msg)) {
                com.dalsaria.ad.b daoUtils = com.dalsaria.ad.b.a(videoAd.mContext);
                daoUtils.d();
            }
        } else if (code == 1) {
            if (null != videoAd.mListener) {
                videoAd.mListener.onAdError(code, msg);
            }

        }
        q.aj("onfail: code:" + code + ",msg:" + msg);
        if (code != 1 && null != videoAd.mListener) {
            videoAd.mListener.onAdError(code, msg);
        }
    }
    
    @Override
    public void onSuccess (String tag, String rawJson) {
        q.aj("rawJson:" + rawJson);
        try {
            JSONArray success = new JSONObject(rawJson).optJSONArray("ads");
            // A missing "ads" array stops the loop at once, so nothing is stored and no error is
            // reported.
            for (int i = 0; null != success && i < success.length(); i++) {
                JSONObject jsonObject = (JSONObject) success.get(i);
                String adId = jsonObject.optString("adid");
                
                com.dalsaria.ad.b daoUtils = com.dalsaria.ad.b.a(videoAd.mContext);
                AdInfoEntity oldEntry = daoUtils.c(adId);
                AdInfoEntity entry = null;
                if (null == oldEntry) {
                    entry = new AdInfoEntity();
                } else {
                    // Reusing the stored entry keeps its show and click counts, because only the
                    // fields set below are overwritten.
                    entry = oldEntry;
                }
                
                entry.setAdId(adId);
                q.aj("adid:" + adId);
                JSONArray adImageUrlArray = jsonObject.optJSONArray("adimageurl");
                StringBuffer sb = new StringBuffer();
                // URLs are joined with commas, so ["u1","u2"] becomes "u1,u2", and a missing or
                // empty array gives "".
                if (null != adImageUrlArray && adImageUrlArray.length() > 0) {
                    for (int j = 0; j < adImageUrlArray.length(); j++) {
                        String url = (String) adImageUrlArray.get(j);
                        sb.append(url);
                        if ((j + 1) != adImageUrlArray.length()) {
                            sb.append(",");
                        }
                    }
                }
                entry.setAdImageUrl(sb.toString());
                entry.setAdmasterurl(jsonObject.optString("admasterurl"));
                entry.setType(2);
                entry.setMd5(jsonObject.optString("md5"));

                entry.setOpendate(jsonObject.optString("opendate"));
                entry.setClosedate(jsonObject.optString("closedate"));
                // ctime is refreshed on every reply, even for an entry that already existed.
                entry.setCtime(System.currentTimeMillis() + "");
                entry.setAdmasterclickurl(jsonObject.optString("admasterclickurl"));
                entry.setClickable(jsonObject.optInt("clickable"));
                entry.setIsopenadmaster(jsonObject.optInt("isopenadmaster"));
                entry.setClickparams(jsonObject.optString("clickparams"));
                
                entry.setMiaozhengurl(jsonObject.optString("miaozhengurl"));
                entry.setMiaozhengclickurl(jsonObject.optString("miaozhengclickurl"));
                entry.setIsopenmiaozheng(jsonObject.optInt("isopenmiaozheng"));
                // The JSON key isshowad is stored as iscloseadtag, which open() reads when the ad
                // is shown.
                entry.setIscloseadtag(jsonObject.optInt("isshowad"));

                com.dalsaria.ad.b.a(videoAd.mContext).a(entry);

                d.c(videoAd.mContext).a(videoAd.mContext, entry.getAdImageUrl(), d.c(videoAd.mContext).e(entry.getAdImageUrl()), entry);
            }
        } catch (JSONException e) {
            // A parse error stops the loop part way; entries already handled stay stored, and the
            // listener gets 10003.
            if (null != videoAd.mListener) {
                videoAd.mListener.onAdError(10003, e.getMessage());
            }
            e.printStackTrace();
        }
    }
}
