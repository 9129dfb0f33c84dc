package com.jalriren.tracker;

public final class R {
    public static final class attr {
        public static final int adSize = 2130968610;
        public static final int adSizes = 2130968611;
        public static final int adUnitId = 2130968612;
        public static final int buttonSize = 2130968662;
        public static final int circleCrop = 2130968676;
        public static final int colorScheme = 2130968693;
        public static final int imageAspectRatio = 2130968811;
        public static final int imageAspectRatioAdjust = 2130968812;
        public static final int scopeUris = 2130968977;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099738;
        public static final int common_google_signin_btn_text_dark_default = 2131099739;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099740;
        public static final int common_google_signin_btn_text_dark_focused = 2131099741;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099742;
        public static final int common_google_signin_btn_text_light = 2131099743;
        public static final int common_google_signin_btn_text_light_default = 2131099744;
        public static final int common_google_signin_btn_text_light_disabled = 2131099745;
        public static final int common_google_signin_btn_text_light_focused = 2131099746;
        public static final int common_google_signin_btn_text_light_pressed = 2131099747;
        public static final int common_google_signin_btn_tint = 2131099748;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230858;
        public static final int common_google_signin_btn_icon_dark = 2131230859;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230860;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230861;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230862;
        public static final int common_google_signin_btn_icon_disabled = 2131230863;
        public static final int common_google_signin_btn_icon_light = 2131230864;
        public static final int common_google_signin_btn_icon_light_focused = 2131230865;
        public static final int common_google_signin_btn_icon_light_normal = 2131230866;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230867;
        public static final int common_google_signin_btn_text_dark = 2131230868;
        public static final int common_google_signin_btn_text_dark_focused = 2131230869;
        public static final int common_google_signin_btn_text_dark_normal = 2131230870;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230871;
        public static final int common_google_signin_btn_text_disabled = 2131230872;
        public static final int common_google_signin_btn_text_light = 2131230873;
        public static final int common_google_signin_btn_text_light_focused = 2131230874;
        public static final int common_google_signin_btn_text_light_normal = 2131230875;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230876;
        public static final int googleg_disabled_color_18 = 2131230900;
        public static final int googleg_standard_color_18 = 2131230901;
    }

    public static final class id {
        public static final int adjust_height = 2131296299;
        public static final int adjust_width = 2131296300;
        public static final int auto = 2131296351;
        public static final int button = 2131296401;
        public static final int center = 2131296409;
        public static final int dark = 2131296473;
        public static final int icon_only = 2131296582;
        public static final int light = 2131296605;
        public static final int none = 2131296674;
        public static final int normal = 2131296675;
        public static final int radio = 2131296729;
        public static final int standard = 2131296825;
        public static final int text = 2131296849;
        public static final int text2 = 2131296850;
        public static final int toolbar = 2131296871;
        public static final int wide = 2131296915;
        public static final int wrap_content = 2131296928;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361799;
    }

    public static final class string {
        public static final int app_name = 2131623990;
        public static final int common_google_play_services_enable_button = 2131624025;
        public static final int common_google_play_services_enable_text = 2131624026;
        public static final int common_google_play_services_enable_title = 2131624027;
        public static final int common_google_play_services_install_button = 2131624028;
        public static final int common_google_play_services_install_text = 2131624029;
        public static final int common_google_play_services_install_title = 2131624030;
        public static final int common_google_play_services_notification_channel_name = 2131624031;
        public static final int common_google_play_services_notification_ticker = 2131624032;
        public static final int common_google_play_services_unknown_issue = 2131624033;
        public static final int common_google_play_services_unsupported_text = 2131624034;
        public static final int common_google_play_services_update_button = 2131624035;
        public static final int common_google_play_services_update_text = 2131624036;
        public static final int common_google_play_services_update_title = 2131624037;
        public static final int common_google_play_services_updating_text = 2131624038;
        public static final int common_google_play_services_wear_update_text = 2131624039;
        public static final int common_open_on_phone = 2131624040;
        public static final int common_signin_button_text = 2131624041;
        public static final int common_signin_button_text_long = 2131624042;
        public static final int fcm_fallback_notification_channel_label = 2131624066;
        public static final int s1 = 2131624197;
        public static final int s2 = 2131624198;
        public static final int s3 = 2131624199;
        public static final int s4 = 2131624200;
        public static final int s5 = 2131624201;
        public static final int s6 = 2131624202;
        public static final int s7 = 2131624203;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131689812;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = {2130968610, 2130968611, 2130968612};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] LoadingImageView = {2130968676, 2130968811, 2130968812};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] SignInButton = {2130968662, 2130968693, 2130968977};
    }
}
