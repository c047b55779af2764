package com.meldevel.pedestal_library;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int dlg_bottom_down = 2130771996;
        public static final int dlg_bottom_up = 2130771997;

        private anim() {
        }
    }

    public static final class attr {
        public static final int bottomLineHeight = 2130903159;
        public static final int bottomLineNormalColor = 2130903160;
        public static final int bottomLineSelectedColor = 2130903161;
        public static final int cover_color = 2130903374;
        public static final int cursorColor = 2130903377;
        public static final int cursorDuration = 2130903378;
        public static final int cursorWidth = 2130903379;
        public static final int figures = 2130903473;
        public static final int left_bottom_radius = 2130903657;
        public static final int left_top_radius = 2130903658;
        public static final int right_bottom_radius = 2130903838;
        public static final int right_top_radius = 2130903839;
        public static final int selectedBackgroundColor = 2130903853;
        public static final int verCodeMargin = 2130904121;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131034148;
        public static final int color_000000 = 2131034163;
        public static final int color_171717 = 2131034165;
        public static final int color_2855ae = 2131034166;
        public static final int color_333333 = 2131034167;
        public static final int color_3767B9 = 2131034168;
        public static final int color_444444 = 2131034171;
        public static final int color_666666 = 2131034174;
        public static final int color_6E6E6E = 2131034177;
        public static final int color_787878 = 2131034178;
        public static final int color_999999 = 2131034182;
        public static final int color_A8A5A5 = 2131034186;
        public static final int color_B8B8B8 = 2131034189;
        public static final int color_C1C1C1 = 2131034190;
        public static final int color_CECECE = 2131034193;
        public static final int color_D9603C = 2131034195;
        public static final int color_DCDCDC = 2131034197;
        public static final int color_E7E5E5 = 2131034203;
        public static final int color_E93F3F = 2131034204;
        public static final int color_EDEDED = 2131034210;
        public static final int color_EDEFF1 = 2131034211;
        public static final int color_EF622A = 2131034212;
        public static final int color_F1F1F1 = 2131034214;
        public static final int color_F4F4F4 = 2131034215;
        public static final int color_F6F6F6 = 2131034216;
        public static final int color_F7F7F7 = 2131034217;
        public static final int purple_200 = 2131034387;
        public static final int purple_500 = 2131034388;
        public static final int purple_700 = 2131034389;
        public static final int teal_200 = 2131034403;
        public static final int teal_700 = 2131034404;
        public static final int white = 2131034447;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_button_upgrade = 2131165281;
        public static final int bg_button_upgrade_cancel = 2131165282;
        public static final int bg_capsule_white = 2131165296;
        public static final int bg_fillet_white_12 = 2131165309;
        public static final int bg_fillet_white_6 = 2131165311;
        public static final int bg_fillet_white_8 = 2131165312;
        public static final int bg_progressbar = 2131165323;
        public static final int bg_progressbar_corners = 2131165324;
        public static final int dialog_loading_bg = 2131165363;
        public static final int theme_cursor = 2131165512;

        private drawable() {
        }
    }

    public static final class id {
        public static final int base_frameLayout = 2131230837;
        public static final int btnRight = 2131230850;
        public static final int btnRightText = 2131230851;
        public static final int btn_no_net_try = 2131230853;
        public static final int imgBack = 2131231029;
        public static final int iv_close = 2131231056;
        public static final int iv_no_net = 2131231081;
        public static final int l_progress = 2131231151;
        public static final int l_update_info = 2131231161;
        public static final int layActionBar = 2131231165;
        public static final int pb_speed = 2131231302;
        public static final int photoView = 2131231305;
        public static final int progressBar = 2131231313;
        public static final int rl_no_net = 2131231356;
        public static final int tvTitle = 2131231510;
        public static final int tv_at_once = 2131231522;
        public static final int tv_cancel = 2131231532;
        public static final int tv_close = 2131231539;
        public static final int tv_content = 2131231545;
        public static final int tv_lv = 2131231587;
        public static final int tv_msg = 2131231594;
        public static final int tv_next_time = 2131231598;
        public static final int tv_no_net = 2131231600;
        public static final int tv_num = 2131231601;
        public static final int tv_photo_album = 2131231617;
        public static final int tv_photograph = 2131231618;
        public static final int tv_progress = 2131231623;
        public static final int tv_sure = 2131231646;
        public static final int tv_title = 2131231658;
        public static final int view_page = 2131231701;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_base = 2131427358;
        public static final int dialog_common = 2131427426;
        public static final int dialog_loading = 2131427434;
        public static final int dialog_log_out = 2131427436;
        public static final int dialog_select_image = 2131427443;
        public static final int dialog_upgrade = 2131427446;
        public static final int dialog_view_one_picture = 2131427447;
        public static final int dialog_view_picture = 2131427448;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int icon_back_black = 2131558416;
        public static final int icon_back_white = 2131558417;
        public static final int icon_fork = 2131558449;

        private mipmap() {
        }
    }

    public static final class style {
        public static final int LoadingDialog = 2131755243;
        public static final int PopUpBottomAnimation = 2131755268;
        public static final int PublicDialog = 2131755269;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CircularCoverView_cover_color = 0;
        public static final int[] CircularCoverView = {2130903374, 2130903657, 2130903658, 2130903838, 2130903839};
        public static final int CircularCoverView_left_bottom_radius = 1;
        public static final int CircularCoverView_left_top_radius = 2;
        public static final int CircularCoverView_right_bottom_radius = 3;
        public static final int CircularCoverView_right_top_radius = 4;
        public static final int VerCodeEditText_bottomLineHeight = 0;
        public static final int VerCodeEditText_bottomLineNormalColor = 1;
        public static final int VerCodeEditText_bottomLineSelectedColor = 2;
        public static final int VerCodeEditText_cursorColor = 3;
        public static final int VerCodeEditText_cursorDuration = 4;
        public static final int VerCodeEditText_cursorWidth = 5;
        public static final int VerCodeEditText_figures = 6;
        public static final int[] VerCodeEditText = {2130903159, 2130903160, 2130903161, 2130903377, 2130903378, 2130903379, 2130903473, 2130903853, 2130904121};
        public static final int VerCodeEditText_selectedBackgroundColor = 7;
        public static final int VerCodeEditText_verCodeMargin = 8;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int file_paths_public = 2131886080;

        private xml() {
        }
    }
}
