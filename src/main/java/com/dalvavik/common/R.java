package com.dalvavik.common;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int camerasdk_push_bottom_in = 2130771981;
        public static final int camerasdk_push_up_in = 2130771982;
        public static final int camerasdk_push_up_out = 2130771983;
        public static final int camerasdk_tag_black = 2130771984;
        public static final int camerasdk_tag_white = 2130771985;
        public static final int slide_in_from_bottom = 2130771999;
        public static final int slide_in_from_top = 2130772000;
        public static final int slide_out_to_bottom = 2130772001;
        public static final int slide_out_to_top = 2130772002;


        private anim() {
        }
    }

    public static final class attr {
        public static final int backgroundColor = 2130968626;
        public static final int bar_length = 2130968634;
        public static final int bar_orientation_horizontal = 2130968635;
        public static final int bar_pointer_halo_radius = 2130968636;
        public static final int bar_pointer_radius = 2130968637;
        public static final int bar_thickness = 2130968638;
        public static final int border_color = 2130968648;
        public static final int border_width = 2130968649;
        public static final int camerasdk_pstsDividerColor = 2130968678;
        public static final int camerasdk_pstsDividerPadding = 2130968679;
        public static final int camerasdk_pstsIndicatorColor = 2130968680;
        public static final int camerasdk_pstsIndicatorHeight = 2130968681;
        public static final int camerasdk_pstsScrollOffset = 2130968682;
        public static final int camerasdk_pstsShouldExpand = 2130968683;
        public static final int camerasdk_pstsTabBackground = 2130968684;
        public static final int camerasdk_pstsTabPaddingLeftRight = 2130968685;
        public static final int camerasdk_pstsTextAllCaps = 2130968686;
        public static final int camerasdk_pstsUnderlineColor = 2130968687;
        public static final int camerasdk_pstsUnderlineHeight = 2130968688;
        public static final int canLoop = 2130968689;
        public static final int color_center_halo_radius = 2130968747;
        public static final int color_center_radius = 2130968748;
        public static final int color_pointer_halo_radius = 2130968749;
        public static final int color_pointer_radius = 2130968750;
        public static final int color_wheel_radius = 2130968751;
        public static final int color_wheel_thickness = 2130968752;
        public static final int cropEnabled = 2130968778;
        public static final int cropMode = 2130968779;
        public static final int frameColor = 2130968838;
        public static final int frameStrokeWeight = 2130968839;
        public static final int guideColor = 2130968842;
        public static final int guideShowMode = 2130968843;
        public static final int guideStrokeWeight = 2130968844;
        public static final int handleColor = 2130968845;
        public static final int handleShowMode = 2130968846;
        public static final int handleSize = 2130968847;
        public static final int imgSrc = 2130968873;
        public static final int is_change_speed = 2130968886;
        public static final int label_backgroundColor = 2130968901;
        public static final int label_distance = 2130968902;
        public static final int label_height = 2130968903;
        public static final int label_orientation = 2130968904;
        public static final int label_text = 2130968905;
        public static final int label_textColor = 2130968906;
        public static final int label_textSize = 2130968907;
        public static final int label_visual = 2130968908;
        public static final int mcv_arrowColor = 2130968997;
        public static final int mcv_dateTextAppearance = 2130968998;
        public static final int mcv_firstDayOfWeek = 2130968999;
        public static final int mcv_headerTextAppearance = 2130969000;
        public static final int mcv_isDayEnabled = 2130969001;
        public static final int mcv_leftArrowMask = 2130969002;
        public static final int mcv_monthLabels = 2130969003;
        public static final int mcv_rightArrowMask = 2130969004;
        public static final int mcv_selectionColor = 2130969005;
        public static final int mcv_showOtherDates = 2130969006;
        public static final int mcv_tileSize = 2130969007;
        public static final int mcv_weekDayLabels = 2130969008;
        public static final int mcv_weekDayTextAppearance = 2130969009;
        public static final int minFrameSize = 2130969012;
        public static final int overlayColor = 2130969030;
        public static final int progressBarStyleSmall = 2130969056;
        public static final int ptrAdapterViewBackground = 2130969057;
        public static final int ptrAnimationStyle = 2130969058;
        public static final int ptrDrawable = 2130969059;
        public static final int ptrDrawableBottom = 2130969060;
        public static final int ptrDrawableEnd = 2130969061;
        public static final int ptrDrawableStart = 2130969062;
        public static final int ptrDrawableTop = 2130969063;
        public static final int ptrHeaderBackground = 2130969064;
        public static final int ptrHeaderSubTextColor = 2130969065;
        public static final int ptrHeaderTextAppearance = 2130969066;
        public static final int ptrHeaderTextColor = 2130969067;
        public static final int ptrListViewExtrasEnabled = 2130969068;
        public static final int ptrMode = 2130969069;
        public static final int ptrOverScroll = 2130969070;
        public static final int ptrRefreshableViewBackground = 2130969071;
        public static final int ptrRotateDrawableWhilePulling = 2130969072;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130969073;
        public static final int ptrShowIndicator = 2130969074;
        public static final int ptrSubHeaderTextAppearance = 2130969075;
        public static final int pull_down_height = 2130969076;
        public static final int pull_up_height = 2130969077;
        public static final int touchPadding = 2130969254;


        private attr() {
        }
    }

    public static final class color {
        public static final int White = 2131099648;
        public static final int Yellow = 2131099649;
        public static final int black = 2131099686;
        public static final int blue = 2131099687;
        public static final int bluelight = 2131099688;
        public static final int c_333 = 2131099705;
        public static final int c_666 = 2131099706;
        public static final int c_999 = 2131099707;
        public static final int camerasdk_action_bar = 2131099708;
        public static final int camerasdk_action_bar_press = 2131099709;
        public static final int camerasdk_divider_color = 2131099710;
        public static final int camerasdk_filter_tab_selected = 2131099711;
        public static final int camerasdk_filter_tab_unselected = 2131099712;
        public static final int camerasdk_frame = 2131099713;
        public static final int camerasdk_guide = 2131099714;
        public static final int camerasdk_handle = 2131099715;
        public static final int camerasdk_main_bg = 2131099716;
        public static final int camerasdk_main_bottom_bg = 2131099717;
        public static final int camerasdk_main_tools_bg = 2131099718;
        public static final int camerasdk_overlay = 2131099719;
        public static final int camerasdk_txt_normal = 2131099720;
        public static final int camerasdk_txt_selected = 2131099721;
        public static final int default_text_color = 2131099734;
        public static final int folder_text_color = 2131099755;
        public static final int gray = 2131099758;
        public static final int hintColor = 2131099764;


        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165259;
        public static final int activity_margin = 2131165260;
        public static final int activity_vertical_margin = 2131165261;
        public static final int bar_length = 2131165262;
        public static final int bar_pointer_halo_radius = 2131165263;
        public static final int bar_pointer_radius = 2131165264;
        public static final int bar_thickness = 2131165265;
        public static final int btnpadding = 2131165266;
        public static final int button_height = 2131165267;
        public static final int button_public_height = 2131165268;
        public static final int calendar_text_size = 2131165269;
        public static final int camerasdk_actionbar_height = 2131165270;
        public static final int camerasdk_bootom_tab_height = 2131165271;
        public static final int color_center_halo_radius = 2131165275;
        public static final int color_center_radius = 2131165276;
        public static final int color_pointer_halo_radius = 2131165277;
        public static final int color_pointer_radius = 2131165278;
        public static final int color_wheel_radius = 2131165279;
        public static final int color_wheel_thickness = 2131165280;
        public static final int common_margin = 2131165281;
        public static final int common_margin_big = 2131165282;
        public static final int common_margin_small = 2131165283;
        public static final int common_padding = 2131165284;
        public static final int common_padding_big = 2131165285;
        public static final int common_padding_small = 2131165286;
        public static final int common_text_size = 2131165287;
        public static final int common_text_size_big = 2131165288;
        public static final int common_text_size_small = 2131165289;
        public static final int common_title_left_size = 2131165290;
        public static final int delete_action_len = 2131165299;
        public static final int dialog_width = 2131165344;
        public static final int edittexttop = 2131165352;
        public static final int folder_cover_size = 2131165356;
        public static final int header_footer_left_right_padding = 2131165357;
        public static final int header_footer_top_bottom_padding = 2131165358;
        public static final int iconpad = 2131165366;
        public static final int image_size = 2131165367;
        public static final int indicator_corner_radius = 2131165368;
        public static final int indicator_internal_padding = 2131165369;
        public static final int indicator_right_padding = 2131165370;
        public static final int layout_top_fontSize = 2131165374;
        public static final int layout_top_height = 2131165375;
        public static final int main_view_home_advertisement_circle_margin = 2131165376;
        public static final int main_view_home_advertisement_circle_size = 2131165377;
        public static final int main_view_home_advertisement_height = 2131165378;
        public static final int margintopedit = 2131165379;
        public static final int mneu_left_margin = 2131165380;
        public static final int shadow_width = 2131165449;
        public static final int slidingmenu_offset = 2131165450;
        public static final int space_size = 2131165533;
        public static final int splitheight = 2131165534;
        public static final int sticky_item_horizontalSpacing = 2131165535;
        public static final int tabpad = 2131165540;
        public static final int text_size_m = 2131165562;
        public static final int text_size_s = 2131165563;
        public static final int view_padding = 2131165572;
        public static final int view_small_padding = 2131165573;


        private dimen() {
        }
    }

    public static final class drawable {
        public static final int action_btn = 2131230810;
        public static final int activity_dynamic_create_button = 2131230811;
        public static final int activity_dynamic_create_button_click = 2131230812;
        public static final int amaro_map = 2131230813;
        public static final int blackboard = 2131230825;
        public static final int brannan_blowout = 2131230826;
        public static final int brannan_contrast = 2131230827;
        public static final int brannan_luma = 2131230828;
        public static final int brannan_process = 2131230829;
        public static final int brannan_screen = 2131230830;
        public static final int btn_back = 2131230833;
        public static final int camera_back = 2131230841;
        public static final int camera_flash_auto = 2131230842;
        public static final int camera_flash_off = 2131230843;
        public static final int camera_flash_on = 2131230844;
        public static final int camera_flip = 2131230845;
        public static final int camera_library = 2131230846;
        public static final int camera_trigger = 2131230847;
        public static final int cameramsdk_ic_tab_filter = 2131230848;
        public static final int camerasdk_brand_tag_point_black_bg = 2131230849;
        public static final int camerasdk_brand_tag_point_white_bg = 2131230850;
        public static final int camerasdk_brush = 2131230851;
        public static final int camerasdk_brush1 = 2131230852;
        public static final int camerasdk_cam_focus = 2131230853;
        public static final int camerasdk_checkbox_checked = 2131230854;
        public static final int camerasdk_checkbox_normal = 2131230855;
        public static final int camerasdk_crayon = 2131230856;
        public static final int camerasdk_edit_control = 2131230857;
        public static final int camerasdk_edit_del = 2131230858;
        public static final int camerasdk_edit_symmetry = 2131230859;
        public static final int camerasdk_eraser = 2131230860;
        public static final int camerasdk_eraser2 = 2131230861;
        public static final int camerasdk_filter_amaro = 2131230862;
        public static final int camerasdk_filter_brannan = 2131230863;
        public static final int camerasdk_filter_early_bird = 2131230864;
        public static final int camerasdk_filter_hefe = 2131230865;
        public static final int camerasdk_filter_hudson = 2131230866;
        public static final int camerasdk_filter_in1977 = 2131230867;
        public static final int camerasdk_filter_inkwell = 2131230868;
        public static final int camerasdk_filter_lomo = 2131230869;
        public static final int camerasdk_filter_lord_kelvin = 2131230870;
        public static final int camerasdk_filter_nashville = 2131230871;
        public static final int camerasdk_filter_normal = 2131230872;
        public static final int camerasdk_filter_rise = 2131230873;
        public static final int camerasdk_filter_sierra = 2131230874;
        public static final int camerasdk_filter_sutro = 2131230875;
        public static final int camerasdk_filter_toaster = 2131230876;
        public static final int camerasdk_filter_valencia = 2131230877;
        public static final int camerasdk_filter_walden = 2131230878;
        public static final int camerasdk_filter_xproii = 2131230879;
        public static final int camerasdk_ic_tab_crop = 2131230880;
        public static final int camerasdk_ic_tab_edit = 2131230881;
        public static final int camerasdk_ic_tab_stichers = 2131230882;
        public static final int camerasdk_ic_tab_text = 2131230883;
        public static final int camerasdk_icon_camera = 2131230884;
        public static final int camerasdk_icon_crop_four_three_h = 2131230885;
        public static final int camerasdk_icon_crop_four_three_n = 2131230886;
        public static final int camerasdk_icon_crop_nine_sixteen_h = 2131230887;
        public static final int camerasdk_icon_crop_nine_sixteen_n = 2131230888;
        public static final int camerasdk_icon_crop_one_one_h = 2131230889;
        public static final int camerasdk_icon_crop_one_one_n = 2131230890;
        public static final int camerasdk_icon_crop_sixteen_nine_h = 2131230891;
        public static final int camerasdk_icon_crop_sixteen_nine_n = 2131230892;
        public static final int camerasdk_icon_crop_three_four_h = 2131230893;
        public static final int camerasdk_icon_crop_three_four_n = 2131230894;
        public static final int camerasdk_icon_cropper_button_crop_normal = 2131230895;
        public static final int camerasdk_icon_cropper_button_crop_pressed = 2131230896;
        public static final int camerasdk_icon_cropper_button_left_right_mirror_normal = 2131230897;
        public static final int camerasdk_icon_cropper_button_rotation_left_normal = 2131230898;
        public static final int camerasdk_icon_cropper_button_rotation_normal = 2131230899;
        public static final int camerasdk_icon_cropper_button_rotation_pressed = 2131230900;
        public static final int camerasdk_icon_cropper_button_rotation_right_normal = 2131230901;
        public static final int camerasdk_icon_cropper_button_up_down_mirror_normal = 2131230902;
        public static final int camerasdk_icon_cropper_hook = 2131230903;
        public static final int camerasdk_icon_cropper_x = 2131230904;
        public static final int camerasdk_icon_edit_brightness_normal = 2131230905;
        public static final int camerasdk_icon_edit_brightness_pressed = 2131230906;
        public static final int camerasdk_icon_edit_button_saturationnormal = 2131230907;
        public static final int camerasdk_icon_edit_contrast_normal = 2131230908;
        public static final int camerasdk_icon_edit_contrast_pressed = 2131230909;
        public static final int camerasdk_icon_edit_saturation_pressed = 2131230910;
        public static final int camerasdk_icon_graffiti_button_brush_normal = 2131230911;
        public static final int camerasdk_icon_graffiti_button_brush_pressed = 2131230912;
        public static final int camerasdk_icon_graffiti_button_eraser_normal = 2131230913;
        public static final int camerasdk_icon_graffiti_button_eraser_pressed = 2131230914;
        public static final int camerasdk_icon_place = 2131230915;
        public static final int camerasdk_icon_seek_down = 2131230916;
        public static final int camerasdk_icon_seek_thumb = 2131230917;
        public static final int camerasdk_icon_seek_up = 2131230918;
        public static final int camerasdk_image_square_selected = 2131230919;
        public static final int camerasdk_loading_bg = 2131230920;
        public static final int camerasdk_marker1 = 2131230921;
        public static final int camerasdk_pager_tabstrip_bg = 2131230922;
        public static final int camerasdk_pic_loading = 2131230923;
        public static final int camerasdk_seekbar_bg = 2131230924;
        public static final int camerasdk_selector_actionbar_bg = 2131230925;
        public static final int camerasdk_selector_checkbox = 2131230926;
        public static final int camerasdk_selector_create_button = 2131230927;
        public static final int camerasdk_selector_crop_four_three = 2131230928;
        public static final int camerasdk_selector_crop_nine_sixteen = 2131230929;
        public static final int camerasdk_selector_crop_one_one = 2131230930;
        public static final int camerasdk_selector_crop_sixteen_nine = 2131230931;
        public static final int camerasdk_selector_crop_three_four = 2131230932;
        public static final int camerasdk_selector_cropper_button = 2131230933;
        public static final int camerasdk_selector_edit_brightness = 2131230934;
        public static final int camerasdk_selector_edit_contrast = 2131230935;
        public static final int camerasdk_selector_edit_saturation = 2131230936;
        public static final int camerasdk_selector_graffiti_brush = 2131230937;
        public static final int camerasdk_selector_graffiti_eraser = 2131230938;
        public static final int camerasdk_selector_rotation_button = 2131230939;
        public static final int camerasdk_stickers = 2131230940;
        public static final int camerasdk_tag_text_bg_left = 2131230941;
        public static final int camerasdk_tag_text_bg_right = 2131230942;
        public static final int crop_img_big = 2131230949;
        public static final int crop_img_sma = 2131230950;
        public static final int default_check = 2131230951;
        public static final int default_check_s = 2131230952;
        public static final int dialog_example = 2131230964;
        public static final int earlybird_blowout = 2131230970;
        public static final int earlybird_curves = 2131230971;
        public static final int earlybird_map = 2131230972;
        public static final int earlybird_overlay_map = 2131230973;
        public static final int edge_burn = 2131230974;
        public static final int emotionstore_progresscancelbtn = 2131230977;
        public static final int filter_example_icon = 2131231083;
        public static final int hefe_gradient_map = 2131231087;
        public static final int hefe_map = 2131231088;
        public static final int hefe_metal = 2131231089;
        public static final int hefe_soft_light = 2131231090;
        public static final int hudson_background = 2131231091;
        public static final int hudson_map = 2131231092;
        public static final int ic_launcher = 2131231133;
        public static final int inkwell_map = 2131231281;
        public static final int kelvin_map = 2131231286;
        public static final int loading_0 = 2131231290;
        public static final int loading_1 = 2131231291;
        public static final int loading_2 = 2131231292;
        public static final int loading_3 = 2131231293;
        public static final int loading_4 = 2131231294;
        public static final int loading_5 = 2131231295;
        public static final int loading_6 = 2131231296;
        public static final int loading_7 = 2131231297;
        public static final int lock = 2131231298;
        public static final int lomo_map = 2131231301;
        public static final int lookup_amatorka = 2131231303;
        public static final int message_popover_arrow = 2131231306;
        public static final int nashville_map = 2131231314;
        public static final int nblowout = 2131231316;
        public static final int new_icon = 2131231317;
        public static final int nmap = 2131231318;
        public static final int overlay_map = 2131231332;
        public static final int pull_to_refresh = 2131231335;
        public static final int pull_to_refresh_default_ptr_flip = 2131231336;
        public static final int pull_to_refresh_indicator_arrow = 2131231337;
        public static final int pull_to_refresh_indicator_bg_bottom = 2131231338;
        public static final int pull_to_refresh_indicator_bg_top = 2131231339;
        public static final int pull_to_refresh_page_loading = 2131231340;
        public static final int rise_map = 2131231351;
        public static final int shutter_default = 2131231360;
        public static final int shutter_pressed = 2131231361;
        public static final int sidebar_background = 2131231362;
        public static final int sierra_map = 2131231363;
        public static final int sierra_vignette = 2131231364;
        public static final int soft_light = 2131231699;
        public static final int statusdetail_comment_top_arrow = 2131231700;
        public static final int sticker_1 = 2131231701;
        public static final int sticker_10 = 2131231702;
        public static final int sticker_11 = 2131231703;
        public static final int sticker_12 = 2131231704;
        public static final int sticker_13 = 2131231705;
        public static final int sticker_14 = 2131231706;
        public static final int sticker_15 = 2131231707;
        public static final int sticker_16 = 2131231708;
        public static final int sticker_17 = 2131231709;
        public static final int sticker_18 = 2131231710;
        public static final int sticker_19 = 2131231711;
        public static final int sticker_2 = 2131231712;
        public static final int sticker_20 = 2131231713;
        public static final int sticker_3 = 2131231714;
        public static final int sticker_33 = 2131231715;
        public static final int sticker_4 = 2131231716;
        public static final int sticker_5 = 2131231717;
        public static final int sticker_6 = 2131231718;
        public static final int sticker_7 = 2131231719;
        public static final int sticker_8 = 2131231720;
        public static final int sticker_9 = 2131231721;
        public static final int sutro_curves = 2131231722;
        public static final int sutro_edge_burn = 2131231723;
        public static final int sutro_metal = 2131231724;
        public static final int toaster_color_shift = 2131231732;
        public static final int toaster_curves = 2131231733;
        public static final int toaster_metal = 2131231734;
        public static final int toaster_overlay_map_warm = 2131231735;
        public static final int toaster_soft_light = 2131231736;
        public static final int valencia_gradient_map = 2131231758;
        public static final int valencia_map = 2131231759;
        public static final int vignette_map = 2131231760;
        public static final int walden_map = 2131231762;
        public static final int xpro_map = 2131231769;


        private drawable() {
        }
    }

    public static final class id {
        public static final int LEFT_BOTTOM = 2131296266;
        public static final int LEFT_TOP = 2131296267;
        public static final int RIGHT_BOTTOM = 2131296269;
        public static final int RIGHT_TOP = 2131296270;
        public static final int about_version_code = 2131296274;
        public static final int all = 2131296298;
        public static final int auto_focus = 2131296302;
        public static final int back = 2131296303;
        public static final int backImage = 2131296304;
        public static final int bar = 2131296311;
        public static final int blackIcon1 = 2131296314;
        public static final int blackIcon2 = 2131296315;
        public static final int both = 2131296317;
        public static final int brandIcon = 2131296319;
        public static final int brush_layout = 2131296320;
        public static final int brush_view_color = 2131296321;
        public static final int button16_9 = 2131296330;
        public static final int button1_1 = 2131296331;
        public static final int button3_4 = 2131296332;
        public static final int button4_3 = 2131296333;
        public static final int button9_16 = 2131296334;
        public static final int buttonLayout = 2131296336;
        public static final int button_brightness = 2131296338;
        public static final int button_brush = 2131296339;
        public static final int button_complate = 2131296340;
        public static final int button_contrast = 2131296341;
        public static final int button_crop = 2131296342;
        public static final int button_eraser = 2131296343;
        public static final int button_rotation = 2131296344;
        public static final int button_saturation = 2131296345;
        public static final int camera_footer = 2131296346;
        public static final int camera_top = 2131296347;
        public static final int camerasdk_actionbar_title = 2131296348;
        public static final int camerasdk_btn_back = 2131296349;
        public static final int camerasdk_title_imgv_right_icon = 2131296350;
        public static final int camerasdk_title_rlyt_left = 2131296351;
        public static final int camerasdk_title_rlyt_right = 2131296352;
        public static final int camerasdk_title_txv_right_text = 2131296353;
        public static final int catalog = 2131296357;
        public static final int cb_item_tag = 2131296358;
        public static final int center = 2131296359;
        public static final int change = 2131296365;
        public static final int checkmark = 2131296367;
        public static final int content_container = 2131296378;
        public static final int cover = 2131296381;
        public static final int cropImageView = 2131296382;
        public static final int crop_img = 2131296383;
        public static final int cropimage = 2131296384;
        public static final int decode = 2131296388;
        public static final int decode_failed = 2131296389;
        public static final int decode_succeeded = 2131296390;
        public static final int decorated_disabled = 2131296392;
        public static final int defaults = 2131296394;
        public static final int disabled = 2131296404;
        public static final int drawLayout = 2131296405;
        public static final int drawView = 2131296406;
        public static final int effect_img = 2131296409;
        public static final int effect_listview = 2131296410;
        public static final int effect_main = 2131296411;
        public static final int encode_failed = 2131296412;
        public static final int encode_succeeded = 2131296413;
        public static final int fl_inner = 2131296434;
        public static final int flashBtn = 2131296435;
        public static final int flip = 2131296437;
        public static final int focus_index = 2131296438;
        public static final int friday = 2131296441;
        public static final int geoIcon = 2131296443;
        public static final int gridview = 2131296451;
        public static final int gv_list = 2131296453;
        public static final int image = 2131296462;
        public static final int images_layout = 2131296466;
        public static final int images_listview = 2131296467;
        public static final int indicator = 2131296470;
        public static final int item_back = 2131296475;
        public static final int iv_image = 2131296481;
        public static final int iv_mask = 2131296482;
        public static final int iv_sticker = 2131296483;
        public static final int launch_product_query = 2131296486;
        public static final int layout_actionbar_root = 2131296503;
        public static final int layout_crop = 2131296504;
        public static final int layout_root = 2131296506;
        public static final int layout_rotation = 2131296507;
        public static final int layout_tab = 2131296508;
        public static final int left_layout = 2131296520;
        public static final int ll_popup = 2131296529;
        public static final int loading = 2131296533;
        public static final int lsv_folder = 2131296540;
        public static final int main_viewpager = 2131296914;
        public static final int manualOnly = 2131296916;
        public static final int mask = 2131296917;
        public static final int masking = 2131296919;
        public static final int mcv_pager = 2131296921;
        public static final int monday = 2131296928;
        public static final int name = 2131296933;
        public static final int next = 2131296936;
        public static final int none = 2131296937;
        public static final int not_show = 2131296940;
        public static final int opacitybar = 2131296946;
        public static final int other_months = 2131296951;
        public static final int out_of_range = 2131296952;
        public static final int pager_tab_strip = 2131296956;
        public static final int panel_take_photo = 2131296957;
        public static final int pb_load_local = 2131296963;
        public static final int photo_area = 2131296966;
        public static final int picker = 2131296967;
        public static final int pro_bar = 2131296973;
        public static final int pullDownFromTop = 2131296978;
        public static final int pullFromEnd = 2131296979;
        public static final int pullFromStart = 2131296980;
        public static final int pullUpFromBottom = 2131296981;
        public static final int pull_to_refresh_image = 2131296983;
        public static final int pull_to_refresh_progress = 2131296984;
        public static final int pull_to_refresh_sub_text = 2131296985;
        public static final int pull_to_refresh_text = 2131296986;
        public static final int quit = 2131296987;
        public static final int ratation_left = 2131296995;
        public static final int ratation_right = 2131296996;
        public static final int ratation_updown = 2131296997;
        public static final int ratation_vertical = 2131296998;
        public static final int ratio_16_9 = 2131296999;
        public static final int ratio_1_1 = 2131297000;
        public static final int ratio_3_4 = 2131297001;
        public static final int ratio_4_3 = 2131297002;
        public static final int ratio_9_16 = 2131297003;
        public static final int ratio_custom = 2131297004;
        public static final int ratio_fit_image = 2131297005;
        public static final int ratio_free = 2131297006;
        public static final int restart_preview = 2131297010;
        public static final int return_scan_result = 2131297011;
        public static final int right_layout = 2131297014;
        public static final int root_layout = 2131297019;
        public static final int root_view = 2131297022;
        public static final int rotate = 2131297023;
        public static final int saturday = 2131297025;
        public static final int scrollview = 2131297035;
        public static final int search_book_contents_failed = 2131297038;
        public static final int search_book_contents_succeeded = 2131297039;
        public static final int seekBar = 2131297049;
        public static final int seekBar1 = 2131297050;
        public static final int seekBar2 = 2131297051;
        public static final int seekBar3 = 2131297052;
        public static final int selected = 2131297054;
        public static final int selected_image_layout = 2131297055;
        public static final int selected_view = 2131297056;
        public static final int show_always = 2131297063;
        public static final int show_on_touch = 2131297064;
        public static final int size = 2131297066;
        public static final int split = 2131297355;
        public static final int sticker_img = 2131297374;
        public static final int sticker_layout = 2131297375;
        public static final int sticker_listview = 2131297376;
        public static final int stickerlib_img = 2131297377;
        public static final int sunday = 2131297386;
        public static final int surfaceView = 2131297387;
        public static final int svbar = 2131297388;
        public static final int tab = 2131297393;
        public static final int tab_item_container = 2131297396;
        public static final int tagsContainer = 2131297400;
        public static final int takepicture = 2131297401;
        public static final int text = 2131297402;
        public static final int thursday = 2131297415;
        public static final int timeline_area = 2131297417;
        public static final int title = 2131297419;
        public static final int tuesday = 2131297431;
        public static final int txt_cropper = 2131297438;
        public static final int txt_effect = 2131297439;
        public static final int txt_enhance = 2131297440;
        public static final int txt_graffiti = 2131297441;
        public static final int txt_sticker = 2131297442;
        public static final int viewpager = 2131297465;
        public static final int webview = 2131297470;
        public static final int wednesday = 2131297471;


        private id() {
        }
    }

    public static final class layout {
        public static final int camerasdk_actionbar = 2131492960;
        public static final int camerasdk_activity_camera = 2131492961;
        public static final int camerasdk_activity_crop_image = 2131492962;
        public static final int camerasdk_activity_cut = 2131492963;
        public static final int camerasdk_activity_enhance = 2131492964;
        public static final int camerasdk_activity_graffiti = 2131492965;
        public static final int camerasdk_activity_main = 2131492966;
        public static final int camerasdk_activity_preview = 2131492967;
        public static final int camerasdk_activity_sticker = 2131492968;
        public static final int camerasdk_filter_image = 2131492969;
        public static final int camerasdk_fragment_sticker = 2131492970;
        public static final int camerasdk_item_effect = 2131492971;
        public static final int camerasdk_item_sticker = 2131492972;
        public static final int camerasdk_item_viewpage = 2131492973;
        public static final int camerasdk_list_item_camera = 2131492974;
        public static final int camerasdk_list_item_folder = 2131492975;
        public static final int camerasdk_list_item_image = 2131492976;
        public static final int camerasdk_list_item_image_thumb = 2131492977;
        public static final int camerasdk_list_item_image_view = 2131492978;
        public static final int camerasdk_list_item_preview_image = 2131492979;
        public static final int camerasdk_list_item_sticker = 2131492980;
        public static final int camerasdk_loading = 2131492981;
        public static final int camerasdk_popup_colorpick = 2131492982;
        public static final int camerasdk_popup_folder = 2131492983;
        public static final int camerasdk_view_tag_left = 2131492984;
        public static final int camerasdk_view_tag_right = 2131492985;
        public static final int camerasdk_view_tags = 2131492986;
        public static final int cropview_common = 2131492987;
        public static final int cropview_common_progressbar = 2131492988;
        public static final int item_region = 2131493048;
        public static final int pull_to_refresh_header_horizontal = 2131493103;
        public static final int pull_to_refresh_header_vertical = 2131493104;


        private layout() {
        }
    }

    public static final class raw {
        public static final int tone_cuver_sample = 2131623937;

        private raw() {
        }
    }

    public static final class string {
        public static final int camerasdk_Complete = 2131689519;
        public static final int camerasdk_album = 2131689520;
        public static final int camerasdk_album_all = 2131689521;
        public static final int camerasdk_album_button = 2131689522;
        public static final int camerasdk_app_name = 2131689523;
        public static final int camerasdk_back = 2131689524;
        public static final int camerasdk_cancel = 2131689525;
        public static final int camerasdk_delete = 2131689526;
        public static final int camerasdk_images_building = 2131689527;
        public static final int camerasdk_msg_amount_limit = 2131689528;
        public static final int camerasdk_msg_no_camera = 2131689529;
        public static final int camerasdk_preview_image = 2131689530;
        public static final int camerasdk_tab_cropper = 2131689531;
        public static final int camerasdk_tab_enhance = 2131689532;
        public static final int camerasdk_tab_filter = 2131689533;
        public static final int camerasdk_tab_graffiti = 2131689534;
        public static final int camerasdk_tab_sticker = 2131689535;
        public static final int process_error = 2131689568;
        public static final int process_info = 2131689569;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131689572;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131689573;
        public static final int pull_to_refresh_from_bottom_release_label = 2131689574;
        public static final int pull_to_refresh_pull_label = 2131689575;
        public static final int pull_to_refresh_refreshing_label = 2131689576;
        public static final int pull_to_refresh_release_label = 2131689577;
        public static final int pull_to_refresh_tap_label = 2131689578;
        public static final int pull_to_refresh_update = 2131689579;


        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_MaterialCalendarWidget_Header = 2131755309;
        public static final int camerasdk_radio_button = 2131755523;
        public static final int camerasdk_tab_text = 2131755524;


        private style() {
        }
    }

    public static final class styleable {
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsDividerColor = 0;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsDividerPadding = 1;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsIndicatorColor = 2;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsIndicatorHeight = 3;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsScrollOffset = 4;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsShouldExpand = 5;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsTabBackground = 6;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsTabPaddingLeftRight = 7;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsTextAllCaps = 8;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsUnderlineColor = 9;
        public static final int CameraSDKPagerSlidingTabStrip_camerasdk_pstsUnderlineHeight = 10;
        public static final int[] CameraSDKPagerSlidingTabStrip = new int[]{2130968678, 2130968679, 2130968680,
                2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688};
        public static final int CircleImageView_border_color = 0;
        public static final int[] CircleImageView = new int[]{2130968648, 2130968649};
        public static final int CircleImageView_border_width = 1;
        public static final int ColorBars_bar_length = 0;
        public static final int ColorBars_bar_thickness = 4;
        public static final int ColorBars_bar_orientation_horizontal = 1;
        public static final int[] ColorBars = new int[]{2130968634, 2130968635, 2130968636, 2130968637, 2130968638};
        public static final int ColorBars_bar_pointer_radius = 3;
        public static final int ColorBars_bar_pointer_halo_radius = 2;
        public static final int ColorPicker_color_center_halo_radius = 0;
        public static final int[] ColorPicker = new int[]{2130968747, 2130968748, 2130968749, 2130968750, 2130968751,
                2130968752};
        public static final int ColorPicker_color_center_radius = 1;
        public static final int ColorPicker_color_wheel_radius = 4;
        public static final int ColorPicker_color_pointer_halo_radius = 2;
        public static final int ColorPicker_color_pointer_radius = 3;
        public static final int ColorPicker_color_wheel_thickness = 5;
        public static final int[] ConvenientBanner = new int[]{2130968689};
        public static final int ConvenientBanner_canLoop = 0;
        public static final int CropImageView_cropEnabled = 0x00000001;
        public static final int CropImageView_frameColor = 0x00000003;
        public static final int CropImageView_guideColor = 0x00000005;
        public static final int CropImageView_handleSize = 0x0000000a;
        public static final int CropImageView_overlayColor = 0x0000000d;
        public static final int CropImageView_cropMode = 0x00000002;
        public static final int CropImageView_guideStrokeWeight = 0x00000007;
        public static final int CropImageView_handleColor = 0x00000008;
        public static final int CropImageView_imgSrc = 0x0000000b;
        public static final int CropImageView_minFrameSize = 0x0000000c;
        public static final int CropImageView_touchPadding = 0x0000000e;
        public static final int[] CropImageView = new int[]{2130968626, 2130968778, 2130968779, 2130968838, 2130968839
                , 2130968842, 2130968843, 2130968844, 2130968845, 2130968846, 2130968847, 2130968873, 2130969012,
                2130969030, 2130969254};
        public static final int CropImageView_backgroundColor = 0x00000000;
        public static final int CropImageView_guideShowMode = 0x00000006;
        public static final int CropImageView_handleShowMode = 0x00000009;
        public static final int CropImageView_frameStrokeWeight = 0x00000004;
        public static final int LabelView_label_backgroundColor = 0;
        public static final int[] LabelView = new int[]{2130968901, 2130968902, 2130968903, 2130968904, 2130968905,
                2130968906, 2130968907, 2130968908};
        public static final int LabelView_label_orientation = 3;
        public static final int LabelView_label_visual = 7;
        public static final int LabelView_label_textColor = 5;
        public static final int LabelView_label_text = 4;
        public static final int LabelView_label_distance = 1;
        public static final int LabelView_label_height = 2;
        public static final int LabelView_label_textSize = 6;
        public static final int MaterialCalendarView_mcv_tileSize = 10;
        public static final int MaterialCalendarView_mcv_showOtherDates = 9;
        public static final int MaterialCalendarView_mcv_rightArrowMask = 7;
        public static final int MaterialCalendarView_mcv_weekDayTextAppearance = 12;
        public static final int MaterialCalendarView_mcv_dateTextAppearance = 1;
        public static final int MaterialCalendarView_mcv_headerTextAppearance = 3;
        public static final int MaterialCalendarView_mcv_leftArrowMask = 5;
        public static final int[] MaterialCalendarView = new int[]{2130968997, 2130968998, 2130968999, 2130969000,
                2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006, 2130969007, 2130969008,
                2130969009};
        public static final int MaterialCalendarView_mcv_selectionColor = 8;
        public static final int MaterialCalendarView_mcv_isDayEnabled = 4;
        public static final int MaterialCalendarView_mcv_arrowColor = 0;
        public static final int MaterialCalendarView_mcv_firstDayOfWeek = 2;
        public static final int MaterialCalendarView_mcv_monthLabels = 6;
        public static final int MaterialCalendarView_mcv_weekDayLabels = 11;
        public static final int[] PullToRefresh = new int[]{2130969057, 2130969058, 2130969059, 2130969060,
                2130969061, 2130969062, 2130969063, 2130969064, 2130969065, 2130969066, 2130969067, 2130969068,
                2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969074, 2130969075};
        public static final int PullToRefresh_ptrRefreshableViewBackground = 14;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 11;
        public static final int PullToRefresh_ptrShowIndicator = 17;
        public static final int PullToRefresh_ptrMode = 12;
        public static final int PullToRefresh_ptrDrawableTop = 6;
        public static final int PullToRefresh_ptrDrawableStart = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 18;
        public static final int PullToRefresh_ptrDrawable = 2;
        public static final int PullToRefresh_ptrAnimationStyle = 1;
        public static final int PullToRefresh_ptrDrawableEnd = 4;
        public static final int PullToRefresh_ptrHeaderBackground = 7;
        public static final int PullToRefresh_ptrOverScroll = 13;
        public static final int PullToRefresh_ptrDrawableBottom = 3;
        public static final int PullToRefresh_ptrAdapterViewBackground = 0;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 8;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 9;
        public static final int PullToRefresh_ptrHeaderTextColor = 10;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 16;
        public static final int[] pullDownLayout = new int[]{2130968886, 2130969076, 2130969077};
        public static final int pullDownLayout_is_change_speed = 0;
        public static final int pullDownLayout_pull_up_height = 2;
        public static final int pullDownLayout_pull_down_height = 1;


        private styleable() {
        }
    }

    public static final class xml {
        public static final int provider_paths = 2131886082;

        private xml() {
        }
    }
}
