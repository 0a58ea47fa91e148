package cn.jiguang.verifysdk.api;

import android.view.View;

import java.util.List;

/**
 * Stand-in for JVerification's JVerifyUIConfig (cn.jiguang.verifysdk, one-tap phone login host
 * service, not served). The stand-in shows no authorization page, so the settings are not kept.
 */
public class JVerifyUIConfig {

    public static class Builder {
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            return this;
        }

        public Builder enablePrivacyCheckDialog(boolean p0) {
            return this;
        }

        public Builder enableHintToast(boolean p0, android.widget.Toast p1) {
            return this;
        }

        public Builder setNavColor(int p0) {
            return this;
        }

        public Builder setStatusBarTransparent(boolean p0) {
            return this;
        }

        public Builder setNavText(String p0) {
            return this;
        }

        public Builder setNavTextColor(int p0) {
            return this;
        }

        public Builder setNavReturnImgPath(String p0) {
            return this;
        }

        public Builder setNavReturnBtnHidden(boolean p0) {
            return this;
        }

        public Builder setNeedCloseAnim(boolean p0) {
            return this;
        }

        public Builder setNeedStartAnim(boolean p0) {
            return this;
        }

        public Builder setLogoWidth(int p0) {
            return this;
        }

        public Builder setLogoHeight(int p0) {
            return this;
        }

        public Builder setLogoHidden(boolean p0) {
            return this;
        }

        public Builder setNumberColor(int p0) {
            return this;
        }

        public Builder setLogoOffsetY(int p0) {
            return this;
        }

        public Builder setNumFieldOffsetY(int p0) {
            return this;
        }

        public Builder setSloganOffsetY(int p0) {
            return this;
        }

        public Builder setLogoImgPath(String p0) {
            return this;
        }

        public Builder setNumberSize(int p0) {
            return this;
        }

        public Builder setNumberTextBold(boolean p0) {
            return this;
        }

        public Builder setLogBtnText(String p0) {
            return this;
        }

        public Builder setLogBtnTextSize(int p0) {
            return this;
        }

        public Builder setLogBtnTextColor(int p0) {
            return this;
        }

        public Builder setLogBtnHeight(int p0) {
            return this;
        }

        public Builder setLogBtnOffsetY(int p0) {
            return this;
        }

        public Builder setLogBtnImgPath(String p0) {
            return this;
        }

        public Builder setSloganTextColor(int p0) {
            return this;
        }

        public Builder setSloganTextSize(int p0) {
            return this;
        }

        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> p0) {
            return this;
        }

        public Builder setPrivacyWithBookTitleMark(boolean p0) {
            return this;
        }

        public Builder setPrivacyUnderlineText(boolean p0) {
            return this;
        }

        public Builder setPrivacyText(String p0, String p1) {
            return this;
        }

        public Builder setAppPrivacyColor(int p0, int p1) {
            return this;
        }

        public Builder setUncheckedImgPath(String p0) {
            return this;
        }

        public Builder setCheckedImgPath(String p0) {
            return this;
        }

        public Builder setPrivacyCheckboxSize(int p0) {
            return this;
        }

        public Builder setPrivacyState(boolean p0) {
            return this;
        }

        public Builder setIsPrivacyViewDarkMode(boolean p0) {
            return this;
        }

        public Builder setNavTransparent(boolean p0) {
            return this;
        }

        public Builder setStatusBarHidden(boolean p0) {
            return this;
        }

        public Builder setNavHidden(boolean p0) {
            return this;
        }

        public Builder setStatusBarColorWithNav(boolean p0) {
            return this;
        }

        public Builder setVirtualButtonHidden(boolean p0) {
            return this;
        }

        public Builder setVirtualButtonTransparent(boolean p0) {
            return this;
        }

        public Builder setPrivacyVirtualButtonTransparent(boolean p0) {
            return this;
        }

        public Builder setVirtualButtonColor(int p0) {
            return this;
        }

        public Builder setAuthBGVideoPath(String p0, String p1) {
            return this;
        }

        public Builder setNavBarDarkMode(boolean p0) {
            return this;
        }

        public Builder setPrivacyCheckDialogTitleTextSize(int p0) {
            return this;
        }

        public Builder setPrivacyCheckDialogTitleTextColor(int p0) {
            return this;
        }

        public Builder setPrivacyCheckDialogContentTextGravity(int p0) {
            return this;
        }

        public Builder setPrivacyCheckDialogContentTextSize(int p0) {
            return this;
        }

        public Builder setPrivacyCheckDialoglogBtnTextColor(int p0) {
            return this;
        }

        public Builder setPrivacyCheckDialogWidth(int p0) {
            return this;
        }

        public Builder setprivacyCheckDialogGravity(int p0) {
            return this;
        }

        public Builder setPrivacyCheckDialogLogBtnWidth(int p0) {
            return this;
        }

        public Builder setPrivacyCheckDialogLogBtnHeight(int p0) {
            return this;
        }

        public Builder setPrivacyTextSize(int p0) {
            return this;
        }

        public Builder setPrivacyCheckboxInCenter(boolean p0) {
            return this;
        }

        public Builder setPrivacyMarginL(int p0) {
            return this;
        }

        public Builder setPrivacyMarginR(int p0) {
            return this;
        }

        public Builder setPrivacyMarginB(int p0) {
            return this;
        }

        public Builder setPrivacyTextCenterGravity(boolean p0) {
            return this;
        }

        public Builder setPrivacyCheckboxHidden(boolean p0) {
            return this;
        }

        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
