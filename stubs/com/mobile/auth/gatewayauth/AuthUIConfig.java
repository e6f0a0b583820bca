/*
 * Stand-in for the Aliyun one-key login SDK (com.mobile.auth.gatewayauth), which no registry here serves: the
 * auth page settings, kept by name (LoginAuthActivity reads those of the number, the slogan, the login button, the
 * agreement and its privacy popup, with their offsets and sizes).
 */
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {
    final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(new HashMap<>(values));
        }

        public Builder setLogBtnHeight(int value) {
            return put("LogBtnHeight", value);
        }

        public Builder setLogBtnOffsetY(int value) {
            return put("LogBtnOffsetY", value);
        }

        public Builder setLogBtnOffsetY_B(int value) {
            return put("LogBtnOffsetY_B", value);
        }

        public Builder setLogBtnTextColor(int value) {
            return put("LogBtnTextColor", value);
        }

        public Builder setLogBtnTextSizeDp(int value) {
            return put("LogBtnTextSizeDp", value);
        }

        public Builder setLogBtnWidth(int value) {
            return put("LogBtnWidth", value);
        }

        public Builder setLogoOffsetY_B(int value) {
            return put("LogoOffsetY_B", value);
        }

        public Builder setNavColor(int value) {
            return put("NavColor", value);
        }

        public Builder setNavReturnImgHeight(int value) {
            return put("NavReturnImgHeight", value);
        }

        public Builder setNavTextColor(int value) {
            return put("NavTextColor", value);
        }

        public Builder setNumFieldOffsetY(int value) {
            return put("NumFieldOffsetY", value);
        }

        public Builder setNumFieldOffsetY_B(int value) {
            return put("NumFieldOffsetY_B", value);
        }

        public Builder setNumberColor(int value) {
            return put("NumberColor", value);
        }

        public Builder setNumberSizeDp(int value) {
            return put("NumberSizeDp", value);
        }

        public Builder setPrivacyAlertAlignment(int value) {
            return put("PrivacyAlertAlignment", value);
        }

        public Builder setPrivacyAlertBtnHeigth(int value) {
            return put("PrivacyAlertBtnHeigth", value);
        }

        public Builder setPrivacyAlertBtnTextColor(int value) {
            return put("PrivacyAlertBtnTextColor", value);
        }

        public Builder setPrivacyAlertBtnTextSize(int value) {
            return put("PrivacyAlertBtnTextSize", value);
        }

        public Builder setPrivacyAlertBtnWidth(int value) {
            return put("PrivacyAlertBtnWidth", value);
        }

        public Builder setPrivacyAlertContentBaseColor(int value) {
            return put("PrivacyAlertContentBaseColor", value);
        }

        public Builder setPrivacyAlertContentColor(int value) {
            return put("PrivacyAlertContentColor", value);
        }

        public Builder setPrivacyAlertContentHorizontalMargin(int value) {
            return put("PrivacyAlertContentHorizontalMargin", value);
        }

        public Builder setPrivacyAlertContentVerticalMargin(int value) {
            return put("PrivacyAlertContentVerticalMargin", value);
        }

        public Builder setPrivacyAlertHeight(int value) {
            return put("PrivacyAlertHeight", value);
        }

        public Builder setPrivacyAlertWidth(int value) {
            return put("PrivacyAlertWidth", value);
        }

        public Builder setPrivacyOffsetY_B(int value) {
            return put("PrivacyOffsetY_B", value);
        }

        public Builder setPrivacyTextSizeDp(int value) {
            return put("PrivacyTextSizeDp", value);
        }

        public Builder setScreenOrientation(int value) {
            return put("ScreenOrientation", value);
        }

        public Builder setSloganOffsetY(int value) {
            return put("SloganOffsetY", value);
        }

        public Builder setSloganOffsetY_B(int value) {
            return put("SloganOffsetY_B", value);
        }

        public Builder setSloganTextColor(int value) {
            return put("SloganTextColor", value);
        }

        public Builder setSloganTextSizeDp(int value) {
            return put("SloganTextSizeDp", value);
        }

        public Builder setStatusBarColor(int value) {
            return put("StatusBarColor", value);
        }

        public Builder setStatusBarUIFlag(int value) {
            return put("StatusBarUIFlag", value);
        }

        public Builder setLogBtnToastHidden(boolean value) {
            return put("LogBtnToastHidden", value);
        }

        public Builder setLogoHidden(boolean value) {
            return put("LogoHidden", value);
        }

        public Builder setNavHidden(boolean value) {
            return put("NavHidden", value);
        }

        public Builder setPrivacyAlertIsNeedAutoLogin(boolean value) {
            return put("PrivacyAlertIsNeedAutoLogin", value);
        }

        public Builder setPrivacyAlertIsNeedShow(boolean value) {
            return put("PrivacyAlertIsNeedShow", value);
        }

        public Builder setPrivacyAlertMaskIsNeedShow(boolean value) {
            return put("PrivacyAlertMaskIsNeedShow", value);
        }

        public Builder setSloganHidden(boolean value) {
            return put("SloganHidden", value);
        }

        public Builder setStatusBarHidden(boolean value) {
            return put("StatusBarHidden", value);
        }

        public Builder setSwitchAccHidden(boolean value) {
            return put("SwitchAccHidden", value);
        }

        public Builder setTapPrivacyAlertMaskCloseAlert(boolean value) {
            return put("TapPrivacyAlertMaskCloseAlert", value);
        }

        public Builder setLightColor(boolean value) {
            return put("LightColor", value);
        }

        public Builder setLogBtnText(String value) {
            return put("LogBtnText", value);
        }

        public Builder setPrivacyBefore(String value) {
            return put("PrivacyBefore", value);
        }

        public Builder setVendorPrivacyPrefix(String value) {
            return put("VendorPrivacyPrefix", value);
        }

        public Builder setVendorPrivacySuffix(String value) {
            return put("VendorPrivacySuffix", value);
        }

        public Builder setProtocolAction(String value) {
            return put("ProtocolAction", value);
        }

        public Builder setPackageName(String value) {
            return put("PackageName", value);
        }

        public Builder setNavText(String value) {
            return put("NavText", value);
        }

        public Builder setCheckedImgPath(String value) {
            return put("CheckedImgPath", value);
        }

        public Builder setUncheckedImgPath(String value) {
            return put("UncheckedImgPath", value);
        }

        public Builder setAuthPageActIn(String first, String second) {
            return put("AuthPageActIn", new String[]{first, second});
        }

        public Builder setAuthPageActOut(String first, String second) {
            return put("AuthPageActOut", new String[]{first, second});
        }

        public Builder setAppPrivacyOne(String first, String second) {
            return put("AppPrivacyOne", new String[]{first, second});
        }

        public Builder setAppPrivacyTwo(String first, String second) {
            return put("AppPrivacyTwo", new String[]{first, second});
        }

        public Builder setAppPrivacyThree(String first, String second) {
            return put("AppPrivacyThree", new String[]{first, second});
        }

        public Builder setLogBtnBackgroundDrawable(Drawable value) {
            return put("LogBtnBackgroundDrawable", value);
        }

        public Builder setPageBackgroundDrawable(Drawable value) {
            return put("PageBackgroundDrawable", value);
        }

        public Builder setLoadingImgDrawable(Drawable value) {
            return put("LoadingImgDrawable", value);
        }

        public Builder setLoadingBackgroundDrawable(Drawable value) {
            return put("LoadingBackgroundDrawable", value);
        }

        public Builder setPrivacyAlertCloseImagDrawable(Drawable value) {
            return put("PrivacyAlertCloseImagDrawable", value);
        }

        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable value) {
            return put("PrivacyAlertBtnBackgroundImgDrawable", value);
        }

        public Builder setAppPrivacyColor(int baseColor, int color) {
            return put("AppPrivacyColor", new int[]{baseColor, color});
        }

        public Builder setPrivacyAlertCornerRadiusArray(int[] value) {
            return put("PrivacyAlertCornerRadiusArray", value);
        }

        public Builder setPrivacyConectTexts(String[] value) {
            return put("PrivacyConectTexts", value);
        }
    }
}
