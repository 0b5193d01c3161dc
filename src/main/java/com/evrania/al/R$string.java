/*
 * Maps every string resource name of the app package to the integer ID that Android resource
 * lookup expects, as 820 compile-time int constants and nothing else. Each value packs three
 * parts. The high byte 0x7f marks this package, and the next byte 0x11 is shared by every field
 * here. The low 16 bits are an entry index that starts at 0 and rises by one per field, in listing
 * order, which is ascending name order. Callers hand a field to a lookup such as
 * Context.getString, which returns the text for the active configuration. No state, instances or
 * call order are involved.
 */
package com.evrania.al;

/**
 * The class is final and its constructor is private, so it acts purely as a holder of static
 * constants that nobody can create or extend. Every field is a static final int set from a
 * literal, which makes it a constant variable in Java terms. javac therefore copies the number
 * into each class that reads it. A caller compiled against one table keeps those numbers until it
 * is recompiled, so code should name the field rather than repeat its hex literal.
 */
public final class R$string {
  /**
   * This is entry index 0, decimal 2131820544 (127 × 16777216 + 17 × 65536). It sorts first
   * because the underscore in its second position has code 0x5F, which is below the 'b' of abc_ at
   * 0x62. A decimal ID printed in a log can be mapped back by subtracting this base. For example,
   * 2131820800 − 2131820544 = 256 = 0x100, giving 0x7f110100, which is didomi_enable_this_purpose
   * further down.
   */
  public static final int a_privacy_reminder = 0x7f110000;

  /**
   * The abc_ run starts here and covers indices 0x01 through 0x1b, 27 fields. Order inside a run
   * is decided character by character over the whole name. So abc_action_bar_home_description
   * (0x01) comes before abc_action_bar_up_description (0x02) on 'h' against 'u', and both come
   * before abc_action_menu_ because "bar" sorts below "men".
   */
  public static final int abc_action_bar_home_description = 0x7f110001;

  public static final int abc_action_bar_up_description = 0x7f110002;

  public static final int abc_action_menu_overflow_description = 0x7f110003;

  public static final int abc_action_mode_done = 0x7f110004;

  public static final int abc_activity_chooser_view_see_all = 0x7f110005;

  public static final int abc_activitychooserview_choose_application = 0x7f110006;

  /**
   * The off and on entries sit at adjacent indices 7 and 8 and differ only in their last hex
   * digit. Swapping the two fields at a call site still compiles and resolves without error to the
   * opposite text, so the field name is the only guard.
   */
  public static final int abc_capital_off = 0x7f110007;

  public static final int abc_capital_on = 0x7f110008;

  /**
   * The nine *_shortcut_label fields from alt to sym fill indices 0x09 through 0x11 without a gap.
   * Their keyword segment sorts them: alt, ctrl, delete, enter, function, meta, shift, space, sym.
   * abc_prepend_shortcut_label follows at 0x12 only because "prepend" sorts after "menu".
   */
  public static final int abc_menu_alt_shortcut_label = 0x7f110009;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f11000a;

  public static final int abc_menu_delete_shortcut_label = 0x7f11000b;

  public static final int abc_menu_enter_shortcut_label = 0x7f11000c;

  public static final int abc_menu_function_shortcut_label = 0x7f11000d;

  public static final int abc_menu_meta_shortcut_label = 0x7f11000e;

  public static final int abc_menu_shift_shortcut_label = 0x7f11000f;

  public static final int abc_menu_space_shortcut_label = 0x7f110010;

  public static final int abc_menu_sym_shortcut_label = 0x7f110011;

  public static final int abc_prepend_shortcut_label = 0x7f110012;

  public static final int abc_search_hint = 0x7f110013;

  /**
   * The four abc_searchview_description_ fields (clear, query, search, submit) plus voice occupy
   * 0x14 through 0x18. They follow abc_search_hint at 0x13, since "search_" differs from
   * "searchview" at the underscore, and 0x5F sorts below 'v'.
   */
  public static final int abc_searchview_description_clear = 0x7f110014;

  public static final int abc_searchview_description_query = 0x7f110015;

  public static final int abc_searchview_description_search = 0x7f110016;

  public static final int abc_searchview_description_submit = 0x7f110017;

  public static final int abc_searchview_description_voice = 0x7f110018;

  public static final int abc_shareactionprovider_share_with = 0x7f110019;

  public static final int abc_shareactionprovider_share_with_application = 0x7f11001a;

  public static final int abc_toolbar_collapse_description = 0x7f11001b;

  /**
   * The aihelp_ run starts here at index 0x1c (28) and ends at aihelp_yesterday, 0x8f (143), for
   * 116 fields. It is the longest run before didomi_. Being contiguous, the run can be recognised
   * numerically: a value between 0x7f11001c and 0x7f11008f inclusive belongs to it.
   */
  public static final int aihelp_albums = 0x7f11001c;

  public static final int aihelp_allow_photo_access = 0x7f11001d;

  public static final int aihelp_allow_photo_access_set = 0x7f11001e;

  public static final int aihelp_back_to_help_center = 0x7f11001f;

  public static final int aihelp_chat_hint = 0x7f110020;

  public static final int aihelp_check_appid = 0x7f110021;

  public static final int aihelp_click_copy = 0x7f110022;

  public static final int aihelp_contact_us = 0x7f110023;

  public static final int aihelp_copy_failed = 0x7f110024;

  public static final int aihelp_copy_success = 0x7f110025;

  public static final int aihelp_data_not_found_msg = 0x7f110026;

  public static final int aihelp_enter_content = 0x7f110027;

  public static final int aihelp_enter_email_address = 0x7f110028;

  public static final int aihelp_enter_number = 0x7f110029;

  public static final int aihelp_faq_feedback = 0x7f11002a;

  public static final int aihelp_faq_feedback_suggest = 0x7f11002b;

  public static final int aihelp_faq_feedback_thanks = 0x7f11002c;

  public static final int aihelp_faq_fetching_faqs = 0x7f11002d;

  public static final int aihelp_faq_helpful = 0x7f11002e;

  public static final int aihelp_faq_search_empty = 0x7f11002f;

  public static final int aihelp_faq_search_hint = 0x7f110030;

  public static final int aihelp_faq_unhelpful = 0x7f110031;

  public static final int aihelp_faqs = 0x7f110032;

  public static final int aihelp_file = 0x7f110033;

  public static final int aihelp_file_not_select = 0x7f110034;

  public static final int aihelp_fill_in = 0x7f110035;

  public static final int aihelp_form_hint = 0x7f110036;

  /**
   * Weekday names are scattered by name order, not by calendar order. friday is 0x37, monday 0x49,
   * saturday 0x6e, sunday 0x7f, thursday 0x83, tuesday 0x85 and wednesday 0x8d, which is decimal
   * 55, 73, 110, 127, 131, 133 and 141. The gaps are uneven, so no day can be reached from another
   * by adding an offset. Code needing them in calendar sequence has to list all seven fields
   * explicitly.
   */
  public static final int aihelp_friday = 0x7f110037;

  public static final int aihelp_helpful_article = 0x7f110038;

  public static final int aihelp_homepage = 0x7f110039;

  public static final int aihelp_icloud_sync_failed = 0x7f11003a;

  public static final int aihelp_image_format_unsupport = 0x7f11003b;

  /**
   * The capital A does not affect this entry's place. The comparison already stops earlier:
   * "aihelp_is" differs from the preceding "aihelp_image_format_unsupport" at 's' against 'm', so
   * uppercase ordering never comes into play. Resource names are matched case-sensitively, so
   * references must use this exact spelling.
   */
  public static final int aihelp_is_Answer_helpful = 0x7f11003c;

  public static final int aihelp_loading = 0x7f11003d;

  public static final int aihelp_loading_failed = 0x7f11003e;

  /**
   * The android, ios and web variants are three independent IDs, 0x3f, 0x40 and 0x41. A lookup of
   * one never falls back to another. Each ID resolves only to its own entry's text for the active
   * configuration, so picking the variant is entirely the caller's choice.
   */
  public static final int aihelp_max_file_limit_android = 0x7f11003f;

  public static final int aihelp_max_file_limit_ios = 0x7f110040;

  public static final int aihelp_max_file_limit_web = 0x7f110041;

  /**
   * The media_upload_err_ fields span 0x42 through 0x48, seven IDs. The size message alone has a
   * base form at 0x45 and three platform forms at 0x46, 0x47 and 0x48. The format message has only
   * a base form (0x42) and a web form (0x43), so there is no android- or ios-specific format entry
   * to select.
   */
  public static final int aihelp_media_upload_err_format = 0x7f110042;

  public static final int aihelp_media_upload_err_format_web = 0x7f110043;

  public static final int aihelp_media_upload_err_net = 0x7f110044;

  public static final int aihelp_media_upload_err_size = 0x7f110045;

  public static final int aihelp_media_upload_err_size_android = 0x7f110046;

  public static final int aihelp_media_upload_err_size_ios = 0x7f110047;

  public static final int aihelp_media_upload_err_size_web = 0x7f110048;

  public static final int aihelp_monday = 0x7f110049;

  public static final int aihelp_more_help = 0x7f11004a;

  public static final int aihelp_my_task = 0x7f11004b;

  /**
   * The three network_check_ fields (fine, in_progress, poor) occupy 0x4c through 0x4e and precede
   * network_checking at 0x4f. After the common "network_check", the underscore (0x5F) sorts below
   * 'i' (0x69), so every check_ name lands first.
   */
  public static final int aihelp_network_check_fine = 0x7f11004c;

  public static final int aihelp_network_check_in_progress = 0x7f11004d;

  public static final int aihelp_network_check_poor = 0x7f11004e;

  public static final int aihelp_network_checking = 0x7f11004f;

  public static final int aihelp_network_error_msg = 0x7f110050;

  public static final int aihelp_network_no_connect = 0x7f110051;

  public static final int aihelp_network_upload_log_title = 0x7f110052;

  public static final int aihelp_new_conversation = 0x7f110053;

  public static final int aihelp_no = 0x7f110054;

  public static final int aihelp_no_page_no_browse = 0x7f110055;

  public static final int aihelp_no_photo_access = 0x7f110056;

  public static final int aihelp_no_requested_page = 0x7f110057;

  public static final int aihelp_no_task = 0x7f110058;

  public static final int aihelp_op_cs = 0x7f110059;

  public static final int aihelp_open_browser = 0x7f11005a;

  public static final int aihelp_pending_additional_info = 0x7f11005b;

  public static final int aihelp_permission_denied = 0x7f11005c;

  public static final int aihelp_permission_ignored = 0x7f11005d;

  public static final int aihelp_permission_settings = 0x7f11005e;

  public static final int aihelp_popular_questions = 0x7f11005f;

  /**
   * The rate_ fields run from additional_feedback_message at 0x60 to satisfied at 0x66, seven
   * consecutive IDs. dissatisfied (0x63) and satisfied (0x66) are not neighbours, because names
   * starting with 'd', 'f' and 'r' fall between them.
   */
  public static final int aihelp_rate_additional_feedback_message = 0x7f110060;

  public static final int aihelp_rate_app_hint = 0x7f110061;

  public static final int aihelp_rate_button = 0x7f110062;

  public static final int aihelp_rate_dissatisfied = 0x7f110063;

  public static final int aihelp_rate_finished = 0x7f110064;

  public static final int aihelp_rate_request = 0x7f110065;

  public static final int aihelp_rate_satisfied = 0x7f110066;

  public static final int aihelp_related_articles = 0x7f110067;

  public static final int aihelp_reply = 0x7f110068;

  public static final int aihelp_reply_content = 0x7f110069;

  /**
   * The three resolution_ fields sort no (0x6a), request (0x6b), yes (0x6c). A yes/no pair
   * therefore has an unrelated entry between them, and the two answers cannot be treated as
   * adjacent values.
   */
  public static final int aihelp_resolution_no = 0x7f11006a;

  public static final int aihelp_resolution_request = 0x7f11006b;

  public static final int aihelp_resolution_yes = 0x7f11006c;

  public static final int aihelp_resource_not_support = 0x7f11006d;

  public static final int aihelp_saturday = 0x7f11006e;

  public static final int aihelp_save_failed = 0x7f11006f;

  /**
   * This ID is entry 0x70 (112). Lookup is by exact identifier, so any reference has to use the
   * name as it stands here, letter for letter.
   */
  public static final int aihelp_save_seccessfully = 0x7f110070;

  public static final int aihelp_search_result = 0x7f110071;

  public static final int aihelp_select = 0x7f110072;

  public static final int aihelp_select_date = 0x7f110073;

  public static final int aihelp_select_file = 0x7f110074;

  /**
   * The select_max_options_ fields for android, ios and web are 0x75, 0x76 and 0x77. Platform
   * suffixes sort alphabetically, and that order also holds for the max_file_limit_ trio at
   * 0x3f–0x41.
   */
  public static final int aihelp_select_max_options_android = 0x7f110075;

  public static final int aihelp_select_max_options_ios = 0x7f110076;

  public static final int aihelp_select_max_options_web = 0x7f110077;

  public static final int aihelp_select_option = 0x7f110078;

  public static final int aihelp_select_photo = 0x7f110079;

  public static final int aihelp_send = 0x7f11007a;

  public static final int aihelp_sticker = 0x7f11007b;

  public static final int aihelp_storage_permission = 0x7f11007c;

  public static final int aihelp_submit = 0x7f11007d;

  public static final int aihelp_submit_ticket = 0x7f11007e;

  public static final int aihelp_sunday = 0x7f11007f;

  public static final int aihelp_switched_to_agent = 0x7f110080;

  public static final int aihelp_task_content = 0x7f110081;

  public static final int aihelp_task_status = 0x7f110082;

  public static final int aihelp_thursday = 0x7f110083;

  public static final int aihelp_ticket_closed = 0x7f110084;

  public static final int aihelp_tuesday = 0x7f110085;

  public static final int aihelp_typing_indicator = 0x7f110086;

  public static final int aihelp_upload_attachment = 0x7f110087;

  public static final int aihelp_video_format_unsupport = 0x7f110088;

  public static final int aihelp_view_all_questions = 0x7f110089;

  public static final int aihelp_view_all_results = 0x7f11008a;

  public static final int aihelp_view_all_sections = 0x7f11008b;

  public static final int aihelp_view_details = 0x7f11008c;

  public static final int aihelp_wednesday = 0x7f11008d;

  public static final int aihelp_yes = 0x7f11008e;

  public static final int aihelp_yesterday = 0x7f11008f;

  /**
   * Index 0x90 (144) immediately follows the last aihelp_ entry at 0x8f. The numbering has no gap
   * between prefix runs, so one run's end and the next run's start always differ by exactly one.
   */
  public static final int androidx_startup = 0x7f110090;

  public static final int app_name = 0x7f110091;

  public static final int appbar_scrolling_view_behavior = 0x7f110092;

  /**
   * bottom_sheet_behavior (0x93) sorts ahead of the bottomsheet_ fields (0x94–0x98). After
   * "bottom", its underscore at 0x5F sorts below the 's' at 0x73. The two spellings are separate
   * names with separate IDs, and neither resolves to the other.
   */
  public static final int bottom_sheet_behavior = 0x7f110093;

  public static final int bottomsheet_action_collapse = 0x7f110094;

  public static final int bottomsheet_action_expand = 0x7f110095;

  public static final int bottomsheet_action_expand_halfway = 0x7f110096;

  public static final int bottomsheet_drag_handle_clicked = 0x7f110097;

  public static final int bottomsheet_drag_handle_content_description = 0x7f110098;

  /**
   * The call_notification_ run holds seven IDs, 0x99 through 0x9f. Its answer_action and
   * answer_video_action fields are adjacent because "answer_a" sorts below "answer_v".
   */
  public static final int call_notification_answer_action = 0x7f110099;

  public static final int call_notification_answer_video_action = 0x7f11009a;

  public static final int call_notification_decline_action = 0x7f11009b;

  public static final int call_notification_hang_up_action = 0x7f11009c;

  public static final int call_notification_incoming_text = 0x7f11009d;

  public static final int call_notification_ongoing_text = 0x7f11009e;

  public static final int call_notification_screening_text = 0x7f11009f;

  /**
   * This mixed-case name at 0xa0 (160) is placed purely by character codes. "cam" follows "cal" on
   * 'm' > 'l', and "cha" follows "cam" on 'h' > 'a'. The capital P further in is never compared.
   */
  public static final int cameraPermission = 0x7f1100a0;

  public static final int character_counter_content_description = 0x7f1100a1;

  public static final int character_counter_overflowed_content_description = 0x7f1100a2;

  public static final int character_counter_pattern = 0x7f1100a3;

  public static final int clear_text_end_icon_content_description = 0x7f1100a4;

  /**
   * The common_google_play_services_ fields fill 0xa5 through 0xb3, 15 IDs. common_open_on_phone
   * (0xb4) and the two common_signin_button_text fields (0xb5, 0xb6) follow them, since 'g' < 'o'
   * < 's' at the first differing character.
   */
  public static final int common_google_play_services_enable_button = 0x7f1100a5;

  public static final int common_google_play_services_enable_text = 0x7f1100a6;

  public static final int common_google_play_services_enable_title = 0x7f1100a7;

  public static final int common_google_play_services_install_button = 0x7f1100a8;

  public static final int common_google_play_services_install_text = 0x7f1100a9;

  public static final int common_google_play_services_install_title = 0x7f1100aa;

  public static final int common_google_play_services_notification_channel_name = 0x7f1100ab;

  public static final int common_google_play_services_notification_ticker = 0x7f1100ac;

  public static final int common_google_play_services_unknown_issue = 0x7f1100ad;

  public static final int common_google_play_services_unsupported_text = 0x7f1100ae;

  public static final int common_google_play_services_update_button = 0x7f1100af;

  public static final int common_google_play_services_update_text = 0x7f1100b0;

  public static final int common_google_play_services_update_title = 0x7f1100b1;

  public static final int common_google_play_services_updating_text = 0x7f1100b2;

  public static final int common_google_play_services_wear_update_text = 0x7f1100b3;

  public static final int common_open_on_phone = 0x7f1100b4;

  public static final int common_signin_button_text = 0x7f1100b5;

  public static final int common_signin_button_text_long = 0x7f1100b6;

  /**
   * A name that is a prefix of a longer one sorts first, so copy is 0xb7 and copy_toast_msg is
   * 0xb8. The same rule puts send (0x20e) before sendImage (0x20f), and didomi_disabled (0xf6)
   * before didomi_disabled_save_button_description (0xf7).
   */
  public static final int copy = 0x7f1100b7;

  public static final int copy_toast_msg = 0x7f1100b8;

  public static final int details = 0x7f1100b9;

  /**
   * The didomi_ run starts here at 0xba (186) and ends at didomi_you_allow, 0x179 (377), for 192
   * IDs, the largest run in the table. Its last index is past 0xff, so this range check has to
   * compare full ints, not the low byte.
   */
  public static final int didomi_accept_data_processing = 0x7f1100ba;

  public static final int didomi_accept_our_data_processing_and_close_notice = 0x7f1100bb;

  public static final int didomi_access_user_information = 0x7f1100bc;

  public static final int didomi_accessibility_screen_reader_long_chain_token = 0x7f1100bd;

  public static final int didomi_accessibility_screen_reader_long_chain_user_id = 0x7f1100be;

  public static final int didomi_acknowledge_and_close_notice = 0x7f1100bf;

  public static final int didomi_additional_data_processing = 0x7f1100c0;

  /**
   * The trailing hex-looking segment is part of the identifier and takes part in ordering like any
   * other characters. didomi_agree_close_ea00d5ff (0xc1) precedes didomi_agree_to_all_5b7ca45d
   * (0xc2) on 'c' against 't', well before the suffixes are reached.
   */
  public static final int didomi_agree_close_ea00d5ff = 0x7f1100c1;

  public static final int didomi_agree_to_all_5b7ca45d = 0x7f1100c2;

  public static final int didomi_agree_to_all_our_partners = 0x7f1100c3;

  public static final int didomi_agree_to_all_our_partners_except = 0x7f1100c4;

  public static final int didomi_agree_to_none_partners = 0x7f1100c5;

  public static final int didomi_all_partners = 0x7f1100c6;

  public static final int didomi_app_storage = 0x7f1100c7;

  public static final int didomi_authorize = 0x7f1100c8;

  public static final int didomi_block = 0x7f1100c9;

  public static final int didomi_browsing_session_storage_duration = 0x7f1100ca;

  public static final int didomi_bulk_action_on_purposes = 0x7f1100cb;

  public static final int didomi_bulk_action_on_purposes_mobile = 0x7f1100cc;

  public static final int didomi_bulk_action_on_vendors = 0x7f1100cd;

  public static final int didomi_bulk_action_section_title = 0x7f1100ce;

  public static final int didomi_by_the_following_providers_c86a92d7 = 0x7f1100cf;

  public static final int didomi_categories_of_data = 0x7f1100d0;

  /**
   * The didomi_ccpa_ fields span 0xd1 through 0xda, ten consecutive IDs. They run from
   * notice_consent to sell_my_data_category_name, and didomi_close follows at 0xdb.
   */
  public static final int didomi_ccpa_notice_consent = 0x7f1100d1;

  public static final int didomi_ccpa_notice_consent_complete = 0x7f1100d2;

  public static final int didomi_ccpa_notice_dismiss = 0x7f1100d3;

  public static final int didomi_ccpa_notice_learn_more = 0x7f1100d4;

  public static final int didomi_ccpa_notice_title = 0x7f1100d5;

  public static final int didomi_ccpa_preferences_consent = 0x7f1100d6;

  public static final int didomi_ccpa_preferences_title = 0x7f1100d7;

  public static final int didomi_ccpa_save_and_close = 0x7f1100d8;

  public static final int didomi_ccpa_sell_my_data_category_description = 0x7f1100d9;

  public static final int didomi_ccpa_sell_my_data_category_name = 0x7f1100da;

  public static final int didomi_close = 0x7f1100db;

  public static final int didomi_close_consent_notice = 0x7f1100dc;

  public static final int didomi_close_purpose_view = 0x7f1100dd;

  public static final int didomi_composed_duration = 0x7f1100de;

  public static final int didomi_consent = 0x7f1100df;

  public static final int didomi_consent_management = 0x7f1100e0;

  public static final int didomi_consent_off = 0x7f1100e1;

  public static final int didomi_consent_on = 0x7f1100e2;

  public static final int didomi_content_text_explanation_vendors_list_view = 0x7f1100e3;

  public static final int didomi_continue_without_agreeing = 0x7f1100e4;

  public static final int didomi_cookie_storage = 0x7f1100e5;

  public static final int didomi_copy_to_clipboard_action = 0x7f1100e6;

  public static final int didomi_data_processing_based_consent = 0x7f1100e7;

  public static final int didomi_data_processing_based_legitimate_interest = 0x7f1100e8;

  /**
   * Within each unit pair, plural sorts before singular ('p' < 's'), so the plural always has the
   * lower ID. The pairs are day 0xe9/0xea, hour 0x10c/0x10d, minute 0x11a/0x11b, month
   * 0x11d/0x11e, second 0x14f/0x150 and year 0x177/0x178. Each is a plain string entry that
   * resolves to one text, so choosing singular or plural for a count happens in the calling code.
   */
  public static final int didomi_day_plural = 0x7f1100e9;

  public static final int didomi_day_singular = 0x7f1100ea;

  public static final int didomi_decline_7eeb5ff4 = 0x7f1100eb;

  public static final int didomi_detailed_partners_count = 0x7f1100ec;

  public static final int didomi_device_storage = 0x7f1100ed;

  public static final int didomi_device_storage_link = 0x7f1100ee;

  /**
   * The disable_ fields run from 0xef to 0xf5, and their enable_ counterparts from 0xfb to 0x100.
   * The distance between partners is not constant. all_data_processing goes 0xef to 0xfb, a gap of
   * 12, while this_purpose goes 0xf5 to 0x100, a gap of 11, because
   * disable_buttons_until_scroll_indicator has no enable_ twin. One ID cannot be derived from its
   * partner arithmetically.
   */
  public static final int didomi_disable_all_data_processing = 0x7f1100ef;

  public static final int didomi_disable_all_partners = 0x7f1100f0;

  public static final int didomi_disable_buttons_until_scroll_indicator = 0x7f1100f1;

  public static final int didomi_disable_consent_action = 0x7f1100f2;

  public static final int didomi_disable_li_action = 0x7f1100f3;

  public static final int didomi_disable_this_partner = 0x7f1100f4;

  public static final int didomi_disable_this_purpose = 0x7f1100f5;

  public static final int didomi_disabled = 0x7f1100f6;

  public static final int didomi_disabled_save_button_description = 0x7f1100f7;

  public static final int didomi_disagree_to_all_c0355616 = 0x7f1100f8;

  public static final int didomi_domain = 0x7f1100f9;

  public static final int didomi_double_tap_to_action = 0x7f1100fa;

  public static final int didomi_enable_all_data_processing = 0x7f1100fb;

  public static final int didomi_enable_all_partners = 0x7f1100fc;

  public static final int didomi_enable_consent_action = 0x7f1100fd;

  public static final int didomi_enable_li_action = 0x7f1100fe;

  public static final int didomi_enable_this_partner = 0x7f1100ff;

  /**
   * 0x7f110100 is index 256, the first entry whose index needs more than one byte. The index field
   * holds 16 bits, up to 65535, and this table uses only up to 819.
   */
  public static final int didomi_enable_this_purpose = 0x7f110100;

  public static final int didomi_enabled = 0x7f110101;

  public static final int didomi_essential_purpose_label = 0x7f110102;

  public static final int didomi_except = 0x7f110103;

  public static final int didomi_expiration = 0x7f110104;

  public static final int didomi_external_link_description = 0x7f110105;

  public static final int didomi_go_back_to_category_configuration_view = 0x7f110106;

  public static final int didomi_go_back_to_partner_configuration_view = 0x7f110107;

  public static final int didomi_go_back_to_partners_list = 0x7f110108;

  public static final int didomi_go_back_to_purpose_configuration_view = 0x7f110109;

  public static final int didomi_go_back_to_purposes_list = 0x7f11010a;

  public static final int didomi_go_to_purpose_configuration_view = 0x7f11010b;

  public static final int didomi_hour_plural = 0x7f11010c;

  public static final int didomi_hour_singular = 0x7f11010d;

  /**
   * The partner-count fields are spread across the run by name. detailed_partners_count is at
   * 0xec, iab_partners_count at 0x10e, non_iab_partners_count at 0x124 and simple_partners_count
   * at 0x157. The four single_*_count fields sit together at 0x158 through 0x15b, and each is a
   * separate lookup.
   */
  public static final int didomi_iab_partners_count = 0x7f11010e;

  public static final int didomi_iab_tag = 0x7f11010f;

  public static final int didomi_iab_vendor_disclaimer = 0x7f110110;

  public static final int didomi_iab_vendor_disclaimer_li = 0x7f110111;

  public static final int didomi_know_more_about_this_purpose = 0x7f110112;

  public static final int didomi_learn_more_7a8d626 = 0x7f110113;

  public static final int didomi_legitimate_interest = 0x7f110114;

  public static final int didomi_link_iab_tcf_website = 0x7f110115;

  public static final int didomi_link_privacy_policy = 0x7f110116;

  public static final int didomi_list_of_additional_data_processing_on_purposes = 0x7f110117;

  public static final int didomi_manage_our_partners = 0x7f110118;

  public static final int didomi_manage_our_partners_with_counts = 0x7f110119;

  public static final int didomi_minute_plural = 0x7f11011a;

  public static final int didomi_minute_singular = 0x7f11011b;

  public static final int didomi_mix_status = 0x7f11011c;

  public static final int didomi_month_plural = 0x7f11011d;

  public static final int didomi_month_singular = 0x7f11011e;

  public static final int didomi_name = 0x7f11011f;

  public static final int didomi_next_additional_data_processing_title = 0x7f110120;

  public static final int didomi_next_device_storage_title = 0x7f110121;

  public static final int didomi_next_storage = 0x7f110122;

  public static final int didomi_no_sensitive_personal_info = 0x7f110123;

  public static final int didomi_non_iab_partners_count = 0x7f110124;

  public static final int didomi_non_iab_vendor_disclaimer = 0x7f110125;

  public static final int didomi_notice_banner_message = 0x7f110126;

  /**
   * The base field (0x127) and its status_off (0x128) and status_on (0x129) companions are
   * adjacent. The base name is a prefix of the other two, and "off" sorts below "on" because 'f' <
   * 'n'.
   */
  public static final int didomi_object_to_legitimate_interest = 0x7f110127;

  public static final int didomi_object_to_legitimate_interest_status_off = 0x7f110128;

  public static final int didomi_object_to_legitimate_interest_status_on = 0x7f110129;

  public static final int didomi_open_partner_details = 0x7f11012a;

  public static final int didomi_opt_in = 0x7f11012b;

  public static final int didomi_other_means_of_storage = 0x7f11012c;

  public static final int didomi_our_partners_title = 0x7f11012d;

  public static final int didomi_our_privacy_policy = 0x7f11012e;

  public static final int didomi_partner_data_categories = 0x7f11012f;

  public static final int didomi_partner_storage_disclosure = 0x7f110130;

  public static final int didomi_period_after_data_is_stored = 0x7f110131;

  public static final int didomi_preferences_message = 0x7f110132;

  public static final int didomi_previous_additional_data_processing_title = 0x7f110133;

  public static final int didomi_previous_device_storage_title = 0x7f110134;

  public static final int didomi_previous_storage = 0x7f110135;

  public static final int didomi_purpose_details = 0x7f110136;

  public static final int didomi_purpose_illustration_explanation = 0x7f110137;

  public static final int didomi_purpose_legal_description = 0x7f110138;

  /**
   * mixed, off and on take 0x139, 0x13a and 0x13b in alphabetical order. A three-state value that
   * indexes these fields cannot rely on an order such as off, on, mixed; it has to map each state
   * to its field by name.
   */
  public static final int didomi_purposes_mixed = 0x7f110139;

  public static final int didomi_purposes_off = 0x7f11013a;

  public static final int didomi_purposes_on = 0x7f11013b;

  public static final int didomi_read_more = 0x7f11013c;

  public static final int didomi_refuse_data_processing = 0x7f11013d;

  public static final int didomi_refuse_our_data_processing_and_close_notice = 0x7f11013e;

  public static final int didomi_required_data_processing = 0x7f11013f;

  /**
   * The reset_ fields (0x140–0x144) mirror the five enable_ action names all_data_processing,
   * all_partners, consent_action, this_partner and this_purpose. They are one contiguous block
   * here, whereas the enable_ block is split by enable_li_action at 0xfe.
   */
  public static final int didomi_reset_all_data_processing = 0x7f110140;

  public static final int didomi_reset_all_partners = 0x7f110141;

  public static final int didomi_reset_consent_action = 0x7f110142;

  public static final int didomi_reset_this_partner = 0x7f110143;

  public static final int didomi_reset_this_purpose = 0x7f110144;

  public static final int didomi_retention_time = 0x7f110145;

  /**
   * The save_ fields occupy 0x146 through 0x14a. save_vendor_and_back_to_purpose (0x149) and
   * save_vendor_preferences_and_back_to_purpose (0x14a) differ from the fourth word onward, 'a'
   * against 'p'.
   */
  public static final int didomi_save_11a80ec3 = 0x7f110146;

  public static final int didomi_save_data_processing_choices = 0x7f110147;

  public static final int didomi_save_single_vendor_choice = 0x7f110148;

  public static final int didomi_save_vendor_and_back_to_purpose = 0x7f110149;

  public static final int didomi_save_vendor_preferences_and_back_to_purpose = 0x7f11014a;

  public static final int didomi_sdk_storage_disclosure_accessibility = 0x7f11014b;

  public static final int didomi_sdk_storage_disclosure_description = 0x7f11014c;

  public static final int didomi_sdk_storage_disclosure_title = 0x7f11014d;

  public static final int didomi_sdk_storage_max_duration = 0x7f11014e;

  public static final int didomi_second_plural = 0x7f11014f;

  public static final int didomi_second_singular = 0x7f110150;

  public static final int didomi_section_title_on_categories = 0x7f110151;

  public static final int didomi_section_title_on_purposes = 0x7f110152;

  public static final int didomi_section_title_on_storage = 0x7f110153;

  public static final int didomi_select_colon = 0x7f110154;

  public static final int didomi_select_partners = 0x7f110155;

  public static final int didomi_settings = 0x7f110156;

  public static final int didomi_simple_partners_count = 0x7f110157;

  public static final int didomi_single_detailed_partner_count = 0x7f110158;

  public static final int didomi_single_iab_partner_count = 0x7f110159;

  public static final int didomi_single_non_iab_partner_count = 0x7f11015a;

  public static final int didomi_single_partner_count = 0x7f11015b;

  public static final int didomi_switch_all = 0x7f11015c;

  public static final int didomi_type = 0x7f11015d;

  public static final int didomi_unspecified = 0x7f11015e;

  public static final int didomi_used_for_purposes = 0x7f11015f;

  public static final int didomi_user_information_copied = 0x7f110160;

  public static final int didomi_user_information_description = 0x7f110161;

  /**
   * The user_information_ fields fill 0x160 through 0x166, seven IDs from copied to user_id.
   * didomi_used_for_purposes at 0x15f comes just before them, since "use" precedes "user" when one
   * is a prefix of the other.
   */
  public static final int didomi_user_information_sdk_version = 0x7f110162;

  public static final int didomi_user_information_subtitle = 0x7f110163;

  public static final int didomi_user_information_title = 0x7f110164;

  public static final int didomi_user_information_token = 0x7f110165;

  public static final int didomi_user_information_user_id = 0x7f110166;

  public static final int didomi_vendor_device_storage_next_button = 0x7f110167;

  public static final int didomi_vendor_device_storage_previous_button = 0x7f110168;

  public static final int didomi_vendor_iab_transparency_button_title = 0x7f110169;

  public static final int didomi_vendor_privacy_policy_button_title = 0x7f11016a;

  public static final int didomi_vendor_privacy_policy_screen_title = 0x7f11016b;

  public static final int didomi_vendor_storage_duration = 0x7f11016c;

  public static final int didomi_vendors_data_storage = 0x7f11016d;

  public static final int didomi_view_all_partners = 0x7f11016e;

  public static final int didomi_view_all_partners_with_count = 0x7f11016f;

  public static final int didomi_view_all_purposes = 0x7f110170;

  public static final int didomi_view_partners_for_purpose = 0x7f110171;

  public static final int didomi_view_partners_for_purpose_consent = 0x7f110172;

  public static final int didomi_view_partners_for_purpose_li = 0x7f110173;

  public static final int didomi_view_privacy_policy = 0x7f110174;

  public static final int didomi_view_user_information = 0x7f110175;

  public static final int didomi_web_storage = 0x7f110176;

  public static final int didomi_year_plural = 0x7f110177;

  public static final int didomi_year_singular = 0x7f110178;

  /**
   * This is the last didomi_ entry, at 0x179. The next field, domainBindError at 0x17a (378),
   * starts with "do", which sorts after every "di" name.
   */
  public static final int didomi_you_allow = 0x7f110179;

  public static final int domainBindError = 0x7f11017a;

  public static final int done = 0x7f11017b;

  public static final int download = 0x7f11017c;

  public static final int enterCorrectContent = 0x7f11017d;

  public static final int error_a11y_label = 0x7f11017e;

  public static final int error_icon_content_description = 0x7f11017f;

  public static final int expand_button_title = 0x7f110180;

  public static final int exposed_dropdown_menu_content_description = 0x7f110181;

  public static final int fab_transformation_scrim_behavior = 0x7f110182;

  public static final int fab_transformation_sheet_behavior = 0x7f110183;

  /**
   * The three fallback_menu_item_ fields are 0x184, 0x185 and 0x186. copy_link, open_in_browser
   * and share_link fall in that order on their first differing letter.
   */
  public static final int fallback_menu_item_copy_link = 0x7f110184;

  public static final int fallback_menu_item_open_in_browser = 0x7f110185;

  public static final int fallback_menu_item_share_link = 0x7f110186;

  public static final int fcm_fallback_notification_channel_label = 0x7f110187;

  public static final int go = 0x7f110188;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f110189;

  public static final int i_agree = 0x7f11018a;

  public static final int i_do_not_agree = 0x7f11018b;

  /**
   * The numbered variants stay adjacent because '1' sorts below '2': policy_1 and policy_2 are
   * 0x18c and 0x18d, and privacy_policy_1 and privacy_policy_2 are 0x18e and 0x18f. Ordering is by
   * character, not numeric value, so a name ending _10 would land between _1 and _2.
   */
  public static final int i_have_read_and_agree_to_the_policy_1 = 0x7f11018c;

  public static final int i_have_read_and_agree_to_the_policy_2 = 0x7f11018d;

  public static final int i_have_read_and_agree_to_the_privacy_policy_1 = 0x7f11018e;

  public static final int i_have_read_and_agree_to_the_privacy_policy_2 = 0x7f11018f;

  public static final int icon_content_description = 0x7f110190;

  public static final int image = 0x7f110191;

  public static final int item_view_role_description = 0x7f110192;

  public static final int link = 0x7f110193;

  /**
   * The m3_ run spans 0x194 through 0x1a3, 16 IDs. It precedes material_ because the digit '3'
   * (0x33) sorts below every letter.
   */
  public static final int m3_exceed_max_badge_text_suffix = 0x7f110194;

  public static final int m3_ref_typeface_brand_medium = 0x7f110195;

  public static final int m3_ref_typeface_brand_regular = 0x7f110196;

  public static final int m3_ref_typeface_plain_medium = 0x7f110197;

  public static final int m3_ref_typeface_plain_regular = 0x7f110198;

  public static final int m3_sys_motion_easing_emphasized = 0x7f110199;

  public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f11019a;

  public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f11019b;

  public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f11019c;

  public static final int m3_sys_motion_easing_legacy = 0x7f11019d;

  public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f11019e;

  public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f11019f;

  public static final int m3_sys_motion_easing_linear = 0x7f1101a0;

  public static final int m3_sys_motion_easing_standard = 0x7f1101a1;

  public static final int m3_sys_motion_easing_standard_accelerate = 0x7f1101a2;

  public static final int m3_sys_motion_easing_standard_decelerate = 0x7f1101a3;

  /**
   * The material_ run covers 0x1a4 through 0x1b9, 22 IDs. messageWithdrawn at 0x1ba separates it
   * from the mtrl_ run, since 'e' sorts between "ma" and "mt".
   */
  public static final int material_clock_display_divider = 0x7f1101a4;

  public static final int material_clock_toggle_content_description = 0x7f1101a5;

  public static final int material_hour_24h_suffix = 0x7f1101a6;

  public static final int material_hour_selection = 0x7f1101a7;

  public static final int material_hour_suffix = 0x7f1101a8;

  public static final int material_minute_selection = 0x7f1101a9;

  public static final int material_minute_suffix = 0x7f1101aa;

  public static final int material_motion_easing_accelerated = 0x7f1101ab;

  public static final int material_motion_easing_decelerated = 0x7f1101ac;

  public static final int material_motion_easing_emphasized = 0x7f1101ad;

  public static final int material_motion_easing_linear = 0x7f1101ae;

  public static final int material_motion_easing_standard = 0x7f1101af;

  public static final int material_slider_range_end = 0x7f1101b0;

  public static final int material_slider_range_start = 0x7f1101b1;

  public static final int material_slider_value = 0x7f1101b2;

  public static final int material_timepicker_am = 0x7f1101b3;

  public static final int material_timepicker_clock_mode_description = 0x7f1101b4;

  public static final int material_timepicker_hour = 0x7f1101b5;

  public static final int material_timepicker_minute = 0x7f1101b6;

  public static final int material_timepicker_pm = 0x7f1101b7;

  public static final int material_timepicker_select_time = 0x7f1101b8;

  public static final int material_timepicker_text_input_mode_description = 0x7f1101b9;

  public static final int messageWithdrawn = 0x7f1101ba;

  /**
   * The mtrl_ run covers 0x1bb (443) through 0x1f8 (504), 62 IDs. Inside it, the mtrl_picker_
   * block alone takes 0x1ca through 0x1ee, 37 consecutive IDs.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f1101bb;

  public static final int mtrl_checkbox_button_icon_path_checked = 0x7f1101bc;

  public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f1101bd;

  public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f1101be;

  public static final int mtrl_checkbox_button_icon_path_name = 0x7f1101bf;

  public static final int mtrl_checkbox_button_path_checked = 0x7f1101c0;

  public static final int mtrl_checkbox_button_path_group_name = 0x7f1101c1;

  public static final int mtrl_checkbox_button_path_name = 0x7f1101c2;

  public static final int mtrl_checkbox_button_path_unchecked = 0x7f1101c3;

  public static final int mtrl_checkbox_state_description_checked = 0x7f1101c4;

  public static final int mtrl_checkbox_state_description_indeterminate = 0x7f1101c5;

  public static final int mtrl_checkbox_state_description_unchecked = 0x7f1101c6;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1101c7;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1101c8;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1101c9;

  public static final int mtrl_picker_a11y_next_month = 0x7f1101ca;

  public static final int mtrl_picker_a11y_prev_month = 0x7f1101cb;

  public static final int mtrl_picker_announce_current_range_selection = 0x7f1101cc;

  public static final int mtrl_picker_announce_current_selection = 0x7f1101cd;

  public static final int mtrl_picker_announce_current_selection_none = 0x7f1101ce;

  public static final int mtrl_picker_cancel = 0x7f1101cf;

  public static final int mtrl_picker_confirm = 0x7f1101d0;

  public static final int mtrl_picker_date_header_selected = 0x7f1101d1;

  public static final int mtrl_picker_date_header_title = 0x7f1101d2;

  public static final int mtrl_picker_date_header_unselected = 0x7f1101d3;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f1101d4;

  public static final int mtrl_picker_end_date_description = 0x7f1101d5;

  public static final int mtrl_picker_invalid_format = 0x7f1101d6;

  public static final int mtrl_picker_invalid_format_example = 0x7f1101d7;

  public static final int mtrl_picker_invalid_format_use = 0x7f1101d8;

  public static final int mtrl_picker_invalid_range = 0x7f1101d9;

  public static final int mtrl_picker_navigate_to_current_year_description = 0x7f1101da;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f1101db;

  public static final int mtrl_picker_out_of_range = 0x7f1101dc;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f1101dd;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f1101de;

  public static final int mtrl_picker_range_header_selected = 0x7f1101df;

  public static final int mtrl_picker_range_header_title = 0x7f1101e0;

  public static final int mtrl_picker_range_header_unselected = 0x7f1101e1;

  public static final int mtrl_picker_save = 0x7f1101e2;

  public static final int mtrl_picker_start_date_description = 0x7f1101e3;

  public static final int mtrl_picker_text_input_date_hint = 0x7f1101e4;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1101e5;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1101e6;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f1101e7;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f1101e8;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f1101e9;

  public static final int mtrl_picker_today_description = 0x7f1101ea;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1101eb;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f1101ec;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1101ed;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f1101ee;

  public static final int mtrl_switch_thumb_group_name = 0x7f1101ef;

  public static final int mtrl_switch_thumb_path_checked = 0x7f1101f0;

  public static final int mtrl_switch_thumb_path_morphing = 0x7f1101f1;

  public static final int mtrl_switch_thumb_path_name = 0x7f1101f2;

  public static final int mtrl_switch_thumb_path_pressed = 0x7f1101f3;

  public static final int mtrl_switch_thumb_path_unchecked = 0x7f1101f4;

  public static final int mtrl_switch_track_decoration_path = 0x7f1101f5;

  public static final int mtrl_switch_track_path = 0x7f1101f6;

  public static final int mtrl_timepicker_cancel = 0x7f1101f7;

  public static final int mtrl_timepicker_confirm = 0x7f1101f8;

  /**
   * noMoreData (0x1fa) precedes not_set (0x1fb) because the capital 'M' (0x4D) sorts below 't'
   * (0x74). Across the table, digits come first, then capitals, then the underscore, then
   * lowercase letters.
   */
  public static final int next = 0x7f1101f9;

  public static final int noMoreData = 0x7f1101fa;

  public static final int not_set = 0x7f1101fb;

  public static final int password_toggle_content_description = 0x7f1101fc;

  public static final int path_password_eye = 0x7f1101fd;

  public static final int path_password_eye_mask_strike_through = 0x7f1101fe;

  public static final int path_password_eye_mask_visible = 0x7f1101ff;

  public static final int path_password_strike_through = 0x7f110200;

  /**
   * The two please_agree_ fields are 0x201 and 0x202. The shorter "policy" variant sorts before
   * "privacy_policy" on 'o' against 'r' at the first differing character, matching the order of
   * the i_have_read_ pairs above.
   */
  public static final int please_agree_to_the_policy_first = 0x7f110201;

  public static final int please_agree_to_the_privacy_policy_first = 0x7f110202;

  public static final int preference_copied = 0x7f110203;

  public static final int privacy_and_cookie_policy = 0x7f110204;

  public static final int read_and_agree_to_the_policy = 0x7f110205;

  public static final int read_the_policy = 0x7f110206;

  /**
   * scanHint (0x207) sits between read_the_policy (0x206) and search (0x208). "sc" sorts below
   * "se", and the capital H is never reached.
   */
  public static final int scanHint = 0x7f110207;

  public static final int search = 0x7f110208;

  public static final int search_menu_title = 0x7f110209;

  public static final int searchbar_scrolling_view_behavior = 0x7f11020a;

  public static final int searchview_clear_text_content_description = 0x7f11020b;

  public static final int searchview_navigation_content_description = 0x7f11020c;

  public static final int selectAll = 0x7f11020d;

  public static final int send = 0x7f11020e;

  public static final int sendImage = 0x7f11020f;

  public static final int side_sheet_accessibility_pane_title = 0x7f110210;

  public static final int side_sheet_behavior = 0x7f110211;

  public static final int status_bar_notification_info_overflow = 0x7f110212;

  public static final int summary_collapsed_preference_list = 0x7f110213;

  public static final int tapOrPullUpToLoadMore = 0x7f110214;

  public static final int tap_to_view_details = 0x7f110215;

  public static final int thank_you_for_supporting_us = 0x7f110216;

  public static final int translate = 0x7f110217;

  public static final int unavailableTips = 0x7f110218;

  public static final int unconfirmed = 0x7f110219;

  /**
   * The v7_preference_ pair is off (0x21a) then on (0x21b). The same 'f' < 'n' rule places
   * abc_capital_off before abc_capital_on and didomi_consent_off before didomi_consent_on.
   */
  public static final int v7_preference_off = 0x7f11021a;

  public static final int v7_preference_on = 0x7f11021b;

  public static final int video = 0x7f11021c;

  /**
   * Index 0x21d (541) comes just before the wa_sdk_ run. "wa_c" sorts below "wa_s", and this
   * single entry separates video (0x21c) from that run.
   */
  public static final int wa_custom_tab_scheme = 0x7f11021d;

  /**
   * The wa_sdk_ run starts here at 0x21e (542) and ends at wa_sdk_yes_i_know, 0x31b (795), for 254
   * IDs. This capitalised name comes first because 'P' (0x50) sorts below every lowercase letter.
   * It is a different identifier from the lowercase wa_sdk_please_ block at 0x2cd–0x2d7, since
   * names are case-sensitive.
   */
  public static final int wa_sdk_Please_input_correct_verification_code = 0x7f11021e;

  public static final int wa_sdk_account_bind_off = 0x7f11021f;

  public static final int wa_sdk_account_bound = 0x7f110220;

  public static final int wa_sdk_account_bound_other_user = 0x7f110221;

  public static final int wa_sdk_account_center_real_name_auth = 0x7f110222;

  public static final int wa_sdk_account_center_title = 0x7f110223;

  public static final int wa_sdk_account_cn_manager_account_bind_tip = 0x7f110224;

  public static final int wa_sdk_account_cn_manager_account_bind_title = 0x7f110225;

  public static final int wa_sdk_account_cn_manager_account_changeaccount_title = 0x7f110226;

  public static final int wa_sdk_account_cn_manager_phone = 0x7f110227;

  public static final int wa_sdk_account_cn_manager_qq = 0x7f110228;

  public static final int wa_sdk_account_cn_manager_wechat = 0x7f110229;

  public static final int wa_sdk_account_manager = 0x7f11022a;

  public static final int wa_sdk_account_switch_title = 0x7f11022b;

  public static final int wa_sdk_account_unbound = 0x7f11022c;

  public static final int wa_sdk_alert_bind_mobile_msg = 0x7f11022d;

  public static final int wa_sdk_already_copy_to_clipboard = 0x7f11022e;

  public static final int wa_sdk_android_id_label = 0x7f11022f;

  public static final int wa_sdk_anonymous_not_bind_tip = 0x7f110230;

  public static final int wa_sdk_app_facebook_key_hash = 0x7f110231;

  public static final int wa_sdk_app_sha_1 = 0x7f110232;

  public static final int wa_sdk_auto = 0x7f110233;

  public static final int wa_sdk_bind = 0x7f110234;

  public static final int wa_sdk_bind_account_error = 0x7f110235;

  public static final int wa_sdk_bind_account_failed = 0x7f110236;

  public static final int wa_sdk_bind_account_success = 0x7f110237;

  public static final int wa_sdk_bind_email = 0x7f110238;

  public static final int wa_sdk_bind_faild = 0x7f110239;

  public static final int wa_sdk_bind_mobile = 0x7f11023a;

  public static final int wa_sdk_binded_account_list = 0x7f11023b;

  public static final int wa_sdk_binded_mobile_tip = 0x7f11023c;

  public static final int wa_sdk_button_switch_account = 0x7f11023d;

  public static final int wa_sdk_cancel = 0x7f11023e;

  public static final int wa_sdk_changeaccount_warming_text = 0x7f11023f;

  public static final int wa_sdk_clear = 0x7f110240;

  public static final int wa_sdk_client_id_label = 0x7f110241;

  public static final int wa_sdk_close = 0x7f110242;

  /**
   * The wa_sdk_cn_ fields are 0x243 through 0x246, four IDs. cn_child_privacy_agreements leads
   * because "ch" sorts below "pl", "pr" and "us".
   */
  public static final int wa_sdk_cn_child_privacy_agreements = 0x7f110243;

  public static final int wa_sdk_cn_please_agree_agreements_first = 0x7f110244;

  public static final int wa_sdk_cn_privacy_agreements = 0x7f110245;

  public static final int wa_sdk_cn_user_agreements = 0x7f110246;

  public static final int wa_sdk_confirm_new_password = 0x7f110247;

  public static final int wa_sdk_confirm_password_label = 0x7f110248;

  public static final int wa_sdk_copied = 0x7f110249;

  public static final int wa_sdk_copy = 0x7f11024a;

  public static final int wa_sdk_crash = 0x7f11024b;

  public static final int wa_sdk_create_account = 0x7f11024c;

  public static final int wa_sdk_create_account_error = 0x7f11024d;

  public static final int wa_sdk_create_new_account = 0x7f11024e;

  public static final int wa_sdk_delete_all = 0x7f11024f;

  public static final int wa_sdk_device = 0x7f110250;

  public static final int wa_sdk_email = 0x7f110251;

  public static final int wa_sdk_email_already_exist = 0x7f110252;

  public static final int wa_sdk_email_is_used = 0x7f110253;

  public static final int wa_sdk_email_not_exist = 0x7f110254;

  public static final int wa_sdk_enter_game_need_time = 0x7f110255;

  public static final int wa_sdk_error_not_allow_unbind = 0x7f110256;

  public static final int wa_sdk_event = 0x7f110257;

  public static final int wa_sdk_find_passord_next = 0x7f110258;

  public static final int wa_sdk_find_password = 0x7f110259;

  public static final int wa_sdk_firebase_token_label = 0x7f11025a;

  public static final int wa_sdk_forgot_password = 0x7f11025b;

  public static final int wa_sdk_game_review_aihelp = 0x7f11025c;

  public static final int wa_sdk_game_review_content = 0x7f11025d;

  public static final int wa_sdk_game_review_reject = 0x7f11025e;

  public static final int wa_sdk_game_review_review = 0x7f11025f;

  public static final int wa_sdk_game_review_title = 0x7f110260;

  public static final int wa_sdk_get_code = 0x7f110261;

  public static final int wa_sdk_get_it = 0x7f110262;

  public static final int wa_sdk_get_mobile_error = 0x7f110263;

  public static final int wa_sdk_ghgl_confirm_exit = 0x7f110264;

  public static final int wa_sdk_ghgl_login = 0x7f110265;

  public static final int wa_sdk_ghgl_notice = 0x7f110266;

  /**
   * The wa_sdk_ghgp_ block holds 14 IDs, 0x267 through 0x274. It directly follows the three
   * wa_sdk_ghgl_ fields at 0x264–0x266, since 'l' < 'p' at the fourth letter of that segment.
   */
  public static final int wa_sdk_ghgp_alipay_not_install = 0x7f110267;

  public static final int wa_sdk_ghgp_cancel = 0x7f110268;

  public static final int wa_sdk_ghgp_certificate_error = 0x7f110269;

  public static final int wa_sdk_ghgp_confirm_exit = 0x7f11026a;

  public static final int wa_sdk_ghgp_continue = 0x7f11026b;

  public static final int wa_sdk_ghgp_download_file_failed = 0x7f11026c;

  public static final int wa_sdk_ghgp_exit = 0x7f11026d;

  public static final int wa_sdk_ghgp_notice = 0x7f11026e;

  public static final int wa_sdk_ghgp_ok = 0x7f11026f;

  public static final int wa_sdk_ghgp_payui_cancel = 0x7f110270;

  public static final int wa_sdk_ghgp_payui_error = 0x7f110271;

  public static final int wa_sdk_ghgp_payui_succ = 0x7f110272;

  public static final int wa_sdk_ghgp_recharge = 0x7f110273;

  public static final int wa_sdk_ghgp_security_warning = 0x7f110274;

  public static final int wa_sdk_go_bind = 0x7f110275;

  public static final int wa_sdk_go_change = 0x7f110276;

  public static final int wa_sdk_go_to_login = 0x7f110277;

  public static final int wa_sdk_graph_code = 0x7f110278;

  public static final int wa_sdk_i_know = 0x7f110279;

  public static final int wa_sdk_id_card_name = 0x7f11027a;

  public static final int wa_sdk_id_card_name_hint = 0x7f11027b;

  public static final int wa_sdk_id_card_number = 0x7f11027c;

  public static final int wa_sdk_id_card_number_hint = 0x7f11027d;

  public static final int wa_sdk_id_card_number_invalid = 0x7f11027e;

  public static final int wa_sdk_imei_label = 0x7f11027f;

  public static final int wa_sdk_incorrect_account_or_password = 0x7f110280;

  public static final int wa_sdk_incorrect_verification_code = 0x7f110281;

  public static final int wa_sdk_initial_account = 0x7f110282;

  public static final int wa_sdk_initial_password = 0x7f110283;

  public static final int wa_sdk_initial_payment_center = 0x7f110284;

  public static final int wa_sdk_invalid_email_address = 0x7f110285;

  public static final int wa_sdk_invalid_mobile = 0x7f110286;

  public static final int wa_sdk_invalid_user_information = 0x7f110287;

  public static final int wa_sdk_label_format_with_colon = 0x7f110288;

  public static final int wa_sdk_load_login_method = 0x7f110289;

  public static final int wa_sdk_load_login_method_error = 0x7f11028a;

  public static final int wa_sdk_loading = 0x7f11028b;

  public static final int wa_sdk_log = 0x7f11028c;

  public static final int wa_sdk_login = 0x7f11028d;

  public static final int wa_sdk_login_anonymous = 0x7f11028e;

  public static final int wa_sdk_login_cancel = 0x7f11028f;

  public static final int wa_sdk_login_email = 0x7f110290;

  public static final int wa_sdk_login_email_fialed_times_limit_reached = 0x7f110291;

  public static final int wa_sdk_login_email_fialed_times_limit_warning = 0x7f110292;

  public static final int wa_sdk_login_facebook = 0x7f110293;

  /**
   * login_faild (0x294) and login_failed (0x295) are distinct adjacent IDs, each tied to its own
   * text. The same holds for register_faild/register_failed (0x2e1/0x2e2) and
   * update_password_faild/update_password_failed (0x301/0x302). Which message a caller shows
   * depends only on which field it names.
   */
  public static final int wa_sdk_login_faild = 0x7f110294;

  public static final int wa_sdk_login_failed = 0x7f110295;

  public static final int wa_sdk_login_google = 0x7f110296;

  public static final int wa_sdk_login_method = 0x7f110297;

  public static final int wa_sdk_login_mobile = 0x7f110298;

  public static final int wa_sdk_login_not_login_tip = 0x7f110299;

  public static final int wa_sdk_login_username_password_error = 0x7f11029a;

  public static final int wa_sdk_login_with_email = 0x7f11029b;

  public static final int wa_sdk_login_with_mobile = 0x7f11029c;

  public static final int wa_sdk_logining = 0x7f11029d;

  public static final int wa_sdk_manual = 0x7f11029e;

  /**
   * The minor_ fields occupy 0x29f through 0x2a3, five IDs. They run game_pay_limit, game_timeout,
   * month_amount_limit, out_of_game_time and single_amount_limit, sorted on the word after
   * "minor_".
   */
  public static final int wa_sdk_minor_game_pay_limit = 0x7f11029f;

  public static final int wa_sdk_minor_game_timeout = 0x7f1102a0;

  public static final int wa_sdk_minor_month_amount_limit = 0x7f1102a1;

  public static final int wa_sdk_minor_out_of_game_time = 0x7f1102a2;

  public static final int wa_sdk_minor_single_amount_limit = 0x7f1102a3;

  public static final int wa_sdk_mobile = 0x7f1102a4;

  public static final int wa_sdk_mobile_already_exist = 0x7f1102a5;

  public static final int wa_sdk_mobile_bind = 0x7f1102a6;

  public static final int wa_sdk_mobile_is_empty = 0x7f1102a7;

  public static final int wa_sdk_mobile_label = 0x7f1102a8;

  public static final int wa_sdk_mobile_login = 0x7f1102a9;

  public static final int wa_sdk_mobile_not_exist = 0x7f1102aa;

  public static final int wa_sdk_mobile_register = 0x7f1102ab;

  public static final int wa_sdk_mobile_registered = 0x7f1102ac;

  public static final int wa_sdk_mobile_switch_accountpwd = 0x7f1102ad;

  public static final int wa_sdk_mobile_switch_verificatecode = 0x7f1102ae;

  public static final int wa_sdk_more = 0x7f1102af;

  public static final int wa_sdk_need_login = 0x7f1102b0;

  public static final int wa_sdk_network_error = 0x7f1102b1;

  public static final int wa_sdk_new_password = 0x7f1102b2;

  public static final int wa_sdk_new_password_is_empty = 0x7f1102b3;

  public static final int wa_sdk_new_password_label = 0x7f1102b4;

  public static final int wa_sdk_next = 0x7f1102b5;

  public static final int wa_sdk_next_time = 0x7f1102b6;

  public static final int wa_sdk_no_data = 0x7f1102b7;

  public static final int wa_sdk_not_bind_any_account = 0x7f1102b8;

  public static final int wa_sdk_not_remind_next_time = 0x7f1102b9;

  public static final int wa_sdk_ok = 0x7f1102ba;

  public static final int wa_sdk_other_ways_login = 0x7f1102bb;

  /**
   * The password_ fields run from 0x2bc to 0x2c2. The bare wa_sdk_password (0x2bc) is first
   * because it is a prefix of the six longer names.
   */
  public static final int wa_sdk_password = 0x7f1102bc;

  public static final int wa_sdk_password_is_diff = 0x7f1102bd;

  public static final int wa_sdk_password_is_empty = 0x7f1102be;

  public static final int wa_sdk_password_label = 0x7f1102bf;

  public static final int wa_sdk_password_must_not_empty = 0x7f1102c0;

  public static final int wa_sdk_password_reset_successful = 0x7f1102c1;

  public static final int wa_sdk_password_rule_tips = 0x7f1102c2;

  public static final int wa_sdk_pay = 0x7f1102c3;

  public static final int wa_sdk_payment_center = 0x7f1102c4;

  public static final int wa_sdk_payment_center_introduce = 0x7f1102c5;

  public static final int wa_sdk_payment_center_tip = 0x7f1102c6;

  public static final int wa_sdk_permission_confirm = 0x7f1102c7;

  public static final int wa_sdk_permission_get_accounts = 0x7f1102c8;

  public static final int wa_sdk_permission_need_get_accounts = 0x7f1102c9;

  public static final int wa_sdk_permission_read_phone_state = 0x7f1102ca;

  public static final int wa_sdk_permission_return = 0x7f1102cb;

  public static final int wa_sdk_permission_settings = 0x7f1102cc;

  /**
   * The lowercase please_ block holds 11 IDs, 0x2cd through 0x2d7. It is separate from the
   * capitalised wa_sdk_Please_ field at 0x21e, which sorts to the very front of the run.
   */
  public static final int wa_sdk_please_enter_confirm_password = 0x7f1102cd;

  public static final int wa_sdk_please_enter_new_password = 0x7f1102ce;

  public static final int wa_sdk_please_enter_phone = 0x7f1102cf;

  public static final int wa_sdk_please_enter_right_phone = 0x7f1102d0;

  public static final int wa_sdk_please_enter_right_psw = 0x7f1102d1;

  public static final int wa_sdk_please_enter_verification_code = 0x7f1102d2;

  public static final int wa_sdk_please_enter_your_password = 0x7f1102d3;

  public static final int wa_sdk_please_input_correct_email = 0x7f1102d4;

  public static final int wa_sdk_please_input_correct_graph_code = 0x7f1102d5;

  public static final int wa_sdk_please_input_correct_mobile = 0x7f1102d6;

  public static final int wa_sdk_please_input_username = 0x7f1102d7;

  public static final int wa_sdk_read_account_error = 0x7f1102d8;

  /**
   * The real_name_ fields fill 0x2d9 through 0x2de, six IDs. The bare auth entry is first,
   * followed by auth_error, auth_finish, auth_tip, error_frozen_auth and
   * error_remain_failure_times.
   */
  public static final int wa_sdk_real_name_auth = 0x7f1102d9;

  public static final int wa_sdk_real_name_auth_error = 0x7f1102da;

  public static final int wa_sdk_real_name_auth_finish = 0x7f1102db;

  public static final int wa_sdk_real_name_auth_tip = 0x7f1102dc;

  public static final int wa_sdk_real_name_error_frozen_auth = 0x7f1102dd;

  public static final int wa_sdk_real_name_error_remain_failure_times = 0x7f1102de;

  public static final int wa_sdk_register = 0x7f1102df;

  public static final int wa_sdk_register_email = 0x7f1102e0;

  public static final int wa_sdk_register_faild = 0x7f1102e1;

  public static final int wa_sdk_register_failed = 0x7f1102e2;

  public static final int wa_sdk_registering = 0x7f1102e3;

  public static final int wa_sdk_request_hidden_psw = 0x7f1102e4;

  public static final int wa_sdk_request_show_psw = 0x7f1102e5;

  public static final int wa_sdk_request_vaild_code = 0x7f1102e6;

  public static final int wa_sdk_request_validate_code_need_time = 0x7f1102e7;

  public static final int wa_sdk_rest_password = 0x7f1102e8;

  public static final int wa_sdk_search_country_region = 0x7f1102e9;

  public static final int wa_sdk_send_code_limit_reached = 0x7f1102ea;

  public static final int wa_sdk_send_validate_code_faild = 0x7f1102eb;

  public static final int wa_sdk_send_validate_code_success = 0x7f1102ec;

  public static final int wa_sdk_server_error = 0x7f1102ed;

  /**
   * The six settings_ fields are 0x2ee through 0x2f3. customer_center (0x2f0) and
   * customer_services (0x2f1) stay adjacent because they differ only after "customer_".
   */
  public static final int wa_sdk_settings_account_delete = 0x7f1102ee;

  public static final int wa_sdk_settings_account_manager = 0x7f1102ef;

  public static final int wa_sdk_settings_customer_center = 0x7f1102f0;

  public static final int wa_sdk_settings_customer_services = 0x7f1102f1;

  public static final int wa_sdk_settings_data_consent = 0x7f1102f2;

  public static final int wa_sdk_settings_user_center = 0x7f1102f3;

  public static final int wa_sdk_sign_up = 0x7f1102f4;

  public static final int wa_sdk_signin_signup = 0x7f1102f5;

  public static final int wa_sdk_simulate_client_id_first_16_chars_params = 0x7f1102f6;

  public static final int wa_sdk_simulate_client_id_last_16_chars_params = 0x7f1102f7;

  public static final int wa_sdk_submit_auth = 0x7f1102f8;

  public static final int wa_sdk_switch_account = 0x7f1102f9;

  public static final int wa_sdk_switch_account_login_error = 0x7f1102fa;

  public static final int wa_sdk_twice_password_not_match = 0x7f1102fb;

  public static final int wa_sdk_unbind = 0x7f1102fc;

  public static final int wa_sdk_unbind_account = 0x7f1102fd;

  public static final int wa_sdk_unbind_account_error = 0x7f1102fe;

  public static final int wa_sdk_unbind_account_failed = 0x7f1102ff;

  public static final int wa_sdk_unbind_account_success = 0x7f110300;

  public static final int wa_sdk_update_password_faild = 0x7f110301;

  public static final int wa_sdk_update_password_failed = 0x7f110302;

  public static final int wa_sdk_update_password_loading = 0x7f110303;

  public static final int wa_sdk_update_psw = 0x7f110304;

  public static final int wa_sdk_user_agreement_and_privacy_policy = 0x7f110305;

  public static final int wa_sdk_user_center = 0x7f110306;

  public static final int wa_sdk_user_center_character_id = 0x7f110307;

  public static final int wa_sdk_user_center_uid = 0x7f110308;

  public static final int wa_sdk_user_name_is_empty = 0x7f110309;

  /**
   * validate_code_error, validate_code_is_empty and validate_code_label are 0x30a–0x30c. The
   * verification_code_ fields follow at 0x30d–0x311, because "va" sorts below "ve". Similar
   * messages therefore live under two spellings with different IDs.
   */
  public static final int wa_sdk_validate_code_error = 0x7f11030a;

  public static final int wa_sdk_validate_code_is_empty = 0x7f11030b;

  public static final int wa_sdk_validate_code_label = 0x7f11030c;

  public static final int wa_sdk_verification_code = 0x7f11030d;

  public static final int wa_sdk_verification_code_has_expired = 0x7f11030e;

  public static final int wa_sdk_verification_code_has_sent_to_email = 0x7f11030f;

  public static final int wa_sdk_verification_code_has_sent_to_phone = 0x7f110310;

  public static final int wa_sdk_verification_code_send_fail = 0x7f110311;

  public static final int wa_sdk_verification_limit_reached = 0x7f110312;

  public static final int wa_sdk_verify_verification_code = 0x7f110313;

  public static final int wa_sdk_visitor_login = 0x7f110314;

  public static final int wa_sdk_visitor_qq = 0x7f110315;

  public static final int wa_sdk_visitor_wx = 0x7f110316;

  public static final int wa_sdk_warning = 0x7f110317;

  public static final int wa_sdk_warning_last_account = 0x7f110318;

  public static final int wa_sdk_warning_new_account = 0x7f110319;

  public static final int wa_sdk_welecome_back = 0x7f11031a;

  public static final int wa_sdk_yes_i_know = 0x7f11031b;

  /**
   * The wasdk_ run starts here at 0x31c (796) and ends at 0x332 (818), 23 IDs. It comes after
   * every wa_sdk_ name because at the third character '_' (0x5F) sorts below 's' (0x73).
   */
  public static final int wasdk_ad_agreement_cancel = 0x7f11031c;

  public static final int wasdk_ad_agreement_content = 0x7f11031d;

  public static final int wasdk_ad_agreement_finish = 0x7f11031e;

  public static final int wasdk_ad_agreement_haveread = 0x7f11031f;

  /**
   * match1 and match2 are adjacent at 0x320 and 0x321. The three finished_content fields at
   * 0x329–0x32b follow the same digit order, with finished_title after them at 0x32c.
   */
  public static final int wasdk_ad_agreement_match1 = 0x7f110320;

  public static final int wasdk_ad_agreement_match2 = 0x7f110321;

  public static final int wasdk_ad_agreement_next = 0x7f110322;

  public static final int wasdk_ad_agreement_readalert = 0x7f110323;

  public static final int wasdk_ad_agreement_title = 0x7f110324;

  public static final int wasdk_ad_agreement_validation = 0x7f110325;

  public static final int wasdk_ad_authorization_content = 0x7f110326;

  public static final int wasdk_ad_authorization_signinwithapple = 0x7f110327;

  public static final int wasdk_ad_authorization_title = 0x7f110328;

  public static final int wasdk_ad_finished_content1 = 0x7f110329;

  public static final int wasdk_ad_finished_content2 = 0x7f11032a;

  public static final int wasdk_ad_finished_content3 = 0x7f11032b;

  public static final int wasdk_ad_finished_title = 0x7f11032c;

  public static final int wasdk_ad_identify_content = 0x7f11032d;

  public static final int wasdk_ad_identify_title = 0x7f11032e;

  public static final int wasdk_ad_login_alertcontent = 0x7f11032f;

  public static final int wasdk_ad_login_alerttitle = 0x7f110330;

  public static final int wasdk_ad_login_cancellogin = 0x7f110331;

  public static final int wasdk_ad_login_goonlogin = 0x7f110332;

  /**
   * This is the last entry, index 0x333 = 819, decimal 2131821363, so the table holds 820 IDs in
   * all. Every value here lies between 0x7f110000 and 0x7f110333 inclusive.
   */
  public static final int you = 0x7f110333;

  /**
   * The constructor is empty and private, which only prevents instantiation. Every member is
   * static, so no instance would ever be needed.
   */
  private R$string() {}
}
