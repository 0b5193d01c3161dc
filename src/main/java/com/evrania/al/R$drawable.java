/*
 * Maps each drawable name to a fixed int resource ID, so callers can pass a name-checked constant
 * to an Android call that loads a drawable instead of a raw number. The class has no methods and
 * no mutable state: a caller reads a field and hands its value to the framework, which resolves it
 * against the packaged resource table at run time. The 674 fields are in ascending order by name,
 * and their values rise by exactly one per field from 0x7f07002a to 0x7f0702cb, so no two share an
 * ID. No call order or setup is needed, because every value is fixed at compile time.
 */
package com.evrania.al;

/**
 * Holder for the drawable resource IDs of package com.evrania.al. Each value uses the Android
 * layout 0xPPTTEEEE: byte PP is the package (0x7f), byte TT is the resource type (0x07 for every
 * entry here), and the low 16 bits EEEE are the entry index within that type. The values must
 * match the app's compiled resource table. Changing a number here does not change the table, so a
 * changed ID resolves to a different drawable or throws Resources.NotFoundException. All fields
 * are compile-time constants, so javac copies their values into every class that reads them. A
 * class built against older values keeps those values until it is rebuilt.
 */
public final class R$drawable {
  /**
   * First field and first of the 79-entry group whose names begin with abc_, running from entry
   * index 0x2a to 0x78 (42 to 120). Logs and debuggers often print IDs in decimal, so for this
   * field: 0x7f070000 is 127 × 16777216 + 7 × 65536 = 2130706432 + 458752 = 2131165184, and adding
   * the entry index 42 gives 2131165226.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f07002a;

  /**
   * Each field's value is the previous field's value plus one, so this entry index is 0x2b, or 43,
   * and its decimal ID is 2131165184 + 43 = 2131165227. Any edit that keeps these values in step
   * with the resource table has to keep that one-step pattern unbroken.
   */
  public static final int abc_action_bar_item_background_material = 0x7f07002b;

  public static final int abc_btn_borderless_material = 0x7f07002c;

  public static final int abc_btn_check_material = 0x7f07002d;

  /**
   * Because every field is a constant variable of type int, any of them can be used as a case
   * label in a switch on a resource ID. Two labels can never clash, since no two fields share a
   * value.
   */
  public static final int abc_btn_check_material_anim = 0x7f07002e;

  /**
   * This field and the next differ only in the digits at the end of the name. The digits are just
   * part of the identifier and are never parsed, so the two are unrelated entries with indices
   * 0x2f (47) and 0x30 (48).
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07002f;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f070030;

  public static final int abc_btn_colored_material = 0x7f070031;

  /**
   * The type byte 0x07 stays the same in every field, so two IDs from this class can be compared
   * by their low 16 bits alone. For this field that gives 0x32 = 50, which is also its position
   * counting from index 42 at the first field: 50 − 42 = 8, the ninth field.
   */
  public static final int abc_btn_default_mtrl_shape = 0x7f070032;

  public static final int abc_btn_radio_material = 0x7f070033;

  public static final int abc_btn_radio_material_anim = 0x7f070034;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070035;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070036;

  /**
   * Names with long numeric suffixes sort as plain text, so 00001 comes before 00012 because the
   * character 0 is less than 1 at the fourth digit. The entry indices follow that order: 0x37 (55)
   * here and 0x38 (56) on the next field.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070037;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070038;

  public static final int abc_cab_background_internal_bg = 0x7f070039;

  public static final int abc_cab_background_top_material = 0x7f07003a;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f07003b;

  /**
   * A read of one of these constants is a read of a constant variable, so under the Java language
   * rules it does not trigger initialization of this class. The class has no static initializer of
   * its own anyway, so reading any number of these values has no side effect and needs no
   * synchronization.
   */
  public static final int abc_control_background_material = 0x7f07003c;

  public static final int abc_dialog_material_background = 0x7f07003d;

  public static final int abc_edit_text_material = 0x7f07003e;

  public static final int abc_ic_ab_back_material = 0x7f07003f;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f070040;

  public static final int abc_ic_clear_material = 0x7f070041;

  /**
   * The alphabetical order here is by character code. This field comes after abc_ic_clear_material
   * because at the eighth character 'o' is greater than 'l', and the entry index goes up from 0x41
   * to 0x42 to match.
   */
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f070042;

  public static final int abc_ic_go_search_api_material = 0x7f070043;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070044;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070045;

  public static final int abc_ic_menu_overflow_material = 0x7f070046;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070047;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070048;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070049;

  public static final int abc_ic_search_api_material = 0x7f07004a;

  /**
   * This class is a top-level type whose name contains a dollar sign, which Java allows in
   * identifiers. Its binary name is com.evrania.al.R$drawable, the same binary name a nested class
   * drawable inside a class R in this package would have. The two could not both be compiled into
   * this package without their class files colliding.
   */
  public static final int abc_ic_voice_search_api_material = 0x7f07004b;

  public static final int abc_item_background_holo_dark = 0x7f07004c;

  public static final int abc_item_background_holo_light = 0x7f07004d;

  public static final int abc_list_divider_material = 0x7f07004e;

  public static final int abc_list_divider_mtrl_alpha = 0x7f07004f;

  public static final int abc_list_focused_holo = 0x7f070050;

  public static final int abc_list_longpressed_holo = 0x7f070051;

  public static final int abc_list_pressed_holo_dark = 0x7f070052;

  public static final int abc_list_pressed_holo_light = 0x7f070053;

  /**
   * Java puts no practical limit on identifier length, so long names like this one cost nothing at
   * run time: only the int value reaches the code that reads it. The value is 0x7f070054, entry
   * index 84.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070054;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070055;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070056;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070057;

  public static final int abc_list_selector_holo_dark = 0x7f070058;

  public static final int abc_list_selector_holo_light = 0x7f070059;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f07005a;

  public static final int abc_popup_background_mtrl_mult = 0x7f07005b;

  /**
   * The same prefix with different endings sorts by the first character that differs. Here
   * _indicator_ comes before _material because 'i' is less than 'm', and the following
   * abc_ratingbar_small_material comes last because 's' is the greatest of the three. The indices
   * are 0x5c, 0x5d and 0x5e.
   */
  public static final int abc_ratingbar_indicator_material = 0x7f07005c;

  public static final int abc_ratingbar_material = 0x7f07005d;

  public static final int abc_ratingbar_small_material = 0x7f07005e;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07005f;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f070060;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f070061;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f070062;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f070063;

  /**
   * Code that loads this drawable passes the int to a framework call such as Resources.getDrawable
   * or a compat helper with a Context. The ID carries no information about what kind of drawable
   * the entry holds; that is decided by the resource file it resolves to at run time.
   */
  public static final int abc_seekbar_thumb_material = 0x7f070064;

  public static final int abc_seekbar_tick_mark_material = 0x7f070065;

  public static final int abc_seekbar_track_material = 0x7f070066;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070067;

  public static final int abc_spinner_textfield_background_material = 0x7f070068;

  public static final int abc_star_black_48dp = 0x7f070069;

  public static final int abc_star_half_black_48dp = 0x7f07006a;

  public static final int abc_switch_thumb_material = 0x7f07006b;

  public static final int abc_switch_track_mtrl_alpha = 0x7f07006c;

  public static final int abc_tab_indicator_material = 0x7f07006d;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07006e;

  /**
   * The top byte 0x7f is below 0x80, so every value in this class has its sign bit clear and is a
   * positive int. None is 0, which Android reserves as the null resource ID. A value read here can
   * therefore never be mistaken for "no resource".
   */
  public static final int abc_text_cursor_material = 0x7f07006f;

  public static final int abc_text_select_handle_left_mtrl = 0x7f070070;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f070071;

  public static final int abc_text_select_handle_right_mtrl = 0x7f070072;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f070073;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070074;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070075;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070076;

  public static final int abc_textfield_search_material = 0x7f070077;

  /**
   * Last entry of the abc_ group, at index 0x78 (120). The group spans 120 − 42 + 1 = 79 entries,
   * which matches the number of fields from the first field down to this one.
   */
  public static final int abc_vector_test = 0x7f070078;

  /**
   * The next prefix group starts here with no gap, at 0x79 (121) right after the 0x78 above. It
   * has 85 entries, through 0xcd (205), and its order within the group is plain alphabetical, like
   * everywhere else in the class.
   */
  public static final int aihelp_bg_action_popup = 0x7f070079;

  public static final int aihelp_bg_advice_dialog = 0x7f07007a;

  public static final int aihelp_bg_advice_dialog_input = 0x7f07007b;

  public static final int aihelp_bg_bill_list_selector = 0x7f07007c;

  public static final int aihelp_bg_bottom_sheet = 0x7f07007d;

  public static final int aihelp_bg_faq_content_advice = 0x7f07007e;

  public static final int aihelp_bg_faq_feedback = 0x7f07007f;

  public static final int aihelp_bg_finish_button_green = 0x7f070080;

  public static final int aihelp_bg_finish_button_white = 0x7f070081;

  public static final int aihelp_bg_finish_conversation_dialog = 0x7f070082;

  public static final int aihelp_bg_finish_evaluate_button = 0x7f070083;

  public static final int aihelp_bg_go_rate_app_button = 0x7f070084;

  public static final int aihelp_bg_msg_agent = 0x7f070085;

  /**
   * This name and the one before it differ only by a trailing _ar. They are separate entries with
   * their own IDs, 0x85 and 0x86, and choosing between them is up to whichever code reads the
   * fields.
   */
  public static final int aihelp_bg_msg_agent_ar = 0x7f070086;

  public static final int aihelp_bg_msg_faq_feedback = 0x7f070087;

  public static final int aihelp_bg_msg_input = 0x7f070088;

  public static final int aihelp_bg_msg_input_area = 0x7f070089;

  public static final int aihelp_bg_msg_retry = 0x7f07008a;

  public static final int aihelp_bg_msg_unread = 0x7f07008b;

  public static final int aihelp_bg_msg_user = 0x7f07008c;

  public static final int aihelp_bg_msg_user_ar = 0x7f07008d;

  public static final int aihelp_bg_msg_user_sending = 0x7f07008e;

  public static final int aihelp_bg_msg_user_sending_ar = 0x7f07008f;

  /**
   * Entry index 0x90 = 144. Counting from the start of this group at 121, that is 144 − 121 = 23,
   * the twenty-fourth of its 85 entries.
   */
  public static final int aihelp_bg_network_toast = 0x7f070090;

  public static final int aihelp_bg_popup_item = 0x7f070091;

  public static final int aihelp_bg_rate_bottom = 0x7f070092;

  public static final int aihelp_bg_rate_dissatisfy_item = 0x7f070093;

  public static final int aihelp_bg_rate_dissatisfy_item_selected = 0x7f070094;

  public static final int aihelp_bg_rate_request_button = 0x7f070095;

  public static final int aihelp_bg_search_cancel = 0x7f070096;

  public static final int aihelp_bg_search_input = 0x7f070097;

  public static final int aihelp_bg_send_bill = 0x7f070098;

  public static final int aihelp_bg_shadow = 0x7f070099;

  public static final int aihelp_bg_suggestion_input = 0x7f07009a;

  public static final int aihelp_bg_suggestion_selected = 0x7f07009b;

  public static final int aihelp_bg_tab_indicator = 0x7f07009c;

  public static final int aihelp_bg_title = 0x7f07009d;

  public static final int aihelp_bg_toast_view = 0x7f07009e;

  public static final int aihelp_bg_uploading_mask = 0x7f07009f;

  public static final int aihelp_design_snackbar_background = 0x7f0700a0;

  public static final int aihelp_layer_progress_bar = 0x7f0700a1;

  public static final int aihelp_logo_placeholder = 0x7f0700a2;

  /**
   * Within this group, names with the svg_ic_ infix sort after every bg_, design_, layer_ and
   * logo_ name because 's' is greater than each of those first letters. This one is at index 0xa3
   * (163).
   */
  public static final int aihelp_svg_ic_add_attachment = 0x7f0700a3;

  public static final int aihelp_svg_ic_angry = 0x7f0700a4;

  public static final int aihelp_svg_ic_arrow_right = 0x7f0700a5;

  public static final int aihelp_svg_ic_back = 0x7f0700a6;

  public static final int aihelp_svg_ic_bill_checked = 0x7f0700a7;

  public static final int aihelp_svg_ic_bill_unchecked = 0x7f0700a8;

  public static final int aihelp_svg_ic_box_checked = 0x7f0700a9;

  public static final int aihelp_svg_ic_box_unchecked = 0x7f0700aa;

  public static final int aihelp_svg_ic_calendar = 0x7f0700ab;

  public static final int aihelp_svg_ic_check = 0x7f0700ac;

  public static final int aihelp_svg_ic_close = 0x7f0700ad;

  public static final int aihelp_svg_ic_close_dialog = 0x7f0700ae;

  public static final int aihelp_svg_ic_download = 0x7f0700af;

  public static final int aihelp_svg_ic_empty = 0x7f0700b0;

  public static final int aihelp_svg_ic_faq = 0x7f0700b1;

  public static final int aihelp_svg_ic_faq_placeholder = 0x7f0700b2;

  public static final int aihelp_svg_ic_file = 0x7f0700b3;

  public static final int aihelp_svg_ic_helpful = 0x7f0700b4;

  public static final int aihelp_svg_ic_image = 0x7f0700b5;

  public static final int aihelp_svg_ic_laugh = 0x7f0700b6;

  /**
   * Index 0xb7 (183). The ic_loading name sorts after ic_laugh because at the second letter after
   * the underscore 'o' is greater than 'a', and the indices follow that order.
   */
  public static final int aihelp_svg_ic_loading = 0x7f0700b7;

  public static final int aihelp_svg_ic_msg_read = 0x7f0700b8;

  public static final int aihelp_svg_ic_net_checking = 0x7f0700b9;

  public static final int aihelp_svg_ic_network_check_slow = 0x7f0700ba;

  public static final int aihelp_svg_ic_network_fine = 0x7f0700bb;

  public static final int aihelp_svg_ic_notification = 0x7f0700bc;

  public static final int aihelp_svg_ic_placeholder = 0x7f0700bd;

  public static final int aihelp_svg_ic_play = 0x7f0700be;

  public static final int aihelp_svg_ic_search = 0x7f0700bf;

  public static final int aihelp_svg_ic_search_grey = 0x7f0700c0;

  public static final int aihelp_svg_ic_send_msg = 0x7f0700c1;

  public static final int aihelp_svg_ic_show_heart = 0x7f0700c2;

  public static final int aihelp_svg_ic_task = 0x7f0700c3;

  public static final int aihelp_svg_ic_time = 0x7f0700c4;

  public static final int aihelp_svg_ic_translate = 0x7f0700c5;

  public static final int aihelp_svg_ic_un_helpful = 0x7f0700c6;

  public static final int aihelp_svg_iv_msg_failed = 0x7f0700c7;

  public static final int aihelp_svg_iv_msg_retry = 0x7f0700c8;

  public static final int aihelp_svg_portrait_agent = 0x7f0700c9;

  public static final int aihelp_svg_portrait_robot = 0x7f0700ca;

  public static final int aihelp_svg_portrait_user = 0x7f0700cb;

  public static final int aihelp_svg_star_selected = 0x7f0700cc;

  /**
   * Last entry of that group, at 0xcd (205). 205 − 121 + 1 = 85 entries, from the group's first
   * field at 0x79.
   */
  public static final int aihelp_svg_star_unselected = 0x7f0700cd;

  /**
   * Two-entry group at 0xce and 0xcf (206 and 207). "avd" sorts after the earlier "ai" names
   * because 'v' is greater than 'i' at the second character.
   */
  public static final int avd_hide_password = 0x7f0700ce;

  public static final int avd_show_password = 0x7f0700cf;

  /**
   * Start of an 8-entry btn_ group spanning 0xd0 to 0xd7 (208 to 215). Each transition name with
   * _animation is its own entry next to the plain state entry it sorts with.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0700d0;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0700d1;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0700d2;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0700d3;

  public static final int btn_radio_off_mtrl = 0x7f0700d4;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0700d5;

  public static final int btn_radio_on_mtrl = 0x7f0700d6;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0700d7;

  /**
   * A 19-entry group starts here at 0xd8 (216) and ends at 0xea (234). Within it, the _dark names
   * come before the _disabled names, which come before the _light names, purely by character order
   * ('a' < 'i' at the second letter, then 'd' < 'l').
   */
  public static final int common_full_open_on_phone = 0x7f0700d8;

  public static final int common_google_signin_btn_icon_dark = 0x7f0700d9;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0700da;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0700db;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0700dc;

  public static final int common_google_signin_btn_icon_disabled = 0x7f0700dd;

  public static final int common_google_signin_btn_icon_light = 0x7f0700de;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f0700df;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f0700e0;

  /**
   * Names that extend another name sort right after it, so _normal_background directly follows
   * _normal: a shorter string that is a prefix of a longer one sorts first. Index 0xe1 (225).
   */
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0700e1;

  public static final int common_google_signin_btn_text_dark = 0x7f0700e2;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f0700e3;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f0700e4;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f0700e5;

  public static final int common_google_signin_btn_text_disabled = 0x7f0700e6;

  public static final int common_google_signin_btn_text_light = 0x7f0700e7;

  public static final int common_google_signin_btn_text_light_focused = 0x7f0700e8;

  public static final int common_google_signin_btn_text_light_normal = 0x7f0700e9;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f0700ea;

  /**
   * A 5-entry group from 0xeb to 0xef (235 to 239).
   */
  public static final int design_fab_background = 0x7f0700eb;

  public static final int design_ic_visibility = 0x7f0700ec;

  public static final int design_ic_visibility_off = 0x7f0700ed;

  public static final int design_password_eye = 0x7f0700ee;

  public static final int design_snackbar_background = 0x7f0700ef;

  /**
   * A 27-entry group starts here at 0xf0 (240) and runs to 0x10a (266).
   */
  public static final int didomi_bg_bottom_sheet_dialog = 0x7f0700f0;

  public static final int didomi_bg_scroll_indicator = 0x7f0700f1;

  public static final int didomi_bg_switch = 0x7f0700f2;

  public static final int didomi_bullet_point = 0x7f0700f3;

  public static final int didomi_button_toggle_switch = 0x7f0700f4;

  public static final int didomi_ic_external_link = 0x7f0700f5;

  public static final int didomi_ic_round_close_24px = 0x7f0700f6;

  public static final int didomi_ic_small_arrow = 0x7f0700f7;

  public static final int didomi_ic_toggle_check = 0x7f0700f8;

  public static final int didomi_ic_toggle_cross = 0x7f0700f9;

  public static final int didomi_ic_tv_arrow_right = 0x7f0700fa;

  public static final int didomi_ic_user_info = 0x7f0700fb;

  public static final int didomi_ic_user_info_copy = 0x7f0700fc;

  public static final int didomi_privacy_management_logo = 0x7f0700fd;

  public static final int didomi_se_ctv_arrow = 0x7f0700fe;

  public static final int didomi_tv_bg_button = 0x7f0700ff;

  /**
   * The entry index carries from 0xff (255) on the previous field to 0x100 (256) here. The entry
   * index is 16 bits wide, so the carry stays inside the low four hex digits and the type byte 07
   * is untouched; up to 0xffff (65535) entries fit under one type.
   */
  public static final int didomi_tv_bg_recycle_view = 0x7f070100;

  public static final int didomi_tv_checkbox = 0x7f070101;

  public static final int didomi_tv_checkbox_checked = 0x7f070102;

  public static final int didomi_tv_checkbox_unchecked = 0x7f070103;

  public static final int didomi_tv_gradient_bottom = 0x7f070104;

  public static final int didomi_tv_gradient_top = 0x7f070105;

  public static final int didomi_tv_ic_chevron_left = 0x7f070106;

  public static final int didomi_tv_ic_chevron_right = 0x7f070107;

  public static final int didomi_tv_logo = 0x7f070108;

  public static final int didomi_tv_preferences_tab = 0x7f070109;

  public static final int didomi_tv_shadow = 0x7f07010a;

  /**
   * Two entries, 0x10b and 0x10c (267 and 268), whose names differ only in the word between the
   * prefix and _color_18.
   */
  public static final int googleg_disabled_color_18 = 0x7f07010b;

  public static final int googleg_standard_color_18 = 0x7f07010c;

  /**
   * A 22-entry group of ic_ names from 0x10d (269) to 0x122 (290).
   */
  public static final int ic_arrow_back_black_24 = 0x7f07010d;

  public static final int ic_arrow_down_24dp = 0x7f07010e;

  /**
   * The next six names come in pairs with and without a trailing _low; each pair sorts the plain
   * name first because it is a prefix of the other. Indices run 0x10f to 0x114.
   */
  public static final int ic_call_answer = 0x7f07010f;

  public static final int ic_call_answer_low = 0x7f070110;

  public static final int ic_call_answer_video = 0x7f070111;

  public static final int ic_call_answer_video_low = 0x7f070112;

  public static final int ic_call_decline = 0x7f070113;

  public static final int ic_call_decline_low = 0x7f070114;

  public static final int ic_clear_black_24 = 0x7f070115;

  public static final int ic_clock_black_24dp = 0x7f070116;

  public static final int ic_keyboard_black_24dp = 0x7f070117;

  public static final int ic_login_facebook = 0x7f070118;

  public static final int ic_login_google = 0x7f070119;

  public static final int ic_login_guest = 0x7f07011a;

  /**
   * The m3 and mtrl chip names inside the ic_ group sort by their full name, so ic_m3_ (with '3')
   * comes before ic_mtrl_ because a digit sorts before any lowercase letter. Index 0x11b here.
   */
  public static final int ic_m3_chip_check = 0x7f07011b;

  public static final int ic_m3_chip_checked_circle = 0x7f07011c;

  public static final int ic_m3_chip_close = 0x7f07011d;

  public static final int ic_mtrl_checked_circle = 0x7f07011e;

  public static final int ic_mtrl_chip_checked_black = 0x7f07011f;

  public static final int ic_mtrl_chip_checked_circle = 0x7f070120;

  public static final int ic_mtrl_chip_close_circle = 0x7f070121;

  public static final int ic_search_black_24 = 0x7f070122;

  /**
   * A single entry at 0x123 (291). It sits between the ic_ and m3_ groups because "in" sorts after
   * "ic" and before "m".
   */
  public static final int indeterminate_static = 0x7f070123;

  /**
   * An 11-entry m3_ group from 0x124 to 0x12e (292 to 302). m3_ comes before material_ because '3'
   * sorts before 'a'.
   */
  public static final int m3_avd_hide_password = 0x7f070124;

  public static final int m3_avd_show_password = 0x7f070125;

  public static final int m3_bottom_sheet_drag_handle = 0x7f070126;

  public static final int m3_password_eye = 0x7f070127;

  public static final int m3_popupmenu_background_overlay = 0x7f070128;

  public static final int m3_radiobutton_ripple = 0x7f070129;

  public static final int m3_selection_control_ripple = 0x7f07012a;

  public static final int m3_tabs_background = 0x7f07012b;

  public static final int m3_tabs_line_indicator = 0x7f07012c;

  public static final int m3_tabs_rounded_line_indicator = 0x7f07012d;

  public static final int m3_tabs_transparent_background = 0x7f07012e;

  /**
   * A 10-entry group from 0x12f to 0x138 (303 to 312).
   */
  public static final int material_cursor_drawable = 0x7f07012f;

  public static final int material_ic_calendar_black_24dp = 0x7f070130;

  public static final int material_ic_clear_black_24dp = 0x7f070131;

  public static final int material_ic_edit_black_24dp = 0x7f070132;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f070133;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f070134;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f070135;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f070136;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f070137;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f070138;

  /**
   * A 37-entry mtrl_ group from 0x139 (313) to 0x15d (349).
   */
  public static final int mtrl_bottomsheet_drag_handle = 0x7f070139;

  public static final int mtrl_checkbox_button = 0x7f07013a;

  /**
   * The order depends on each character, not on the words. mtrl_checkbox_button_checked_unchecked
   * sorts before mtrl_checkbox_button_icon because 'c' < 'i' right after button_. That is why the
   * non-icon unchecked_checked entry lands at the end of the checkbox run, at 0x143, after all the
   * icon names.
   */
  public static final int mtrl_checkbox_button_checked_unchecked = 0x7f07013b;

  public static final int mtrl_checkbox_button_icon = 0x7f07013c;

  public static final int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f07013d;

  public static final int mtrl_checkbox_button_icon_checked_unchecked = 0x7f07013e;

  public static final int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f07013f;

  public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f070140;

  public static final int mtrl_checkbox_button_icon_unchecked_checked = 0x7f070141;

  public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f070142;

  public static final int mtrl_checkbox_button_unchecked_checked = 0x7f070143;

  public static final int mtrl_dialog_background = 0x7f070144;

  public static final int mtrl_dropdown_arrow = 0x7f070145;

  public static final int mtrl_ic_arrow_drop_down = 0x7f070146;

  public static final int mtrl_ic_arrow_drop_up = 0x7f070147;

  public static final int mtrl_ic_cancel = 0x7f070148;

  public static final int mtrl_ic_check_mark = 0x7f070149;

  public static final int mtrl_ic_checkbox_checked = 0x7f07014a;

  public static final int mtrl_ic_checkbox_unchecked = 0x7f07014b;

  public static final int mtrl_ic_error = 0x7f07014c;

  public static final int mtrl_ic_indeterminate = 0x7f07014d;

  public static final int mtrl_navigation_bar_item_background = 0x7f07014e;

  public static final int mtrl_popupmenu_background = 0x7f07014f;

  public static final int mtrl_popupmenu_background_overlay = 0x7f070150;

  /**
   * The switch_thumb names form a run of ten entries, 0x151 to 0x15a, with the bare
   * mtrl_switch_thumb first because it is a prefix of every other name in the run.
   */
  public static final int mtrl_switch_thumb = 0x7f070151;

  public static final int mtrl_switch_thumb_checked = 0x7f070152;

  public static final int mtrl_switch_thumb_checked_pressed = 0x7f070153;

  public static final int mtrl_switch_thumb_checked_unchecked = 0x7f070154;

  public static final int mtrl_switch_thumb_pressed = 0x7f070155;

  public static final int mtrl_switch_thumb_pressed_checked = 0x7f070156;

  public static final int mtrl_switch_thumb_pressed_unchecked = 0x7f070157;

  public static final int mtrl_switch_thumb_unchecked = 0x7f070158;

  public static final int mtrl_switch_thumb_unchecked_checked = 0x7f070159;

  public static final int mtrl_switch_thumb_unchecked_pressed = 0x7f07015a;

  public static final int mtrl_switch_track = 0x7f07015b;

  public static final int mtrl_switch_track_decoration = 0x7f07015c;

  public static final int mtrl_tabs_default_indicator = 0x7f07015d;

  /**
   * Single entry at 0x15e (350).
   */
  public static final int navigation_empty_icon = 0x7f07015e;

  /**
   * A 12-entry notification_ group from 0x15f to 0x16a (351 to 362). notify_ sorts after it
   * because 'f' is greater than 'c' at the fifth character.
   */
  public static final int notification_action_background = 0x7f07015f;

  public static final int notification_bg = 0x7f070160;

  public static final int notification_bg_low = 0x7f070161;

  public static final int notification_bg_low_normal = 0x7f070162;

  public static final int notification_bg_low_pressed = 0x7f070163;

  public static final int notification_bg_normal = 0x7f070164;

  public static final int notification_bg_normal_pressed = 0x7f070165;

  public static final int notification_icon_background = 0x7f070166;

  public static final int notification_oversize_large_icon_bg = 0x7f070167;

  public static final int notification_template_icon_bg = 0x7f070168;

  public static final int notification_template_icon_low_bg = 0x7f070169;

  public static final int notification_tile_bg = 0x7f07016a;

  public static final int notify_panel_notification_icon_bg = 0x7f07016b;

  public static final int preference_list_divider_material = 0x7f07016c;

  /**
   * Single entry at 0x16d (365). Like every other field, it has a value whether or not any code
   * reads it.
   */
  public static final int test_level_drawable = 0x7f07016d;

  /**
   * Two-entry group at 0x16e and 0x16f, closing the run of names that sort before the w names.
   */
  public static final int tooltip_frame_dark = 0x7f07016e;

  public static final int tooltip_frame_light = 0x7f07016f;

  /**
   * The largest group, 262 entries from 0x170 (368) to 0x275 (629), which is about 39 percent of
   * the class's 674 fields. The two-letter endings sort as plain text, so entry order here is
   * letter order of the suffix.
   */
  public static final int wa_flag_ac = 0x7f070170;

  public static final int wa_flag_ad = 0x7f070171;

  public static final int wa_flag_ae = 0x7f070172;

  public static final int wa_flag_af = 0x7f070173;

  public static final int wa_flag_ag = 0x7f070174;

  public static final int wa_flag_ai = 0x7f070175;

  public static final int wa_flag_al = 0x7f070176;

  public static final int wa_flag_am = 0x7f070177;

  public static final int wa_flag_ao = 0x7f070178;

  public static final int wa_flag_aq = 0x7f070179;

  public static final int wa_flag_ar = 0x7f07017a;

  public static final int wa_flag_as = 0x7f07017b;

  public static final int wa_flag_at = 0x7f07017c;

  public static final int wa_flag_au = 0x7f07017d;

  public static final int wa_flag_aw = 0x7f07017e;

  public static final int wa_flag_ax = 0x7f07017f;

  public static final int wa_flag_az = 0x7f070180;

  public static final int wa_flag_ba = 0x7f070181;

  public static final int wa_flag_bb = 0x7f070182;

  public static final int wa_flag_bd = 0x7f070183;

  public static final int wa_flag_be = 0x7f070184;

  public static final int wa_flag_bf = 0x7f070185;

  public static final int wa_flag_bg = 0x7f070186;

  public static final int wa_flag_bh = 0x7f070187;

  public static final int wa_flag_bi = 0x7f070188;

  public static final int wa_flag_bj = 0x7f070189;

  /**
   * Index 0x18a (394), following bj at 0x189. Suffixes that are absent from the alphabet run are
   * simply skipped, so the index moves by one per field, not per letter pair.
   */
  public static final int wa_flag_bl = 0x7f07018a;

  public static final int wa_flag_bm = 0x7f07018b;

  public static final int wa_flag_bn = 0x7f07018c;

  public static final int wa_flag_bo = 0x7f07018d;

  public static final int wa_flag_bq = 0x7f07018e;

  public static final int wa_flag_br = 0x7f07018f;

  public static final int wa_flag_bs = 0x7f070190;

  public static final int wa_flag_bt = 0x7f070191;

  public static final int wa_flag_bv = 0x7f070192;

  public static final int wa_flag_bw = 0x7f070193;

  public static final int wa_flag_by = 0x7f070194;

  public static final int wa_flag_bz = 0x7f070195;

  public static final int wa_flag_ca = 0x7f070196;

  public static final int wa_flag_cc = 0x7f070197;

  public static final int wa_flag_cd = 0x7f070198;

  public static final int wa_flag_cf = 0x7f070199;

  public static final int wa_flag_cg = 0x7f07019a;

  public static final int wa_flag_ch = 0x7f07019b;

  public static final int wa_flag_ci = 0x7f07019c;

  public static final int wa_flag_ck = 0x7f07019d;

  public static final int wa_flag_cl = 0x7f07019e;

  public static final int wa_flag_cm = 0x7f07019f;

  public static final int wa_flag_cn = 0x7f0701a0;

  public static final int wa_flag_co = 0x7f0701a1;

  public static final int wa_flag_cp = 0x7f0701a2;

  public static final int wa_flag_cq = 0x7f0701a3;

  public static final int wa_flag_cr = 0x7f0701a4;

  public static final int wa_flag_cu = 0x7f0701a5;

  public static final int wa_flag_cv = 0x7f0701a6;

  public static final int wa_flag_cw = 0x7f0701a7;

  public static final int wa_flag_cx = 0x7f0701a8;

  public static final int wa_flag_cy = 0x7f0701a9;

  public static final int wa_flag_cz = 0x7f0701aa;

  public static final int wa_flag_de = 0x7f0701ab;

  public static final int wa_flag_dg = 0x7f0701ac;

  public static final int wa_flag_dj = 0x7f0701ad;

  public static final int wa_flag_dk = 0x7f0701ae;

  public static final int wa_flag_dm = 0x7f0701af;

  public static final int wa_flag_do = 0x7f0701b0;

  public static final int wa_flag_dz = 0x7f0701b1;

  /**
   * Index 0x1b2 (434). At dz to ea, the first suffix letter changes, and the index still moves by
   * exactly one.
   */
  public static final int wa_flag_ea = 0x7f0701b2;

  public static final int wa_flag_ec = 0x7f0701b3;

  public static final int wa_flag_ee = 0x7f0701b4;

  public static final int wa_flag_eg = 0x7f0701b5;

  public static final int wa_flag_eh = 0x7f0701b6;

  public static final int wa_flag_er = 0x7f0701b7;

  public static final int wa_flag_es = 0x7f0701b8;

  public static final int wa_flag_et = 0x7f0701b9;

  public static final int wa_flag_eu = 0x7f0701ba;

  public static final int wa_flag_ez = 0x7f0701bb;

  public static final int wa_flag_fi = 0x7f0701bc;

  public static final int wa_flag_fj = 0x7f0701bd;

  public static final int wa_flag_fk = 0x7f0701be;

  public static final int wa_flag_fm = 0x7f0701bf;

  public static final int wa_flag_fo = 0x7f0701c0;

  public static final int wa_flag_fr = 0x7f0701c1;

  public static final int wa_flag_fx = 0x7f0701c2;

  public static final int wa_flag_ga = 0x7f0701c3;

  public static final int wa_flag_gb = 0x7f0701c4;

  public static final int wa_flag_gd = 0x7f0701c5;

  public static final int wa_flag_ge = 0x7f0701c6;

  public static final int wa_flag_gf = 0x7f0701c7;

  public static final int wa_flag_gg = 0x7f0701c8;

  public static final int wa_flag_gh = 0x7f0701c9;

  public static final int wa_flag_gi = 0x7f0701ca;

  public static final int wa_flag_gl = 0x7f0701cb;

  public static final int wa_flag_gm = 0x7f0701cc;

  public static final int wa_flag_gn = 0x7f0701cd;

  public static final int wa_flag_gp = 0x7f0701ce;

  public static final int wa_flag_gq = 0x7f0701cf;

  public static final int wa_flag_gr = 0x7f0701d0;

  public static final int wa_flag_gs = 0x7f0701d1;

  public static final int wa_flag_gt = 0x7f0701d2;

  public static final int wa_flag_gu = 0x7f0701d3;

  public static final int wa_flag_gw = 0x7f0701d4;

  public static final int wa_flag_gy = 0x7f0701d5;

  public static final int wa_flag_hk = 0x7f0701d6;

  public static final int wa_flag_hm = 0x7f0701d7;

  public static final int wa_flag_hn = 0x7f0701d8;

  public static final int wa_flag_hr = 0x7f0701d9;

  public static final int wa_flag_ht = 0x7f0701da;

  public static final int wa_flag_hu = 0x7f0701db;

  public static final int wa_flag_ic = 0x7f0701dc;

  public static final int wa_flag_id = 0x7f0701dd;

  public static final int wa_flag_ie = 0x7f0701de;

  public static final int wa_flag_il = 0x7f0701df;

  public static final int wa_flag_im = 0x7f0701e0;

  public static final int wa_flag_in = 0x7f0701e1;

  public static final int wa_flag_io = 0x7f0701e2;

  public static final int wa_flag_iq = 0x7f0701e3;

  public static final int wa_flag_ir = 0x7f0701e4;

  public static final int wa_flag_is = 0x7f0701e5;

  public static final int wa_flag_it = 0x7f0701e6;

  public static final int wa_flag_je = 0x7f0701e7;

  public static final int wa_flag_jm = 0x7f0701e8;

  public static final int wa_flag_jo = 0x7f0701e9;

  public static final int wa_flag_jp = 0x7f0701ea;

  public static final int wa_flag_ke = 0x7f0701eb;

  public static final int wa_flag_kg = 0x7f0701ec;

  public static final int wa_flag_kh = 0x7f0701ed;

  public static final int wa_flag_ki = 0x7f0701ee;

  public static final int wa_flag_km = 0x7f0701ef;

  public static final int wa_flag_kp = 0x7f0701f0;

  public static final int wa_flag_kr = 0x7f0701f1;

  public static final int wa_flag_kw = 0x7f0701f2;

  public static final int wa_flag_ky = 0x7f0701f3;

  public static final int wa_flag_kz = 0x7f0701f4;

  public static final int wa_flag_la = 0x7f0701f5;

  public static final int wa_flag_lb = 0x7f0701f6;

  public static final int wa_flag_lc = 0x7f0701f7;

  public static final int wa_flag_li = 0x7f0701f8;

  public static final int wa_flag_lk = 0x7f0701f9;

  public static final int wa_flag_lr = 0x7f0701fa;

  public static final int wa_flag_ls = 0x7f0701fb;

  public static final int wa_flag_lt = 0x7f0701fc;

  public static final int wa_flag_lu = 0x7f0701fd;

  public static final int wa_flag_lv = 0x7f0701fe;

  public static final int wa_flag_ly = 0x7f0701ff;

  /**
   * Another carry, from 0x1ff (511) on the previous field to 0x200 (512) here. As before, only the
   * low 16 bits change and the ID stays inside type 07.
   */
  public static final int wa_flag_ma = 0x7f070200;

  public static final int wa_flag_mc = 0x7f070201;

  public static final int wa_flag_md = 0x7f070202;

  public static final int wa_flag_me = 0x7f070203;

  public static final int wa_flag_mf = 0x7f070204;

  public static final int wa_flag_mg = 0x7f070205;

  public static final int wa_flag_mh = 0x7f070206;

  public static final int wa_flag_mk = 0x7f070207;

  public static final int wa_flag_ml = 0x7f070208;

  public static final int wa_flag_mm = 0x7f070209;

  public static final int wa_flag_mn = 0x7f07020a;

  public static final int wa_flag_mo = 0x7f07020b;

  public static final int wa_flag_mp = 0x7f07020c;

  public static final int wa_flag_mq = 0x7f07020d;

  public static final int wa_flag_mr = 0x7f07020e;

  public static final int wa_flag_ms = 0x7f07020f;

  public static final int wa_flag_mt = 0x7f070210;

  public static final int wa_flag_mu = 0x7f070211;

  public static final int wa_flag_mv = 0x7f070212;

  public static final int wa_flag_mw = 0x7f070213;

  public static final int wa_flag_mx = 0x7f070214;

  public static final int wa_flag_my = 0x7f070215;

  public static final int wa_flag_mz = 0x7f070216;

  public static final int wa_flag_na = 0x7f070217;

  public static final int wa_flag_nc = 0x7f070218;

  public static final int wa_flag_ne = 0x7f070219;

  public static final int wa_flag_nf = 0x7f07021a;

  public static final int wa_flag_ng = 0x7f07021b;

  public static final int wa_flag_ni = 0x7f07021c;

  public static final int wa_flag_nl = 0x7f07021d;

  public static final int wa_flag_no = 0x7f07021e;

  public static final int wa_flag_np = 0x7f07021f;

  public static final int wa_flag_nr = 0x7f070220;

  public static final int wa_flag_nu = 0x7f070221;

  public static final int wa_flag_nz = 0x7f070222;

  public static final int wa_flag_om = 0x7f070223;

  public static final int wa_flag_pa = 0x7f070224;

  public static final int wa_flag_pe = 0x7f070225;

  public static final int wa_flag_pf = 0x7f070226;

  public static final int wa_flag_pg = 0x7f070227;

  public static final int wa_flag_ph = 0x7f070228;

  public static final int wa_flag_pk = 0x7f070229;

  public static final int wa_flag_pl = 0x7f07022a;

  public static final int wa_flag_pm = 0x7f07022b;

  public static final int wa_flag_pn = 0x7f07022c;

  public static final int wa_flag_pr = 0x7f07022d;

  public static final int wa_flag_ps = 0x7f07022e;

  public static final int wa_flag_pt = 0x7f07022f;

  public static final int wa_flag_pw = 0x7f070230;

  public static final int wa_flag_py = 0x7f070231;

  public static final int wa_flag_qa = 0x7f070232;

  public static final int wa_flag_re = 0x7f070233;

  public static final int wa_flag_ro = 0x7f070234;

  public static final int wa_flag_rs = 0x7f070235;

  public static final int wa_flag_ru = 0x7f070236;

  public static final int wa_flag_rw = 0x7f070237;

  public static final int wa_flag_sa = 0x7f070238;

  public static final int wa_flag_sb = 0x7f070239;

  public static final int wa_flag_sc = 0x7f07023a;

  public static final int wa_flag_sd = 0x7f07023b;

  public static final int wa_flag_se = 0x7f07023c;

  public static final int wa_flag_sg = 0x7f07023d;

  public static final int wa_flag_sh = 0x7f07023e;

  public static final int wa_flag_si = 0x7f07023f;

  public static final int wa_flag_sj = 0x7f070240;

  public static final int wa_flag_sk = 0x7f070241;

  public static final int wa_flag_sl = 0x7f070242;

  public static final int wa_flag_sm = 0x7f070243;

  public static final int wa_flag_sn = 0x7f070244;

  public static final int wa_flag_so = 0x7f070245;

  public static final int wa_flag_sr = 0x7f070246;

  public static final int wa_flag_ss = 0x7f070247;

  public static final int wa_flag_st = 0x7f070248;

  /**
   * Index 0x249 (585). From the group's start at 368, this is 585 − 368 = 217, the 218th of its
   * 262 entries.
   */
  public static final int wa_flag_su = 0x7f070249;

  public static final int wa_flag_sv = 0x7f07024a;

  public static final int wa_flag_sx = 0x7f07024b;

  public static final int wa_flag_sy = 0x7f07024c;

  public static final int wa_flag_sz = 0x7f07024d;

  public static final int wa_flag_ta = 0x7f07024e;

  public static final int wa_flag_tc = 0x7f07024f;

  public static final int wa_flag_td = 0x7f070250;

  public static final int wa_flag_tf = 0x7f070251;

  public static final int wa_flag_tg = 0x7f070252;

  public static final int wa_flag_th = 0x7f070253;

  public static final int wa_flag_tj = 0x7f070254;

  public static final int wa_flag_tk = 0x7f070255;

  public static final int wa_flag_tl = 0x7f070256;

  public static final int wa_flag_tm = 0x7f070257;

  public static final int wa_flag_tn = 0x7f070258;

  public static final int wa_flag_to = 0x7f070259;

  public static final int wa_flag_tr = 0x7f07025a;

  public static final int wa_flag_tt = 0x7f07025b;

  public static final int wa_flag_tv = 0x7f07025c;

  public static final int wa_flag_tw = 0x7f07025d;

  public static final int wa_flag_tz = 0x7f07025e;

  public static final int wa_flag_ua = 0x7f07025f;

  public static final int wa_flag_ug = 0x7f070260;

  public static final int wa_flag_uk = 0x7f070261;

  public static final int wa_flag_um = 0x7f070262;

  public static final int wa_flag_un = 0x7f070263;

  public static final int wa_flag_us = 0x7f070264;

  public static final int wa_flag_uy = 0x7f070265;

  public static final int wa_flag_uz = 0x7f070266;

  public static final int wa_flag_va = 0x7f070267;

  public static final int wa_flag_vc = 0x7f070268;

  public static final int wa_flag_ve = 0x7f070269;

  public static final int wa_flag_vg = 0x7f07026a;

  public static final int wa_flag_vi = 0x7f07026b;

  public static final int wa_flag_vn = 0x7f07026c;

  public static final int wa_flag_vu = 0x7f07026d;

  public static final int wa_flag_wf = 0x7f07026e;

  public static final int wa_flag_ws = 0x7f07026f;

  public static final int wa_flag_xk = 0x7f070270;

  public static final int wa_flag_ye = 0x7f070271;

  public static final int wa_flag_yt = 0x7f070272;

  public static final int wa_flag_za = 0x7f070273;

  public static final int wa_flag_zm = 0x7f070274;

  /**
   * Last entry of the 262-entry group, at 0x275 (629): 629 − 368 + 1 = 262.
   */
  public static final int wa_flag_zw = 0x7f070275;

  /**
   * A 3-entry group from 0x276 to 0x278. It sorts after the previous group because 'g' is greater
   * than 'f' at the fourth character, and before wa_ghgp_ because 'l' is less than 'p'.
   */
  public static final int wa_ghgl_back = 0x7f070276;

  public static final int wa_ghgl_close = 0x7f070277;

  public static final int wa_ghgl_progress_bar_drawable = 0x7f070278;

  /**
   * An 8-entry group from 0x279 to 0x280 (633 to 640).
   */
  public static final int wa_ghgp_back = 0x7f070279;

  public static final int wa_ghgp_close = 0x7f07027a;

  public static final int wa_ghgp_logo_boacompra = 0x7f07027b;

  public static final int wa_ghgp_logo_ghw = 0x7f07027c;

  public static final int wa_ghgp_logo_google = 0x7f07027d;

  public static final int wa_ghgp_progress_bar_drawable = 0x7f07027e;

  public static final int wa_ghgp_sidebar = 0x7f07027f;

  public static final int wa_ghgp_underscore = 0x7f070280;

  /**
   * The last group, 75 entries from 0x281 (641) to 0x2cb (715). wa_sdk_ sorts after wa_ghgp_
   * because 's' is greater than 'g'.
   */
  public static final int wa_sdk_back = 0x7f070281;

  public static final int wa_sdk_customer_service = 0x7f070282;

  public static final int wa_sdk_detail_dialog_bg = 0x7f070283;

  public static final int wa_sdk_drawable_dialog_game_review_bg = 0x7f070284;

  public static final int wa_sdk_ic_cn_anonymous = 0x7f070285;

  public static final int wa_sdk_ic_cn_binded = 0x7f070286;

  public static final int wa_sdk_ic_cn_logo = 0x7f070287;

  public static final int wa_sdk_ic_cn_notbind = 0x7f070288;

  public static final int wa_sdk_ic_cn_phone = 0x7f070289;

  public static final int wa_sdk_ic_cn_qq = 0x7f07028a;

  public static final int wa_sdk_ic_cn_wechat = 0x7f07028b;

  public static final int wa_sdk_ic_facebook = 0x7f07028c;

  public static final int wa_sdk_ic_floating = 0x7f07028d;

  public static final int wa_sdk_ic_floating_translucent = 0x7f07028e;

  public static final int wa_sdk_ic_google_plus = 0x7f07028f;

  public static final int wa_sdk_ic_guest = 0x7f070290;

  public static final int wa_sdk_ic_label_email = 0x7f070291;

  public static final int wa_sdk_ic_label_password = 0x7f070292;

  public static final int wa_sdk_ic_label_verification_code = 0x7f070293;

  public static final int wa_sdk_ic_next_page_indicator = 0x7f070294;

  public static final int wa_sdk_ic_progress_inverse = 0x7f070295;

  /**
   * The r2 name sorts after the names that end ic_progress_inverse because 'r' > 'p', and the
   * digit 2 is just a character in the identifier. Index 0x296.
   */
  public static final int wa_sdk_ic_r2_floating = 0x7f070296;

  public static final int wa_sdk_ic_r2_floating_translucent = 0x7f070297;

  public static final int wa_sdk_ic_reset_password_success = 0x7f070298;

  public static final int wa_sdk_ic_search = 0x7f070299;

  public static final int wa_sdk_ic_title_back = 0x7f07029a;

  public static final int wa_sdk_ic_triangle_purple = 0x7f07029b;

  public static final int wa_sdk_ic_user_notice_close = 0x7f07029c;

  public static final int wa_sdk_login_check_bg = 0x7f07029d;

  public static final int wa_sdk_login_dialog_read_privacy = 0x7f07029e;

  public static final int wa_sdk_logo_ghw = 0x7f07029f;

  public static final int wa_sdk_pay_logo_boacompra = 0x7f0702a0;

  public static final int wa_sdk_pay_logo_google = 0x7f0702a1;

  public static final int wa_sdk_progress_indeterminate_inverse = 0x7f0702a2;

  public static final int wa_sdk_red_dot = 0x7f0702a3;

  public static final int wa_sdk_ripple_btn_main = 0x7f0702a4;

  public static final int wa_sdk_ripple_btn_main_transparent = 0x7f0702a5;

  public static final int wa_sdk_ripple_btn_oval_yellow = 0x7f0702a6;

  public static final int wa_sdk_ripple_btn_third_login_way = 0x7f0702a7;

  /**
   * This name and the next differ only by a final digit, _1 then _2. They are two entries at 0x2a8
   * and 0x2a9, and '1' < '2' fixes their order.
   */
  public static final int wa_sdk_ripple_game_review_btn_1 = 0x7f0702a8;

  public static final int wa_sdk_ripple_game_review_btn_2 = 0x7f0702a9;

  public static final int wa_sdk_ripple_login_dialog_btn = 0x7f0702aa;

  public static final int wa_sdk_ripple_login_dialog_btn_more = 0x7f0702ab;

  public static final int wa_sdk_ripple_login_dialog_btn_privacy = 0x7f0702ac;

  public static final int wa_sdk_ripple_login_dialog_btn_purple = 0x7f0702ad;

  public static final int wa_sdk_ripple_login_dialog_btn_yellow = 0x7f0702ae;

  /**
   * From here the selector_ names run from 0x2af to 0x2bc, then settings_ and shape_ follow, each
   * sub-run ordered by the character after wa_sdk_s.
   */
  public static final int wa_sdk_selector_arrow = 0x7f0702af;

  public static final int wa_sdk_selector_btn_cn_user = 0x7f0702b0;

  public static final int wa_sdk_selector_btn_logcat = 0x7f0702b1;

  public static final int wa_sdk_selector_btn_logcat_entry = 0x7f0702b2;

  public static final int wa_sdk_selector_btn_phone_validate = 0x7f0702b3;

  public static final int wa_sdk_selector_button_account_binding = 0x7f0702b4;

  public static final int wa_sdk_selector_button_dialog_negative = 0x7f0702b5;

  public static final int wa_sdk_selector_button_dialog_positive = 0x7f0702b6;

  public static final int wa_sdk_selector_logcat_tab_bg = 0x7f0702b7;

  public static final int wa_sdk_selector_login_form_facebook_bg = 0x7f0702b8;

  public static final int wa_sdk_selector_login_form_google_bg = 0x7f0702b9;

  public static final int wa_sdk_selector_login_form_guest_bg = 0x7f0702ba;

  public static final int wa_sdk_selector_user_notice_copy_btn_bg = 0x7f0702bb;

  public static final int wa_sdk_selector_user_notice_edit_bg = 0x7f0702bc;

  public static final int wa_sdk_settings_account_delete = 0x7f0702bd;

  public static final int wa_sdk_settings_aihelp = 0x7f0702be;

  public static final int wa_sdk_settings_center = 0x7f0702bf;

  public static final int wa_sdk_settings_data_consent = 0x7f0702c0;

  public static final int wa_sdk_settings_manage_account = 0x7f0702c1;

  public static final int wa_sdk_settings_user_center = 0x7f0702c2;

  public static final int wa_sdk_shape_bg_bottom_line = 0x7f0702c3;

  public static final int wa_sdk_shape_bg_bound_account_item = 0x7f0702c4;

  public static final int wa_sdk_shape_bg_btn_third_login_way_text_bg = 0x7f0702c5;

  public static final int wa_sdk_shape_bg_custom_dialog = 0x7f0702c6;

  public static final int wa_sdk_shape_bg_edittext_stroke = 0x7f0702c7;

  public static final int wa_sdk_shape_bg_loading_dialog = 0x7f0702c8;

  public static final int wa_sdk_shape_default_login_bg = 0x7f0702c9;

  public static final int wa_sdk_shape_default_pay_bg = 0x7f0702ca;

  /**
   * Last field, index 0x2cb (715), decimal 2131165184 + 715 = 2131165899. From 42 to 715 is 715 −
   * 42 + 1 = 674 IDs, one per field, with no gap. An entry added after it in the same pattern
   * would take 0x7f0702cc.
   */
  public static final int wa_sdk_user_border = 0x7f0702cb;

  /**
   * A private constructor on a final class means the class can be neither instantiated nor
   * subclassed, so the static constants are its only use.
   */
  private R$drawable() {}
}
