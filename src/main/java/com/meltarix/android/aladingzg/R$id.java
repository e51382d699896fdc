/*
 * Holds 479 public static final int constants, one per name, that other code reads by name as
 * fixed integer identifiers. There are no methods and no mutable state, so nothing is shared at
 * run time and no call order applies. The names run in character-code order, and the values climb
 * by exactly one from 0x7f090000 to 0x7f0901de. A name's value is therefore the base plus its
 * zero-based position, and every value is distinct.
 */
package com.meltarix.android.aladingzg;

/**
 * The class is final and declares only static constants, so it cannot be subclassed and has
 * nothing to initialise at run time. Each field is a compile-time constant, so Java copies its
 * value into every class that reads it. If a value here changes, code compiled against the old
 * value keeps the old number until it is recompiled too.
 */
public final class R$id {
	/**
	 * This is the base of the run, at position zero. Every later constant equals 0x7f090000 plus
	 * its position, so all values are positive, fit in an int, and none is 0. A lookup by any int
	 * below this base, or above 0x7f0901de, matches none of these names.
	 */
	public static final int ALT = 0x7f090000;
	public static final int CTRL = 0x7f090001;
	public static final int FUNCTION = 0x7f090002;
	/**
	 * This name sorts before the next one because the order is by character code, not by
	 * dictionary rules: at the seventh character 'L' (0x4C) comes before '_' (0x5F). So 0x7f090003
	 * lands here and 0x7f090004 goes to the name below.
	 */
	public static final int LinearLayout1 = 0x7f090003;
	public static final int Linear_loadMore = 0x7f090004;
	public static final int META = 0x7f090005;
	/**
	 * The order is case-sensitive. This name follows the all-caps name above because 'E' (0x45) is
	 * lower than 'y' (0x79) at the second character, and every capital-led name comes before every
	 * lower-case one.
	 */
	public static final int MyLetterListView = 0x7f090006;
	public static final int One_item = 0x7f090007;
	public static final int SHIFT = 0x7f090008;
	public static final int SYM = 0x7f090009;
	/**
	 * This is the last capital-led name, at position 10 (0x0a). The lower-case run starts right
	 * after it at 0x0b, so the case split costs no gap in the numbering.
	 */
	public static final int Two_item = 0x7f09000a;
	/**
	 * Position 11 gives 0x7f090000 + 0x0b = 0x7f09000b. The first lower-case name picks up exactly
	 * where the capital-led run stopped.
	 */
	public static final int about_us_topview = 0x7f09000b;
	public static final int account_money = 0x7f09000c;
	public static final int account_rechange = 0x7f09000d;
	public static final int account_withdraw = 0x7f09000e;
	public static final int act_scan_item_explain = 0x7f09000f;
	public static final int action = 0x7f090010;
	/**
	 * A name that is a strict prefix of another sorts first: "action" takes 0x10, and this one
	 * takes 0x11 because '0' (0x30) sorts below '_' (0x5F). That keeps "action_bar" and its
	 * relatives after it.
	 */
	public static final int action0 = 0x7f090011;
	public static final int action_bar = 0x7f090012;
	public static final int action_bar_activity_content = 0x7f090013;
	public static final int action_bar_container = 0x7f090014;
	public static final int action_bar_right_clickable_text = 0x7f090015;
	public static final int action_bar_root = 0x7f090016;
	public static final int action_bar_spinner = 0x7f090017;
	public static final int action_bar_subtitle = 0x7f090018;
	public static final int action_bar_title = 0x7f090019;
	public static final int action_container = 0x7f09001a;
	public static final int action_context_bar = 0x7f09001b;
	public static final int action_divider = 0x7f09001c;
	public static final int action_image = 0x7f09001d;
	public static final int action_list_trigger_button = 0x7f09001e;
	public static final int action_menu_divider = 0x7f09001f;
	public static final int action_menu_presenter = 0x7f090020;
	public static final int action_mode_bar = 0x7f090021;
	public static final int action_mode_bar_stub = 0x7f090022;
	public static final int action_mode_close_button = 0x7f090023;
	public static final int action_text = 0x7f090024;
	public static final int action_time = 0x7f090025;
	public static final int action_user = 0x7f090026;
	public static final int action_user_left = 0x7f090027;
	public static final int actions = 0x7f090028;
	public static final int actionsLayout = 0x7f090029;
	public static final int actions_page_indicator = 0x7f09002a;
	public static final int active_bigitem = 0x7f09002b;
	public static final int active_item = 0x7f09002c;
	public static final int active_list = 0x7f09002d;
	public static final int active_show = 0x7f09002e;
	public static final int active_titles = 0x7f09002f;
	public static final int activity_chooser_view_content = 0x7f090030;
	public static final int activity_consult = 0x7f090031;
	public static final int activity_time = 0x7f090032;
	/**
	 * Worked example of the position rule: this is position 51, and 51 is 0x33 in hex, so its
	 * value is 0x7f090033.
	 */
	public static final int add = 0x7f090033;
	public static final int add_address = 0x7f090034;
	public static final int add_address_address = 0x7f090035;
	public static final int add_address_area = 0x7f090036;
	public static final int add_address_detail = 0x7f090037;
	public static final int add_address_email = 0x7f090038;
	public static final int add_address_name = 0x7f090039;
	public static final int add_address_phoneNum = 0x7f09003a;
	public static final int add_address_telNum = 0x7f09003b;
	public static final int add_address_topview = 0x7f09003c;
	public static final int add_address_zipCode = 0x7f09003d;
	public static final int add_cancel = 0x7f09003e;
	public static final int add_date = 0x7f09003f;
	public static final int add_ok = 0x7f090040;
	public static final int add_red_paper_input = 0x7f090041;
	public static final int add_redpaper_ok = 0x7f090042;
	public static final int add_repeat_input = 0x7f090043;
	public static final int add_succeed_item = 0x7f090044;
	public static final int add_time = 0x7f090045;
	public static final int add_to_cart = 0x7f090046;
	public static final int addredpaper_topview = 0x7f090047;
	/**
	 * Position 72 (0x48) gives 0x7f090048. Any entry placed into this ordered run while keeping it
	 * gap-free shifts every value after it by one. Since readers hold inlined copies, all of them
	 * would then need rebuilding.
	 */
	public static final int address_add_submit = 0x7f090048;
	public static final int address_area = 0x7f090049;
	public static final int address_area_ll = 0x7f09004a;
	public static final int address_choosed_area = 0x7f09004b;
	public static final int address_choosed_area1 = 0x7f09004c;
	public static final int address_choosed_area2 = 0x7f09004d;
	public static final int address_choosed_area3 = 0x7f09004e;
	public static final int address_choosed_title = 0x7f09004f;
	public static final int address_delete = 0x7f090050;
	public static final int address_detail = 0x7f090051;
	public static final int address_edit = 0x7f090052;
	public static final int address_edit_topview = 0x7f090053;
	public static final int address_isdefault = 0x7f090054;
	public static final int address_list = 0x7f090055;
	public static final int address_list_bg = 0x7f090056;
	public static final int address_manage2_address = 0x7f090057;
	public static final int address_manage2_area = 0x7f090058;
	public static final int address_manage2_back = 0x7f090059;
	public static final int address_manage2_change = 0x7f09005a;
	public static final int address_manage2_default = 0x7f09005b;
	public static final int address_manage2_detail = 0x7f09005c;
	public static final int address_manage2_email = 0x7f09005d;
	public static final int address_manage2_name = 0x7f09005e;
	public static final int address_manage2_phoneNum = 0x7f09005f;
	public static final int address_manage2_telNum = 0x7f090060;
	public static final int address_manage2_zipCode = 0x7f090061;
	public static final int address_manage_item_detail = 0x7f090062;
	public static final int address_manage_item_layout = 0x7f090063;
	public static final int address_manage_item_name = 0x7f090064;
	public static final int address_manage_lastline = 0x7f090065;
	public static final int address_manage_list = 0x7f090066;
	public static final int address_manage_topview = 0x7f090067;
	public static final int address_mobile = 0x7f090068;
	public static final int address_setdefault = 0x7f090069;
	public static final int address_submit = 0x7f09006a;
	public static final int address_title = 0x7f09006b;
	public static final int address_title_back = 0x7f09006c;
	public static final int address_title_cancle = 0x7f09006d;
	public static final int address_view = 0x7f09006e;
	/**
	 * The four numbered names here take 0x6f through 0x72, positions 111 to 114. The matching
	 * "adsense_text" names follow at 0x73 to 0x76. Digits sort in numeric order only while every
	 * suffix is a single digit.
	 */
	public static final int adsense_item1 = 0x7f09006f;
	public static final int adsense_item2 = 0x7f090070;
	public static final int adsense_item3 = 0x7f090071;
	public static final int adsense_item4 = 0x7f090072;
	public static final int adsense_text1 = 0x7f090073;
	public static final int adsense_text2 = 0x7f090074;
	public static final int adsense_text3 = 0x7f090075;
	public static final int adsense_text4 = 0x7f090076;
	public static final int alertTitle = 0x7f090077;
	public static final int all = 0x7f090078;
	public static final int allsize_textview = 0x7f090079;
	public static final int alpha = 0x7f09007a;
	public static final int always = 0x7f09007b;
	/**
	 * This name and "address_isdefault" differ by one letter but are separate constants,
	 * 0x7f09007c (124) and 0x7f090054 (84). Code that reads one in place of the other gets a
	 * different identifier, and the compiler will not flag it.
	 */
	public static final int andress_isdefault = 0x7f09007c;
	public static final int animotion_item = 0x7f09007d;
	public static final int apply_status = 0x7f09007e;
	public static final int apply_time = 0x7f09007f;
	public static final int appsize_textview = 0x7f090080;
	public static final int async = 0x7f090081;
	public static final int audioRecord = 0x7f090082;
	public static final int auto = 0x7f090083;
	public static final int automatic_calender_checkbox = 0x7f090084;
	public static final int avatar_img = 0x7f090085;
	/**
	 * Position 134 (0x86) gives 0x7f090086. The short name sits here because "back" sorts right
	 * after the "avatar" entries and before the longer "back_" names.
	 */
	public static final int back = 0x7f090086;
	public static final int back_avatar_img = 0x7f090087;
	public static final int back_avatar_img_zhuiping = 0x7f090088;
	public static final int back_button = 0x7f090089;
	public static final int back_text = 0x7f09008a;
	public static final int back_top = 0x7f09008b;
	public static final int backgroundLayout = 0x7f09008c;
	public static final int backmain = 0x7f09008d;
	public static final int bala_shiming_lin = 0x7f09008e;
	public static final int balance_address = 0x7f09008f;
	public static final int balance_address2 = 0x7f090090;
	public static final int balance_bonus_fee = 0x7f090091;
	public static final int balance_cast_text = 0x7f090092;
	public static final int balance_dis = 0x7f090093;
	public static final int balance_dis_type = 0x7f090094;
	public static final int balance_distance = 0x7f090095;
	public static final int balance_fees = 0x7f090096;
	public static final int balance_goback = 0x7f090097;
	public static final int balance_goback_text = 0x7f090098;
	public static final int balance_goodcast = 0x7f090099;
	public static final int balance_goods = 0x7f09009a;
	public static final int balance_goods_num = 0x7f09009b;
	public static final int balance_horilistview = 0x7f09009c;
	public static final int balance_integral = 0x7f09009d;
	public static final int balance_integral_fee = 0x7f09009e;
	public static final int balance_integral_num = 0x7f09009f;
	public static final int balance_invoice = 0x7f0900a0;
	public static final int balance_invoice_message = 0x7f0900a1;
	public static final int balance_item = 0x7f0900a2;
	public static final int balance_moreitem_body = 0x7f0900a3;
	public static final int balance_name = 0x7f0900a4;
	public static final int balance_pay = 0x7f0900a5;
	public static final int balance_pay_type = 0x7f0900a6;
	public static final int balance_phoneNum = 0x7f0900a7;
	public static final int balance_redPaper = 0x7f0900a8;
	public static final int balance_redPaper_name = 0x7f0900a9;
	public static final int balance_remark = 0x7f0900aa;
	public static final int balance_remark_message = 0x7f0900ab;
	public static final int balance_shiming = 0x7f0900ac;
	public static final int balance_shiming_message = 0x7f0900ad;
	public static final int balance_shuifei = 0x7f0900ae;
	public static final int balance_shuifei_text = 0x7f0900af;
	public static final int balance_submit = 0x7f0900b0;
	public static final int balance_total = 0x7f0900b1;
	public static final int balance_user = 0x7f0900b2;
	public static final int balance_user_noaddress = 0x7f0900b3;
	/**
	 * A capital inside a name still sorts by code: 'T' (0x54) is below '_' (0x5F), so this name
	 * takes 0xb4 (180), ahead of "banner_blank" at 0xb5.
	 */
	public static final int bannerTitle = 0x7f0900b4;
	public static final int banner_blank = 0x7f0900b5;
	public static final int banner_groupbuy_layout_in = 0x7f0900b6;
	public static final int banner_groupbuy_viewpager = 0x7f0900b7;
	public static final int banner_layout_in = 0x7f0900b8;
	public static final int banner_viewpager = 0x7f0900b9;
	public static final int barring = 0x7f0900ba;
	public static final int basic = 0x7f0900bb;
	public static final int beginning = 0x7f0900bc;
	/**
	 * Position 189 (0xbd). Short names get no special place; they sit wherever their characters
	 * fall, here between "beginning" and "big_pic".
	 */
	public static final int bg = 0x7f0900bd;
	public static final int big_pic = 0x7f0900be;
	public static final int bin_exitLogin = 0x7f0900bf;
	public static final int bin_phone_new = 0x7f0900c0;
	public static final int bin_phone_new2 = 0x7f0900c1;
	public static final int bin_time_phone = 0x7f0900c2;
	public static final int bin_txt = 0x7f0900c3;
	public static final int bind_topview = 0x7f0900c4;
	public static final int binding_exitLogin = 0x7f0900c5;
	public static final int binding_login = 0x7f0900c6;
	public static final int binding_mobile_edt = 0x7f0900c7;
	public static final int binding_topview = 0x7f0900c8;
	public static final int blocking = 0x7f0900c9;
	public static final int bmapView = 0x7f0900ca;
	public static final int body_category_num = 0x7f0900cb;
	public static final int body_categorylist = 0x7f0900cc;
	public static final int body_show_more = 0x7f0900cd;
	public static final int body_show_more_img = 0x7f0900ce;
	public static final int body_title_item = 0x7f0900cf;
	public static final int bonus_amount = 0x7f0900d0;
	public static final int bonus_amount_desc = 0x7f0900d1;
	public static final int bonus_amount_left = 0x7f0900d2;
	public static final int bonus_amount_right = 0x7f0900d3;
	public static final int bonus_date = 0x7f0900d4;
	public static final int bonus_layout = 0x7f0900d5;
	public static final int bonus_name = 0x7f0900d6;
	public static final int bonus_view = 0x7f0900d7;
	/**
	 * Position 216 (0xd8) gives 0x7f0900d8. The names that start with "bottom" and those that
	 * start with "buttom" are separate sets with separate values; "bottom_line" is 0x7f0900db and
	 * "buttom_line" is 0x7f0900f6.
	 */
	public static final int bottom = 0x7f0900d8;
	public static final int bottom_div = 0x7f0900d9;
	public static final int bottom_divider_line = 0x7f0900da;
	public static final int bottom_line = 0x7f0900db;
	public static final int bottom_short_line = 0x7f0900dc;
	public static final int bottom_status_line_1 = 0x7f0900dd;
	public static final int bottom_status_line_2 = 0x7f0900de;
	public static final int bottom_view = 0x7f0900df;
	public static final int brand_button = 0x7f0900e0;
	public static final int brand_detail_topview = 0x7f0900e1;
	public static final int brand_listView = 0x7f0900e2;
	public static final int btn_add_succeed = 0x7f0900e3;
	public static final int btn_agree_high_opion = 0x7f0900e4;
	public static final int btn_back = 0x7f0900e5;
	public static final int btn_cancel_high_opion = 0x7f0900e6;
	public static final int btn_cancle = 0x7f0900e7;
	public static final int btn_change_info = 0x7f0900e8;
	public static final int btn_delete = 0x7f0900e9;
	public static final int btn_install = 0x7f0900ea;
	public static final int btn_invite = 0x7f0900eb;
	public static final int btn_load_fail_reload = 0x7f0900ec;
	public static final int btn_ok = 0x7f0900ed;
	public static final int btn_quick_bind = 0x7f0900ee;
	public static final int btn_quick_register = 0x7f0900ef;
	public static final int btn_share = 0x7f0900f0;
	public static final int btn_share_daren = 0x7f0900f1;
	public static final int btn_submission = 0x7f0900f2;
	public static final int btn_submit = 0x7f0900f3;
	public static final int btn_withdraw = 0x7f0900f4;
	/**
	 * The "buttom" names begin here at position 245 (0xf5). They do not share values with the
	 * "bottom" names above, even where the rest of the name is the same.
	 */
	public static final int buttom_item = 0x7f0900f5;
	public static final int buttom_line = 0x7f0900f6;
	public static final int buttom_long_line = 0x7f0900f7;
	public static final int buttom_scrollview = 0x7f0900f8;
	public static final int buttom_short_line = 0x7f0900f9;
	public static final int buttom_toolbar = 0x7f0900fa;
	public static final int buttom_view = 0x7f0900fb;
	public static final int buttonAudioMessage = 0x7f0900fc;
	public static final int buttonPanel = 0x7f0900fd;
	public static final int buttonSend = 0x7f0900fe;
	public static final int buttonTextMessage = 0x7f0900ff;
	/**
	 * This is position 256, the first value whose low part needs more than two hex digits:
	 * 0x7f0900ff plus one carries to 0x7f090100. The step is still exactly one, so the position
	 * rule holds across the carry.
	 */
	public static final int buy_now = 0x7f090100;
	public static final int calendar_view = 0x7f090101;
	public static final int calender_award = 0x7f090102;
	public static final int calender_button = 0x7f090103;
	public static final int calender_checkbox = 0x7f090104;
	public static final int calender_checkin_extra_day = 0x7f090105;
	public static final int calender_date = 0x7f090106;
	public static final int calender_date_decade = 0x7f090107;
	public static final int calender_date_hundred = 0x7f090108;
	public static final int calender_date_unit = 0x7f090109;
	public static final int calender_myscore = 0x7f09010a;
	public static final int calender_view_parent = 0x7f09010b;
	/**
	 * Position 268 (0x10c) gives 0x7f09010c. Every "cancel" name after it keeps that prefix and so
	 * follows in code order.
	 */
	public static final int cancel = 0x7f09010c;
	public static final int cancel_action = 0x7f09010d;
	public static final int cancel_bg = 0x7f09010e;
	public static final int cancel_imageview = 0x7f09010f;
	public static final int cancel_ll = 0x7f090110;
	public static final int capb_coupon = 0x7f090111;
	public static final int captcha_verificationcodeview = 0x7f090112;
	public static final int capture_topview = 0x7f090113;
	public static final int cart_checkall_check = 0x7f090114;
	public static final int cart_checkall_item = 0x7f090115;
	public static final int cart_partner_check = 0x7f090116;
	public static final int cat_list_horilistview = 0x7f090117;
	public static final int cat_list_horilistview_gone = 0x7f090118;
	public static final int category_child_category_name = 0x7f090119;
	public static final int category_foot_view = 0x7f09011a;
	public static final int category_name = 0x7f09011b;
	public static final int category_num = 0x7f09011c;
	public static final int category_suggest_title = 0x7f09011d;
	public static final int category_suggest_title2 = 0x7f09011e;
	public static final int category_top = 0x7f09011f;
	public static final int cause_list = 0x7f090120;
	public static final int cause_sold_topview = 0x7f090121;
	public static final int center = 0x7f090122;
	public static final int center_horizontal = 0x7f090123;
	public static final int center_vertical = 0x7f090124;
	public static final int chains = 0x7f090125;
	public static final int change_password = 0x7f090126;
	public static final int change_password_back = 0x7f090127;
	public static final int change_password_new = 0x7f090128;
	public static final int change_password_new2 = 0x7f090129;
	public static final int change_password_old = 0x7f09012a;
	public static final int change_password_sure = 0x7f09012b;
	public static final int change_pay_type = 0x7f09012c;
	public static final int change_phone_new = 0x7f09012d;
	public static final int change_phone_new2 = 0x7f09012e;
	public static final int check = 0x7f09012f;
	/**
	 * Four names share the "check" prefix after the bare "check" at 0x12f (303). They sort by the
	 * next character, 'A' < 'B' < 'W' < '_', which gives 0x130, 0x131, 0x132 and 0x133 in that
	 * order.
	 */
	public static final int checkAllWishGoods = 0x7f090130;
	public static final int checkBox_free_shipping = 0x7f090131;
	public static final int checkWishGoods = 0x7f090132;
	public static final int check_false = 0x7f090133;
	public static final int check_pay_type = 0x7f090134;
	public static final int check_wuliu = 0x7f090135;
	public static final int checkbox = 0x7f090136;
	public static final int checkcode_topview = 0x7f090137;
	public static final int checked_shop_item = 0x7f090138;
	public static final int child_buttomline = 0x7f090139;
	public static final int child_item_gridview = 0x7f09013a;
	public static final int child_lay = 0x7f09013b;
	public static final int child_list = 0x7f09013c;
	public static final int child_name = 0x7f09013d;
	public static final int child_title = 0x7f09013e;
	public static final int childcategory = 0x7f09013f;
	public static final int choose_btnitem = 0x7f090140;
	public static final int choose_create = 0x7f090141;
	public static final int choose_listview = 0x7f090142;
	public static final int choose_num = 0x7f090143;
	public static final int choose_paytype = 0x7f090144;
	public static final int choose_paytype_list = 0x7f090145;
	public static final int choose_shop_item = 0x7f090146;
	public static final int choose_shop_item_view = 0x7f090147;
	public static final int choose_showlist = 0x7f090148;
	public static final int choose_total_fee = 0x7f090149;
	public static final int choosecity_back = 0x7f09014a;
	public static final int choosepay_topview = 0x7f09014b;
	public static final int chronometer = 0x7f09014c;
	public static final int city_item = 0x7f09014d;
	public static final int city_item_name = 0x7f09014e;
	public static final int city_name = 0x7f09014f;
	public static final int city_name11 = 0x7f090150;
	public static final int city_progressBar = 0x7f090151;
	public static final int city_text = 0x7f090152;
	public static final int city_tip = 0x7f090153;
	public static final int cityitem_top = 0x7f090154;
	public static final int clean_good_history = 0x7f090155;
	public static final int clear_history = 0x7f090156;
	public static final int clear_history_layout = 0x7f090157;
	public static final int clip_horizontal = 0x7f090158;
	public static final int clip_vertical = 0x7f090159;
	public static final int collapseActionView = 0x7f09015a;
	public static final int collect_back = 0x7f09015b;
	public static final int collect_buttom_line = 0x7f09015c;
	public static final int collect_check_item = 0x7f09015d;
	public static final int collect_edit = 0x7f09015e;
	public static final int collect_goodname = 0x7f09015f;
	public static final int collect_goodprice = 0x7f090160;
	public static final int collect_img = 0x7f090161;
	public static final int collect_item = 0x7f090162;
	public static final int collect_item_del = 0x7f090163;
	public static final int collect_list = 0x7f090164;
	public static final int collect_market_price = 0x7f090165;
	public static final int collect_name = 0x7f090166;
	public static final int collect_ratingnum = 0x7f090167;
	public static final int collect_rightitem = 0x7f090168;
	public static final int collect_short_line = 0x7f090169;
	public static final int collect_top_line = 0x7f09016a;
	public static final int collected_num = 0x7f09016b;
	public static final int collection_button = 0x7f09016c;
	/**
	 * The capital 'V' (0x56) sorts below '_' (0x5F). So this name takes 0x16d (365) and
	 * "commentView_in" takes 0x16e, both ahead of every "comment_" name, which start at 0x16f.
	 */
	public static final int commentView_all = 0x7f09016d;
	public static final int commentView_in = 0x7f09016e;
	public static final int comment_checkbox = 0x7f09016f;
	public static final int comment_content = 0x7f090170;
	public static final int comment_content_shuiping = 0x7f090171;
	public static final int comment_count = 0x7f090172;
	public static final int comment_count_ll = 0x7f090173;
	public static final int comment_count_name = 0x7f090174;
	public static final int comment_create_close_keyboard = 0x7f090175;
	public static final int comment_div = 0x7f090176;
	public static final int comment_edit = 0x7f090177;
	public static final int comment_goods_attr = 0x7f090178;
	public static final int comment_goods_img = 0x7f090179;
	public static final int comment_goods_price = 0x7f09017a;
	public static final int comment_goods_title = 0x7f09017b;
	public static final int comment_item_below = 0x7f09017c;
	public static final int comment_item_below_long = 0x7f09017d;
	public static final int comment_item_edit = 0x7f09017e;
	public static final int comment_item_zhuijia = 0x7f09017f;
	public static final int comment_list = 0x7f090180;
	public static final int comment_list_frame = 0x7f090181;
	public static final int comment_list_tablayout = 0x7f090182;
	public static final int comment_list_vierpager = 0x7f090183;
	public static final int comment_moderate = 0x7f090184;
	public static final int comment_moderate_ll = 0x7f090185;
	public static final int comment_moderate_name = 0x7f090186;
	public static final int comment_negative = 0x7f090187;
	public static final int comment_negative_ll = 0x7f090188;
	public static final int comment_negative_name = 0x7f090189;
	public static final int comment_positive = 0x7f09018a;
	public static final int comment_positive_ll = 0x7f09018b;
	public static final int comment_positive_name = 0x7f09018c;
	public static final int comment_rank = 0x7f09018d;
	public static final int comment_ratingbar = 0x7f09018e;
	public static final int comment_send = 0x7f09018f;
	public static final int comment_showorder = 0x7f090190;
	public static final int comment_showorder_ll = 0x7f090191;
	public static final int comment_showorder_name = 0x7f090192;
	public static final int comment_time = 0x7f090193;
	public static final int comment_topview = 0x7f090194;
	public static final int company_name = 0x7f090195;
	public static final int company_txt = 0x7f090196;
	public static final int connect_seller = 0x7f090197;
	public static final int consult_button = 0x7f090198;
	public static final int consult_button_num = 0x7f090199;
	public static final int consult_close_keyboard = 0x7f09019a;
	public static final int consult_edit = 0x7f09019b;
	public static final int consult_goods = 0x7f09019c;
	public static final int consult_goods_img = 0x7f09019d;
	public static final int consult_goods_price = 0x7f09019e;
	public static final int consult_goods_sendurl = 0x7f09019f;
	public static final int consult_goods_title = 0x7f0901a0;
	public static final int consult_item_business = 0x7f0901a1;
	public static final int consult_item_custom = 0x7f0901a2;
	public static final int consult_list = 0x7f0901a3;
	public static final int consult_order = 0x7f0901a4;
	public static final int consult_order_img = 0x7f0901a5;
	public static final int consult_order_number = 0x7f0901a6;
	public static final int consult_order_price = 0x7f0901a7;
	public static final int consult_order_time = 0x7f0901a8;
	public static final int consult_send = 0x7f0901a9;
	/**
	 * Position 426 (0x1aa) gives 0x7f0901aa. Values stay unique because each position holds
	 * exactly one name.
	 */
	public static final int container = 0x7f0901aa;
	public static final int content = 0x7f0901ab;
	public static final int contentPanel = 0x7f0901ac;
	public static final int content_layout = 0x7f0901ad;
	public static final int content_text = 0x7f0901ae;
	public static final int content_textview = 0x7f0901af;
	public static final int context_item = 0x7f0901b0;
	public static final int control_download_btn = 0x7f0901b1;
	public static final int coordinator = 0x7f0901b2;
	public static final int count_down = 0x7f0901b3;
	public static final int coupon_null_pager = 0x7f0901b4;
	public static final int create_time = 0x7f0901b5;
	public static final int custom = 0x7f0901b6;
	public static final int customPanel = 0x7f0901b7;
	public static final int custom_button = 0x7f0901b8;
	public static final int customer_find_list = 0x7f0901b9;
	public static final int customercenter_email = 0x7f0901ba;
	public static final int customercenter_img = 0x7f0901bb;
	public static final int customercenter_layout_img = 0x7f0901bc;
	public static final int customercenter_phone = 0x7f0901bd;
	public static final int customercenter_username = 0x7f0901be;
	public static final int customercenter_usernames = 0x7f0901bf;
	public static final int daren_goodslist_topview = 0x7f0901c0;
	public static final int daren_haibao_xiazai = 0x7f0901c1;
	public static final int daren_task_bar = 0x7f0901c2;
	public static final int daren_task_count = 0x7f0901c3;
	public static final int daren_topview = 0x7f0901c4;
	public static final int dashedlin_bottom = 0x7f0901c5;
	public static final int dashedlin_top = 0x7f0901c6;
	public static final int data_item = 0x7f0901c7;
	public static final int date = 0x7f0901c8;
	public static final int day = 0x7f0901c9;
	/**
	 * Position 458 (0x1ca). Like every name here it is used as it stands, and its value follows
	 * only from where it sorts.
	 */
	public static final int ddd = 0x7f0901ca;
	public static final int decode = 0x7f0901cb;
	public static final int decode_failed = 0x7f0901cc;
	public static final int decode_succeeded = 0x7f0901cd;
	public static final int decor_content_parent = 0x7f0901ce;
	public static final int default_activity_button = 0x7f0901cf;
	public static final int delete = 0x7f0901d0;
	public static final int description = 0x7f0901d1;
	public static final int design_bottom_sheet = 0x7f0901d2;
	public static final int design_menu_item_action_area = 0x7f0901d3;
	public static final int design_menu_item_action_area_stub = 0x7f0901d4;
	public static final int design_menu_item_text = 0x7f0901d5;
	public static final int design_navigation_view = 0x7f0901d6;
	public static final int detail = 0x7f0901d7;
	public static final int detail_Lin = 0x7f0901d8;
	public static final int detail_banner = 0x7f0901d9;
	public static final int detail_image = 0x7f0901da;
	public static final int detail_item = 0x7f0901db;
	public static final int detail_text = 0x7f0901dc;
	public static final int dialog_cancel = 0x7f0901dd;
	/**
	 * This is the last constant, at position 478 (0x1de), so the run covers 479 values from
	 * 0x7f090000 to 0x7f0901de with none skipped. The next free value after this run would be
	 * 0x7f0901df.
	 */
	public static final int dialog_delete = 0x7f0901de;
}
