/*
 * Shows a recommendation image as a button pinned to the top-right corner of the current Activity.
 * showInView() asks the IsRecommend API whether to show it. If so, it stores show_page_url, takes
 * the first icon URL, and decodes a cached copy from the bundle-id folder on external storage,
 * downloading it there first when needed. The decoded image becomes the background of a button
 * added to the Activity's content view. The static is_add and button fields make later calls just
 * re-show the existing button instead of fetching again.
 */
package com.zenririo.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TinPortalButton {
    /**
     * Created lazily by showInView before any request; DownFile is reached only from showInView's
     * callback, so it is already set there.
     */
    private static AsyncHttpClient client = null;
    private static Button button = null;
    private static String show_page_url;
    /**
     * show sets this to true, and nothing in this class resets it.
     */
    private static boolean is_add = false;

    public static void hide()
    {

    }

    private static void show(Drawable bitmap){
        // A null context returns quietly; a non-Activity context would throw ClassCastException at
        // the cast.
        Activity topActivity = (Activity) ZenriRio.mContext;
        if (null == topActivity)
        {
            return;
        }
        button = new Button(topActivity);
        // WRAP_CONTENT sizes the button around its background image, and TOP | RIGHT gravity with
        // a zero top margin pins it to the content frame's corner.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 0;
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        button.setBackgroundDrawable(bitmap);
        topActivity.addContentView(button, layoutParams);
        is_add = true;
    }

    public static void showInView(View view)
    {

    }

    private static void DownFile(String url)
    {
        // The cache path is the bundle-id folder plus the URL passed through keyConver, the same
        // path showInView checks. If that folder is missing, createNewFile throws IOException,
        // caught below, and nothing is downloaded.
        File file = new File(SDCardManger.getSDDirectory() + "/"+ TinInfo.bundleID() + "/"+ keyConver(url));
        try {
            file.createNewFile();
            // The response body is written into the file; on failure nothing is shown and the file
            // is left in place.
            client.get(url, new FileAsyncHttpResponseHandler(file) {
                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {

                }

                @Override
                public void onSuccess(int i, Header[] headers, File file) {

                    // A downloaded file that does not decode as an image shows nothing.
                    Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bmp  != null)
                    {
                        Drawable dra = new BitmapDrawable(bmp);
                        show(dra);
                    }

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void showInView() throws Exception
    {
        if (ZenriRio.mContext == null)
        {
            throw new Exception(("Appinfo.mContext is null! "));
        }
        // The cast throws ClassCastException when mContext is not an Activity.
        if (null == (Activity) ZenriRio.mContext)
        {
            throw new Exception(("s_cContext is not activity  "));
        }
        // Once the button has been added no request is made; a repeated call only makes it visible
        // again.
        if (is_add)
        {
            if (null != button)
            {
                button.setVisibility(View.VISIBLE);
            }
            return;
        }
        if (client == null)
        {
            client = new AsyncHttpClient();
        }

        client.get(ZenriRio.getAPIURL(ZenriRio.APIType.IsRecommend), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Log.d("test", "onFailure");
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {

                    JSONObject fatherJson = new JSONObject(s);
                    // The response must carry status "200" as a string, plus data.is_show,
                    // data.show_page_url and a non-empty data.show_icon_list. A missing key or an
                    // empty list throws, is swallowed, and nothing is shown.
                    if (fatherJson.getString("status").equals("200"))
                    {
                        JSONObject result = fatherJson.getJSONObject("data");
                        boolean is_show  = result.getBoolean("is_show");
                        if (is_show)
                        {
                            show_page_url = result.getString("show_page_url");
                            JSONArray icon_list = result.getJSONArray("show_icon_list");;
                            String icon = icon_list.getString(0);
                            // Without external storage the icon is neither read from the cache nor
                            // downloaded.
                            if (!SDCardManger.CheckHasSDCard())
                            {
                                return ;
                            }

                            File file = new File(SDCardManger.getSDDirectory() + "/"+ TinInfo.bundleID() + "/"+ keyConver(icon));
                            if (file.exists())
                            {
                                Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
                                // A cached file that fails to decode is deleted and downloaded
                                // again.
                                if (bmp == null)
                                {
                                    file.delete();
                                    DownFile(icon);
                                }
                                else
                                {
                                    Drawable dra = new BitmapDrawable(bmp);
                                    show(dra);
                                }
                            }
                            else
                            {
                                DownFile(icon);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }catch (Exception e){};

            }
        });
    }

    private static String keyConver(String key) {
        //Android FileName里不能有这些*/\\\"?|<>
        return key.replace('*','&')
                .replace('/','&')
                .replace('\\','&')
                .replace('"','&')
                .replace(':','&')
                .replace('?','&')
                .replace('!','&')
                .replace('<','&')
                .replace('>','&');
    }

}
