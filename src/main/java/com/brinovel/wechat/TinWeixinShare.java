/*
 * Shares a web page link with a thumbnail through TinWXAPIManager's shared API, whose context must
 * already be set. The caller chooses the target with to, a SendMessageToWX.Req scene value. The
 * same text fills both the title and the description. The thumbnail is decoded from a resource ID,
 * scaled down and packed as PNG bytes.
 */
package com.brinovel.wechat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public class TinWeixinShare {
    private static TinWeixinShare single;
    public static TinWeixinShare getInstance() {
        if(single == null) {
            single = new TinWeixinShare();
        }
        return  single;
    }
    
    public void share(int to, int resourceID, String text, String url) {
    	WXMediaMessage msg = new WXMediaMessage();
    	msg.title = text;
    	msg.description = text;
    	
        Bitmap bmp = BitmapFactory.decodeResource(TinWXAPIManager.sharedContext().getResources(), resourceID);
        // Makes a 100x100 thumbnail. The original is recycled right after unless it is the same
        // bitmap as the thumbnail, and the thumbnail is recycled inside bmpToByteArray.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 100, 100, true);
        if (thumbBmp != bmp) {
            bmp.recycle();
        }
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        msg.mediaObject = webpage;
        
        // No transaction tag is set on this request, unlike TinShareTmp.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = to;
        TinWXAPIManager.sharedAPI().sendReq(req);
    }
    
    /**
     * PNG is lossless, so the quality value 100 has no effect. Recycling happens after compress
     * has written every byte to the stream, so the pixels are no longer needed.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
