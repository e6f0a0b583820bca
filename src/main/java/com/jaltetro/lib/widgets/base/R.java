package com.jaltetro.lib.widgets.base;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int aivArrowIcon = 2130968770;
        public static final int aivArrowIconHeight = 2130968771;
        public static final int aivArrowIconWidth = 2130968772;
        public static final int aivContentText = 2130968773;
        public static final int aivContentTextColor = 2130968774;
        public static final int aivContentTextSize = 2130968775;
        public static final int aivIcon = 2130968776;
        public static final int aivIconHeight = 2130968777;
        public static final int aivIconWidth = 2130968778;
        public static final int aivREightTextSize = 2130968779;
        public static final int aivRightText = 2130968780;
        public static final int aivRightTextColor = 2130968781;
        public static final int aivShowArrowIcon = 2130968782;
        public static final int bottomDrawable = 2130968857;
        public static final int bottomDrawableHeight = 2130968858;
        public static final int bottomDrawableWidth = 2130968859;
        public static final int dpv_text_color = 2130969126;
        public static final int dpv_text_size = 2130969127;
        public static final int dpv_text_success = 2130969128;
        public static final int etvArrowIcon = 2130969176;
        public static final int etvContent = 2130969177;
        public static final int etvContentColor = 2130969178;
        public static final int etvContentTextSize = 2130969179;
        public static final int etvHintDashLine = 2130969180;
        public static final int etvTitle = 2130969181;
        public static final int etvTitleColor = 2130969182;
        public static final int etvTitleTextSize = 2130969183;
        public static final int fc_anchor_height = 2130969217;
        public static final int fc_anchor_icon = 2130969218;
        public static final int fc_anchor_width = 2130969219;
        public static final int fc_gear_count = 2130969220;
        public static final int fc_gear_current = 2130969221;
        public static final int fc_rect_height_percent = 2130969224;
        public static final int leftDrawable = 2130969460;
        public static final int leftDrawableHeight = 2130969461;
        public static final int leftDrawableWidth = 2130969462;
        public static final int rightDrawable = 2130969688;
        public static final int rightDrawableHeight = 2130969689;
        public static final int rightDrawableWidth = 2130969690;
        public static final int stStrokeColor = 2130969786;
        public static final int stStrokeWidth = 2130969787;
        public static final int topDrawable = 2130969974;
        public static final int topDrawableHeight = 2130969975;
        public static final int topDrawableWidth = 2130969976;
        public static final int vt_en_enter = 2130970042;
        public static final int vt_space = 2130970043;
        public static final int vt_text_size = 2130970044;

        private attr() {
        }
    }

    public static final class color {
        public static final int widget_857D69 = 2131100450;
        public static final int widget_E8A454 = 2131100451;
        public static final int widget_F9E8B1 = 2131100452;
        public static final int widget_FFF6DA = 2131100453;

        private color() {
        }
    }

    public static final class dimen {
        public static final int widget_arrow_icon_size = 2131168003;
        public static final int widget_icon_size = 2131168004;
        public static final int widget_text_size_big = 2131168005;
        public static final int widget_text_size_bigger = 2131168006;
        public static final int widget_text_size_biggest = 2131168007;
        public static final int widget_text_size_normal = 2131168008;
        public static final int widget_text_size_small = 2131168009;
        public static final int widget_text_size_smaller = 2131168010;
        public static final int widget_text_size_smallest = 2131168011;
        public static final int widget_text_size_smallest_11sp = 2131168012;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int widget_contact_dash_line = 2131231411;
        public static final int widget_download_bg_progress1 = 2131231412;
        public static final int widget_download_bg_progress2 = 2131231413;
        public static final int widget_function_anchor_default = 2131231414;
        public static final int widget_icon_red_point = 2131231415;
        public static final int widget_setting_bg_item = 2131231416;
        public static final int widget_setting_ic_arrow = 2131231417;
        public static final int widget_verify_anchor_default = 2131231418;

        private drawable() {
        }
    }

    public static final class id {
        public static final int clickView = 2131362058;
        public static final int ivArrow = 2131362402;
        public static final int ivIcon = 2131362404;
        public static final int ivRight = 2131362407;
        public static final int tvAnswer = 2131362943;
        public static final int tvEnd = 2131362953;
        public static final int tvQuestion = 2131362962;
        public static final int tvTitle = 2131362968;
        public static final int vClick = 2131363132;
        public static final int vLine = 2131363134;
        public static final int vPoint = 2131363135;

        private id() {
        }
    }

    public static final class layout {
        public static final int widget_layout_arrow_item = 2131558757;
        public static final int widget_layout_expand_view = 2131558758;

        private layout() {
        }
    }

    public static final class string {
        public static final int widget_download_success = 2131887069;

        private string() {
        }
    }

    public static final class style {
        public static final int wechat_Fullscreen = 2131952779;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ArrowItemView = {2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782};
        public static final int ArrowItemView_aivArrowIcon = 0;
        public static final int ArrowItemView_aivArrowIconHeight = 1;
        public static final int ArrowItemView_aivArrowIconWidth = 2;
        public static final int ArrowItemView_aivContentText = 3;
        public static final int ArrowItemView_aivContentTextColor = 4;
        public static final int ArrowItemView_aivContentTextSize = 5;
        public static final int ArrowItemView_aivIcon = 6;
        public static final int ArrowItemView_aivIconHeight = 7;
        public static final int ArrowItemView_aivIconWidth = 8;
        public static final int ArrowItemView_aivREightTextSize = 9;
        public static final int ArrowItemView_aivRightText = 10;
        public static final int ArrowItemView_aivRightTextColor = 11;
        public static final int ArrowItemView_aivShowArrowIcon = 12;
        public static final int[] BubbleTextView = {2130968857, 2130968858, 2130968859, 2130969460, 2130969461, 2130969462, 2130969688, 2130969689, 2130969690, 2130969974, 2130969975, 2130969976};
        public static final int BubbleTextView_bottomDrawable = 0;
        public static final int BubbleTextView_bottomDrawableHeight = 1;
        public static final int BubbleTextView_bottomDrawableWidth = 2;
        public static final int BubbleTextView_leftDrawable = 3;
        public static final int BubbleTextView_leftDrawableHeight = 4;
        public static final int BubbleTextView_leftDrawableWidth = 5;
        public static final int BubbleTextView_rightDrawable = 6;
        public static final int BubbleTextView_rightDrawableHeight = 7;
        public static final int BubbleTextView_rightDrawableWidth = 8;
        public static final int BubbleTextView_topDrawable = 9;
        public static final int BubbleTextView_topDrawableHeight = 10;
        public static final int BubbleTextView_topDrawableWidth = 11;
        public static final int[] ContentExpandTextView = {2130969176, 2130969177, 2130969178, 2130969179, 2130969180, 2130969181, 2130969182, 2130969183};
        public static final int ContentExpandTextView_etvArrowIcon = 0;
        public static final int ContentExpandTextView_etvContent = 1;
        public static final int ContentExpandTextView_etvContentColor = 2;
        public static final int ContentExpandTextView_etvContentTextSize = 3;
        public static final int ContentExpandTextView_etvHintDashLine = 4;
        public static final int ContentExpandTextView_etvTitle = 5;
        public static final int ContentExpandTextView_etvTitleColor = 6;
        public static final int ContentExpandTextView_etvTitleTextSize = 7;
        public static final int[] DownloadProgressView = {2130969126, 2130969127, 2130969128};
        public static final int DownloadProgressView_dpv_text_color = 0;
        public static final int DownloadProgressView_dpv_text_size = 1;
        public static final int DownloadProgressView_dpv_text_success = 2;
        public static final int[] FunctionConfigView = {2130969217, 2130969218, 2130969219, 2130969220, 2130969221, 2130969224};
        public static final int FunctionConfigView_fc_anchor_height = 0;
        public static final int FunctionConfigView_fc_anchor_icon = 1;
        public static final int FunctionConfigView_fc_anchor_width = 2;
        public static final int FunctionConfigView_fc_gear_count = 3;
        public static final int FunctionConfigView_fc_gear_current = 4;
        public static final int FunctionConfigView_fc_rect_height_percent = 5;
        public static final int[] StrokeTextView = {2130969786, 2130969787};
        public static final int StrokeTextView_stStrokeColor = 0;
        public static final int StrokeTextView_stStrokeWidth = 1;
        public static final int[] VerticalTextView = {2130970042, 2130970043, 2130970044};
        public static final int VerticalTextView_vt_en_enter = 0;
        public static final int VerticalTextView_vt_space = 1;
        public static final int VerticalTextView_vt_text_size = 2;

        private styleable() {
        }
    }
}
