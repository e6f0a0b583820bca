/*
 * Places a floating entry button for the user center at the top-left of the current activity's
 * content and keeps it in step with login state. add picks one of two forms. When the user
 * center's first page is shown, it asks the network controller for an image URL and builds an
 * animated button once the handler receives message 100, 101 or 102. Otherwise it inflates a
 * layout with avatar and nickname at once. All state is static and shared: view_current holds
 * whichever button was built, dip_w and dip_h its size in dp, and s_animal the next pending step
 * of the slide-in animation.
 */
package com.zenririo.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.brinovel.zenririo.R;
import com.zenririo.Utils.AnimationImageUtils;
import com.zenririo.Utils.Config;
import com.zenririo.Utils.PreferencesUtils;
import com.zenririo.common.commonnetworkcontroller.CommonNetWorkController;
import com.zenririo.statistics.TinAccessLog;
import com.zenririo.userCenter.userCenter;
import com.zenririo.userCenter.userCenterUrl;
import com.zenririo.userCenter.utils.UICommon;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class RalnezaUsercenterButton {
    /**
     * Shared user-center singleton whose login state and first-page flag decide which button form
     * is built and what it shows.
     */
    private static userCenter user = userCenter.getInstance();
    /**
     * Activity captured by add; the handler builds the animated button on it once the network or
     * cache reply arrives, so add must run before those messages.
     */
    private static Activity addActivity;
    protected static AnimationImageView s_button;
    protected static View view_current;
    protected static View view_notjifen;
    /**
     * Receives replies for the animated button: 102 carries a Bitmap array of frames, 101 means no
     * frames and builds the button with null, 100 loads frames from the extracted cache, and 0
     * carries a JSON reply whose data.allow_check_in sets AnimationImageView.isDrapFlagImage.
     */
    public static Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 102:
                    Bitmap[] pngList  = (Bitmap[]) msg.obj;
                    if (pngList == null) {
                        Log.i("chenjia", "pngList==null");
                    }
                    addJifenBtn(addActivity, (pngList == null) ? null : pngList);
                    break;
                case 101:
                    Log.i("chenjia", "array==null");
                    addJifenBtn(addActivity, (null));
                    break;
                case 100:
                    Log.i("test", "getAnimacache");
                    getAnimaCache(addActivity);
                    break;
                case 0:
                    try{
                        JSONObject json = (JSONObject) msg.obj;
                        JSONObject jsonData=json.getJSONObject("data");
                        // A missing data object or allow_check_in key throws JSONException, which
                        // is only printed, leaving the flag unchanged.
                        AnimationImageView.isDrapFlagImage =jsonData.getBoolean("allow_check_in");
                    }catch(JSONException e){
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Button size in dp read by setLayoutParamsTop; addNotJifenBtn overwrites it with 134 by 72
     * and addJifenBtn scales it by 1.5 on pads.
     */
    static int dip_w=131;
    static int dip_h=136;
    protected static void refreshNewFlag(){
        Log.d("test", "RalnezaUsercenterButton--------refreshNewFlag");
        // Only logged-in users trigger the request, and the controller is handed the shared
        // handler, so any reply comes back through the cases above.
        if(user.getLoginState()){
            CommonNetWorkController.getInstance().refreshNewFlag(handler);
        }
    }
    /**
     * Defers add to the UI handler so a caller on another thread does not touch views directly; if
     * ZenriRio has no UI handler yet, nothing happens.
     */
    public static void addforCocos2d() {
        Handler uiHandler = ZenriRio.getUIHandler();
        if (uiHandler != null) {
            uiHandler.post(new Runnable() {
                public void run() {
                    add();
                }
            });
        }

    }

    /**
     * Pending animation step; each step replaces it with the next one before posting, so it always
     * names the single callback hidenAnimation must remove.
     */
    protected static Runnable s_animal=null;
    protected static void setLayoutParamsTop(int top){
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
                Common.getPx(dip_w), Common.getPx(dip_h));
        // A negative top margin pulls the view up past the screen top: with top 100 the button's
        // upper 100 dp is off screen, with 0 it sits flush.
        layoutParams2.topMargin = -Common.getPx(top);
        layoutParams2.leftMargin = 0;
        layoutParams2.gravity = Gravity.LEFT | Gravity.TOP;
        view_current.setLayoutParams(layoutParams2);//绑定了之后再改变也会立刻变化
        Log.d("test","startAnimation-setLayoutParamsTop---"+top);

    }
    public static void hidenAnimation(){
        // Removing only the current s_animal stops the whole chain, because each later step is
        // created only when the one before it runs.
        if(s_animal!=null) {
            Log.d("test","startAnimation---hidenAnimation");
            ZenriRio.getUIHandler().removeCallbacks(s_animal);
        }
    }
    public static void onResume(){
        refreshNotJifenBtn();
    }
    public static void onPause(){
        hidenAnimation();
    }
    //先收起，time 毫秒后展开，之后每隔 100ms 回弹一步
    static void startAnimation(int time){
        Log.d("test","startAnimation---");
        // No slide-in while the user center's first page is shown.
        if(user.isShowUserFirstPage()){
            return;
        }
        if(view_current!=null){
            // With time 200 the margins run -100 dp now, 0 dp at 200 ms, -55 dp at 300 ms and -25
            // dp at 400 ms, where the button rests partly tucked under the top edge.
            setLayoutParamsTop(100);
            s_animal=new Runnable() {
                @Override
                public void run() {
                    setLayoutParamsTop(0);
                    s_animal=new Runnable() {
                        @Override
                        public void run() {
                            setLayoutParamsTop(55);
                            s_animal=new Runnable() {
                                @Override
                                public void run() {
                                    setLayoutParamsTop(25);
                                    // Clearing s_animal marks the chain finished, so
                                    // hidenAnimation has nothing left to remove.
                                    s_animal=null;
                                }
                            };
                            ZenriRio.getUIHandler().postDelayed(s_animal, 100);
                        }
                    };
                    ZenriRio.getUIHandler().postDelayed(s_animal, 100);

                }
            };
            ZenriRio.getUIHandler().postDelayed(s_animal, time);

        }else{
            Log.d("test","startAnimation---s_button==null");
        }
    }
    @SuppressLint("NewApi")
    static void addJifenBtn(Activity activity, Bitmap[] array) {
        Log.i("test", "length="+(array == null ? 0 : array.length));
        // On pads both sides grow by half: 131 by 136 becomes 196 by 204, the int cast dropping
        // the fraction of 196.5, and the fields keep the scaled values.
        if (TinInfo.isPad()) {
            dip_h = (int) (dip_h*.5f*1f+dip_h);
            dip_w = (int) (dip_w*.5f*1f+dip_w);
        }
        AnimationImageView button = AnimationImageView.getInstance(activity, array);
        // Set before ChangeNewState, which overrides it with the logged-out state only when
        // s_button is non-null.
        AnimationImageView.isDrapFlagImage=true;
        view_current = button;
        Log.i("test", "button.width="+Common.getPx(dip_h)+"");
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Common.getPx(dip_h),Common.getPx(dip_w));
        // Starting margin: the larger pad button is tucked 37 dp under the top edge, a phone one
        // 25 dp.
        if (TinInfo.isPad()) {
            lp.topMargin = -Common.getPx(37);
        } else {
            lp.topMargin = -Common.getPx(25);
        }
        lp.leftMargin = 0;
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 发现按钮点击
                TinAccessLog.access(
                        userCenterUrl.getStoreUrl(), "app界面", "发现按钮点击",
                        "发现按钮点击");
                // 通过发现进入用户中心
                TinAccessLog.access(
                        userCenterUrl.getStoreUrl(), "app界面", "发现按钮进入",
                        "通过发现进入用户中心");
                user.ShowUserCenter();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ChangeNewState(!user.getLoginState());
        button.setLayoutParams(lp);
        // Inserting at index 1 places the button above the first child of the content frame;
        // ViewGroup.addView throws if the frame has no child yet, so the activity must have set
        // its content before this runs.
        ViewGroup contentParent = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);

        contentParent.addView(button,
                1);
        // Replays the slide-in from the tucked position; startAnimation returns at once while
        // isShowUserFirstPage is true.
        RalnezaUsercenterButton.startAnimation(200);


    }
    /**
     * Lists the 88 frame drawables tg0001 to tg0088 in numeric order.
     */
    static int[] doResWay() {
        return new int[] { R.drawable.tg0001, R.drawable.tg0002,
                R.drawable.tg0003, R.drawable.tg0004, R.drawable.tg0005,
                R.drawable.tg0006, R.drawable.tg0007, R.drawable.tg0008,
                R.drawable.tg0009, R.drawable.tg0010, R.drawable.tg0011,
                R.drawable.tg0012, R.drawable.tg0013, R.drawable.tg0014,
                R.drawable.tg0015, R.drawable.tg0016, R.drawable.tg0017,
                R.drawable.tg0018, R.drawable.tg0019, R.drawable.tg0020,
                R.drawable.tg0021, R.drawable.tg0022, R.drawable.tg0023,
                R.drawable.tg0024, R.drawable.tg0025, R.drawable.tg0026,
                R.drawable.tg0027, R.drawable.tg0028, R.drawable.tg0029,
                R.drawable.tg0030, R.drawable.tg0031, R.drawable.tg0032,
                R.drawable.tg0033, R.drawable.tg0034, R.drawable.tg0035,
                R.drawable.tg0036, R.drawable.tg0037, R.drawable.tg0038,
                R.drawable.tg0039, R.drawable.tg0040, R.drawable.tg0041,
                R.drawable.tg0042, R.drawable.tg0043, R.drawable.tg0044,
                R.drawable.tg0045, R.drawable.tg0046, R.drawable.tg0047,
                R.drawable.tg0048, R.drawable.tg0049, R.drawable.tg0050,
                R.drawable.tg0051, R.drawable.tg0052, R.drawable.tg0053,
                R.drawable.tg0054, R.drawable.tg0055, R.drawable.tg0056,
                R.drawable.tg0057, R.drawable.tg0058, R.drawable.tg0059,
                R.drawable.tg0060, R.drawable.tg0061, R.drawable.tg0062,
                R.drawable.tg0063, R.drawable.tg0064, R.drawable.tg0065,
                R.drawable.tg0066, R.drawable.tg0067, R.drawable.tg0068,
                R.drawable.tg0069, R.drawable.tg0070, R.drawable.tg0071,
                R.drawable.tg0072, R.drawable.tg0073, R.drawable.tg0074,
                R.drawable.tg0075, R.drawable.tg0076, R.drawable.tg0077,
                R.drawable.tg0078, R.drawable.tg0079, R.drawable.tg0080,
                R.drawable.tg0081, R.drawable.tg0082, R.drawable.tg0083,
                R.drawable.tg0084, R.drawable.tg0085, R.drawable.tg0086,
                R.drawable.tg0087, R.drawable.tg0088 };
    }
    /**
     * Brings the inflated layout up to date on resume by looking up txt_person_name and
     * img_photo_jifen inside view_current, and does nothing while the first page is shown.
     */
    public static void refreshNotJifenBtn() {
        if (view_current == null) {
            return;
        }
        if (!user.isShowUserFirstPage()) {
            if (user.getLoginState()) {
                ((TextView) view_current.findViewById(R.id.txt_person_name))
                        .setText("宝宝昵称");
                // The placeholder nickname set above stays when there is no baby info or no
                // nickname, and the avatar changes only if the cached header file exists on disk.
                if (user.getUserCenterBaby_info() != null) {
                    if (user.getUserCenterBaby_info().getHeader() != null) {
                        // The file name is the header value passed through UICommon.keyConver and
                        // appended to the photo directory, so the image is found only if it was
                        // saved under that same converted name.
                        File f = new File(user.getPhotoSaveDicretory()
                                + UICommon.keyConver(user
                                .getUserCenterBaby_info().getHeader()));
                        // 图片名字不能为特殊字符,要特殊处理
                        if (f.exists()) {
                            ((ImageView) view_current
                                    .findViewById(R.id.img_photo_jifen))
                                    .setImageDrawable(new BitmapDrawable(
                                            ZenriRio.mContext
                                                    .getResources(), f
                                            .getAbsolutePath()));
                        }
                    }
                    if (user.getUserCenterBaby_info().getNickname() != null) {
                        ((TextView) view_current
                                .findViewById(R.id.txt_person_name))
                                .setText(user.getUserCenterBaby_info()
                                        .getNickname());
                    }

                }
            } else {
                ((ImageView) view_current
                        .findViewById(R.id.img_photo_jifen))
                        .setImageResource(R.drawable.avatar_online2_buildin);
                ((TextView) view_current
                        .findViewById(R.id.txt_person_name))
                        .setText(ZenriRio.mContext
                                .getString(R.string.usercenter_longinTip2));
            }

        }

    }
    /**
     * Builds the plain button at once from a layout, filling it as refreshNotJifenBtn does for a
     * logged-in user; a logged-out user sees the layout's own defaults until the next refresh.
     */
    static void addNotJifenBtn(Activity activity) {
        // Resets the shared size, discarding any pad scaling from addJifenBtn, so later
        // setLayoutParamsTop calls use 134 by 72 dp.
        dip_w =134;
        dip_h =72;
         View button = LayoutInflater.from(ZenriRio.mContext).inflate(R.layout.usercenter_enter_not_jifen, null, false);
        if (user.getLoginState()) {
            ((TextView) button.findViewById(R.id.txt_person_name))
                    .setText("宝宝昵称");
            if (user.getUserCenterBaby_info() != null) {
                if (user.getUserCenterBaby_info().getHeader() != null) {
                    File f = new File(user.getPhotoSaveDicretory()
                            + UICommon.keyConver(user
                            .getUserCenterBaby_info().getHeader()));
                    // 图片名字不能为特殊字符,要特殊处理
                    if (f.exists()) {
                        ((ImageView) button
                                .findViewById(R.id.img_photo_jifen))
                                .setImageDrawable(new BitmapDrawable(ZenriRio.mContext.getResources(),
                                        f.getAbsolutePath()));
                    }
                }
                if (user.getUserCenterBaby_info().getNickname() != null) {
                    ((TextView) button.findViewById(R.id.txt_person_name))
                            .setText(user.getUserCenterBaby_info()
                                    .getNickname());
                }
            }
        }
        view_current =  button;

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(Common.getPx(dip_w),Common.getPx(dip_h));
        // Unlike the animated button, this one starts flush with the top edge, with no tucked
        // margin.
        lp.topMargin = 0;
        lp.leftMargin = 0;
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        // Only the photo area's parent takes clicks, not the whole layout.
        button.findViewById(R.id.img_photo_jifen_parent).setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                user.ShowUserCenter();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // addContentView appends the view over the existing content instead of inserting at a
        // fixed index.
        activity.addContentView(view_current, lp);
        Log.d("test", "RalnezaUsercenterButton->addNotJifenBtn-end");

    }
    public static void add() {
        Log.d("test", "RalnezaUsercenterButton->add-start---"+(ZenriRio.mContext != null?"ZenriRio.mContext is not null ":" ZenriRio.mContext is null"));
        // ZenriRio.mContext must be an Activity: any other Context makes the cast throw
        // ClassCastException, while null simply ends the call below.
        addActivity = (Activity) ZenriRio.mContext;

        if (addActivity == null) {
            return;
        }
        // A button already built is reused: hiden only set it GONE, so showing it and replaying
        // the slide-in avoids adding a second view.
        if (view_current != null) {

            view_current.setVisibility(View.VISIBLE);
            RalnezaUsercenterButton.startAnimation(200);
            return;
        }
        Log.d("test", "test11111");
        if (user.isShowUserFirstPage()) {
            // The URL cached under cacheurl goes to the network controller together with the
            // shared handler; the animated button appears only after the handler receives the
            // reply.
            String cacheUrl = PreferencesUtils.getString(addActivity,
                    "cacheurl");
            getImageUrlTask(addActivity, cacheUrl);
        } else {
            addNotJifenBtn(addActivity);
        }
    }
    static void getImageUrlTask(Activity activity, String mUrl) {
        CommonNetWorkController.getInstance().getImageUrlTask(activity, mUrl, handler);
    }
    /**
     * Reads frames extracted earlier under the app cache directory plus Config.zipExtractPath; a
     * null list still builds the button, with AnimationImageView given no frames.
     */
    static void getAnimaCache(Activity activity) {
        Bitmap[] pngList = AnimationImageUtils
                .getPngList(activity.getCacheDir().getPath() + Config.zipExtractPath);

        Log.i("test", "pngList="+(pngList == null ? 0 : pngList.length));
        addJifenBtn(activity, (pngList == null) ? null : pngList);
    }
    public static void hidenforCocos2d() {
        Log.d("test", "RalnezaUsercenterButton-hidenforCocos2d");
        // Same deferral as addforCocos2d, but without a null check on the UI handler.
        ZenriRio.getUIHandler().post(new Runnable() {
            public void run() {
                hiden();
            }
        });
    }
    public static void ChangeNewState(boolean isDrapFlagImage){
        // Has effect only when s_button is set; otherwise the flag keeps its current value.
        if(s_button!=null){
            AnimationImageView.isDrapFlagImage=isDrapFlagImage;
        }
    }
    public static void hiden() {
        Log.d("test", "RalnezaUsercenterButton-hiden");
        Activity activity = (Activity) ZenriRio.mContext;
        if (activity == null) {
            return;
        }
        // Hiding keeps the view attached and leaves any pending animation step posted; add later
        // makes the same view visible again.
        if (view_current != null) {
            view_current.setVisibility(View.GONE);
            Log.d("test", "RalnezaUsercenterButton-hiden 22222");
        }

    }
}
