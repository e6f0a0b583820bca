/*
 * Stand-in for the Aliyun one-key login SDK (com.mobile.auth.gatewayauth), which no registry here serves: a plain
 * authorization page, in the config's screen orientation. It shows the SIM's number masked (when the device gives
 * it), the carrier's slogan, the login button and the agreement checkbox with the agreement links, each where the
 * project's AuthUIConfig places it (its offsets from the top, else from the bottom, in dp, centred across), then lays
 * each layout the project registered over the whole page and hands its view to the delegate. Taps on the login button
 * (700002), the checkbox (700003) and an agreement (700004, which opens it through the project's protocol action) go
 * to the project's click listener; the login button hands over the token (600000) once the agreement is ticked, and
 * while it is unticked shows the privacy popup when the config asks for it (700006), whose agree (700008) ticks the
 * box and goes on with the login when the config asks for that, and whose close (700007) leaves it. Back reports the
 * user's cancel (700000). The project closes the page with quitLoginPage.
 */
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class LoginAuthActivity extends Activity {
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;
    private static final String[] AGREEMENTS = {"AppPrivacyOne", "AppPrivacyTwo", "AppPrivacyThree"};

    private PhoneNumberAuthHelper helper;
    private Map<String, Object> ui;
    private CheckBox agree;
    private Button login;
    private ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = PhoneNumberAuthHelper.instance;
        helper.page = this;
        ui = helper.getAuthUIConfig().values;
        if (ui.get("ScreenOrientation") instanceof Integer) {
            setRequestedOrientation((Integer) ui.get("ScreenOrientation"));
        }
        FrameLayout root = new FrameLayout(this);
        if (ui.get("PageBackgroundDrawable") instanceof Drawable) {
            root.setBackground((Drawable) ui.get("PageBackgroundDrawable"));
        }

        TextView number = new TextView(this);
        number.setText(maskedNumber());
        style(number, "NumberColor", "NumberSizeDp");
        place(root, number, "NumFieldOffsetY", "NumFieldOffsetY_B", WRAP, WRAP);

        String slogan = slogan();
        if (!Boolean.TRUE.equals(ui.get("SloganHidden")) && !slogan.isEmpty()) {
            TextView sloganView = new TextView(this);
            sloganView.setText(slogan);
            style(sloganView, "SloganTextColor", "SloganTextSizeDp");
            place(root, sloganView, "SloganOffsetY", "SloganOffsetY_B", WRAP, WRAP);
        }

        login = new Button(this);
        login.setText(text("LogBtnText"));
        style(login, "LogBtnTextColor", "LogBtnTextSizeDp");
        if (ui.get("LogBtnBackgroundDrawable") instanceof Drawable) {
            login.setBackground((Drawable) ui.get("LogBtnBackgroundDrawable"));
        }
        login.setOnClickListener(v -> onLogin());
        FrameLayout.LayoutParams button = place(root, login, "LogBtnOffsetY", "LogBtnOffsetY_B",
                dpOr("LogBtnWidth", WRAP), dpOr("LogBtnHeight", WRAP));
        // the loading spinner turns beside the button, not over it
        loading = new ProgressBar(this);
        loading.setVisibility(View.GONE);
        FrameLayout.LayoutParams spinner = new FrameLayout.LayoutParams(dp(24), dp(24), button.gravity);
        spinner.topMargin = button.topMargin + Math.max(0, button.height - dp(24)) / 2;
        spinner.bottomMargin = button.bottomMargin + Math.max(0, button.height - dp(24)) / 2;
        spinner.leftMargin = Math.max(0, button.width) / 2 + dp(8 + 12);
        root.addView(loading, spinner);

        int[] colors = ui.get("AppPrivacyColor") instanceof int[] ? (int[]) ui.get("AppPrivacyColor") : null;
        LinearLayout privacy = new LinearLayout(this);
        privacy.setGravity(Gravity.CENTER_VERTICAL);
        agree = new CheckBox(this);
        agree.setChecked(helper.protocolChecked);
        agree.setText(text("PrivacyBefore"));
        style(agree, null, "PrivacyTextSizeDp");
        if (colors != null) {
            agree.setTextColor(colors[0]);
        }
        agree.setOnClickListener(v -> {
            helper.protocolChecked = agree.isChecked();
            click("700003", "isChecked", agree.isChecked());
        });
        privacy.addView(agree);
        for (String key : AGREEMENTS) {
            if (ui.get(key) instanceof String[]) {
                String[] agreement = (String[]) ui.get(key);
                TextView link = new TextView(this);
                link.setText(agreement[0]);
                style(link, null, "PrivacyTextSizeDp");
                if (colors != null) {
                    link.setTextColor(colors[1]);
                }
                link.setOnClickListener(v -> openAgreement(agreement[0], agreement[1]));
                privacy.addView(link);
            }
        }
        place(root, privacy, "PrivacyOffsetY", "PrivacyOffsetY_B", WRAP, WRAP);

        // the project's layouts lie over the whole page, as the SDK lays them
        LayoutInflater inflater = LayoutInflater.from(this);
        for (AuthRegisterXmlConfig xml : new ArrayList<>(helper.xmlConfigs)) {
            View view = inflater.inflate(xml.layoutId, root, false);
            root.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            xml.delegate.onViewCreated(view);
        }
        setContentView(root);
        helper.report("600001", "唤起授权页成功", null);
    }

    private String text(String name) {
        return ui.get(name) instanceof String ? (String) ui.get(name) : "";
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /** The config's size [name] in pixels, else [fallback]. */
    private int dpOr(String name, int fallback) {
        return ui.get(name) instanceof Integer ? dp((Integer) ui.get(name)) : fallback;
    }

    /** Adds [view] centred across, [top] dp from the top when the config sets it, else [bottom] dp from the bottom. */
    private FrameLayout.LayoutParams place(FrameLayout root, View view, String top, String bottom, int width, int height) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        if (ui.get(top) instanceof Integer) {
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.topMargin = dp((Integer) ui.get(top));
        } else {
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.bottomMargin = dpOr(bottom, 0);
        }
        root.addView(view, params);
        return params;
    }

    private void style(TextView view, String color, String sizeDp) {
        if (ui.get(color) instanceof Integer) {
            view.setTextColor((Integer) ui.get(color));
        }
        if (ui.get(sizeDp) instanceof Integer) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (Integer) ui.get(sizeDp));
        }
    }

    /** The SIM's number as 139****0000, or nothing when the device does not give it. */
    private String maskedNumber() {
        String number = null;
        try {
            number = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            // no phone-state permission: the number stays hidden
        }
        return number == null || number.length() < 7 ? "" : number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    /** Who provides the sign-in, by the SIM's carrier; nothing for an unknown carrier. */
    private String slogan() {
        switch (helper.getCurrentCarrierName()) {
            case "CMCC":
                return "中国移动提供认证服务";
            case "CUCC":
                return "中国联通提供认证服务";
            case "CTCC":
                return "天翼账号提供认证服务";
            default:
                return "";
        }
    }

    private void click(String code, String name, Object value) {
        JSONObject json = new JSONObject();
        try {
            if (name != null) {
                json.put(name, value);
            }
        } catch (JSONException ignored) {
            // plain names and values
        }
        if (helper.uiClickListener != null) {
            helper.uiClickListener.onClick(code, this, json.toString());
        }
    }

    private void onLogin() {
        click("700002", null, null);
        if (agree.isChecked()) {
            login();
        } else if (Boolean.TRUE.equals(ui.get("PrivacyAlertIsNeedShow"))) {
            showPrivacyAlert();
        }
    }

    private void login() {
        setLoading(true);
        helper.report("600000", "获取token成功", PhoneNumberAuthHelper.token());
    }

    /** The privacy popup as the config draws it: the agreements to accept, agree and close. */
    private void showPrivacyAlert() {
        Dialog alert = new Dialog(this);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int base = ui.get("PrivacyAlertContentBaseColor") instanceof Integer ? (Integer) ui.get("PrivacyAlertContentBaseColor") : Color.DKGRAY;
        int linkColor = ui.get("PrivacyAlertContentColor") instanceof Integer ? (Integer) ui.get("PrivacyAlertContentColor") : Color.BLUE;

        FrameLayout box = new FrameLayout(this);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        if (ui.get("PrivacyAlertCornerRadiusArray") instanceof int[]) {
            int[] r = (int[]) ui.get("PrivacyAlertCornerRadiusArray");
            background.setCornerRadii(new float[]{dp(r[0]), dp(r[0]), dp(r[1]), dp(r[1]), dp(r[2]), dp(r[2]), dp(r[3]), dp(r[3])});
        }
        box.setBackground(background);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int horizontal = dpOr("PrivacyAlertContentHorizontalMargin", 0);
        int vertical = dpOr("PrivacyAlertContentVerticalMargin", 0);
        column.setPadding(horizontal, vertical, horizontal, vertical);
        TextView title = new TextView(this);
        title.setText("请阅读并同意以下条款");
        title.setTextColor(base);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        column.addView(title, new LinearLayout.LayoutParams(WRAP, WRAP));
        TextView content = new TextView(this);
        content.setText(privacyText(linkColor));
        content.setTextColor(base);
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f);
        contentParams.topMargin = dp(8);
        column.addView(content, contentParams);
        Button ok = new Button(this);
        ok.setText("同意并继续");
        if (ui.get("PrivacyAlertBtnBackgroundImgDrawable") instanceof Drawable) {
            ok.setBackground((Drawable) ui.get("PrivacyAlertBtnBackgroundImgDrawable"));
        }
        if (ui.get("PrivacyAlertBtnTextColor") instanceof Integer) {
            ok.setTextColor((Integer) ui.get("PrivacyAlertBtnTextColor"));
        }
        if (ui.get("PrivacyAlertBtnTextSize") instanceof Integer) {
            ok.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (Integer) ui.get("PrivacyAlertBtnTextSize"));
        }
        int width = dpOr("PrivacyAlertWidth", WRAP);
        int buttonWidth = dpOr("PrivacyAlertBtnWidth", WRAP);
        column.addView(ok, new LinearLayout.LayoutParams(width > 0 && buttonWidth > width - 2 * horizontal
                ? width - 2 * horizontal : buttonWidth, dpOr("PrivacyAlertBtnHeigth", WRAP)));
        box.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (ui.get("PrivacyAlertCloseImagDrawable") instanceof Drawable) {
            ImageView close = new ImageView(this);
            close.setImageDrawable((Drawable) ui.get("PrivacyAlertCloseImagDrawable"));
            FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(dp(32), dp(32), Gravity.TOP | Gravity.END);
            closeParams.topMargin = dp(8);
            closeParams.rightMargin = dp(8);
            box.addView(close, closeParams);
            close.setOnClickListener(v -> {
                click("700007", null, null);
                alert.dismiss();
            });
        }
        ok.setOnClickListener(v -> {
            click("700008", null, null);
            alert.dismiss();
            helper.protocolChecked = true;
            setChecked(true);
            if (Boolean.TRUE.equals(ui.get("PrivacyAlertIsNeedAutoLogin"))) {
                login();
            }
        });

        alert.setContentView(box);
        alert.setCanceledOnTouchOutside(Boolean.TRUE.equals(ui.get("TapPrivacyAlertMaskCloseAlert")));
        Window window = alert.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(width, dpOr("PrivacyAlertHeight", WRAP));
        window.setGravity(ui.get("PrivacyAlertAlignment") instanceof Integer ? (Integer) ui.get("PrivacyAlertAlignment") : Gravity.CENTER);
        if (!Boolean.TRUE.equals(ui.get("PrivacyAlertMaskIsNeedShow"))) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        alert.show();
        click("700006", null, null);
    }

    /** The config's words before the agreements, then each agreement (in [linkColor], opening it) after its joining text. */
    private CharSequence privacyText(int linkColor) {
        SpannableStringBuilder text = new SpannableStringBuilder(text("PrivacyBefore"));
        String[] joins = ui.get("PrivacyConectTexts") instanceof String[] ? (String[]) ui.get("PrivacyConectTexts") : new String[0];
        int index = 0;
        for (String key : AGREEMENTS) {
            if (ui.get(key) instanceof String[]) {
                String[] agreement = (String[]) ui.get(key);
                text.append(index < joins.length ? joins[index] : "");
                index++;
                int start = text.length();
                text.append(agreement[0]);
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        openAgreement(agreement[0], agreement[1]);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setColor(linkColor);
                    }
                }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    private void openAgreement(String name, String url) {
        click("700004", "name", name);
        startActivity(new Intent(text("ProtocolAction")).setPackage(text("PackageName"))
                .putExtra("name", name).putExtra("url", url));
    }

    void setLoading(boolean on) {
        loading.setVisibility(on ? View.VISIBLE : View.GONE);
        login.setEnabled(!on);
    }

    /** Ticks or unticks the box, drawn at once in its new state (the page is covered while it changes). */
    void setChecked(boolean checked) {
        agree.setChecked(checked);
        agree.jumpDrawablesToCurrentState();
    }

    @Override
    public void onBackPressed() {
        helper.report("700000", "用户取消操作", null, false);
    }

    @Override
    protected void onDestroy() {
        if (helper.page == this) {
            helper.page = null;
        }
        super.onDestroy();
    }
}
