package com.meldevel.yiqiexa;

public final class R {
    private R() {
    }

    /**
     * @description 动画类型资源
     */
    public static final class anim {

        //从下方进入
        public static final int dlg_bottom_down = 0x7f01001c;
        //从下方向上
        public static final int dlg_bottom_up = 0x7f01001d;

        private anim() {
        }
    }

    /**
     * @description 颜色类型资源
     */
    public static final class color {
        public static final int black = 0x7f050024;
        public static final int color_000000 = 0x7f050033;
        public static final int color_00A9DC = 0x7f050034;
        public static final int color_171717 = 0x7f050035;
        public static final int color_2855ae = 0x7f050036;
        public static final int color_333333 = 0x7f050037;
        public static final int color_3767B9 = 0x7f050038;
        public static final int color_3FC35D = 0x7f050039;
        public static final int color_41A1E4 = 0x7f05003a;
        public static final int color_444444 = 0x7f05003b;
        public static final int color_585858 = 0x7f05003c;
        public static final int color_626262 = 0x7f05003d;
        public static final int color_666666 = 0x7f05003e;
        public static final int color_699ACD = 0x7f05003f;
        public static final int color_69CDA2 = 0x7f050040;
        public static final int color_6E6E6E = 0x7f050041;
        public static final int color_787878 = 0x7f050042;
        public static final int color_7AD84E = 0x7f050043;
        public static final int color_848484 = 0x7f050044;
        public static final int color_939393 = 0x7f050045;
        public static final int color_999999 = 0x7f050046;
        public static final int color_9A9A9A = 0x7f050047;
        public static final int color_9E9E9E = 0x7f050048;
        public static final int color_9F9F9F = 0x7f050049;
        public static final int color_A8A5A5 = 0x7f05004a;
        public static final int color_ACACAC = 0x7f05004b;
        public static final int color_ACBD7B = 0x7f05004c;
        public static final int color_B8B8B8 = 0x7f05004d;
        public static final int color_C1C1C1 = 0x7f05004e;
        public static final int color_C1C2C2 = 0x7f05004f;
        public static final int color_C9C9C9 = 0x7f050050;
        public static final int color_CECECE = 0x7f050051;
        public static final int color_D7D6D6 = 0x7f050052;
        public static final int color_D9603C = 0x7f050053;
        public static final int color_D9D9D9 = 0x7f050054;
        public static final int color_DCDCDC = 0x7f050055;
        public static final int color_E02020 = 0x7f050056;
        public static final int color_E04747 = 0x7f050057;
        public static final int color_E14848 = 0x7f050058;
        public static final int color_E2D361 = 0x7f050059;
        public static final int color_E5E5E5 = 0x7f05005a;
        public static final int color_E7E5E5 = 0x7f05005b;
        public static final int color_E93F3F = 0x7f05005c;
        public static final int color_E9E9E9 = 0x7f05005d;
        public static final int color_EB2424 = 0x7f05005e;
        public static final int color_EBD421 = 0x7f05005f;
        public static final int color_ECA119 = 0x7f050060;
        public static final int color_EDEAED = 0x7f050061;
        public static final int color_EDEDED = 0x7f050062;
        public static final int color_EDEFF1 = 0x7f050063;
        public static final int color_EF622A = 0x7f050064;
        public static final int color_EFEFEF = 0x7f050065;
        public static final int color_F1F1F1 = 0x7f050066;
        public static final int color_F4F4F4 = 0x7f050067;
        public static final int color_F6F6F6 = 0x7f050068;
        public static final int color_F7F7F7 = 0x7f050069;
        public static final int color_F8C206 = 0x7f05006a;
        public static final int color_F8F8F8 = 0x7f05006b;
        public static final int color_FF6325 = 0x7f05006c;
        public static final int color_FF8E61 = 0x7f05006d;
        public static final int color_FF913D = 0x7f05006e;
        public static final int color_FFD1B5 = 0x7f05006f;
        public static final int purple_200 = 0x7f050113;
        public static final int purple_500 = 0x7f050114;
        public static final int purple_700 = 0x7f050115;
        public static final int teal_200 = 0x7f050123;
        public static final int teal_700 = 0x7f050124;
        public static final int white = 0x7f05014f;

        private color() {
        }
    }

    /**
     * @description 资源Drawable资源
     */
    public static final class drawable {
        public static final int bg_999999 = 0x7f070058;
        public static final int bg_add_image = 0x7f070059;
        public static final int bg_approve_status_pass = 0x7f07005a;
        public static final int bg_approve_status_refuse = 0x7f07005b;
        public static final int bg_approve_status_wait = 0x7f07005c;
        //考试流程背景图
        public static final int bg_banner_exam_process = 0x7f07005d;
        //主页轮播背景图
        public static final int bg_banner_point = 0x7f07005e;
        //通用胶囊背景
        public static final int bg_button_capsule = 0x7f07005f;
        //右方通用按钮背景
        public static final int bg_button_right = 0x7f070060;
        //蓝色胶囊背景
        public static final int bg_capsule_00a9dc = 0x7f070063;
        //浅蓝色胶囊背景
        public static final int bg_capsule_41a1e4 = 0x7f070064;
        //c9通用胶囊背板
        public static final int bg_capsule_c9 = 0x7f070065;
        //红色胶囊背景
        public static final int bg_capsule_e02020 = 0x7f070066;
        //深红色胶囊
        public static final int bg_capsule_e93f3f = 0x7f070067;
        //edeff1灰色胶囊背景
        public static final int bg_capsule_edeff1 = 0x7f070068;
        //白色胶囊背景
        public static final int bg_capsule_f4 = 0x7f070069;
        //橙色胶囊背景
        public static final int bg_capsule_f8e61 = 0x7f07006a;
        //次淡红色胶囊
        public static final int bg_capsule_ff0000 = 0x7f07006b;
        //淡橙色胶囊背景
        public static final int bg_capsule_ff913d = 0x7f07006c;
        public static final int bg_capsule_ffd1b5 = 0x7f07006d;
        public static final int bg_capsule_frame_c9 = 0x7f07006e;
        //续费显示背景
        public static final int bg_capsule_renew = 0x7f07006f;
        //蓝色标签背景
        public static final int bg_color_699acd = 0x7f070071;
        public static final int bg_color_69cda2 = 0x7f070072;
        public static final int bg_color_9f9f9f = 0x7f070073;
        //红色标签
        public static final int bg_color_e14848 = 0x7f070074;
        public static final int bg_color_ebd421 = 0x7f070075;
        public static final int bg_count_down = 0x7f070076;
        //EE622B背景
        public static final int bg_ee622b = 0x7f070079;
        //透明橙色背景
        public static final int bg_ef622a_23 = 0x7f07007a;
        //浅灰色圆角背景
        public static final int bg_fillet_ed_22 = 0x7f07007b;
        public static final int bg_fillet_edeaed_12 = 0x7f07007c;
        //白色圆角背景
        public static final int bg_fillet_white_29 = 0x7f07007e;
        public static final int bg_fillet_white_6 = 0x7f07007f;
        public static final int bg_find_info = 0x7f070081;
        public static final int bg_frame_dc_5 = 0x7f070082;
        //淡灰色边框背景
        public static final int bg_frame_e9e9e9 = 0x7f070083;
        //橙色边框背景
        public static final int bg_frame_ef622a = 0x7f070084;
        public static final int bg_frame_ef_6 = 0x7f070085;
        //启动页素材
        public static final int bg_launch_point = 0x7f070086;
        public static final int bg_level = 0x7f070087;
        //登录页皮肤框图圆角，默认未选择状态
        public static final int bg_login_privacy_round = 0x7f070088;
        //登录页皮肤框图圆角，选择后状态
        public static final int bg_login_privacy_round_checked = 0x7f070089;
        //课程列表橙色背景样式
        public static final int bg_test_about_to_start = 0x7f070094;
        public static final int bg_test_has_not_started = 0x7f070095;
        public static final int bg_test_ing = 0x7f070096;
        public static final int bg_test_nofinish = 0x7f070097;
        public static final int bg_test_nopass = 0x7f070098;
        public static final int bg_test_pass = 0x7f070099;
        public static final int bg_test_wait = 0x7f07009a;
        public static final int bg_top_f6 = 0x7f07009c;
        public static final int bg_top_fillet = 0x7f07009d;
        public static final int bg_top_fillet_22 = 0x7f07009e;
        //正在上传背景
        public static final int bg_uploading = 0x7f07009f;
        //橙色按钮背板
        public static final int button_ef622a_22 = 0x7f0700aa;
        public static final int button_white_22_1 = 0x7f0700ab;
        public static final int dialog_loading_bg = 0x7f0700b3;
        public static final int dotted_line = 0x7f0700b4;
        public static final int frame_capsule_white = 0x7f0700b5;
        public static final int ic_launcher_background = 0x7f0700c6;
        public static final int ic_launcher_foreground = 0x7f0700c7;
        public static final int icon_camera_preview_enable = 0x7f0700dc;
        public static final int progress_bg = 0x7f07012d;
        public static final int radio_check = 0x7f07012e;
        public static final int radio_nocheck = 0x7f07012f;
        public static final int seekbar_bkg_progress = 0x7f070130;
        public static final int seekbar_define_style = 0x7f070131;
        public static final int select_arrow = 0x7f070132;
        public static final int select_find = 0x7f070133;
        public static final int select_grade_test = 0x7f070134;
        public static final int select_icon_close = 0x7f070135;
        public static final int select_login_eye = 0x7f070136;
        public static final int select_loop = 0x7f070137;
        public static final int select_mine = 0x7f070138;
        public static final int select_play = 0x7f070139;
        public static final int select_privary = 0x7f07013a;
        public static final int select_shoucang = 0x7f07013b;
        public static final int selector_button_code = 0x7f07013c;
        public static final int selector_button_code_fillet = 0x7f07013d;
        public static final int selector_button_male = 0x7f07013e;
        public static final int selector_button_woman = 0x7f07013f;
        public static final int selector_speed_progress = 0x7f070141;
        public static final int selector_text_color = 0x7f070142;
        public static final int selector_text_color_17 = 0x7f070143;
        public static final int selector_text_color_a9 = 0x7f070144;
        public static final int selector_text_color_male = 0x7f070145;
        public static final int selector_text_color_woman = 0x7f070146;

        private drawable() {
        }
    }

    /**
     * @description ID类型资源
     */
    public static final class id {
        //轮播图
        public static final int banner = 0x7f080070;
        public static final int banner_linear = 0x7f080072;
        //拍照
        public static final int camera = 0x7f080088;
        public static final int camera_preview_surface = 0x7f08008b;
        public static final int day = 0x7f0800b4;
        public static final int ed_actual_name = 0x7f0800da;
        public static final int ed_code = 0x7f0800db;
        public static final int ed_confirm = 0x7f0800dc;
        public static final int ed_content = 0x7f0800dd;
        public static final int ed_id_number = 0x7f0800de;
        public static final int ed_institution_number = 0x7f0800df;
        public static final int ed_new = 0x7f0800e0;
        public static final int ed_nick_name = 0x7f0800e1;
        public static final int ed_number = 0x7f0800e2;
        public static final int ed_original = 0x7f0800e3;
        public static final int ed_pass = 0x7f0800e4;
        public static final int ed_phone = 0x7f0800e5;
        public static final int ed_pinyin_name = 0x7f0800e6;
        public static final int ed_student_number = 0x7f0800e7;
        //图层
        public static final int f_head = 0x7f0800f4;
        //列表
        public static final int f_news = 0x7f0800f5;
        public static final int fl_choice_exam_range = 0x7f080102;
        //容器
        public static final int fl_container = 0x7f080103;
        public static final int frameLayout = 0x7f08010d;
        //指引容器
        public static final int guide_linear = 0x7f08011b;
        public static final int guqin = 0x7f08011f;
        public static final int hour = 0x7f080129;
        public static final int iv_add = 0x7f080143;
        public static final int iv_add_one = 0x7f080144;
        public static final int iv_add_two = 0x7f080145;
        //宣传页面中间图片
        public static final int iv_address = 0x7f080146;
        public static final int iv_avatar = 0x7f080149;
        public static final int iv_back = 0x7f08014a;
        //当前考试状态的背景
        public static final int iv_bg = 0x7f08014b;
        public static final int iv_camera = 0x7f08014e;
        public static final int iv_close = 0x7f080150;
        public static final int iv_closure = 0x7f080151;
        public static final int iv_collect = 0x7f080152;
        //倒计时
        public static final int iv_count_down = 0x7f080154;
        //封面图片展示
        public static final int iv_cover = 0x7f080155;
        public static final int iv_eye = 0x7f080158;
        public static final int iv_find = 0x7f080159;
        public static final int iv_go = 0x7f08015b;
        public static final int iv_grade_text = 0x7f08015c;
        public static final int iv_head = 0x7f08015f;
        public static final int iv_hint = 0x7f080160;
        public static final int iv_inch = 0x7f080161;
        //上一首
        public static final int iv_last_song = 0x7f080162;
        public static final int iv_left = 0x7f080163;
        //循环
        public static final int iv_loop = 0x7f080165;
        public static final int iv_mine = 0x7f080166;
        //下一首
        public static final int iv_next_song = 0x7f080168;
        //图片组图
        public static final int iv_pic = 0x7f08016e;
        public static final int iv_pic_one = 0x7f08016f;
        public static final int iv_pic_two = 0x7f080170;
        //播放
        public static final int iv_play = 0x7f080171;
        public static final int iv_right = 0x7f080175;
        public static final int iv_set = 0x7f08017a;
        //右侧查看更多
        public static final int iv_show_more = 0x7f08017b;
        public static final int iv_status = 0x7f08017c;
        public static final int iv_switch = 0x7f08017d;
        public static final int iv_test = 0x7f08017e;
        //图片类型图标
        public static final int iv_type = 0x7f08017f;
        public static final int jz_video = 0x7f080185;
        public static final int l_address = 0x7f080186;
        public static final int l_banner = 0x7f080187;
        public static final int l_bg = 0x7f080188;
        public static final int l_binding_campus = 0x7f080189;
        public static final int l_birthday = 0x7f08018a;
        //证书
        public static final int l_certificate = 0x7f08018b;
        public static final int l_certificate_query = 0x7f08018c;
        public static final int l_certification_unit = 0x7f08018d;
        public static final int l_city = 0x7f08018e;
        public static final int l_clear_cache = 0x7f08018f;
        public static final int l_code = 0x7f080190;
        public static final int l_count_down = 0x7f080191;
        public static final int l_demo = 0x7f080192;
        //报名
        public static final int l_enroll = 0x7f080193;
        public static final int l_equipment_inspection = 0x7f080194;
        public static final int l_feedback = 0x7f080195;
        public static final int l_find = 0x7f080196;
        //选择级别布局
        public static final int l_grade = 0x7f080197;
        public static final int l_grade_text = 0x7f080198;
        //指南
        public static final int l_guide = 0x7f080199;
        public static final int l_id_number = 0x7f08019a;
        public static final int l_inch_mirror = 0x7f08019b;
        public static final int l_logout = 0x7f08019c;
        public static final int l_mine = 0x7f08019d;
        public static final int l_more = 0x7f08019e;
        //收藏
        public static final int l_my_collection = 0x7f08019f;
        //考试
        public static final int l_my_exam = 0x7f0801a0;
        //消息
        public static final int l_my_news = 0x7f0801a1;
        //订单
        public static final int l_my_order = 0x7f0801a2;
        public static final int l_nationality = 0x7f0801a3;
        public static final int l_notice = 0x7f0801a4;
        public static final int l_number = 0x7f0801a5;
        public static final int l_one = 0x7f0801a6;
        //操作按钮
        public static final int l_operation = 0x7f0801a7;
        public static final int l_paperwork = 0x7f0801a8;
        public static final int l_pass = 0x7f0801a9;
        public static final int l_people = 0x7f0801aa;
        public static final int l_praise = 0x7f0801ab;
        public static final int l_privacy = 0x7f0801ac;
        public static final int l_process = 0x7f0801ad;
        public static final int l_profession = 0x7f0801ae;
        public static final int l_result = 0x7f0801b0;
        public static final int l_schedule = 0x7f0801b1;
        public static final int l_show_more = 0x7f0801b2;
        public static final int l_status_bar = 0x7f0801b3;
        public static final int l_three = 0x7f0801b4;
        public static final int l_top = 0x7f0801b5;
        public static final int l_turn_down = 0x7f0801b6;
        public static final int l_two = 0x7f0801b7;
        public static final int l_type = 0x7f0801b8;
        //个人信息
        public static final int l_user = 0x7f0801ba;
        public static final int l_version = 0x7f0801bb;
        public static final int lay_top = 0x7f0801be;
        //上部分
        public static final int ll = 0x7f0801cc;
        public static final int ll_add = 0x7f0801cd;
        //通用按钮
        public static final int ll_button = 0x7f0801ce;
        public static final int ll_details = 0x7f0801d0;
        //录音播放进度显示
        public static final int ll_progress = 0x7f0801d2;
        public static final int ll_sonata = 0x7f0801d3;
        public static final int min = 0x7f080201;
        //现代列表
        public static final int modern_list = 0x7f080203;
        //古曲
        public static final int modern_old = 0x7f080204;
        public static final int month = 0x7f080206;
        public static final int options1 = 0x7f080236;
        public static final int options2 = 0x7f080237;
        public static final int options3 = 0x7f080238;
        //音频播放进度
        public static final int play_progress = 0x7f08024c;
        public static final int progress = 0x7f080250;
        public static final int r_add = 0x7f080257;
        public static final int r_add_one = 0x7f080258;
        public static final int r_add_two = 0x7f080259;
        public static final int r_all = 0x7f08025a;
        public static final int r_already = 0x7f08025b;
        public static final int r_camera = 0x7f08025c;
        public static final int r_exchange = 0x7f08025d;
        public static final int r_stay = 0x7f08025e;
        public static final int r_test = 0x7f08025f;
        public static final int r_welcome = 0x7f080260;
        //录音设备
        public static final int record = 0x7f080263;
        //巴罗克-代版本
        public static final int recycle_baroque = 0x7f080265;
        //基础练习
        public static final int recycle_basic_exercise = 0x7f080266;
        //练习曲
        public static final int recycle_etude = 0x7f080267;
        public static final int recycle_list = 0x7f080268;
        //现代-代版本
        public static final int recycle_modern = 0x7f080269;
        //复调-代版本
        public static final int recycle_old = 0x7f08026a;
        //流程1
        public static final int recycle_one = 0x7f08026b;
        //自选
        public static final int recycle_optional = 0x7f08026c;
        //规定曲目
        public static final int recycle_range = 0x7f08026d;
        public static final int recycle_result = 0x7f08026e;
        //奏鸣曲
        public static final int recycle_sonata = 0x7f08026f;
        public static final int recycle_tell = 0x7f080270;
        public static final int recycle_three = 0x7f080271;
        public static final int recycle_two = 0x7f080272;
        //加载布局
        public static final int refreshLayout = 0x7f080273;
        public static final int rl_video = 0x7f08027e;
        //巴罗克板
        public static final int rv_baroque = 0x7f080284;
        //练习曲
        public static final int rv_etude = 0x7f080285;
        //自选曲目
        public static final int rv_optional = 0x7f080286;
        //奏鸣曲
        public static final int rv_sonata = 0x7f08028a;
        public static final int scroll_info = 0x7f080296;
        public static final int second = 0x7f0802a2;
        public static final int tabLayout = 0x7f0802d6;
        //自定义时间选择器
        public static final int timepicker = 0x7f080302;
        public static final int tv_add = 0x7f080317;
        public static final int tv_add_one = 0x7f080318;
        public static final int tv_add_two = 0x7f080319;
        //文字   宣传页地址
        public static final int tv_address = 0x7f08031a;
        public static final int tv_again = 0x7f08031b;
        public static final int tv_agree = 0x7f08031c;
        public static final int tv_all = 0x7f080320;
        public static final int tv_already = 0x7f080321;
        public static final int tv_baroque = 0x7f080324;
        public static final int tv_basic_exercise = 0x7f080325;
        public static final int tv_binding_campus = 0x7f080326;
        public static final int tv_birthday = 0x7f080327;
        public static final int tv_but = 0x7f080329;
        public static final int tv_button = 0x7f08032a;
        public static final int tv_campus_name = 0x7f08032b;
        public static final int tv_cancel = 0x7f08032c;
        public static final int tv_candidate_name = 0x7f08032d;
        public static final int tv_certificate = 0x7f08032e;
        public static final int tv_certification_unit = 0x7f08032f;
        public static final int tv_city = 0x7f080330;
        public static final int tv_clear_cache = 0x7f080332;
        public static final int tv_code = 0x7f080334;
        public static final int tv_companion_one = 0x7f080335;
        public static final int tv_companion_two = 0x7f080336;
        public static final int tv_complete = 0x7f080337;
        public static final int tv_contact_number = 0x7f080338;
        public static final int tv_content = 0x7f080339;
        public static final int tv_content_left = 0x7f08033a;
        //倒计时文字
        public static final int tv_count_down = 0x7f08033b;
        public static final int tv_country = 0x7f08033c;
        public static final int tv_demo = 0x7f08033e;
        public static final int tv_detailed_address = 0x7f08033f;
        public static final int tv_details = 0x7f080340;
        public static final int tv_determine = 0x7f080341;
        public static final int tv_doc = 0x7f080342;
        public static final int tv_end = 0x7f080346;
        public static final int tv_end_exam = 0x7f080347;
        public static final int tv_end_exam_time = 0x7f080348;
        //练习曲
        public static final int tv_etude = 0x7f080349;
        public static final int tv_exam = 0x7f08034a;
        public static final int tv_exam_grade = 0x7f08034b;
        public static final int tv_exam_major = 0x7f08034c;
        public static final int tv_exam_name = 0x7f08034d;
        public static final int tv_exam_type = 0x7f08034e;
        public static final int tv_examiner = 0x7f08034f;
        public static final int tv_find = 0x7f080350;
        public static final int tv_forget = 0x7f080351;
        public static final int tv_go_range = 0x7f080352;
        public static final int tv_grade = 0x7f080353;
        public static final int tv_grade_text = 0x7f080354;
        public static final int tv_guide_content = 0x7f080355;
        public static final int tv_guide_title = 0x7f080356;
        public static final int tv_headline = 0x7f080357;
        public static final int tv_id_number = 0x7f080358;
        public static final int tv_inch_mirror = 0x7f080359;
        public static final int tv_inquire = 0x7f08035a;
        //简介
        public static final int tv_introduction = 0x7f08035b;
        public static final int tv_introduction_type = 0x7f08035c;
        public static final int tv_jump = 0x7f08035d;
        public static final int tv_jump_over = 0x7f08035e;
        //登录
        public static final int tv_log_in = 0x7f08035f;
        //登出
        public static final int tv_log_out = 0x7f080360;
        //退出登录
        public static final int tv_logout = 0x7f080361;
        //通用查看
        public static final int tv_look = 0x7f080362;
        //专业
        public static final int tv_major = 0x7f080364;
        //男生
        public static final int tv_male = 0x7f080365;
        public static final int tv_material = 0x7f080366;
        public static final int tv_mine = 0x7f080368;
        public static final int tv_modern = 0x7f080369;
        //我的考试
        public static final int tv_my_exam = 0x7f08036b;
        public static final int tv_name = 0x7f08036c;
        public static final int tv_nationality = 0x7f08036d;
        public static final int tv_no = 0x7f08036f;
        public static final int tv_num = 0x7f080371;
        public static final int tv_number = 0x7f080372;
        public static final int tv_offline_campus = 0x7f080373;
        public static final int tv_old = 0x7f080374;
        public static final int tv_old_num = 0x7f080375;
        public static final int tv_optional = 0x7f080376;
        public static final int tv_order = 0x7f080377;
        public static final int tv_order_number = 0x7f080378;
        public static final int tv_order_related = 0x7f080379;
        public static final int tv_order_time = 0x7f08037a;
        public static final int tv_paperwork = 0x7f08037c;
        public static final int tv_payment_method = 0x7f08037d;
        public static final int tv_people = 0x7f08037e;
        public static final int tv_phone = 0x7f080380;
        public static final int tv_primary = 0x7f080384;
        public static final int tv_privacy = 0x7f080385;
        public static final int tv_profession = 0x7f080386;
        public static final int tv_query = 0x7f08038a;
        public static final int tv_re_upload = 0x7f08038b;
        public static final int tv_record = 0x7f08038c;
        public static final int tv_refuse = 0x7f08038d;
        public static final int tv_register = 0x7f08038e;
        public static final int tv_related_one = 0x7f08038f;
        public static final int tv_related_three = 0x7f080390;
        public static final int tv_related_two = 0x7f080391;
        public static final int tv_resubmit = 0x7f080392;
        public static final int tv_result = 0x7f080393;
        public static final int tv_return = 0x7f080394;
        public static final int tv_sign_up = 0x7f080397;
        public static final int tv_sonata = 0x7f080398;
        //开始
        public static final int tv_start = 0x7f080399;
        public static final int tv_start_exam_time = 0x7f08039a;
        public static final int tv_status = 0x7f08039b;
        public static final int tv_stay = 0x7f08039c;
        public static final int tv_submit = 0x7f08039d;
        public static final int tv_sure = 0x7f08039e;
        public static final int tv_tell = 0x7f08039f;
        public static final int tv_test_address = 0x7f0803a1;
        public static final int tv_test_mechanism = 0x7f0803a2;
        public static final int tv_test_name = 0x7f0803a3;
        public static final int tv_test_time = 0x7f0803a4;
        public static final int tv_test_title = 0x7f0803a5;
        public static final int tv_time = 0x7f0803a7;
        //音频播放时间
        public static final int tv_time_current = 0x7f0803a8;
        //音频播放总时间
        public static final int tv_time_total = 0x7f0803a9;
        public static final int tv_title = 0x7f0803aa;
        public static final int tv_toggle = 0x7f0803ab;
        public static final int tv_top_look = 0x7f0803ac;
        public static final int tv_turn_down = 0x7f0803ad;
        public static final int tv_type = 0x7f0803ae;
        public static final int tv_unit = 0x7f0803af;
        public static final int tv_user_number = 0x7f0803b0;
        public static final int tv_version = 0x7f0803b1;
        public static final int tv_way = 0x7f0803b3;
        public static final int tv_woman = 0x7f0803b4;
        public static final int v_all = 0x7f0803bd;
        public static final int v_already = 0x7f0803be;
        public static final int v_end_exam_left = 0x7f0803bf;
        public static final int v_end_exam_right = 0x7f0803c0;
        public static final int v_line = 0x7f0803c1;
        public static final int v_line_1 = 0x7f0803c2;
        public static final int v_line_2 = 0x7f0803c3;
        public static final int v_line_3 = 0x7f0803c4;
        public static final int v_line_4 = 0x7f0803c5;
        public static final int v_line_5 = 0x7f0803c6;
        public static final int v_line_6 = 0x7f0803c7;
        public static final int v_mantle = 0x7f0803c8;
        public static final int v_no = 0x7f0803c9;
        public static final int v_people = 0x7f0803ca;
        public static final int v_stay = 0x7f0803cc;
        public static final int video_view = 0x7f0803d2;
        public static final int view_page = 0x7f0803d5;
        public static final int view_sonata = 0x7f0803d6;
        //指引布局
        public static final int vp_guide = 0x7f0803de;
        //进度种类布局
        public static final int vp_info = 0x7f0803df;
        //网页
        public static final int web = 0x7f0803e0;
        public static final int year = 0x7f0803e9;

        private id() {
        }
    }

    /**
     * @description 布局类型资源
     */
    public static final class layout {
        //添加证书界面
        public static final int activity_add_certificate = 0x7f0b001c;
        //美考考试界面
        public static final int activity_art_exam = 0x7f0b001d;

        //证书详情页面
        public static final int activity_certificate = 0x7f0b001f;
        //证书查询页面
        public static final int activity_certificate_query = 0x7f0b0020;

        //修改密码页面
        public static final int activity_change_password = 0x7f0b0021;

        //设备检测
        public static final int activity_equipment_monitor = 0x7f0b0023;

        //考试和课程详情页面
        public static final int activity_exam_details = 0x7f0b0024;
        //考试列表界面
        public static final int activity_exam_info = 0x7f0b0025;
        //链接界面
        public static final int activity_exam_info_details = 0x7f0b0026;
        //钢琴考试界面
        public static final int activity_exam_piano = 0x7f0b0027;
        //考试范围说明界面
        public static final int activity_exam_scope = 0x7f0b0028;
        //报名界面
        public static final int activity_exam_sign_up = 0x7f0b0029;
        //报名详情界面
        public static final int activity_exam_sign_up_details = 0x7f0b002a;
        //成绩等级详情页
        public static final int activity_excessive_results = 0x7f0b002b;
        //反馈界面
        public static final int activity_feedback = 0x7f0b002c;
        //文件显示父页面
        public static final int activity_file_display = 0x7f0b002d;
        //发现详情
        public static final int activity_find_details = 0x7f0b002e;

        //忘记密码界面
        public static final int activity_forget_password = 0x7f0b002f;

        //设置界面
        public static final int activity_general_settings = 0x7f0b0030;
        //古琴考试页面
        public static final int activity_gu_qin_exam = 0x7f0b0031;

        //古琴上传界面
        public static final int activity_gu_qin_uploading = 0x7f0b0032;

        //引导页
        public static final int activity_guide = 0x7f0b0033;

        //启动页界面
        public static final int activity_launch = 0x7f0b0034;

        //登录界面
        public static final int activity_log_in = 0x7f0b0035;

        //注销账户
        public static final int activity_logout = 0x7f0b0036;

        //主页界面
        public static final int activity_main = 0x7f0b0037;

        //修改手机号界面
        public static final int activity_modify_phone = 0x7f0b0038;

        //收藏界面
        public static final int activity_my_collection = 0x7f0b0039;

        //考试界面
        public static final int activity_my_exam = 0x7f0b003a;

        //消息界面
        public static final int activity_my_news = 0x7f0b003b;

        //订单界面
        public static final int activity_my_order = 0x7f0b003c;
        //订单详情界面
        public static final int activity_my_order_details = 0x7f0b003d;


        //背诵考试界面
        public static final int activity_recite_exam = 0x7f0b0041;

        //证书驳回页面
        public static final int activity_refuse_certificate = 0x7f0b0042;

        //注册界面
        public static final int activity_register = 0x7f0b0043;
        //提交作品界面
        public static final int activity_submit_work = 0x7f0b0044;
        //文本显示界面
        public static final int activity_text = 0x7f0b0045;
        //个人信息界面
        public static final int activity_user_info = 0x7f0b0046;

        //网页显示页面
        public static final int activity_web = 0x7f0b0047;

        //填写信息界面
        public static final int activity_write_info = 0x7f0b0048;

        //相册等协议同意窗
        public static final int dialog_agreement = 0x7f0b005e;
        //绑定校区
        public static final int dialog_binding_campus = 0x7f0b005f;

        //注销账号弹窗
        public static final int dialog_cancel_account = 0x7f0b0060;

        //详细承诺操作按钮
        public static final int dialog_commitment = 0x7f0b0061;
        public static final int dialog_demo = 0x7f0b0063;
        //考试完成弹窗
        public static final int dialog_end_of_exam = 0x7f0b0064;
        //结束考试弹窗
        public static final int dialog_end_the_exam = 0x7f0b0065;
        //设备监测布局
        public static final int dialog_equipment_monitor = 0x7f0b0066;
        //考试过期弹窗
        public static final int dialog_exam_is_over = 0x7f0b0067;

        //考试曲目
        public static final int dialog_exam_questions = 0x7f0b0068;
        //评分过程
        public static final int dialog_grading_process = 0x7f0b0069;
        //未绑定校区
        public static final int dialog_no_campus_bound = 0x7f0b006d;
        //证书未认证
        public static final int dialog_no_certificate_tet = 0x7f0b006e;

        //一寸照
        public static final int dialog_one_inch_photo = 0x7f0b006f;
        //使用兑换码
        public static final int dialog_redemption_code = 0x7f0b0070;
        //选择生日
        public static final int dialog_select_birthday = 0x7f0b0071;
        //选择城市
        public static final int dialog_select_city = 0x7f0b0072;
        //选择弹窗
        public static final int dialog_single_column_selector = 0x7f0b0074;
        //注册默认弹窗
        public static final int dialog_successful_registration = 0x7f0b0075;
        //警告信息弹窗
        public static final int dialog_warn = 0x7f0b0079;

        //收藏列表
        public static final int fragment_collection_list = 0x7f0b007a;
        //考试信息列表
        public static final int fragment_exam_info_list = 0x7f0b007b;
        //发现界面
        public static final int fragment_find = 0x7f0b007c;
        //美考图文
        public static final int fragment_grade_text = 0x7f0b007d;
        //个人信息
        public static final int fragment_mine = 0x7f0b007e;
        //美考考试列表
        public static final int fragment_my_exam = 0x7f0b007f;
        //订单列表
        public static final int fragment_my_order = 0x7f0b0080;

        //关联适配器
        public static final int item_archive_relation = 0x7f0b0085;
        //底部弹窗适配器
        public static final int item_bottom_public_select = 0x7f0b0086;

        //我的证书适配器
        public static final int item_certificate = 0x7f0b0088;
        //证书查询适配器
        public static final int item_certificate_query = 0x7f0b0089;
        //美考界面收藏列表
        public static final int item_collection_list = 0x7f0b008a;
        //美考考试信息列表
        public static final int item_exam_info_list = 0x7f0b008c;

        //考试曲目列表
        public static final int item_exam_questions = 0x7f0b008d;

        //规定曲目单选
        public static final int item_exam_range = 0x7f0b008e;

        //报名数据适配器
        public static final int item_exam_sign_up = 0x7f0b008f;

        //美考界面我的考试
        public static final int item_my_exam = 0x7f0b0090;
        //我的消息
        public static final int item_my_news = 0x7f0b0091;
        //考试订单
        public static final int item_my_order = 0x7f0b0092;
        //成绩列表
        public static final int item_result = 0x7f0b0098;
        //选择校园
        public static final int item_student_campus = 0x7f0b009a;
        //老师列表
        public static final int item_teacher_list = 0x7f0b009b;

        //证书空页面
        public static final int layout_certificate_empty = 0x7f0b00a4;
        //查询脚
        public static final int layout_certificate_foot = 0x7f0b00a5;
        //空文件页面
        public static final int layout_empty_file = 0x7f0b00a6;
        //钢琴考试
        public static final int layout_exam_details_piano = 0x7f0b00a7;
        //多曲考试
        public static final int layout_exam_details_range = 0x7f0b00a8;
        //没有规定曲目布局
        public static final int layout_exam_details_range_null = 0x7f0b00a9;
        //背诵考试
        public static final int layout_exam_details_range_recite = 0x7f0b00aa;
        //考试文本文件类型
        public static final int layout_exam_info_doc = 0x7f0b00ab;
        //考试音乐类型
        public static final int layout_exam_info_music = 0x7f0b00ac;
        //考试图片类型
        public static final int layout_exam_info_picture = 0x7f0b00ad;
        //考试视频类型
        public static final int layout_exam_info_video = 0x7f0b00ae;
        //订单空页面
        public static final int layout_my_order_empty = 0x7f0b00af;
        //底部弹窗布局
        public static final int popup_bottom_public_select = 0x7f0b00ec;
        //校园底部弹窗选择
        public static final int popup_select_campus = 0x7f0b00ed;
        //顶部导航栏
        public static final int tab_layout_sort = 0x7f0b00f4;
        //划线
        public static final int view_line = 0x7f0b010b;
        //24p划线
        public static final int view_line_24 = 0x7f0b010c;
        //32p划线
        public static final int view_line_32 = 0x7f0b010d;
        //34p划线
        public static final int view_line_34 = 0x7f0b010e;

        private layout() {
        }
    }

    /**
     * @description 不同分辨率和图片资源
     */
    public static final class mipmap {
        //巴罗克图标
        public static final int baroque_icon = 0x7f0d0000;
        //基础训练图标
        public static final int basic_exercise_icon = 0x7f0d0001;
        //进入考试件证书页面
        public static final int button_card_getin = 0x7f0d0002;
        //导航返回颜色
        public static final int button_nav_back = 0x7f0d0003;
        //练习曲图标
        public static final int etude_icon = 0x7f0d0004;
        //古琴上传
        public static final int guqin_uploading = 0x7f0d0005;
        //启动图标
        public static final int ic_launcher = 0x7f0d0009;
        public static final int ic_launcher_round = 0x7f0d000a;

        //添加证书
        public static final int icon_add_certificate = 0x7f0d000d;
        //上传图片
        public static final int icon_add_uploading = 0x7f0d000e;
        //古诗词
        public static final int icon_ancient_poetry = 0x7f0d000f;
        //文字返回图标
        public static final int icon_back_black = 0x7f0d0010;
        //文字返回图标
        public static final int icon_back_white = 0x7f0d0011;
        //宣传主页按钮
        public static final int icon_card_baoming = 0x7f0d0012;
        public static final int icon_card_home_adress = 0x7f0d0013;
        public static final int icon_card_home_jigou = 0x7f0d0014;
        //宣传图标
        public static final int icon_card_home_time = 0x7f0d0015;
        //宣传流程
        public static final int icon_card_liucheng = 0x7f0d0016;
        //宣传专业
        public static final int icon_card_major = 0x7f0d0017;
        //没有消息
        public static final int icon_card_news_order = 0x7f0d0018;
        //未读消息
        public static final int icon_card_news_order_red = 0x7f0d0019;
        public static final int icon_card_news_test = 0x7f0d001a;
        //未读测试
        public static final int icon_card_news_test_red = 0x7f0d001b;
        //证书图
        public static final int icon_card_test_pass = 0x7f0d001c;
        public static final int icon_card_text = 0x7f0d001d;
        //注意事项
        public static final int icon_card_xuzhi = 0x7f0d001e;
        //证书图
        public static final int icon_card_zhengshu = 0x7f0d001f;
        //指南更多
        public static final int icon_card_zhinan = 0x7f0d0020;
        //资料更多
        public static final int icon_card_ziliao = 0x7f0d0021;
        //报名按钮
        public static final int icon_cardput = 0x7f0d0022;
        //报名后原来左侧
        public static final int icon_cardput_left = 0x7f0d0023;
        //关闭弹窗
        public static final int icon_close = 0x7f0d0024;
        //关闭证书
        public static final int icon_close_card = 0x7f0d0025;
        //下拉
        public static final int icon_close_down = 0x7f0d0026;
        //展开关闭
        public static final int icon_close_upper = 0x7f0d0027;
        //订单图标
        public static final int icon_dingdan = 0x7f0d0028;
        //下拉符号
        public static final int icon_down_arrow_black = 0x7f0d0029;
        //下拉箭头
        public static final int icon_down_small = 0x7f0d002a;
        //考试流程
        public static final int icon_exam_flow = 0x7f0d002b;
        public static final int icon_exam_offline = 0x7f0d002c;
        public static final int icon_exam_online = 0x7f0d002d;
        //宣传页面学校
        public static final int icon_exam_school = 0x7f0d002e;
        //宣传考试时间
        public static final int icon_exam_time = 0x7f0d002f;
        //宣传页校园
        public static final int icon_exam_xiaoqu = 0x7f0d0030;
        //取关
        public static final int icon_fork = 0x7f0d0031;
        //引导页1
        public static final int icon_guide_one = 0x7f0d0032;
        //引导页3
        public static final int icon_guide_three = 0x7f0d0033;
        //引导页2
        public static final int icon_guide_two = 0x7f0d0034;
        //ipad图标
        public static final int icon_ipad = 0x7f0d0035;
        //设备检测
        public static final int icon_jiance = 0x7f0d0036;
        //检测成功
        public static final int icon_jiancechenggong = 0x7f0d0037;
        //考试
        public static final int icon_kaoshi = 0x7f0d0038;
        public static final int icon_lianxian = 0x7f0d0039;
        public static final int icon_listput = 0x7f0d003a;
        //密码切换隐藏
        public static final int icon_login_eye_off = 0x7f0d003b;
        //密码切换显示
        public static final int icon_login_eye_on = 0x7f0d003c;
        //图标Logo
        public static final int icon_logo = 0x7f0d003d;
        //方形logo
        public static final int icon_logo_square = 0x7f0d003e;
        public static final int icon_maikefeng = 0x7f0d003f;
        //消息图标
        public static final int icon_mine_xiaoxi = 0x7f0d0040;
        //现代诗歌
        public static final int icon_modern_poetry = 0x7f0d0041;
        public static final int icon_narrative_expression = 0x7f0d0042;
        public static final int icon_nav_address = 0x7f0d0043;
        public static final int icon_nav_clean_dark = 0x7f0d0044;
        //客服
        public static final int icon_nav_kefu_blak = 0x7f0d0045;
        //通知
        public static final int icon_nav_remind = 0x7f0d0046;
        //没有图片
        public static final int icon_no_picture = 0x7f0d0047;
        public static final int icon_opening = 0x7f0d0048;
        //订单学生图标
        public static final int icon_orderpage_card_student = 0x7f0d0049;
        public static final int icon_play = 0x7f0d004a;
        public static final int icon_play_cicle = 0x7f0d004b;
        //关闭循环按钮
        public static final int icon_play_loop_off = 0x7f0d004c;
        //循环播放按钮
        public static final int icon_play_loop_on = 0x7f0d004d;
        //上一首
        public static final int icon_play_shang = 0x7f0d004e;
        //下一首
        public static final int icon_play_xia = 0x7f0d004f;
        //美考流程
        public static final int icon_process_five_art = 0x7f0d0050;
        //古琴背诵流程
        public static final int icon_process_five_recite = 0x7f0d0051;
        //美考流程
        public static final int icon_process_four_art = 0x7f0d0052;
        //古琴背诵流程
        public static final int icon_process_four_recite = 0x7f0d0053;
        //美考流程
        public static final int icon_process_one = 0x7f0d0054;
        //流程7
        public static final int icon_process_seven = 0x7f0d0055;
        //美考流程
        public static final int icon_process_six_art = 0x7f0d0056;
        //古琴背诵流程
        public static final int icon_process_three = 0x7f0d0057;
        //美考流程
        public static final int icon_process_two = 0x7f0d0058;
        //提醒图标
        public static final int icon_red_warning = 0x7f0d0059;
        //认证图标
        public static final int icon_renzheng = 0x7f0d005a;
        //搜索框图标
        public static final int icon_search_frame_gay = 0x7f0d005b;
        //设置图标
        public static final int icon_set = 0x7f0d005c;
        //声波
        public static final int icon_shengbo = 0x7f0d005d;
        //收藏
        public static final int icon_shoucang = 0x7f0d005e;
        //收藏指定状态
        public static final int icon_shoucang_of = 0x7f0d005f;
        //复选按钮
        public static final int icon_square_empty = 0x7f0d0060;
        //停止播放按钮
        public static final int icon_stop = 0x7f0d0061;
        public static final int icon_tab_find_off = 0x7f0d0062;
        public static final int icon_tab_find_on = 0x7f0d0063;
        public static final int icon_tab_home_off = 0x7f0d0064;
        public static final int icon_tab_home_on = 0x7f0d0065;
        public static final int icon_tab_mine_off = 0x7f0d0066;
        public static final int icon_tab_mine_on = 0x7f0d0067;
        public static final int icon_test_camera_flip = 0x7f0d0068;
        public static final int icon_test_camera_off = 0x7f0d0069;
        public static final int icon_test_offline = 0x7f0d006a;
        public static final int icon_test_online = 0x7f0d006b;
        //正在上传
        public static final int icon_uploading = 0x7f0d006c;
        //向上的箭头
        public static final int icon_upper_small = 0x7f0d006d;
        //网速
        public static final int icon_wangsu = 0x7f0d006e;
        //转圈的警告
        public static final int icon_warn = 0x7f0d006f;
        public static final int icon_xiaoxi = 0x7f0d0070;
        //当没有证书时候的图片
        public static final int icon_zhengshu = 0x7f0d0071;
        //古琴考试的乐曲logo
        public static final int optional_icon = 0x7f0d0072;
        //古琴证书背景上的水印
        public static final int pic_bg_zhengshu = 0x7f0d0073;
        //证书图背景素材
        public static final int pic_card_zhengshu = 0x7f0d0074;
        //默认office文件
        public static final int pic_file_excel = 0x7f0d0075;
        //音乐
        public static final int pic_file_music = 0x7f0d0076;
        //pdf文件
        public static final int pic_file_pdf = 0x7f0d0077;
        //图片文件
        public static final int pic_file_pic_small = 0x7f0d0078;
        //ppt文件
        public static final int pic_file_ppt = 0x7f0d0079;
        //视频被缩略图
        public static final int pic_file_video = 0x7f0d007a;
        //word文件
        public static final int pic_file_word = 0x7f0d007b;
        //宣传界面背景图片素材
        public static final int pic_home_title = 0x7f0d007c;
        //空列表
        public static final int pic_kong_phone = 0x7f0d007d;
        //个人背景图
        public static final int pic_mine_bg = 0x7f0d007e;
        //没有文件
        public static final int pic_no_file = 0x7f0d007f;
        //美考考试部分图标
        public static final int pic_test_ikon = 0x7f0d0080;
        public static final int pic_title_bg_zhuang = 0x7f0d0081;
        //未完成水印
        public static final int pic_watermark_nofinish = 0x7f0d0082;
        //古琴未通过水印
        public static final int pic_watermark_nopass = 0x7f0d0083;
        //线下水印
        public static final int pic_watermark_offline = 0x7f0d0084;
        //线上水印
        public static final int pic_watermark_online = 0x7f0d0085;
        //通过水印
        public static final int pic_watermark_pass = 0x7f0d0086;
        //等待水印
        public static final int pic_watermark_wait = 0x7f0d0087;
        //美考宣传页面印章
        public static final int sign_card_home = 0x7f0d0088;
        //订单付款成功
        public static final int sign_card_orderpage_pay_on = 0x7f0d0089;
        //测试中上方
        public static final int sign_card_test_ing = 0x7f0d008a;
        //即将开始
        public static final int sign_card_test_jijiang = 0x7f0d008b;
        //未完成
        public static final int sign_card_test_nofinish = 0x7f0d008c;
        //证书未通过
        public static final int sign_card_test_nopass = 0x7f0d008d;
        //证书通过
        public static final int sign_card_test_pass = 0x7f0d008e;
        //证书待完成
        public static final int sign_card_test_wait = 0x7f0d008f;
        //美考课程提醒 未报名状态
        public static final int sign_card_test_wei = 0x7f0d0090;
        //古琴考试的乐曲logo
        public static final int sonata_icon = 0x7f0d0091;

        private mipmap() {
        }
    }

    /**
     * @description 文字类型资源
     */
    public static final class string {
        public static final int app_name = 0x7f0f001b;

        //报名成功等人数提示
        public static final int content_people = 0x7f0f0044;

        //注册密码正则相关-----------------------------------
        //英文
        public static final int digits_english = 0x7f0f0045;

        //大写英文
        public static final int digits_english_capital = 0x7f0f0046;
        //身份证
        public static final int digits_id_card = 0x7f0f0047;
        //------------------------------------

        //指南相关--------------
        public static final int guide_content_1 = 0x7f0f0050;
        public static final int guide_content_2 = 0x7f0f0051;
        public static final int guide_content_3 = 0x7f0f0052;

        public static final int guide_title_1 = 0x7f0f0053;
        public static final int guide_title_2 = 0x7f0f0054;
        public static final int guide_title_3 = 0x7f0f0055;
        //------------------------

        //提示信息--------------------------
        //输入真实姓名
        public static final int hint_actual_name = 0x7f0f0057;

        //上传头像
        public static final int hint_avatar = 0x7f0f0058;
        //绑定新的手机号码
        public static final int hint_bind_new_number = 0x7f0f0059;

        //请选择城市
        public static final int hint_choose_city = 0x7f0f005a;

        //请输入验证码
        public static final int hint_code = 0x7f0f005b;
        //请纠正户籍改正后重新提交
        public static final int hint_correct_id_number = 0x7f0f005c;
        //请纠正本地学号后重新提交
        public static final int hint_correct_number = 0x7f0f005d;
        //请输入当前密码
        public static final int hint_current_password = 0x7f0f005e;
        //编辑头像
        public static final int hint_edit_image = 0x7f0f005f;
        //请输入真实姓名
        public static final int hint_enter_actual_name = 0x7f0f0060;
        //请输入您的昵称
        public static final int hint_enter_nick_name = 0x7f0f0061;
        //请输入拼音姓名
        public static final int hint_enter_pinyin_name = 0x7f0f0062;
        //忘记密码
        public static final int hint_forgot_password = 0x7f0f0063;
        //获取原来手机验证码
        public static final int hint_get_verification_copy = 0x7f0f0064;
        //请输入联系电话
        public static final int hint_input_contact_number = 0x7f0f0065;
        //请输入户籍
        public static final int hint_input_id_number = 0x7f0f0066;
        //请输入院系本地学号
        public static final int hint_input_institution_number = 0x7f0f0067;
        //请输入昵称
        public static final int hint_input_nickname = 0x7f0f0068;
        //请输入新的密码
        public static final int hint_input_pass = 0x7f0f0069;
        //请输入本地学号
        public static final int hint_input_student_number = 0x7f0f006a;
        //登录
        public static final int hint_log_in = 0x7f0f006b;
        //昵称
        public static final int hint_nick_name = 0x7f0f006c;
        //暂无更多内容
        public static final int hint_no_content_yet = 0x7f0f006d;
        //暂不支持该格式
        public static final int hint_not_support = 0x7f0f006e;
        //暂未上传
        public static final int hint_not_uploaded = 0x7f0f006f;
        //请输入手机号码
        public static final int hint_number = 0x7f0f0070;

        //请输入原手机验证码
        public static final int hint_original_phone_code = 0x7f0f0071;
        //请输入原手机验证码
        public static final int hint_original_phone_code_login = 0x7f0f0072;
        //请输入密码
        public static final int hint_pass = 0x7f0f0073;
        //请输入拼音姓名,姓在前,名在后,姓和名之间有一个空格,均需有拼音首字母大写
        public static final int hint_pinyin_name = 0x7f0f0074;
        //请再次输入密码
        public static final int hint_please_confirm_password = 0x7f0f0075;
        //请输入密码
        public static final int hint_please_enter_password = 0x7f0f0076;
        //密码必须由至少六位大小写字母数字组成
        public static final int hint_please_enter_password_limit = 0x7f0f0077;
        //请先阅读并勾选用户协议和隐私政策
        public static final int hint_please_privacy = 0x7f0f0078;
        //用户协议和隐私政策
        public static final int hint_privacy = 0x7f0f0079;
        //重新拍摄
        public static final int hint_recapture = 0x7f0f007a;
        //注册
        public static final int hint_register = 0x7f0f007b;
        //校区不同不可转接考试
        public static final int hint_reselected = 0x7f0f007c;
        //搜索您想要的内容
        public static final int hint_search_content = 0x7f0f007d;
        //请选择生日
        public static final int hint_select_birthday = 0x7f0f007e;
        //请选择国籍
        public static final int hint_select_nationality = 0x7f0f007f;
        //请选择证件类型
        public static final int hint_select_paperwork = 0x7f0f0080;
        //请选择民族
        public static final int hint_select_people = 0x7f0f0081;
        //获取验证码
        public static final int hint_send_code = 0x7f0f0082;
        //设置密码
        public static final int hint_set_password = 0x7f0f0083;
        //提交
        public static final int hint_submit = 0x7f0f0084;
        //直接登录
        public static final int hint_to_login = 0x7f0f0085;
        //切换密码验证码
        public static final int hint_toggle_code = 0x7f0f0086;
        //切换登录密码
        public static final int hint_toggle_pass = 0x7f0f0087;
        //已上传
        public static final int hint_uploaded = 0x7f0f0088;
        //验证验证码
        public static final int hint_verification_copy = 0x7f0f0089;
        //请填写相关信息
        public static final int hint_write_info = 0x7f0f008a;
        //点击跳过
        public static final int jump_over = 0x7f0f008e;
        //-------------------------------

        //注册
        public static final int register = 0x7f0f00dd;

        //文字提示信息-----------------------------------------
        //添加证书
        public static final int title_add_certificate = 0x7f0f0108;
        //地址
        public static final int title_address = 0x7f0f0109;
        //协议相关
        public static final int title_agreement = 0x7f0f010a;
        //音频详情
        public static final int title_audio_details = 0x7f0f010b;
        //音频介绍
        public static final int title_audio_introduction = 0x7f0f010c;
        //认证失败
        public static final int title_authentication_failed = 0x7f0f010d;

        //绑定
        public static final int title_bind = 0x7f0f010e;
        //绑定新校区
        public static final int title_binding_campus = 0x7f0f010f;
        //生日
        public static final int title_birthday = 0x7f0f0110;
        //绑定
        public static final int title_bound = 0x7f0f0111;

        //所属地区
        public static final int title_campus = 0x7f0f0112;
        //校区名称
        public static final int title_campus_name = 0x7f0f0113;
        //考生名称
        public static final int title_candidate_name = 0x7f0f0114;
        //证书
        public static final int title_certificate = 0x7f0f0115;
        //证书详情
        public static final int title_certificate_details = 0x7f0f0116;
        //证书制作中
        public static final int title_certificate_making = 0x7f0f0117;
        //证书查询
        public static final int title_certificate_query = 0x7f0f0118;
        //证书认证单位
        public static final int title_certification_unit = 0x7f0f0119;
        //证书认证单位：
        public static final int title_certification_unit_colon = 0x7f0f011a;
        //修改密码
        public static final int title_change_password = 0x7f0f011b;
        //中国
        public static final int title_china = 0x7f0f011c;
        //选择等级
        public static final int title_choose_level = 0x7f0f011d;
        //选择专业
        public static final int title_choose_major = 0x7f0f011e;
        //城市
        public static final int title_city = 0x7f0f011f;
        //个人页面清理缓存
        public static final int title_clear_cache = 0x7f0f0120;
        //清理成功
        public static final int title_cleared_successfully = 0x7f0f0121;
        //点击下方查看详情
        public static final int title_click_documentation_details = 0x7f0f0122;
        //验证码已发送
        public static final int title_code_already_sent = 0x7f0f0123;
        //完成
        public static final int title_complete = 0x7f0f0124;
        //确认新密码
        public static final int title_confirm_password = 0x7f0f0125;
        //联系电话
        public static final int title_contact_number = 0x7f0f0126;
        //当前密码
        public static final int title_current_password = 0x7f0f0127;
        //删除证书
        public static final int title_delete_certificate = 0x7f0f0128;
        //详细地址
        public static final int title_detailed_address = 0x7f0f0129;
        //详细地址：
        public static final int title_detailed_address_colon = 0x7f0f012a;
        //确定
        public static final int title_determine = 0x7f0f012b;
        //文档详情
        public static final int title_documentation_details = 0x7f0f012c;
        //文档介绍
        public static final int title_documentation_introduction = 0x7f0f012d;
        //与身份证不匹配
        public static final int title_does_not_match = 0x7f0f012e;
        //设备监测
        public static final int title_equipment_inspection = 0x7f0f012f;

        //考生级别
        public static final int title_exam_grade = 0x7f0f0130;
        //考试信息
        public static final int title_exam_information = 0x7f0f0131;
        //专业
        public static final int title_exam_major = 0x7f0f0132;
        //考试准备指引
        public static final int title_exam_preparation_guide = 0x7f0f0133;
        public static final int title_exam_registration = 0x7f0f0134;
        //考试注册码
        public static final int title_exam_registration_code = 0x7f0f0135;
        //考试时长
        public static final int title_examination_time = 0x7f0f0136;
        //考试方式
        public static final int title_examination_way = 0x7f0f0137;
        //主考老师
        public static final int title_examiner_details = 0x7f0f0138;
        //兑换成功
        public static final int title_exchange_succeeded = 0x7f0f0139;

        //用户反馈
        public static final int title_feedback = 0x7f0f013a;
        //反馈类型
        public static final int title_feedback_type = 0x7f0f013b;
        //发现
        public static final int title_find = 0x7f0f013c;
        //性别
        public static final int title_gender = 0x7f0f013d;
        //进入考场
        public static final int title_go_exam_room = 0x7f0f013e;
        //级别
        public static final int title_grade = 0x7f0f013f;
        //古琴考试等级
        public static final int title_grade_text = 0x7f0f0140;
        //评分规则
        public static final int title_grading_instructions = 0x7f0f0141;
        //打分过程
        public static final int title_grading_process = 0x7f0f0142;
        //户籍
        public static final int title_id_number = 0x7f0f0143;
        //户籍
        public static final int title_identification = 0x7f0f0144;
        //一寸镜
        public static final int title_inch_mirror = 0x7f0f0145;
        //院系本地学号
        public static final int title_institution_number = 0x7f0f0146;
        //中级
        public static final int title_intermediate = 0x7f0f0147;
        //等级
        public static final int title_level = 0x7f0f0148;
        //等级证书
        public static final int title_level_certificate = 0x7f0f0149;
        //注销账户
        public static final int title_log_out = 0x7f0f014a;
        //男
        public static final int title_male = 0x7f0f014b;
        //我的信息
        public static final int title_mine = 0x7f0f014c;
        //现代诗歌
        public static final int title_modern_poetry = 0x7f0f014d;
        //修改手机号码
        public static final int title_modify_mobile_phone = 0x7f0f014e;
        //我的美考收藏
        public static final int title_my_collection = 0x7f0f014f;
        //我的美考
        public static final int title_my_exam = 0x7f0f0150;
        //我的消息
        public static final int title_my_news = 0x7f0f0151;
        //我的订单
        public static final int title_my_order = 0x7f0f0152;
        //国籍
        public static final int title_nationality = 0x7f0f0153;
        //新密码
        public static final int title_new_password = 0x7f0f0154;
        //下一步
        public static final int title_next_step = 0x7f0f0155;
        public static final int title_no_certificate_yet = 0x7f0f0156;
        //线下校区
        public static final int title_offline_campus = 0x7f0f0157;
        //线下校区 ：
        public static final int title_offline_campus_colon = 0x7f0f0158;
        //证件类型
        public static final int title_paperwork = 0x7f0f0159;
        //护照
        public static final int title_passport = 0x7f0f015a;
        //待认证
        public static final int title_pending_certification = 0x7f0f015b;
        //民族
        public static final int title_people = 0x7f0f015c;
        //图片详情
        public static final int title_pictures_details = 0x7f0f015d;
        //图片介绍
        public static final int title_pictures_introduction = 0x7f0f015e;
        //请选择等级
        public static final int title_please_choose_level = 0x7f0f015f;
        //请选择专业
        public static final int title_please_choose_major = 0x7f0f0160;
        //请输入兑换码
        public static final int title_please_enter_redemption_code = 0x7f0f0161;
        //请选择校区
        public static final int title_please_select_campus = 0x7f0f0162;
        //请选择反馈类型
        public static final int title_please_select_feedback_type = 0x7f0f0163;
        //请阅读通知，同意并勾选后进入下一步
        public static final int title_please_stay = 0x7f0f0164;
        //赞赏
        public static final int title_praise = 0x7f0f0165;
        //准备材料
        public static final int title_preparation_materials = 0x7f0f0166;
        //初级
        public static final int title_primary = 0x7f0f0167;
        //用户协议和隐私政策
        public static final int title_privacy_agreement = 0x7f0f0168;
        //专业
        public static final int title_profession = 0x7f0f0169;
        //专业：
        public static final int title_profession_colon = 0x7f0f016a;
        //重新上传
        public static final int title_re_upload = 0x7f0f016b;
        //重新获取
        public static final int title_reacquire = 0x7f0f016c;
        //驳回理由
        public static final int title_reason_for_rejection = 0x7f0f016d;
        //现场考试兑换码
        public static final int title_redemption_code_registration = 0x7f0f016e;
        //立即注册
        public static final int title_register_now = 0x7f0f016f;
        //相关音频
        public static final int title_related_audio = 0x7f0f0170;
        //相关文档
        public static final int title_related_documentation = 0x7f0f0171;
        //相关图片
        public static final int title_related_pictures = 0x7f0f0172;
        //相关视频
        public static final int title_related_videos = 0x7f0f0173;
        //重新提交
        public static final int title_resubmit = 0x7f0f0174;
        //查看考试范围
        public static final int title_see_examination_scope = 0x7f0f0175;
        //请选择民族
        public static final int title_select_ethnic = 0x7f0f0176;
        //请选择国籍
        public static final int title_select_nationality = 0x7f0f0177;
        //高级
        public static final int title_senior = 0x7f0f0178;
        //本地学号
        public static final int title_student_number = 0x7f0f0179;
        //注册成功
        public static final int title_successful_registration = 0x7f0f017a;
        //注册成功，快去完善你的信息吧
        public static final int title_super = 0x7f0f017b;
        //考点名称
        public static final int title_test_center_name = 0x7f0f017c;

        //待添加
        public static final int title_to_be_added = 0x7f0f017d;
        //上传文档
        public static final int title_type_documents = 0x7f0f017e;
        //上传头像
        public static final int title_upload_photos = 0x7f0f017f;
        //用户协议（以下简称“协议”）
        public static final int title_user_agreement = 0x7f0f0180;
        //当前账号信息缺失，请完善信息
        public static final int title_user_info_missing = 0x7f0f0181;
        public static final int title_user_number = 0x7f0f0182;

        public static final int title_verified = 0x7f0f0183;
        //版本检测
        public static final int title_version_detection = 0x7f0f0184;
        //视频详情
        public static final int title_videos_details = 0x7f0f0185;
        //视频介绍
        public static final int title_videos_introduction = 0x7f0f0186;
        //返回订单
        public static final int title_view_order = 0x7f0f0187;
        //女
        public static final int title_woman = 0x7f0f0188;
        //欢迎登录
        public static final int welcome_to_log_in = 0x7f0f0194;

        private string() {
        }
    }

    /**
     * @description 样式风格类型资源
     */
    public static final class style {

        //启动页页面样式
        public static final int LaunchTheme = 0x7f1000ea;
        //加载弹窗样式
        public static final int LoadingDialog = 0x7f1000eb;
        //从底部进出
        public static final int PopUpBottomAnimation = 0x7f100104;
        //通用弹窗样式
        public static final int PublicDialog = 0x7f100105;
        public static final int Theme_QiArt = 0x7f10020e;
        //美考页面的通告样式
        public static final int examLinearStyle = 0x7f10030f;
        //从可以滚动的通用页样式
        public static final int universalLinearStyle = 0x7f10031b;

        private style() {
        }
    }

}
