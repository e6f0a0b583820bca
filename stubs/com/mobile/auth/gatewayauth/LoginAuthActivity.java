/*
 * Stand-in for the Aliyun one-key login SDK (com.mobile.auth.gatewayauth), which no registry here serves: a plain
 * authorization page. It shows the SIM's number masked (when the device gives it), the login button and the agreement
 * checkbox with the agreement links, as the project's AuthUIConfig asks, then inflates each layout the project
 * registered and hands its view to the delegate. Taps on the login button (700002), the checkbox (700003) and an
 * agreement (700004, which opens it through the project's protocol action) go to the project's click listener; the
 * login button hands over the token (600000) once the agreement is ticked, and back reports the user's cancel
 * (700000). The project closes the page with quitLoginPage.
 */
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class LoginAuthActivity extends Activity {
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
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (ui.get("PageBackgroundDrawable") instanceof Drawable) {
            root.setBackground((Drawable) ui.get("PageBackgroundDrawable"));
        }

        TextView number = new TextView(this);
        number.setText(maskedNumber());
        style(number, "NumberColor", "NumberSizeDp");
        root.addView(number);

        login = new Button(this);
        login.setText(text("LogBtnText"));
        style(login, "LogBtnTextColor", "LogBtnTextSizeDp");
        if (ui.get("LogBtnBackgroundDrawable") instanceof Drawable) {
            login.setBackground((Drawable) ui.get("LogBtnBackgroundDrawable"));
        }
        login.setOnClickListener(v -> onLogin());
        root.addView(login);
        loading = new ProgressBar(this);
        loading.setVisibility(View.GONE);
        root.addView(loading);

        int[] colors = ui.get("AppPrivacyColor") instanceof int[] ? (int[]) ui.get("AppPrivacyColor") : null;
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
        root.addView(agree);
        for (String key : new String[]{"AppPrivacyOne", "AppPrivacyTwo", "AppPrivacyThree"}) {
            if (ui.get(key) instanceof String[]) {
                String[] agreement = (String[]) ui.get(key);
                TextView link = new TextView(this);
                link.setText(agreement[0]);
                style(link, null, "PrivacyTextSizeDp");
                if (colors != null) {
                    link.setTextColor(colors[1]);
                }
                link.setOnClickListener(v -> openAgreement(agreement[0], agreement[1]));
                root.addView(link);
            }
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        for (AuthRegisterXmlConfig xml : new ArrayList<>(helper.xmlConfigs)) {
            View view = inflater.inflate(xml.layoutId, root, false);
            root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
            xml.delegate.onViewCreated(view);
        }
        setContentView(root);
        helper.report("600001", "唤起授权页成功", null);
    }

    private String text(String name) {
        return ui.get(name) instanceof String ? (String) ui.get(name) : "";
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
            setLoading(true);
            helper.report("600000", "获取token成功", PhoneNumberAuthHelper.token());
        }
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
