package cn.ralneza.android.core.common.navigationbar;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int showBack = 2130969738;
        public static final int showClose = 2130969739;
        public static final int title = 2130969951;

        private attr() {
        }
    }

    public static final class color {
        public static final int drop_down_menu_panel_shadow = 2131099835;

        private color() {
        }
    }

    public static final class dimen {
        public static final int drop_down_menu_panel_arrow = 2131167493;
        public static final int drop_down_menu_panel_radius = 2131167494;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int navigation_back = 2131231272;
        public static final int navigation_back_white = 2131231273;
        public static final int navigation_close = 2131231274;
        public static final int navigation_close_white = 2131231275;
        public static final int navigation_more = 2131231277;
        public static final int navigation_more_white = 2131231278;

        private drawable() {
        }
    }

    public static final class id {
        public static final int menu_container = 2131362583;
        public static final int menu_item_icon = 2131362585;
        public static final int menu_item_text = 2131362586;
        public static final int menu_left = 2131362587;
        public static final int menu_panel = 2131362589;
        public static final int menu_right = 2131362590;
        public static final int navigation_back = 2131362633;
        public static final int navigation_close = 2131362641;
        public static final int title = 2131362913;

        private id() {
        }
    }

    public static final class layout {
        public static final int navigation_bar = 2131558688;
        public static final int navigation_drop_down_menu = 2131558689;
        public static final int navigation_drop_down_menu_item = 2131558690;

        private layout() {
        }
    }

    public static final class styleable {
        public static final int JoJoNavigationBar_showBack = 0;
        public static final int JoJoNavigationBar_showClose = 1;
        public static final int JoJoNavigationBar_title = 2;
        public static final int[] JoJoNavigationBar = {2130969738, 2130969739, 2130969951};

        private styleable() {
        }
    }
}
