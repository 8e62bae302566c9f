/*
 * Maps resource names to int ids in twelve nested classes: eight kinds of resource, plus string,
 * StringIds, ViewIds and LayoutIds, which callers name. Most fields are literals that javac copies
 * into each caller. The rest are blank finals that their class's static block assigns, so they are
 * read at run time and initialize that class on first read. No method or shared state links the
 * classes. A caller picks the class, then the field. The extra groups repeat or sit between
 * numbers of the main ones. For example, ViewIds.fragment_container and id.fragment_container are
 * both 2131296556.
 */
package ch.soltelin.sense;

/**
 * Holds only nested classes of int ids. The outer class has no members of its own. Each nested
 * class keeps to its own range, and the ranges do not overlap: color 2131099648..2131099802,
 * drawable 2131230726..2131231084, id 2131296256..2131296959, layout 2131427328..2131427503, menu
 * 2131492885..2131492888, mipmap 2131558400, AppStringIds 2131689485..2131690181, style
 * 2131755008..2131755434. The largest, 2131755434, is below Integer.MAX_VALUE (2147483647), so
 * every id is a positive int. The same name can appear in two nested classes with different
 * values, so always qualify it with the class. For example, sense_toolbar is 2131296748 in id but
 * 2131427501 in layout.
 */
public final class WorkspaceResourceIds {

    /**
     * Int ids keyed by name. They run from 2131689485 to 2131690181 and rise in the same order as
     * the names are declared, but not contiguously. For example, abc_toolbar_collapse_description
     * is 2131689513 and the next one, appbar_scrolling_view_behavior, is 2131689524. Stepping from
     * one id to the next by adding 1 therefore lands on values no field holds. Constant and
     * blank-final fields are interleaved, and both kinds keep to the same ordering.
     */
    public static final class AppStringIds {
        /**
         * A field with a literal initializer is a compile-time constant, and javac copies its
         * value into every class that uses it. If a value here changes, callers keep the old
         * number until they are recompiled too. Reading such a field also does not initialize
         * AppStringIds. Only the blank finals below, such as button_help, do that.
         */
        public static final int abc_action_bar_home_description = 2131689485;
        /**
         * From abc_action_bar_home_description to abc_toolbar_collapse_description, 29 fields
         * cover 2131689485..2131689513 and each step is exactly 1. So within this run, subtracting
         * 2131689485 gives a field's position, 0 to 28.
         */
        public static final int abc_action_bar_up_description = 2131689486;
        public static final int abc_action_menu_overflow_description = 2131689487;
        public static final int abc_action_mode_done = 2131689488;
        public static final int abc_activity_chooser_view_see_all = 2131689489;
        public static final int abc_activitychooserview_choose_application = 2131689490;
        public static final int abc_capital_off = 2131689491;
        public static final int abc_capital_on = 2131689492;
        /**
         * The twelve abc_font_family_ ids take 2131689493..2131689504. Suffixes such as
         * display_1..display_4 and body_1, body_2 have a single digit, so their text order and
         * numeric order agree.
         */
        public static final int abc_font_family_body_1_material = 2131689493;
        public static final int abc_font_family_body_2_material = 2131689494;
        public static final int abc_font_family_button_material = 2131689495;
        public static final int abc_font_family_caption_material = 2131689496;
        public static final int abc_font_family_display_1_material = 2131689497;
        public static final int abc_font_family_display_2_material = 2131689498;
        public static final int abc_font_family_display_3_material = 2131689499;
        public static final int abc_font_family_display_4_material = 2131689500;
        public static final int abc_font_family_headline_material = 2131689501;
        public static final int abc_font_family_menu_material = 2131689502;
        public static final int abc_font_family_subhead_material = 2131689503;
        public static final int abc_font_family_title_material = 2131689504;
        /**
         * abc_search_hint sorts before the abc_searchview_ names because '_' (95) is below 'v'
         * (118). That is why it takes 2131689505, one below abc_searchview_description_clear.
         */
        public static final int abc_search_hint = 2131689505;
        public static final int abc_searchview_description_clear = 2131689506;
        public static final int abc_searchview_description_query = 2131689507;
        public static final int abc_searchview_description_search = 2131689508;
        public static final int abc_searchview_description_submit = 2131689509;
        public static final int abc_searchview_description_voice = 2131689510;
        /**
         * A name that is a prefix of another sorts first: share_with is 2131689511 and
         * share_with_application is 2131689512.
         */
        public static final int abc_shareactionprovider_share_with = 2131689511;
        public static final int abc_shareactionprovider_share_with_application = 2131689512;
        public static final int abc_toolbar_collapse_description = 2131689513;
        /**
         * Value jumps by 11 from the previous field (2131689513 to 2131689524). Ids in this class
         * are ordered but not contiguous.
         */
        public static final int appbar_scrolling_view_behavior = 2131689524;
        /**
         * The values jump by 32 after this id, to button_about (2131689557). No field of
         * AppStringIds holds 2131689526..2131689556.
         */
        public static final int bottom_sheet_behavior = 2131689525;
        /**
         * Nine button_ ids, literal and blank alike, fill 2131689557..2131689565 with one value
         * each. button_menu_enroll comes before button_ok and button_passwordRenewal comes before
         * button_settings, by letter.
         */
        public static final int button_about = 2131689557;
        public static final int button_authenticate = 2131689558;
        public static final int button_enroll = 2131689559;
        /**
         * Assigned 2131689560 in the static block. That fills the gap between button_enroll
         * (2131689559) and button_menu_enroll (2131689562), so values still rise in declaration
         * order whichever form a field uses. Being blank, it cannot be a case label, while
         * button_about and button_enroll can.
         */
        public static final int button_help;
        public static final int button_logout;
        public static final int button_menu_enroll = 2131689562;
        /**
         * Blank final, 2131689563. Its literal neighbours, 2131689562 and 2131689564, are copied
         * into callers when those are compiled. This one is fetched from AppStringIds each time it
         * is read.
         */
        public static final int button_ok;
        public static final int button_passwordRenewal = 2131689564;
        /**
         * Blank final, 2131689565, the last button_ id.
         * WorkspaceResourceIds.string.button_settings holds the same number as a literal, so the
         * two only stay equal if both are edited together.
         */
        public static final int button_settings;
        /**
         * 95 above button_settings (2131689565). No field of AppStringIds holds the 94 values
         * between them.
         */
        public static final int character_counter_pattern = 2131689660;
        /**
         * The fifteen common_ ids from here take 2131689679..2131689693 with no gap. The run then
         * skips to 2131689696, 2131689699 and 2131689700, so 2131689694, 2131689695, 2131689697
         * and 2131689698 belong to no field.
         */
        public static final int common_google_play_services_enable_button = 2131689679;
        public static final int common_google_play_services_enable_text = 2131689680;
        public static final int common_google_play_services_enable_title = 2131689681;
        public static final int common_google_play_services_install_button = 2131689682;
        public static final int common_google_play_services_install_text = 2131689683;
        public static final int common_google_play_services_install_title = 2131689684;
        public static final int common_google_play_services_notification_channel_name = 2131689685;
        public static final int common_google_play_services_notification_ticker = 2131689686;
        public static final int common_google_play_services_unknown_issue = 2131689687;
        public static final int common_google_play_services_unsupported_text = 2131689688;
        public static final int common_google_play_services_update_button = 2131689689;
        public static final int common_google_play_services_update_text = 2131689690;
        public static final int common_google_play_services_update_title = 2131689691;
        public static final int common_google_play_services_updating_text = 2131689692;
        public static final int common_google_play_services_wear_update_text = 2131689693;
        public static final int common_open_on_phone = 2131689696;
        public static final int common_signin_button_text = 2131689699;
        public static final int common_signin_button_text_long = 2131689700;
        /**
         * 171 above the previous field (2131689700). The StringIds values, 2131689801..2131689847,
         * fall inside this gap, so none of them equals an AppStringIds value.
         */
        public static final int fcm_fallback_notification_channel_label = 2131689871;
        /**
         * The twelve fingerprint_ ids fill 2131689872..2131689883 with no gap. Only
         * fingerprint_checkbock_description (2131689873) and fingerprint_label_use_fingerprint
         * (2131689880) are literals. The other ten are blank finals.
         */
        public static final int fingerprint_button_use_password;
        public static final int fingerprint_checkbock_description = 2131689873;
        /**
         * dialog_enrollment_ sorts before enrollment_description because 'd' is below 'e'. cancel,
         * dismiss and title then take 2131689874..2131689876 in letter order.
         */
        public static final int fingerprint_dialog_enrollment_cancel;
        public static final int fingerprint_dialog_enrollment_dismiss;
        public static final int fingerprint_dialog_enrollment_title;
        public static final int fingerprint_enrollment_description;
        public static final int fingerprint_enter_password;
        public static final int fingerprint_hint;
        public static final int fingerprint_label_use_fingerprint = 2131689880;
        public static final int fingerprint_not_recognized;
        public static final int fingerprint_sign_in_description;
        public static final int fingerprint_success;
        /**
         * The six hint_ ids take 2131689884..2131689889. hint_Hostname, hint_NewPassword and
         * hint_OldPassword come ahead of hint_enrollmentCode because upper-case letters (65..90)
         * sort below lower-case ones (97..122).
         */
        public static final int hint_Hostname = 2131689884;
        public static final int hint_NewPassword = 2131689885;
        public static final int hint_OldPassword = 2131689886;
        public static final int hint_enrollmentCode = 2131689887;
        public static final int hint_password = 2131689888;
        public static final int hint_username = 2131689889;
        /**
         * From here, 71 consecutive ids, 2131689890..2131689960, share one prefix and each step is
         * exactly 1.
         */
        public static final int hockeyapp_crash_dialog_app_name_fallback = 2131689890;
        public static final int hockeyapp_crash_dialog_message = 2131689891;
        public static final int hockeyapp_crash_dialog_negative_button = 2131689892;
        public static final int hockeyapp_crash_dialog_neutral_button = 2131689893;
        public static final int hockeyapp_crash_dialog_positive_button = 2131689894;
        public static final int hockeyapp_crash_dialog_title = 2131689895;
        public static final int hockeyapp_dialog_error_message = 2131689896;
        public static final int hockeyapp_dialog_error_title = 2131689897;
        public static final int hockeyapp_dialog_negative_button = 2131689898;
        public static final int hockeyapp_dialog_positive_button = 2131689899;
        public static final int hockeyapp_download_failed_dialog_message = 2131689900;
        public static final int hockeyapp_download_failed_dialog_negative_button = 2131689901;
        public static final int hockeyapp_download_failed_dialog_positive_button = 2131689902;
        public static final int hockeyapp_download_failed_dialog_title = 2131689903;
        public static final int hockeyapp_error_no_network_message = 2131689904;
        public static final int hockeyapp_expiry_info_text = 2131689905;
        public static final int hockeyapp_expiry_info_title = 2131689906;
        /**
         * attach_file and attach_picture come before attachment_button_text because, where the
         * names part, '_' (95) is below 'm' (109).
         */
        public static final int hockeyapp_feedback_attach_file = 2131689907;
        public static final int hockeyapp_feedback_attach_picture = 2131689908;
        public static final int hockeyapp_feedback_attachment_button_text = 2131689909;
        public static final int hockeyapp_feedback_attachment_error = 2131689910;
        public static final int hockeyapp_feedback_attachment_loading = 2131689911;
        public static final int hockeyapp_feedback_email_hint = 2131689912;
        public static final int hockeyapp_feedback_failed_text = 2131689913;
        public static final int hockeyapp_feedback_failed_title = 2131689914;
        public static final int hockeyapp_feedback_fetching_feedback_text = 2131689915;
        public static final int hockeyapp_feedback_generic_error = 2131689916;
        public static final int hockeyapp_feedback_last_updated_text = 2131689917;
        public static final int hockeyapp_feedback_max_attachments_allowed = 2131689918;
        public static final int hockeyapp_feedback_message_hint = 2131689919;
        public static final int hockeyapp_feedback_name_hint = 2131689920;
        public static final int hockeyapp_feedback_refresh_button_text = 2131689921;
        public static final int hockeyapp_feedback_response_button_text = 2131689922;
        public static final int hockeyapp_feedback_select_file = 2131689923;
        public static final int hockeyapp_feedback_select_picture = 2131689924;
        public static final int hockeyapp_feedback_send_button_text = 2131689925;
        public static final int hockeyapp_feedback_send_generic_error = 2131689926;
        public static final int hockeyapp_feedback_send_network_error = 2131689927;
        public static final int hockeyapp_feedback_sending_feedback_text = 2131689928;
        public static final int hockeyapp_feedback_subject_hint = 2131689929;
        public static final int hockeyapp_feedback_title = 2131689930;
        public static final int hockeyapp_feedback_validate_email_empty = 2131689931;
        public static final int hockeyapp_feedback_validate_email_error = 2131689932;
        public static final int hockeyapp_feedback_validate_name_error = 2131689933;
        public static final int hockeyapp_feedback_validate_subject_error = 2131689934;
        public static final int hockeyapp_feedback_validate_text_error = 2131689935;
        public static final int hockeyapp_login_email_hint = 2131689936;
        public static final int hockeyapp_login_headline_text = 2131689937;
        public static final int hockeyapp_login_headline_text_email_only = 2131689938;
        public static final int hockeyapp_login_login_button_text = 2131689939;
        public static final int hockeyapp_login_missing_credentials_toast = 2131689940;
        public static final int hockeyapp_login_password_hint = 2131689941;
        public static final int hockeyapp_paint_dialog_message = 2131689942;
        public static final int hockeyapp_paint_dialog_negative_button = 2131689943;
        public static final int hockeyapp_paint_dialog_neutral_button = 2131689944;
        public static final int hockeyapp_paint_dialog_positive_button = 2131689945;
        public static final int hockeyapp_paint_indicator_toast = 2131689946;
        public static final int hockeyapp_paint_menu_clear = 2131689947;
        public static final int hockeyapp_paint_menu_save = 2131689948;
        public static final int hockeyapp_paint_menu_undo = 2131689949;
        public static final int hockeyapp_permission_dialog_negative_button = 2131689950;
        public static final int hockeyapp_permission_dialog_positive_button = 2131689951;
        public static final int hockeyapp_permission_update_message = 2131689952;
        public static final int hockeyapp_permission_update_title = 2131689953;
        public static final int hockeyapp_update_button = 2131689954;
        public static final int hockeyapp_update_dialog_message = 2131689955;
        public static final int hockeyapp_update_dialog_negative_button = 2131689956;
        public static final int hockeyapp_update_dialog_positive_button = 2131689957;
        public static final int hockeyapp_update_dialog_title = 2131689958;
        public static final int hockeyapp_update_mandatory_toast = 2131689959;
        public static final int hockeyapp_update_version_details_label = 2131689960;
        /**
         * 3 above 2131689960, the end of the prefixed run. 2131689961 and 2131689962 belong to no
         * field of AppStringIds.
         */
        public static final int label_enterHostname = 2131689963;
        /**
         * Blank final, 2131690052, 89 above label_enterHostname (2131689963).
         * WorkspaceResourceIds.string holds the same number as a literal.
         */
        public static final int message_change_password_help;
        /**
         * Two above message_change_password_help, so 2131690053 belongs to no field. From here to
         * search_menu_title (2131690065), the twelve literals step by exactly 1.
         */
        public static final int password_toggle_content_description = 2131690054;
        public static final int path_password_eye = 2131690055;
        public static final int path_password_eye_mask_strike_through = 2131690056;
        public static final int path_password_eye_mask_visible = 2131690057;
        public static final int path_password_strike_through = 2131690058;
        /**
         * The six restriction_ ids pair a _description and a _title for enrollmentCode, url and
         * username, over 2131690059..2131690064. In each pair the description sorts first.
         */
        public static final int restriction_enrollmentCode_description = 2131690059;
        public static final int restriction_enrollmentCode_title = 2131690060;
        public static final int restriction_url_description = 2131690061;
        public static final int restriction_url_title = 2131690062;
        public static final int restriction_username_description = 2131690063;
        public static final int restriction_username_title = 2131690064;
        public static final int search_menu_title = 2131690065;
        /**
         * From here, most sense_core_ fields are blank finals set in the static block. Literals
         * such as sense_core_authentication_device_locked (2131690068) are interleaved in the same
         * rising run.
         */
        public static final int sense_core_account_exception;
        /**
         * Blank final, 2131690067. The sense_core_ run from sense_core_account_exception
         * (2131690066) to sense_core_user_already_enrolled_exception (2131690137) has 72 ids and
         * no gap.
         */
        public static final int sense_core_authentication_account_locked;
        public static final int sense_core_authentication_device_locked = 2131690068;
        public static final int sense_core_authentication_device_not_linked = 2131690069;
        public static final int sense_core_authentication_exception;
        public static final int sense_core_authentication_invalid = 2131690071;
        /**
         * Of the nine authentication_ ids, 2131690067..2131690075, only account_locked and
         * exception are blank finals. The literals from invalid to valid run unbroken,
         * 2131690071..2131690075.
         */
        public static final int sense_core_authentication_max_tries_reached = 2131690072;
        public static final int sense_core_authentication_shared_key_required = 2131690073;
        public static final int sense_core_authentication_unknown_device = 2131690074;
        public static final int sense_core_authentication_valid = 2131690075;
        public static final int sense_core_device_enrollment_fail = 2131690076;
        /**
         * The four device_ blank finals take 2131690077..2131690080, right after the literal
         * device_enrollment_fail (2131690076). not_compliant_exception sorts before
         * not_compliant_untrusted_network_exception because 'e' is below 'u'.
         */
        public static final int sense_core_device_exception;
        public static final int sense_core_device_not_compliant_exception;
        public static final int sense_core_device_not_compliant_untrusted_network_exception;
        public static final int sense_core_device_not_compliant_without_reason_exception;
        public static final int sense_core_disallowed_application;
        public static final int sense_core_info_disenrollment;
        public static final int sense_core_info_enrollmentnotallowed;
        /**
         * Of the eight info_ ids, 2131690082..2131690089, only this one and info_loginsuccessful
         * (2131690087) are literals. So only these two can be case labels in a switch over a
         * message id.
         */
        public static final int sense_core_info_enrollmentsuccessful = 2131690084;
        public static final int sense_core_info_hostnameconfigsuccessful;
        public static final int sense_core_info_hostnameconfigunsuccessful;
        public static final int sense_core_info_loginsuccessful = 2131690087;
        /**
         * Blank final, 2131690088. WorkspaceResourceIds.string repeats the number as a literal,
         * which a switch can use as a case label even though this field cannot be one.
         */
        public static final int sense_core_info_passwordrenewalsuccessful;
        public static final int sense_core_info_sessionexpiration;
        public static final int sense_core_interrupted_exception = 2131690090;
        public static final int sense_core_invalid_new_password_exception;
        public static final int sense_core_io_exception;
        /**
         * The label_ run covers 2131690093..2131690122, 30 ids with no gap. Only
         * label_update_button_install (2131690119) is a literal among them.
         */
        public static final int sense_core_label_activate;
        public static final int sense_core_label_change_password_later;
        /**
         * later (2131690094) precedes now (2131690095). The remaining change_password ids follow
         * in letter order: soon_message, title, today_message, tomorrow_message. title comes
         * before today because 'i' is below 'o'.
         */
        public static final int sense_core_label_change_password_now;
        public static final int sense_core_label_change_password_soon_message;
        public static final int sense_core_label_change_password_title;
        public static final int sense_core_label_change_password_today_message;
        public static final int sense_core_label_change_password_tomorrow_message;
        public static final int sense_core_label_dialog_error_title;
        public static final int sense_core_label_enrolactivity;
        public static final int sense_core_label_exit_application;
        /**
         * Blank final, 2131690103. The name stands as written. It sorts after
         * label_exit_application and before label_identificationActivity, by 'h' between 'e' and
         * 'i'.
         */
        public static final int sense_core_label_hostnamectivity;
        public static final int sense_core_label_identificationActivity;
        public static final int sense_core_label_location_not_available;
        public static final int sense_core_label_location_required_error;
        public static final int sense_core_label_location_required_error_title;
        public static final int sense_core_label_loginactivity;
        public static final int sense_core_label_offline;
        public static final int sense_core_label_passwordrenewalactivity;
        public static final int sense_core_label_screen_locked_activity;
        public static final int sense_core_label_select_user;
        public static final int sense_core_label_session_expired_button_exit;
        public static final int sense_core_label_session_expired_button_new_session;
        public static final int sense_core_label_try_again;
        public static final int sense_core_label_update_application_cancel;
        public static final int sense_core_label_update_application_continue;
        public static final int sense_core_label_update_application_title;
        /**
         * The one literal of the label_ run, 2131690119. label_update_button_install_later, which
         * has this name as a prefix, takes the next value, 2131690120, as a blank final.
         */
        public static final int sense_core_label_update_button_install = 2131690119;
        public static final int sense_core_label_update_button_install_later;
        public static final int sense_core_label_update_downloading_file;
        public static final int sense_core_label_update_error;
        /**
         * Literal, 2131690123, between label_update_error (2131690122) and the two blank
         * location_permission_ ids at 2131690124 and 2131690125.
         */
        public static final int sense_core_location_permission_check = 2131690123;
        public static final int sense_core_location_permission_not_granted;
        public static final int sense_core_location_permission_rationale;
        public static final int sense_core_network_exception;
        public static final int sense_core_no_app_exception = 2131690127;
        public static final int sense_core_password_expired;
        public static final int sense_core_password_not_changed;
        public static final int sense_core_push_security_name;
        public static final int sense_core_server_exception;
        public static final int sense_core_service_exception;
        public static final int sense_core_session_exception;
        /**
         * title_apps (2131690134) precedes title_webApps (2131690135) because 'a' is below 'w'.
         * The capital 'A' later in the name has no effect on the order.
         */
        public static final int sense_core_title_apps;
        public static final int sense_core_title_webApps;
        public static final int sense_core_unknown_exception;
        public static final int sense_core_user_already_enrolled_exception;
        /**
         * Blank final, 2131690138, the last of the unbroken sense_ run.
         * settings_buttonChangePassword follows 4 higher, so 2131690139..2131690141 belong to no
         * field.
         */
        public static final int sense_launcher_name;
        /**
         * Literal, 2131690142. The field of the same name in id is a blank final, so only this one
         * of the two can be a case label.
         */
        public static final int settings_buttonChangePassword = 2131690142;
        public static final int settings_changePasswordDescription = 2131690143;
        /**
         * The settings_ run fills 2131690142..2131690155, 14 ids. buttonChangePassword,
         * changePasswordDescription and the three hint ids are its 5 literals. The other 9 are
         * blank finals.
         */
        public static final int settings_changePasswordError;
        public static final int settings_changePasswordTitle;
        public static final int settings_hintConfirmNewPassword = 2131690146;
        public static final int settings_hintNewPassword = 2131690147;
        public static final int settings_hintOldPassword = 2131690148;
        public static final int settings_invalidInput;
        public static final int settings_invalidNewPassword;
        public static final int settings_manageFingerprintTitle;
        public static final int settings_passwordChanged;
        public static final int settings_passwordExpiredDescription;
        public static final int settings_passwordMismatch;
        public static final int settings_wrongOldPassword;
        /**
         * Literal, 2131690156, one above settings_wrongOldPassword. The next field jumps 23, to
         * 2131690179.
         */
        public static final int status_bar_notification_info_overflow = 2131690156;
        public static final int workspace_core_crash_toast_text;
        /**
         * Literal 2131690180 between two blank finals, workspace_core_crash_toast_text
         * (2131690179) and workspace_core_settings_changed_exception (2131690181). Only this one
         * of the three is a compile-time constant.
         */
        public static final int workspace_core_label_version = 2131690180;
        public static final int workspace_core_settings_changed_exception;

        static {
            // Every field declared above without an initializer is a blank final, and this block
            // must assign each of them exactly once. Dropping an assignment, assigning one twice,
            // or also giving the declaration an initializer is a compile error. Values set here
            // are not compile-time constants. Callers read them at run time, so they cannot be
            // used as switch case labels or annotation element values. Reading any of them
            // triggers initialization of AppStringIds. Code that reads one during a circular
            // initialization, before this block has run, sees 0.
            button_help = 2131689560;
            // The assignments follow the declaration order, so each value is larger than the one
            // before it. The block would still compile in any order, since each blank final is
            // written only here.
            button_logout = 2131689561;
            button_ok = 2131689563;
            button_settings = 2131689565;
            // The ten fingerprint_ assignments skip 2131689873 and 2131689880, which the two
            // literal fingerprint_ fields hold.
            fingerprint_button_use_password = 2131689872;
            fingerprint_dialog_enrollment_cancel = 2131689874;
            fingerprint_dialog_enrollment_dismiss = 2131689875;
            fingerprint_dialog_enrollment_title = 2131689876;
            fingerprint_enrollment_description = 2131689877;
            fingerprint_enter_password = 2131689878;
            fingerprint_hint = 2131689879;
            fingerprint_not_recognized = 2131689881;
            fingerprint_sign_in_description = 2131689882;
            fingerprint_success = 2131689883;
            // Changing this number alone leaves
            // WorkspaceResourceIds.string.message_change_password_help at 2131690052, so the two
            // groups would then give different ids for one name.
            message_change_password_help = 2131690052;
            // The 58 sense_core_ blanks and sense_launcher_name are assigned from here on. The 14
            // sense_core_ literals are not assigned, and their values are the gaps in this
            // sequence.
            sense_core_account_exception = 2131690066;
            sense_core_authentication_account_locked = 2131690067;
            sense_core_authentication_exception = 2131690070;
            sense_core_device_exception = 2131690077;
            sense_core_device_not_compliant_exception = 2131690078;
            sense_core_device_not_compliant_untrusted_network_exception = 2131690079;
            sense_core_device_not_compliant_without_reason_exception = 2131690080;
            sense_core_disallowed_application = 2131690081;
            sense_core_info_disenrollment = 2131690082;
            sense_core_info_enrollmentnotallowed = 2131690083;
            sense_core_info_hostnameconfigsuccessful = 2131690085;
            sense_core_info_hostnameconfigunsuccessful = 2131690086;
            sense_core_info_passwordrenewalsuccessful = 2131690088;
            sense_core_info_sessionexpiration = 2131690089;
            // 2131690090 is skipped between sense_core_info_sessionexpiration and this line
            // because sense_core_interrupted_exception holds it as a literal.
            sense_core_invalid_new_password_exception = 2131690091;
            sense_core_io_exception = 2131690092;
            sense_core_label_activate = 2131690093;
            sense_core_label_change_password_later = 2131690094;
            sense_core_label_change_password_now = 2131690095;
            sense_core_label_change_password_soon_message = 2131690096;
            sense_core_label_change_password_title = 2131690097;
            sense_core_label_change_password_today_message = 2131690098;
            sense_core_label_change_password_tomorrow_message = 2131690099;
            sense_core_label_dialog_error_title = 2131690100;
            sense_core_label_enrolactivity = 2131690101;
            sense_core_label_exit_application = 2131690102;
            sense_core_label_hostnamectivity = 2131690103;
            sense_core_label_identificationActivity = 2131690104;
            sense_core_label_location_not_available = 2131690105;
            sense_core_label_location_required_error = 2131690106;
            sense_core_label_location_required_error_title = 2131690107;
            sense_core_label_loginactivity = 2131690108;
            sense_core_label_offline = 2131690109;
            sense_core_label_passwordrenewalactivity = 2131690110;
            sense_core_label_screen_locked_activity = 2131690111;
            sense_core_label_select_user = 2131690112;
            sense_core_label_session_expired_button_exit = 2131690113;
            sense_core_label_session_expired_button_new_session = 2131690114;
            sense_core_label_try_again = 2131690115;
            sense_core_label_update_application_cancel = 2131690116;
            sense_core_label_update_application_continue = 2131690117;
            sense_core_label_update_application_title = 2131690118;
            // Skips 2131690119, which the literal sense_core_label_update_button_install holds.
            sense_core_label_update_button_install_later = 2131690120;
            sense_core_label_update_downloading_file = 2131690121;
            sense_core_label_update_error = 2131690122;
            // Skips 2131690123, which the literal sense_core_location_permission_check holds.
            sense_core_location_permission_not_granted = 2131690124;
            sense_core_location_permission_rationale = 2131690125;
            sense_core_network_exception = 2131690126;
            // Skips 2131690127, which the literal sense_core_no_app_exception holds.
            sense_core_password_expired = 2131690128;
            sense_core_password_not_changed = 2131690129;
            sense_core_push_security_name = 2131690130;
            sense_core_server_exception = 2131690131;
            sense_core_service_exception = 2131690132;
            sense_core_session_exception = 2131690133;
            sense_core_title_apps = 2131690134;
            sense_core_title_webApps = 2131690135;
            sense_core_unknown_exception = 2131690136;
            sense_core_user_already_enrolled_exception = 2131690137;
            sense_launcher_name = 2131690138;
            // Starts at 2131690144. The literals settings_buttonChangePassword and
            // settings_changePasswordDescription already hold 2131690142 and 2131690143.
            settings_changePasswordError = 2131690144;
            settings_changePasswordTitle = 2131690145;
            // Skips 2131690146..2131690148, the three literal settings_hint ids.
            settings_invalidInput = 2131690149;
            settings_invalidNewPassword = 2131690150;
            settings_manageFingerprintTitle = 2131690151;
            settings_passwordChanged = 2131690152;
            settings_passwordExpiredDescription = 2131690153;
            settings_passwordMismatch = 2131690154;
            settings_wrongOldPassword = 2131690155;
            // If this number changes, callers see it at their next run. The literal
            // workspace_core_label_version keeps its old value in each caller until that caller is
            // recompiled.
            workspace_core_crash_toast_text = 2131690179;
            workspace_core_settings_changed_exception = 2131690181;
        }
    }

    /**
     * Color ids from 2131099648 to 2131099802. Names that start with an upper-case letter come
     * first (DashboardBackgroundColor is 2131099648) because declaration order follows character
     * codes, and values follow the same order. common_google_signin_btn_text_dark is 2131099702
     * here but 2131230872 in drawable, so the class name decides which id a caller gets.
     */
    public static final class color {
        public static final int DashboardBackgroundColor = 2131099648;
        /**
         * The thirteen names that start with a capital letter take 2131099648..2131099660, one
         * step each. The abc_ names begin right after, at 2131099661.
         */
        public static final int DashboardHeaderBackgroundColor = 2131099649;
        public static final int DashboardSelectedRowColor = 2131099650;
        /**
         * DashboardSelectedRowColor is a prefix of this name, so it takes the lower value:
         * 2131099650, then 2131099651 here.
         */
        public static final int DashboardSelectedRowColorAndroid = 2131099651;
        public static final int DashboardTextColor = 2131099652;
        /**
         * The capitalised groups come in letter order, Dashboard, Login, Sense, because 'D' (68)
         * is below 'L' (76), which is below 'S' (83).
         */
        public static final int LoginBackgroundColor = 2131099653;
        public static final int LoginButtonBackgroundColor = 2131099654;
        public static final int LoginButtonHighlightedBackgroundColor = 2131099655;
        public static final int LoginTextButtonColor = 2131099656;
        public static final int SenseAccentColor = 2131099657;
        public static final int SenseAccentDarkColor = 2131099658;
        public static final int SensePrimaryColor = 2131099659;
        public static final int SensePrimaryDarkColor = 2131099660;
        /**
         * The 24 abc_ colors take 2131099661..2131099684 with no gap.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 2131099661;
        public static final int abc_background_cache_hint_selector_material_light = 2131099662;
        public static final int abc_btn_colored_borderless_text_material = 2131099663;
        public static final int abc_btn_colored_text_material = 2131099664;
        public static final int abc_color_highlight_material = 2131099665;
        public static final int abc_hint_foreground_material_dark = 2131099666;
        public static final int abc_hint_foreground_material_light = 2131099667;
        public static final int abc_input_method_navigation_guard = 2131099668;
        public static final int abc_primary_text_disable_only_material_dark = 2131099669;
        public static final int abc_primary_text_disable_only_material_light = 2131099670;
        public static final int abc_primary_text_material_dark = 2131099671;
        public static final int abc_primary_text_material_light = 2131099672;
        /**
         * abc_search_url_text takes 2131099673, and its _normal, _pressed and _selected variants
         * follow at 2131099674..2131099676, since the shorter name sorts first.
         */
        public static final int abc_search_url_text = 2131099673;
        public static final int abc_search_url_text_normal = 2131099674;
        public static final int abc_search_url_text_pressed = 2131099675;
        public static final int abc_search_url_text_selected = 2131099676;
        public static final int abc_secondary_text_material_dark = 2131099677;
        public static final int abc_secondary_text_material_light = 2131099678;
        public static final int abc_tint_btn_checkable = 2131099679;
        public static final int abc_tint_default = 2131099680;
        public static final int abc_tint_edittext = 2131099681;
        public static final int abc_tint_seek_thumb = 2131099682;
        public static final int abc_tint_spinner = 2131099683;
        public static final int abc_tint_switch_track = 2131099684;
        /**
         * From here to bright_foreground_material_light (2131099696), twelve literals step by
         * exactly 1.
         */
        public static final int accent_material_dark = 2131099685;
        public static final int accent_material_light = 2131099686;
        public static final int background_floating_material_dark = 2131099687;
        public static final int background_floating_material_light = 2131099688;
        public static final int background_material_dark = 2131099689;
        public static final int background_material_light = 2131099690;
        public static final int bright_foreground_disabled_material_dark = 2131099691;
        public static final int bright_foreground_disabled_material_light = 2131099692;
        public static final int bright_foreground_inverse_material_dark = 2131099693;
        public static final int bright_foreground_inverse_material_light = 2131099694;
        public static final int bright_foreground_material_dark = 2131099695;
        public static final int bright_foreground_material_light = 2131099696;
        /**
         * 2131099697 lies between bright_foreground_material_light and this id and belongs to no
         * field. After button_material_light (2131099699), 2131099700 and 2131099701 are skipped
         * too.
         */
        public static final int button_material_dark = 2131099698;
        public static final int button_material_light = 2131099699;
        public static final int common_google_signin_btn_text_dark = 2131099702;
        public static final int common_google_signin_btn_text_dark_default = 2131099703;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099704;
        public static final int common_google_signin_btn_text_dark_focused = 2131099705;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099706;
        /**
         * The five _light ids repeat the suffixes of the five _dark ones, plain, default,
         * disabled, focused and pressed, at 2131099707..2131099711. Only the class and full name
         * tell them apart.
         */
        public static final int common_google_signin_btn_text_light = 2131099707;
        public static final int common_google_signin_btn_text_light_default = 2131099708;
        public static final int common_google_signin_btn_text_light_disabled = 2131099709;
        public static final int common_google_signin_btn_text_light_focused = 2131099710;
        public static final int common_google_signin_btn_text_light_pressed = 2131099711;
        public static final int common_google_signin_btn_tint = 2131099712;
        /**
         * The eleven design_ colors take 2131099713..2131099723. The four dim_ ones follow at
         * 2131099724..2131099727, both without gaps.
         */
        public static final int design_bottom_navigation_shadow_color = 2131099713;
        public static final int design_error = 2131099714;
        public static final int design_fab_shadow_end_color = 2131099715;
        public static final int design_fab_shadow_mid_color = 2131099716;
        public static final int design_fab_shadow_start_color = 2131099717;
        public static final int design_fab_stroke_end_inner_color = 2131099718;
        public static final int design_fab_stroke_end_outer_color = 2131099719;
        public static final int design_fab_stroke_top_inner_color = 2131099720;
        public static final int design_fab_stroke_top_outer_color = 2131099721;
        public static final int design_snackbar_background_color = 2131099722;
        public static final int design_tint_password_toggle = 2131099723;
        public static final int dim_foreground_disabled_material_dark = 2131099724;
        public static final int dim_foreground_disabled_material_light = 2131099725;
        public static final int dim_foreground_material_dark = 2131099726;
        public static final int dim_foreground_material_light = 2131099727;
        /**
         * Three above dim_foreground_material_light (2131099727). 2131099728 and 2131099729 belong
         * to no field of color.
         */
        public static final int error_color_material = 2131099730;
        public static final int fingerprint_button_color = 2131099731;
        /**
         * Blank final, set to 2131099732 in the static block. Together with the next two fields it
         * continues the run from fingerprint_button_color (2131099731) up to
         * foreground_material_dark (2131099735).
         */
        public static final int fingerprint_hint_color;
        /**
         * Blank final, 2131099733. Reading it runs color's static block, while reading the literal
         * fingerprint_button_color above it does not.
         */
        public static final int fingerprint_success_color;
        public static final int fingerprint_warning_color;
        /**
         * A literal again after three blank finals. Callers have its value copied in, so reading
         * it does not initialize color, but reading fingerprint_warning_color just above does.
         */
        public static final int foreground_material_dark = 2131099735;
        public static final int foreground_material_light = 2131099736;
        public static final int highlighted_text_material_dark = 2131099737;
        public static final int highlighted_text_material_light = 2131099738;
        /**
         * These ten ids step by 1 from 2131099739 to 2131099748. material_blue_grey_800 follows at
         * 2131099751, skipping 2131099749 and 2131099750.
         */
        public static final int hockeyapp_background_header = 2131099739;
        public static final int hockeyapp_background_light = 2131099740;
        public static final int hockeyapp_background_white = 2131099741;
        public static final int hockeyapp_button_background = 2131099742;
        public static final int hockeyapp_button_background_pressed = 2131099743;
        public static final int hockeyapp_button_background_selected = 2131099744;
        public static final int hockeyapp_text_black = 2131099745;
        public static final int hockeyapp_text_light = 2131099746;
        public static final int hockeyapp_text_normal = 2131099747;
        public static final int hockeyapp_text_white = 2131099748;
        /**
         * From here to sense_secondary_text (2131099788), 38 literals step by exactly 1.
         */
        public static final int material_blue_grey_800 = 2131099751;
        public static final int material_blue_grey_900 = 2131099752;
        public static final int material_blue_grey_950 = 2131099753;
        public static final int material_deep_teal_200 = 2131099754;
        public static final int material_deep_teal_500 = 2131099755;
        public static final int material_grey_100 = 2131099756;
        public static final int material_grey_300 = 2131099757;
        /**
         * The names compare character by character, so "50" falls after "300" ('5' is above '3')
         * and before "600". Hence material_grey_50 is 2131099758, between grey_300 (2131099757)
         * and grey_600 (2131099759), and not first in its run.
         */
        public static final int material_grey_50 = 2131099758;
        public static final int material_grey_600 = 2131099759;
        public static final int material_grey_800 = 2131099760;
        public static final int material_grey_850 = 2131099761;
        public static final int material_grey_900 = 2131099762;
        public static final int notification_action_color_filter = 2131099763;
        public static final int notification_icon_bg_color = 2131099764;
        public static final int notification_material_background_media_default_color = 2131099765;
        public static final int pressed_navbar = 2131099766;
        public static final int primary_dark_material_dark = 2131099767;
        public static final int primary_dark_material_light = 2131099768;
        public static final int primary_material_dark = 2131099769;
        public static final int primary_material_light = 2131099770;
        public static final int primary_text_default_material_dark = 2131099771;
        public static final int primary_text_default_material_light = 2131099772;
        public static final int primary_text_disabled_material_dark = 2131099773;
        public static final int primary_text_disabled_material_light = 2131099774;
        public static final int ripple_material_dark = 2131099775;
        public static final int ripple_material_light = 2131099776;
        public static final int secondary_text_default_material_dark = 2131099777;
        public static final int secondary_text_default_material_light = 2131099778;
        public static final int secondary_text_disabled_material_dark = 2131099779;
        public static final int secondary_text_disabled_material_light = 2131099780;
        /**
         * sense_accent sorts before sense_action_mode_item_background because, after "sense_ac",
         * 'c' (99) is below 't' (116).
         */
        public static final int sense_accent = 2131099781;
        public static final int sense_action_mode_item_background = 2131099782;
        public static final int sense_action_mode_toolbar_background = 2131099783;
        public static final int sense_drawer_item_icon_background = 2131099784;
        /**
         * sense_primary (2131099785) precedes sense_primary_dark (2131099786) and
         * sense_primary_text (2131099787). The bare name comes first, then the suffixes by letter.
         */
        public static final int sense_primary = 2131099785;
        public static final int sense_primary_dark = 2131099786;
        public static final int sense_primary_text = 2131099787;
        public static final int sense_secondary_text = 2131099788;
        /**
         * Blank final, set to 2131099789 in the static block, between sense_secondary_text
         * (2131099788) and switch_thumb_disabled_material_dark (2131099790).
         */
        public static final int sense_snackbar_error;
        /**
         * The six switch_thumb_ ids take 2131099790..2131099795 with no gap.
         */
        public static final int switch_thumb_disabled_material_dark = 2131099790;
        public static final int switch_thumb_disabled_material_light = 2131099791;
        public static final int switch_thumb_material_dark = 2131099792;
        public static final int switch_thumb_material_light = 2131099793;
        public static final int switch_thumb_normal_material_dark = 2131099794;
        public static final int switch_thumb_normal_material_light = 2131099795;
        /**
         * Five values, 2131099796..2131099800, lie between the last switch_thumb_ id and this one
         * with no field. tooltip_background_light (2131099802) closes color's range.
         */
        public static final int tooltip_background_dark = 2131099801;
        public static final int tooltip_background_light = 2131099802;

        static {
            // Assigns the four blank finals of color, each once. Adding an initializer to one of
            // those declarations as well would make it assigned twice, which does not compile.
            fingerprint_hint_color = 2131099732;
            // The three fingerprint_ colors get consecutive values, 2131099732..2131099734. These
            // exactly fill the gap between the literals 2131099731 and 2131099735.
            fingerprint_success_color = 2131099733;
            fingerprint_warning_color = 2131099734;
            // Values keep rising with names only while this stays between 2131099788 and
            // 2131099790. Any other number would still compile.
            sense_snackbar_error = 2131099789;
        }
    }

    /**
     * Drawable ids from 2131230726 to 2131231084, rising in name order with gaps. For example,
     * avd_show_password is 2131230810 and common_full_open_on_phone is 2131230862.
     * common_google_signin_btn_text_dark here (2131230872) is a different id from the color of the
     * same name.
     */
    public static final class drawable {
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
        /**
         * The abc_ run, 2131230726..2131230808, has 83 ids and no gap. avd_hide_password and
         * avd_show_password continue it at 2131230809 and 2131230810.
         */
        public static final int abc_action_bar_item_background_material = 2131230727;
        public static final int abc_btn_borderless_material = 2131230728;
        public static final int abc_btn_check_material = 2131230729;
        /**
         * Suffixes here are zero-padded (000, 015, and later 00001, 00012), so text order and
         * numeric order agree: 2131230730, then 2131230731.
         */
        public static final int abc_btn_check_to_on_mtrl_000 = 2131230730;
        public static final int abc_btn_check_to_on_mtrl_015 = 2131230731;
        public static final int abc_btn_colored_material = 2131230732;
        public static final int abc_btn_default_mtrl_shape = 2131230733;
        public static final int abc_btn_radio_material = 2131230734;
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131230735;
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131230736;
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
        public static final int abc_cab_background_internal_bg = 2131230739;
        public static final int abc_cab_background_top_material = 2131230740;
        public static final int abc_cab_background_top_mtrl_alpha = 2131230741;
        public static final int abc_control_background_material = 2131230742;
        public static final int abc_dialog_material_background = 2131230743;
        public static final int abc_edit_text_material = 2131230744;
        public static final int abc_ic_ab_back_material = 2131230745;
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131230746;
        public static final int abc_ic_clear_material = 2131230747;
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
        public static final int abc_ic_go_search_api_material = 2131230749;
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131230751;
        public static final int abc_ic_menu_overflow_material = 2131230752;
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
        public static final int abc_ic_menu_share_mtrl_alpha = 2131230755;
        public static final int abc_ic_search_api_material = 2131230756;
        /**
         * star_black_ sorts before star_half_black_ because 'b' is below 'h'. So all three black
         * sizes, 2131230757..2131230759, precede the three half sizes.
         */
        public static final int abc_ic_star_black_16dp = 2131230757;
        public static final int abc_ic_star_black_36dp = 2131230758;
        public static final int abc_ic_star_black_48dp = 2131230759;
        public static final int abc_ic_star_half_black_16dp = 2131230760;
        public static final int abc_ic_star_half_black_36dp = 2131230761;
        public static final int abc_ic_star_half_black_48dp = 2131230762;
        public static final int abc_ic_voice_search_api_material = 2131230763;
        public static final int abc_item_background_holo_dark = 2131230764;
        public static final int abc_item_background_holo_light = 2131230765;
        public static final int abc_list_divider_mtrl_alpha = 2131230766;
        public static final int abc_list_focused_holo = 2131230767;
        public static final int abc_list_longpressed_holo = 2131230768;
        public static final int abc_list_pressed_holo_dark = 2131230769;
        public static final int abc_list_pressed_holo_light = 2131230770;
        public static final int abc_list_selector_background_transition_holo_dark = 2131230771;
        public static final int abc_list_selector_background_transition_holo_light = 2131230772;
        public static final int abc_list_selector_disabled_holo_dark = 2131230773;
        public static final int abc_list_selector_disabled_holo_light = 2131230774;
        public static final int abc_list_selector_holo_dark = 2131230775;
        public static final int abc_list_selector_holo_light = 2131230776;
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230777;
        public static final int abc_popup_background_mtrl_mult = 2131230778;
        public static final int abc_ratingbar_indicator_material = 2131230779;
        public static final int abc_ratingbar_material = 2131230780;
        public static final int abc_ratingbar_small_material = 2131230781;
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131230782;
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230783;
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230784;
        public static final int abc_scrubber_primary_mtrl_alpha = 2131230785;
        public static final int abc_scrubber_track_mtrl_alpha = 2131230786;
        public static final int abc_seekbar_thumb_material = 2131230787;
        public static final int abc_seekbar_tick_mark_material = 2131230788;
        public static final int abc_seekbar_track_material = 2131230789;
        public static final int abc_spinner_mtrl_am_alpha = 2131230790;
        public static final int abc_spinner_textfield_background_material = 2131230791;
        public static final int abc_switch_thumb_material = 2131230792;
        public static final int abc_switch_track_mtrl_alpha = 2131230793;
        public static final int abc_tab_indicator_material = 2131230794;
        public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
        public static final int abc_text_cursor_material = 2131230796;
        public static final int abc_text_select_handle_left_mtrl_dark = 2131230797;
        public static final int abc_text_select_handle_left_mtrl_light = 2131230798;
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131230799;
        public static final int abc_text_select_handle_middle_mtrl_light = 2131230800;
        public static final int abc_text_select_handle_right_mtrl_dark = 2131230801;
        public static final int abc_text_select_handle_right_mtrl_light = 2131230802;
        public static final int abc_textfield_activated_mtrl_alpha = 2131230803;
        public static final int abc_textfield_default_mtrl_alpha = 2131230804;
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131230805;
        public static final int abc_textfield_search_default_mtrl_alpha = 2131230806;
        public static final int abc_textfield_search_material = 2131230807;
        public static final int abc_vector_test = 2131230808;
        public static final int avd_hide_password = 2131230809;
        public static final int avd_show_password = 2131230810;
        /**
         * 51 values, 2131230811..2131230861, lie between avd_show_password and this id. No field
         * of drawable holds them.
         */
        public static final int common_full_open_on_phone = 2131230862;
        public static final int common_google_signin_btn_icon_dark = 2131230863;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230864;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230865;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131230866;
        public static final int common_google_signin_btn_icon_disabled = 2131230867;
        public static final int common_google_signin_btn_icon_light = 2131230868;
        public static final int common_google_signin_btn_icon_light_focused = 2131230869;
        public static final int common_google_signin_btn_icon_light_normal = 2131230870;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131230871;
        public static final int common_google_signin_btn_text_dark = 2131230872;
        public static final int common_google_signin_btn_text_dark_focused = 2131230873;
        public static final int common_google_signin_btn_text_dark_normal = 2131230874;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131230875;
        public static final int common_google_signin_btn_text_disabled = 2131230876;
        public static final int common_google_signin_btn_text_light = 2131230877;
        public static final int common_google_signin_btn_text_light_focused = 2131230878;
        public static final int common_google_signin_btn_text_light_normal = 2131230879;
        public static final int common_google_signin_btn_text_light_normal_background = 2131230880;
        /**
         * Nine values, 2131230881..2131230889, lie between the previous common_ id and this one.
         * The six design_ ids then step by 1 up to 2131230895.
         */
        public static final int design_bottom_navigation_item_background = 2131230890;
        public static final int design_fab_background = 2131230891;
        public static final int design_ic_visibility = 2131230892;
        public static final int design_ic_visibility_off = 2131230893;
        public static final int design_password_eye = 2131230894;
        public static final int design_snackbar_background = 2131230895;
        /**
         * 33 values, 2131230896..2131230928, lie between design_snackbar_background and this id
         * with no field of drawable.
         */
        public static final int googleg_disabled_color_18 = 2131230929;
        public static final int googleg_standard_color_18 = 2131230930;
        public static final int hockeyapp_btn_background = 2131230931;
        /**
         * This and the next two are blank finals, set to the consecutive values
         * 2131230932..2131230934 in the static block. They cannot be case labels, while
         * neighbouring ids such as hockeyapp_btn_background (2131230931) can.
         */
        public static final int ic_fingerprint;
        /**
         * ic_fingerprint is a prefix of this name, so it sorts first. _error precedes _success
         * because 'e' is below 's'.
         */
        public static final int ic_fingerprint_error;
        public static final int ic_fingerprint_success;
        /**
         * 72 values, 2131230935..2131231006, lie between ic_fingerprint_success and this id with
         * no field of drawable. From here to notify_panel_notification_icon_bg, 13 literals step
         * by 1.
         */
        public static final int navigation_empty_icon = 2131231007;
        public static final int notification_action_background = 2131231008;
        /**
         * notification_bg is followed by _low, _low_normal, _low_pressed, _normal and
         * _normal_pressed at 2131231009..2131231014. Each shorter name comes before its
         * extensions, and 'l' comes before 'n'.
         */
        public static final int notification_bg = 2131231009;
        public static final int notification_bg_low = 2131231010;
        public static final int notification_bg_low_normal = 2131231011;
        public static final int notification_bg_low_pressed = 2131231012;
        public static final int notification_bg_normal = 2131231013;
        public static final int notification_bg_normal_pressed = 2131231014;
        public static final int notification_icon_background = 2131231015;
        public static final int notification_template_icon_bg = 2131231016;
        public static final int notification_template_icon_low_bg = 2131231017;
        public static final int notification_tile_bg = 2131231018;
        public static final int notify_panel_notification_icon_bg = 2131231019;
        /**
         * 2131231020 and 2131231021 lie between notify_panel_notification_icon_bg and this id
         * without a field. From here the sense_ drawables run without a gap to
         * sense_pressed_background_navbar (2131231046), 25 ids.
         */
        public static final int sense_button_background = 2131231022;
        public static final int sense_button_background_disabled = 2131231023;
        public static final int sense_button_background_focused = 2131231024;
        public static final int sense_button_login_state = 2131231025;
        public static final int sense_edittext_background = 2131231026;
        /**
         * sense_ic_add through sense_ic_word take the sixteen values 2131231027..2131231042,
         * counting the blank sense_ic_menu_dashboard.
         */
        public static final int sense_ic_add = 2131231027;
        public static final int sense_ic_audio = 2131231028;
        public static final int sense_ic_forbidden = 2131231029;
        public static final int sense_ic_generic_file = 2131231030;
        public static final int sense_ic_help_outline = 2131231031;
        public static final int sense_ic_image = 2131231032;
        /**
         * Blank final, set to 2131231033, between sense_ic_image (2131231032) and sense_ic_movie
         * (2131231034).
         */
        public static final int sense_ic_menu_dashboard;
        public static final int sense_ic_movie = 2131231034;
        public static final int sense_ic_pdf = 2131231035;
        public static final int sense_ic_ppt = 2131231036;
        public static final int sense_ic_profile = 2131231037;
        public static final int sense_ic_settings_drawer = 2131231038;
        public static final int sense_ic_spreadsheet = 2131231039;
        public static final int sense_ic_switch_user = 2131231040;
        public static final int sense_ic_text = 2131231041;
        public static final int sense_ic_word = 2131231042;
        public static final int sense_imageview_background = 2131231043;
        public static final int sense_listview_dashboard_state = 2131231044;
        public static final int sense_logo = 2131231045;
        public static final int sense_pressed_background_navbar = 2131231046;
        /**
         * 36 values, 2131231047..2131231082, lie between sense_pressed_background_navbar and this
         * id with no field. tooltip_frame_light (2131231084) is the top of drawable's range.
         */
        public static final int tooltip_frame_dark = 2131231083;
        public static final int tooltip_frame_light = 2131231084;

        static {
            // Assigns the four blank finals of drawable. Reading any of them runs this block
            // first, and a read during a circular initialization of drawable would see 0.
            ic_fingerprint = 2131230932;
            // The three ic_fingerprint ids get 2131230932..2131230934 in name order, directly
            // after the literal hockey-prefixed background at 2131230931.
            ic_fingerprint_error = 2131230933;
            ic_fingerprint_success = 2131230934;
            // Its value sits between sense_ic_image (2131231032) and sense_ic_movie (2131231034),
            // as its name does.
            sense_ic_menu_dashboard = 2131231033;
        }
    }

    /**
     * Ids from 2131296256 to 2131296959. Besides view names, they include keyword-like names such
     * as ALT, CTRL, always, never and none. Fields with literals, for example sense_menu_logout
     * (2131296742), can be case labels in a switch over an id. Blank ones, for example
     * action_logout (2131296296), cannot, so a dispatch that mixes both needs if/else comparisons
     * for the blank ones.
     */
    public static final class id {
        /**
         * The six upper-case names take 2131296256..2131296261, one step each. action0 then takes
         * 2131296262 because '0' (48) sorts below '_' (95), which puts it before action_about.
         */
        public static final int ALT = 2131296256;
        public static final int CTRL = 2131296257;
        public static final int FUNCTION = 2131296258;
        public static final int META = 2131296259;
        public static final int SHIFT = 2131296260;
        public static final int SYM = 2131296261;
        public static final int action0 = 2131296262;
        /**
         * Blank final, 2131296263. The next field, action_bar, is 2131296266, so 2131296264 and
         * 2131296265 belong to no field of id.
         */
        public static final int action_about;
        /**
         * action_bar and its six extensions, from activity_content to title, take
         * 2131296266..2131296272. The bare name comes first and the suffixes follow by letter.
         */
        public static final int action_bar = 2131296266;
        public static final int action_bar_activity_content = 2131296267;
        public static final int action_bar_container = 2131296268;
        public static final int action_bar_root = 2131296269;
        public static final int action_bar_spinner = 2131296270;
        public static final int action_bar_subtitle = 2131296271;
        public static final int action_bar_title = 2131296272;
        /**
         * This and action_change_password_help are blank finals set to 2131296273 and 2131296274.
         * They follow action_bar_title (2131296272) and precede action_container (2131296275).
         */
        public static final int action_change_password;
        public static final int action_change_password_help;
        public static final int action_container = 2131296275;
        /**
         * ViewIds.action_create_folder (2131296277) and ViewIds.action_delete_file (2131296281)
         * fall in the gap between this id and action_divider (2131296284). Their names also sort
         * there.
         */
        public static final int action_context_bar = 2131296276;
        public static final int action_divider = 2131296284;
        /**
         * Blank final, 2131296287, between action_divider (2131296284) and action_image
         * (2131296291).
         */
        public static final int action_enroll;
        public static final int action_image = 2131296291;
        public static final int action_logout;
        public static final int action_menu_divider = 2131296300;
        public static final int action_menu_presenter = 2131296301;
        public static final int action_mode_bar = 2131296302;
        public static final int action_mode_bar_stub = 2131296303;
        /**
         * ViewIds uses part of the gap from here to action_text (2131296326) for five ids,
         * action_move_file through action_switch_context, 2131296307..2131296324. Their names sort
         * in the same gap.
         */
        public static final int action_mode_close_button = 2131296304;
        public static final int action_text = 2131296326;
        /**
         * actions sorts after every action_ name because '_' (95) is below 's' (115).
         * ViewIds.action_upload_file (2131296328) sits between action_text (2131296326) and this
         * id.
         */
        public static final int actions = 2131296329;
        public static final int activity_chooser_view_content = 2131296333;
        public static final int add = 2131296334;
        public static final int adjust_height = 2131296335;
        public static final int adjust_width = 2131296336;
        public static final int alertTitle = 2131296337;
        public static final int all = 2131296338;
        public static final int always = 2131296341;
        public static final int async = 2131296342;
        public static final int auto = 2131296348;
        public static final int beginning = 2131296352;
        public static final int blocking = 2131296353;
        public static final int bottom = 2131296355;
        public static final int buttonPanel = 2131296360;
        public static final int button_add_response = 2131296361;
        public static final int button_attachment = 2131296362;
        public static final int button_login = 2131296363;
        public static final int button_refresh = 2131296364;
        public static final int button_send = 2131296367;
        public static final int button_update = 2131296368;
        /**
         * 38 values, 2131296369..2131296406, lie between button_update and this id with no field
         * of id.
         */
        public static final int cancel_action = 2131296407;
        public static final int center = 2131296411;
        public static final int center_horizontal = 2131296412;
        public static final int center_vertical = 2131296413;
        public static final int checkbox = 2131296414;
        public static final int chronometer = 2131296415;
        public static final int clip_horizontal = 2131296416;
        public static final int clip_vertical = 2131296417;
        public static final int collapseActionView = 2131296418;
        public static final int container = 2131296426;
        public static final int contentPanel = 2131296430;
        /**
         * ViewIds.currentFolderName (2131296436) falls between this id and custom (2131296437).
         * That matches its place by name, since "currentFolderName" sorts before "custom" ('r' is
         * below 's').
         */
        public static final int coordinator = 2131296433;
        public static final int custom = 2131296437;
        public static final int customPanel = 2131296438;
        public static final int dark = 2131296440;
        public static final int decor_content_parent = 2131296443;
        public static final int default_activity_button = 2131296444;
        public static final int design_bottom_sheet = 2131296448;
        public static final int design_menu_item_action_area = 2131296449;
        public static final int design_menu_item_action_area_stub = 2131296450;
        public static final int design_menu_item_text = 2131296451;
        public static final int design_navigation_view = 2131296452;
        /**
         * Blank final, set to 2131296454, one below disableHome (2131296455), which is a literal.
         */
        public static final int dialog_button;
        public static final int disableHome = 2131296455;
        /**
         * Blank final, 2131296460, between disableHome (2131296455) and edit_query (2131296498).
         */
        public static final int drawer_layout;
        public static final int edit_query = 2131296498;
        public static final int end = 2131296509;
        public static final int end_padder = 2131296510;
        public static final int enterAlways = 2131296511;
        public static final int enterAlwaysCollapsed = 2131296512;
        /**
         * Nine values, 2131296513..2131296521, lie between enterAlwaysCollapsed and this id
         * without a field of id.
         */
        public static final int exitUntilCollapsed = 2131296522;
        public static final int expand_activities_button = 2131296523;
        public static final int expanded_menu = 2131296526;
        public static final int fill = 2131296540;
        public static final int fill_horizontal = 2131296541;
        /**
         * fill_horizontal is 2131296541 and this one is 2131296543, so 2131296542 has no field
         * here.
         */
        public static final int fill_vertical = 2131296543;
        /**
         * Blank final, set to 2131296544. fingerprint_container (2131296545) is the only literal
         * in the fingerprint_ run from 2131296544 to 2131296549.
         */
        public static final int fingerprint_checkbox;
        public static final int fingerprint_container = 2131296545;
        /**
         * Blank final, 2131296546, one above the literal fingerprint_container.
         */
        public static final int fingerprint_description;
        public static final int fingerprint_icon;
        public static final int fingerprint_layout_checkbox;
        public static final int fingerprint_status;
        public static final int fixed = 2131296550;
        public static final int forever = 2131296555;
        /**
         * ViewIds.fragment_container holds the same 2131296556. It is the one value that group
         * shares with id.
         */
        public static final int fragment_container = 2131296556;
        public static final int ghost_view = 2131296563;
        public static final int home = 2131296567;
        public static final int homeAsUp = 2131296568;
        public static final int icon = 2131296569;
        public static final int icon_group = 2131296570;
        public static final int icon_only = 2131296571;
        /**
         * icon, icon_group and icon_only (2131296569..2131296571) precede ifRoom (2131296572)
         * because 'c' (99) is below 'f' (102).
         */
        public static final int ifRoom = 2131296572;
        public static final int image = 2131296573;
        public static final int info = 2131296585;
        public static final int input_email = 2131296587;
        public static final int input_message = 2131296588;
        public static final int input_name = 2131296589;
        public static final int input_password = 2131296590;
        public static final int input_subject = 2131296591;
        public static final int italic = 2131296592;
        public static final int item_touch_helper_previous_elevation = 2131296595;
        public static final int label_author = 2131296600;
        public static final int label_date = 2131296601;
        public static final int label_last_updated = 2131296602;
        public static final int label_message = 2131296603;
        public static final int label_text = 2131296604;
        public static final int label_title = 2131296605;
        public static final int label_version = 2131296606;
        public static final int largeLabel = 2131296607;
        public static final int left = 2131296619;
        public static final int light = 2131296622;
        /**
         * line1 and line3 are adjacent values, 2131296623 and 2131296624. id declares no line2
         * between them.
         */
        public static final int line1 = 2131296623;
        public static final int line3 = 2131296624;
        public static final int listMode = 2131296627;
        public static final int list_attachments = 2131296628;
        public static final int list_feedback_messages = 2131296629;
        public static final int list_item = 2131296630;
        public static final int masked = 2131296644;
        public static final int media_actions = 2131296645;
        public static final int message = 2131296649;
        public static final int middle = 2131296650;
        public static final int mini = 2131296651;
        public static final int multiply = 2131296653;
        public static final int navigation_header_container = 2131296656;
        /**
         * Blank final, 2131296657, one above navigation_header_container and one below never. A
         * switch can use those two literals as cases, but not this value.
         */
        public static final int navigation_view;
        public static final int never = 2131296658;
        public static final int none = 2131296662;
        public static final int normal = 2131296663;
        public static final int notification_background = 2131296664;
        public static final int notification_main_column = 2131296665;
        public static final int notification_main_column_container = 2131296666;
        public static final int parallax = 2131296667;
        public static final int parentPanel = 2131296668;
        public static final int parent_matrix = 2131296669;
        /**
         * Blank final, 2131296670, after parent_matrix (2131296669) and before pin (2131296671).
         * It is a different id from input_password (2131296590).
         */
        public static final int password;
        public static final int pin = 2131296671;
        /**
         * Blank final, 2131296682. It sorts before progress_circular (2131296689) because 'B' (66)
         * is below '_' (95).
         */
        public static final int progressBar;
        public static final int progress_circular = 2131296689;
        public static final int progress_horizontal = 2131296690;
        public static final int radio = 2131296692;
        public static final int right = 2131296697;
        public static final int right_icon = 2131296698;
        public static final int right_side = 2131296699;
        public static final int save_image_matrix = 2131296702;
        public static final int save_non_transition_alpha = 2131296703;
        public static final int save_scale_type = 2131296704;
        public static final int screen = 2131296705;
        public static final int scroll = 2131296706;
        public static final int scrollIndicatorDown = 2131296707;
        public static final int scrollIndicatorUp = 2131296708;
        public static final int scrollView = 2131296709;
        public static final int scrollable = 2131296711;
        public static final int search_badge = 2131296713;
        public static final int search_bar = 2131296714;
        public static final int search_button = 2131296716;
        public static final int search_close_btn = 2131296717;
        public static final int search_edit_frame = 2131296718;
        public static final int search_go_btn = 2131296719;
        public static final int search_mag_icon = 2131296720;
        public static final int search_plate = 2131296721;
        public static final int search_src_text = 2131296722;
        public static final int search_voice_btn = 2131296723;
        public static final int select_dialog_listview = 2131296725;
        public static final int sense_app_icon = 2131296726;
        /**
         * Most sense_ ids from here on are blank finals set in the static block. The one literal
         * among them, sense_dstextviewHostname (2131296732), sits between sense_domain_name
         * (2131296731) and sense_editTextEnrollmentcode (2131296733). So the two forms share one
         * unbroken run from 2131296727 to 2131296750.
         */
        public static final int sense_buttonConfig;
        /**
         * sense_buttonConfig, Enroll, Login and Renewal take 2131296727..2131296730, ordered by
         * the letter after "button".
         */
        public static final int sense_buttonEnroll;
        public static final int sense_buttonLogin;
        public static final int sense_buttonRenewal;
        public static final int sense_domain_name;
        public static final int sense_dstextviewHostname = 2131296732;
        /**
         * Blank final, 2131296733, one above the literal sense_dstextviewHostname.
         */
        public static final int sense_editTextEnrollmentcode;
        public static final int sense_editTextHostname;
        public static final int sense_editTextNewpassword;
        public static final int sense_editTextOldpassword;
        public static final int sense_editTextPassword;
        public static final int sense_editTextUsername;
        public static final int sense_layoutUsername;
        /**
         * Literal, 2131296740. It follows sense_layoutUsername (2131296739) because 'U' (85) sorts
         * below '_' (95).
         */
        public static final int sense_layout_password = 2131296740;
        public static final int sense_linearlayoutUserImage;
        public static final int sense_menu_logout = 2131296742;
        public static final int sense_progressBar;
        public static final int sense_settings_icon;
        public static final int sense_textviewDomainName;
        public static final int sense_textviewUsername;
        public static final int sense_textviewUsernameRenewal;
        public static final int sense_toolbar;
        public static final int sense_username;
        /**
         * Blank final, 2131296750, the end of the sense_ run. 2131296751 lies between it and
         * settings_buttonChangePassword (2131296752) with no field.
         */
        public static final int sense_version;
        /**
         * The same name exists in AppStringIds with value 2131690142. Here it is 2131296752. An
         * unqualified static import of both classes makes the name ambiguous, and passing the
         * wrong one gives a different id with no compile error, since both are plain ints.
         */
        public static final int settings_buttonChangePassword;
        /**
         * The eight settings_ ids here, 2131296752..2131296759, are all blank finals, so none can
         * be a case label. This one shares its name with
         * AppStringIds.settings_changePasswordDescription (2131690143) but is 2131296753.
         */
        public static final int settings_changePasswordDescription;
        public static final int settings_confirmNewPassword;
        public static final int settings_list;
        public static final int settings_manageFingerprintSwitch;
        public static final int settings_newPassword;
        public static final int settings_oldPassword;
        public static final int settings_progressBar;
        /**
         * Literal, 2131296760, one above the blank settings_progressBar. Values keep rising across
         * the change from blank to literal fields.
         */
        public static final int shortcut = 2131296760;
        public static final int showCustom = 2131296761;
        public static final int showHome = 2131296762;
        public static final int showTitle = 2131296763;
        public static final int smallLabel = 2131296764;
        public static final int snackbar_action = 2131296766;
        public static final int snackbar_text = 2131296767;
        public static final int snap = 2131296768;
        public static final int spacer = 2131296769;
        public static final int split_action_bar = 2131296770;
        public static final int src_atop = 2131296771;
        public static final int src_in = 2131296772;
        public static final int src_over = 2131296773;
        public static final int standard = 2131296774;
        public static final int start = 2131296775;
        public static final int status_bar_latest_event_content = 2131296776;
        public static final int submenuarrow = 2131296779;
        public static final int submit_area = 2131296780;
        public static final int tabMode = 2131296783;
        public static final int tag_transition_group = 2131296784;
        /**
         * Sixteen values, 2131296785..2131296800, lie between tag_transition_group and this id
         * with no field of id.
         */
        public static final int text = 2131296801;
        public static final int text2 = 2131296802;
        public static final int textSpacerNoButtons = 2131296803;
        public static final int textSpacerNoTitle = 2131296804;
        /**
         * textSpacerNoButtons and textSpacerNoTitle sort before text_headline because 'S' (83) is
         * below '_' (95). 26 values, 2131296805..2131296830, are skipped before this one.
         */
        public static final int text_headline = 2131296831;
        public static final int text_input_password_toggle = 2131296832;
        public static final int textinput_counter = 2131296833;
        public static final int textinput_error = 2131296834;
        public static final int time = 2131296852;
        public static final int title = 2131296854;
        public static final int titleDividerNoCustom = 2131296855;
        public static final int title_template = 2131296856;
        /**
         * 34 values, 2131296857..2131296890, lie between title_template and this id without a
         * field of id.
         */
        public static final int top = 2131296891;
        public static final int topPanel = 2131296892;
        public static final int touch_outside = 2131296893;
        public static final int transition_current_scene = 2131296894;
        public static final int transition_layout_save = 2131296895;
        public static final int transition_position = 2131296896;
        public static final int transition_scene_layoutid_cache = 2131296897;
        public static final int transition_transform = 2131296898;
        public static final int uniform = 2131296900;
        public static final int up = 2131296901;
        public static final int useLogo = 2131296904;
        public static final int view_header = 2131296906;
        public static final int view_offset_helper = 2131296907;
        /**
         * 38 values, 2131296908..2131296945, lie between view_offset_helper and this id without a
         * field of id.
         */
        public static final int visible = 2131296946;
        public static final int web_update_details = 2131296948;
        public static final int wide = 2131296952;
        public static final int withText = 2131296953;
        public static final int wrap_content = 2131296954;
        public static final int wrapper_attachments = 2131296955;
        public static final int wrapper_feedback = 2131296956;
        public static final int wrapper_feedback_scroll = 2131296957;
        public static final int wrapper_messages = 2131296958;
        /**
         * Literal, 2131296959, the top of id's range.
         */
        public static final int wrapper_messages_buttons = 2131296959;

        static {
            // The 44 blank finals of this class are assigned here, each exactly once. Removing one
            // leaves the field unassigned, and javac rejects that. Their values only become
            // visible once id is initialized, which the first read of any of them triggers.
            action_about = 2131296263;
            // The blanks are assigned in declaration order, so values also rise from line to line
            // here, from 2131296263 up to 2131296759.
            action_change_password = 2131296273;
            action_change_password_help = 2131296274;
            action_enroll = 2131296287;
            action_logout = 2131296296;
            dialog_button = 2131296454;
            drawer_layout = 2131296460;
            // The five fingerprint_ blanks get 2131296544 and 2131296546..2131296549. 2131296545
            // is skipped because fingerprint_container holds it as a literal.
            fingerprint_checkbox = 2131296544;
            fingerprint_description = 2131296546;
            fingerprint_icon = 2131296547;
            fingerprint_layout_checkbox = 2131296548;
            fingerprint_status = 2131296549;
            navigation_view = 2131296657;
            password = 2131296670;
            progressBar = 2131296682;
            // The 21 sense_ assignments from here skip 2131296732, 2131296740 and 2131296742,
            // which the literals sense_dstextviewHostname, sense_layout_password and
            // sense_menu_logout hold.
            sense_buttonConfig = 2131296727;
            sense_buttonEnroll = 2131296728;
            sense_buttonLogin = 2131296729;
            sense_buttonRenewal = 2131296730;
            sense_domain_name = 2131296731;
            sense_editTextEnrollmentcode = 2131296733;
            sense_editTextHostname = 2131296734;
            sense_editTextNewpassword = 2131296735;
            sense_editTextOldpassword = 2131296736;
            sense_editTextPassword = 2131296737;
            sense_editTextUsername = 2131296738;
            sense_layoutUsername = 2131296739;
            sense_linearlayoutUserImage = 2131296741;
            sense_progressBar = 2131296743;
            sense_settings_icon = 2131296744;
            sense_textviewDomainName = 2131296745;
            sense_textviewUsername = 2131296746;
            sense_textviewUsernameRenewal = 2131296747;
            sense_toolbar = 2131296748;
            sense_username = 2131296749;
            sense_version = 2131296750;
            // 2131296752 here, while the field of the same name in AppStringIds is the literal
            // 2131690142.
            settings_buttonChangePassword = 2131296752;
            settings_changePasswordDescription = 2131296753;
            settings_confirmNewPassword = 2131296754;
            settings_list = 2131296755;
            settings_manageFingerprintSwitch = 2131296756;
            settings_newPassword = 2131296757;
            settings_oldPassword = 2131296758;
            // 2131296759 is the largest blank value in id. Every later id, up to 2131296959, is a
            // literal.
            settings_progressBar = 2131296759;
        }
    }

    /**
     * Layout ids from 2131427328 to 2131427503. sense_toolbar here (2131427501) is a layout id and
     * differs from id.sense_toolbar (2131296748), so the class name decides which one a call
     * receives.
     */
    public static final class layout {
        public static final int abc_action_bar_title_item = 2131427328;
        /**
         * The 27 abc_ layouts take 2131427328..2131427354 with no gap.
         */
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_menu_item_layout = 2131427330;
        public static final int abc_action_menu_layout = 2131427331;
        public static final int abc_action_mode_bar = 2131427332;
        public static final int abc_action_mode_close_item_material = 2131427333;
        public static final int abc_activity_chooser_view = 2131427334;
        public static final int abc_activity_chooser_view_list_item = 2131427335;
        public static final int abc_alert_dialog_button_bar_material = 2131427336;
        public static final int abc_alert_dialog_material = 2131427337;
        public static final int abc_alert_dialog_title_material = 2131427338;
        public static final int abc_dialog_title_material = 2131427339;
        public static final int abc_expanded_menu_layout = 2131427340;
        public static final int abc_list_menu_item_checkbox = 2131427341;
        public static final int abc_list_menu_item_icon = 2131427342;
        public static final int abc_list_menu_item_layout = 2131427343;
        public static final int abc_list_menu_item_radio = 2131427344;
        public static final int abc_popup_menu_header_item_layout = 2131427345;
        public static final int abc_popup_menu_item_layout = 2131427346;
        public static final int abc_screen_content_include = 2131427347;
        public static final int abc_screen_simple = 2131427348;
        public static final int abc_screen_simple_overlay_action_mode = 2131427349;
        public static final int abc_screen_toolbar = 2131427350;
        public static final int abc_search_dropdown_item_icons_2line = 2131427351;
        public static final int abc_search_view = 2131427352;
        public static final int abc_select_dialog_material = 2131427353;
        public static final int abc_tooltip = 2131427354;
        /**
         * Blank final, set to 2131427355 in the static block, right after abc_tooltip
         * (2131427354). The next literal, design_bottom_navigation_item, is 2131427396, so the
         * values between are not held by any field shown.
         */
        public static final int activity_change_password;
        /**
         * Blank final, 2131427356, one above activity_change_password. change_password comes first
         * because 'c' is below 'm'.
         */
        public static final int activity_manage_fingerprint;
        /**
         * 39 values, 2131427357..2131427395, lie before this id with no field. The fourteen
         * design_ layouts then step by 1 up to 2131427409.
         */
        public static final int design_bottom_navigation_item = 2131427396;
        public static final int design_bottom_sheet_dialog = 2131427397;
        public static final int design_layout_snackbar = 2131427398;
        public static final int design_layout_snackbar_include = 2131427399;
        public static final int design_layout_tab_icon = 2131427400;
        public static final int design_layout_tab_text = 2131427401;
        public static final int design_menu_item_action_area = 2131427402;
        public static final int design_navigation_item = 2131427403;
        public static final int design_navigation_item_header = 2131427404;
        public static final int design_navigation_item_separator = 2131427405;
        public static final int design_navigation_item_subheader = 2131427406;
        public static final int design_navigation_menu = 2131427407;
        public static final int design_navigation_menu_item = 2131427408;
        public static final int design_text_input_password_icon = 2131427409;
        /**
         * Blank final, set to 2131427410, one above design_text_input_password_icon (2131427409).
         */
        public static final int dialog_validate_password;
        /**
         * Blank final, 2131427430. 19 values, 2131427411..2131427429, lie between
         * dialog_validate_password and this id without a field.
         */
        public static final int fingerprint_dialog_container;
        /**
         * These six ids step by 1 from 2131427433 to 2131427438. 2131427431 and 2131427432 before
         * them belong to no field.
         */
        public static final int hockeyapp_activity_expiry_info = 2131427433;
        public static final int hockeyapp_activity_feedback = 2131427434;
        public static final int hockeyapp_activity_login = 2131427435;
        public static final int hockeyapp_activity_update = 2131427436;
        public static final int hockeyapp_fragment_update = 2131427437;
        public static final int hockeyapp_view_feedback_message = 2131427438;
        /**
         * 29 values, 2131427439..2131427467, are skipped before this id. The fifteen notification_
         * layouts then run 2131427468..2131427482 without a gap.
         */
        public static final int notification_action = 2131427468;
        public static final int notification_action_tombstone = 2131427469;
        public static final int notification_media_action = 2131427470;
        public static final int notification_media_cancel_action = 2131427471;
        /**
         * Each name comes before its extensions: big_media, big_media_custom, big_media_narrow,
         * big_media_narrow_custom take 2131427472..2131427475. custom precedes narrow because 'c'
         * is below 'n'.
         */
        public static final int notification_template_big_media = 2131427472;
        public static final int notification_template_big_media_custom = 2131427473;
        public static final int notification_template_big_media_narrow = 2131427474;
        public static final int notification_template_big_media_narrow_custom = 2131427475;
        public static final int notification_template_custom_big = 2131427476;
        public static final int notification_template_icon_group = 2131427477;
        public static final int notification_template_lines_media = 2131427478;
        public static final int notification_template_media = 2131427479;
        public static final int notification_template_media_custom = 2131427480;
        public static final int notification_template_part_chronometer = 2131427481;
        public static final int notification_template_part_time = 2131427482;
        /**
         * The three select_dialog_ layouts take 2131427483..2131427485. Then
         * 2131427486..2131427489 are skipped before the first blank sense_activity_ value.
         */
        public static final int select_dialog_item_material = 2131427483;
        public static final int select_dialog_multichoice_material = 2131427484;
        public static final int select_dialog_singlechoice_material = 2131427485;
        /**
         * The sense_activity_ layouts, sense_dialog_about and sense_main_activity are blank finals
         * set from 2131427490 to 2131427499 in the static block. The literals sense_drawer_header
         * (2131427498) and sense_navigation_view (2131427500) sit inside and right after that run.
         */
        public static final int sense_activity_enrol;
        /**
         * Blank final, 2131427491, one above sense_activity_enrol.
         */
        public static final int sense_activity_hostname;
        public static final int sense_activity_identification;
        public static final int sense_activity_login;
        public static final int sense_activity_passwordrenewal;
        public static final int sense_activity_settings;
        public static final int sense_activity_sso;
        public static final int sense_dialog_about;
        public static final int sense_drawer_header = 2131427498;
        /**
         * Blank final, 2131427499, between the literals sense_drawer_header (2131427498) and
         * sense_navigation_view (2131427500). It is the only one of those three ids that callers
         * read at run time.
         */
        public static final int sense_main_activity;
        public static final int sense_navigation_view = 2131427500;
        public static final int sense_toolbar = 2131427501;
        public static final int sense_username_layout = 2131427502;
        /**
         * Literal, 2131427503, the top of layout's range. sense_username_layout (2131427502) just
         * before it ends the sense_ run.
         */
        public static final int support_simple_spinner_dropdown_item = 2131427503;

        static {
            // Assigns the 13 blank finals of layout, each once. Since these values are read at run
            // time, changing one here takes effect without recompiling the callers, unlike the
            // literal fields.
            activity_change_password = 2131427355;
            // The 13 blanks get values in declaration order: two at 2131427355..2131427356, one
            // each at 2131427410 and 2131427430, then nine from 2131427490 to 2131427499 that skip
            // 2131427498.
            activity_manage_fingerprint = 2131427356;
            dialog_validate_password = 2131427410;
            fingerprint_dialog_container = 2131427430;
            // The seven sense_activity_ values, 2131427490..2131427496, run unbroken.
            sense_activity_enrol = 2131427490;
            sense_activity_hostname = 2131427491;
            sense_activity_identification = 2131427492;
            sense_activity_login = 2131427493;
            sense_activity_passwordrenewal = 2131427494;
            sense_activity_settings = 2131427495;
            sense_activity_sso = 2131427496;
            sense_dialog_about = 2131427497;
            // Skips 2131427498, the literal sense_drawer_header.
            sense_main_activity = 2131427499;
        }
    }

    /**
     * Four ids with contiguous values 2131492885..2131492888. Only sense_menu_drawer_action has a
     * literal and is a compile-time constant. The other three are set in the static block.
     */
    public static final class menu {
        /**
         * The three sense_ab_menu_ ids sort before sense_menu_drawer_action because 'a' (97) is
         * below 'm' (109). So they take 2131492885..2131492887, and the literal gets 2131492888.
         */
        public static final int sense_ab_menu_change_password;
        public static final int sense_ab_menu_locked_screen;
        public static final int sense_ab_menu_login;
        /**
         * Only this menu id can be a case label or an annotation value. Its three neighbours are
         * read from menu at run time.
         */
        public static final int sense_menu_drawer_action = 2131492888;

        static {
            // Assigns the three blank finals of menu. Reading any of them initializes menu.
            // Reading sense_menu_drawer_action does not, because its value is copied into the
            // caller at compile time.
            sense_ab_menu_change_password = 2131492885;
            // locked_screen precedes login because, after "lo", 'c' (99) is below 'g' (103).
            // change_password comes before both.
            sense_ab_menu_locked_screen = 2131492886;
            sense_ab_menu_login = 2131492887;
        }
    }

    /**
     * Its only field is a blank final, so every read of it from another class initializes mipmap
     * and runs the static block before the value is returned.
     */
    public static final class mipmap {
        /**
         * Being the only field, 2131558400 is mipmap's whole range. It is 65512 above menu's top
         * (2131492888) and below AppStringIds' lowest (2131689485).
         */
        public static final int sense_ic_launcher;

        static {
            // The single assignment of sense_ic_launcher. It must stay the only one, and the
            // declaration must keep no initializer.
            sense_ic_launcher = 2131558400;
        }
    }

    /**
     * Style ids from 2131755008 to 2131755434, rising in name order with upper-case-first sorting.
     * sense_editTextPassword here (2131755429) is a style id. id.sense_editTextPassword
     * (2131296737) is a different value for the same name.
     */
    public static final class style {
        /**
         * First because "Ac" sorts before "Al" ('c' is below 'l'). The 195 literals from here to
         * Sense_Theme_Dialog (2131755202) step by exactly 1.
         */
        public static final int ActionBar_Solid_Sense_Theme_Navbar = 2131755008;
        public static final int AlertDialog_AppCompat = 2131755009;
        public static final int AlertDialog_AppCompat_Light = 2131755010;
        public static final int Animation_AppCompat_Dialog = 2131755011;
        public static final int Animation_AppCompat_DropDownUp = 2131755012;
        public static final int Animation_AppCompat_Tooltip = 2131755013;
        public static final int Animation_Design_BottomSheetDialog = 2131755014;
        public static final int Base_AlertDialog_AppCompat = 2131755015;
        public static final int Base_AlertDialog_AppCompat_Light = 2131755016;
        public static final int Base_Animation_AppCompat_Dialog = 2131755017;
        public static final int Base_Animation_AppCompat_DropDownUp = 2131755018;
        public static final int Base_Animation_AppCompat_Tooltip = 2131755019;
        public static final int Base_DialogWindowTitle_AppCompat = 2131755020;
        public static final int Base_DialogWindowTitleBackground_AppCompat = 2131755021;
        public static final int Base_TextAppearance_AppCompat = 2131755022;
        public static final int Base_TextAppearance_AppCompat_Body1 = 2131755023;
        public static final int Base_TextAppearance_AppCompat_Body2 = 2131755024;
        public static final int Base_TextAppearance_AppCompat_Button = 2131755025;
        public static final int Base_TextAppearance_AppCompat_Caption = 2131755026;
        public static final int Base_TextAppearance_AppCompat_Display1 = 2131755027;
        public static final int Base_TextAppearance_AppCompat_Display2 = 2131755028;
        public static final int Base_TextAppearance_AppCompat_Display3 = 2131755029;
        public static final int Base_TextAppearance_AppCompat_Display4 = 2131755030;
        public static final int Base_TextAppearance_AppCompat_Headline = 2131755031;
        public static final int Base_TextAppearance_AppCompat_Inverse = 2131755032;
        public static final int Base_TextAppearance_AppCompat_Large = 2131755033;
        public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131755034;
        /**
         * Large_Inverse precedes this name because 'a' (97) is below 'i' (105), and this name
         * precedes Medium because 'L' (76) is below 'M' (77). That puts 2131755035 and 2131755036
         * between them.
         */
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131755035;
        public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131755036;
        public static final int Base_TextAppearance_AppCompat_Medium = 2131755037;
        public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131755038;
        public static final int Base_TextAppearance_AppCompat_Menu = 2131755039;
        public static final int Base_TextAppearance_AppCompat_SearchResult = 2131755040;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131755041;
        public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131755042;
        public static final int Base_TextAppearance_AppCompat_Small = 2131755043;
        public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131755044;
        public static final int Base_TextAppearance_AppCompat_Subhead = 2131755045;
        public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131755046;
        public static final int Base_TextAppearance_AppCompat_Title = 2131755047;
        public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131755048;
        public static final int Base_TextAppearance_AppCompat_Tooltip = 2131755049;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131755050;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131755051;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131755052;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131755053;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131755054;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131755055;
        public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131755056;
        public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131755057;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131755058;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131755059;
        public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131755060;
        public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131755061;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131755062;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131755063;
        public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131755064;
        public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131755065;
        public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131755066;
        /**
         * The three Base_TextAppearance_Widget_ ids, 2131755067..2131755069, follow every
         * Base_TextAppearance_AppCompat_ id because 'A' is below 'W'.
         */
        public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131755067;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131755068;
        public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131755069;
        public static final int Base_Theme_AppCompat = 2131755070;
        public static final int Base_Theme_AppCompat_CompactMenu = 2131755071;
        public static final int Base_Theme_AppCompat_Dialog = 2131755072;
        public static final int Base_Theme_AppCompat_Dialog_Alert = 2131755073;
        public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131755074;
        public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131755075;
        public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131755076;
        public static final int Base_Theme_AppCompat_Light = 2131755077;
        public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131755078;
        public static final int Base_Theme_AppCompat_Light_Dialog = 2131755079;
        public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131755080;
        public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131755081;
        public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131755082;
        public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131755083;
        /**
         * Every Base_Theme_ id (2131755070..2131755083) comes before Base_ThemeOverlay_
         * (2131755084..2131755090). Plain character order of the field names would reverse this,
         * since 'O' (79) is below '_' (95), so style order cannot be inferred from these names
         * alone.
         */
        public static final int Base_ThemeOverlay_AppCompat = 2131755084;
        public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131755085;
        public static final int Base_ThemeOverlay_AppCompat_Dark = 2131755086;
        public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131755087;
        public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131755088;
        public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131755089;
        public static final int Base_ThemeOverlay_AppCompat_Light = 2131755090;
        /**
         * The Base_V7_ ids (2131755106..2131755113) come after Base_V26_ because names compare
         * digit by digit and '7' is above '2'.
         */
        public static final int Base_V14_Widget_Design_AppBarLayout = 2131755091;
        public static final int Base_V21_Theme_AppCompat = 2131755092;
        public static final int Base_V21_Theme_AppCompat_Dialog = 2131755093;
        public static final int Base_V21_Theme_AppCompat_Light = 2131755094;
        public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131755095;
        public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131755096;
        public static final int Base_V21_Widget_Design_AppBarLayout = 2131755097;
        public static final int Base_V22_Theme_AppCompat = 2131755098;
        public static final int Base_V22_Theme_AppCompat_Light = 2131755099;
        public static final int Base_V23_Theme_AppCompat = 2131755100;
        public static final int Base_V23_Theme_AppCompat_Light = 2131755101;
        public static final int Base_V26_Theme_AppCompat = 2131755102;
        public static final int Base_V26_Theme_AppCompat_Light = 2131755103;
        public static final int Base_V26_Widget_AppCompat_Toolbar = 2131755104;
        public static final int Base_V26_Widget_Design_AppBarLayout = 2131755105;
        public static final int Base_V7_Theme_AppCompat = 2131755106;
        public static final int Base_V7_Theme_AppCompat_Dialog = 2131755107;
        public static final int Base_V7_Theme_AppCompat_Light = 2131755108;
        public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131755109;
        public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131755110;
        public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131755111;
        public static final int Base_V7_Widget_AppCompat_EditText = 2131755112;
        public static final int Base_V7_Widget_AppCompat_Toolbar = 2131755113;
        public static final int Base_Widget_AppCompat_ActionBar = 2131755114;
        public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131755115;
        public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131755116;
        public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131755117;
        public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131755118;
        public static final int Base_Widget_AppCompat_ActionButton = 2131755119;
        public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131755120;
        public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131755121;
        public static final int Base_Widget_AppCompat_ActionMode = 2131755122;
        public static final int Base_Widget_AppCompat_ActivityChooserView = 2131755123;
        public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131755124;
        /**
         * Base_Widget_AppCompat_Button and its five Button_ variants take 2131755125..2131755130.
         * Base_Widget_AppCompat_ButtonBar follows at 2131755131, so here too a name followed by
         * '_' comes before the same name extended by letters.
         */
        public static final int Base_Widget_AppCompat_Button = 2131755125;
        public static final int Base_Widget_AppCompat_Button_Borderless = 2131755126;
        public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131755127;
        public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131755128;
        public static final int Base_Widget_AppCompat_Button_Colored = 2131755129;
        public static final int Base_Widget_AppCompat_Button_Small = 2131755130;
        public static final int Base_Widget_AppCompat_ButtonBar = 2131755131;
        public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131755132;
        public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131755133;
        public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131755134;
        public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131755135;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131755136;
        public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131755137;
        public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131755138;
        public static final int Base_Widget_AppCompat_EditText = 2131755139;
        public static final int Base_Widget_AppCompat_ImageButton = 2131755140;
        public static final int Base_Widget_AppCompat_Light_ActionBar = 2131755141;
        public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131755142;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131755143;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131755144;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131755145;
        public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131755146;
        public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131755147;
        public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131755148;
        public static final int Base_Widget_AppCompat_ListMenuView = 2131755149;
        public static final int Base_Widget_AppCompat_ListPopupWindow = 2131755150;
        public static final int Base_Widget_AppCompat_ListView = 2131755151;
        public static final int Base_Widget_AppCompat_ListView_DropDown = 2131755152;
        public static final int Base_Widget_AppCompat_ListView_Menu = 2131755153;
        public static final int Base_Widget_AppCompat_PopupMenu = 2131755154;
        public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131755155;
        public static final int Base_Widget_AppCompat_PopupWindow = 2131755156;
        public static final int Base_Widget_AppCompat_ProgressBar = 2131755157;
        public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131755158;
        public static final int Base_Widget_AppCompat_RatingBar = 2131755159;
        public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131755160;
        public static final int Base_Widget_AppCompat_RatingBar_Small = 2131755161;
        public static final int Base_Widget_AppCompat_SearchView = 2131755162;
        public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131755163;
        public static final int Base_Widget_AppCompat_SeekBar = 2131755164;
        public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131755165;
        public static final int Base_Widget_AppCompat_Spinner = 2131755166;
        public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131755167;
        public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131755168;
        public static final int Base_Widget_AppCompat_Toolbar = 2131755169;
        public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131755170;
        public static final int Base_Widget_Design_AppBarLayout = 2131755171;
        public static final int Base_Widget_Design_TabLayout = 2131755172;
        /**
         * These three ids, 2131755173..2131755175, sit between the Base_ and Platform_ styles by
         * their first letter ('B' < 'H' < 'P').
         */
        public static final int HockeyApp_ButtonStyle = 2131755173;
        public static final int HockeyApp_EditTextStyle = 2131755174;
        public static final int HockeyApp_SingleLineInputStyle = 2131755175;
        public static final int Platform_AppCompat = 2131755176;
        public static final int Platform_AppCompat_Light = 2131755177;
        public static final int Platform_ThemeOverlay_AppCompat = 2131755178;
        public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131755179;
        public static final int Platform_ThemeOverlay_AppCompat_Light = 2131755180;
        public static final int Platform_V21_AppCompat = 2131755181;
        public static final int Platform_V21_AppCompat_Light = 2131755182;
        public static final int Platform_V25_AppCompat = 2131755183;
        public static final int Platform_V25_AppCompat_Light = 2131755184;
        public static final int Platform_Widget_AppCompat_Spinner = 2131755185;
        /**
         * The twelve RtlOverlay_ ids (2131755186..2131755197) precede the two RtlUnderlay_ ones
         * because 'O' (79) is below 'U' (85).
         */
        public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131755186;
        public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131755187;
        public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131755188;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131755189;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131755190;
        public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131755191;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131755192;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131755193;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131755194;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131755195;
        public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131755196;
        public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131755197;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131755198;
        public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131755199;
        /**
         * Sense_Theme takes 2131755200, then its Default and Dialog variants. 'e' below 'i' orders
         * those two.
         */
        public static final int Sense_Theme = 2131755200;
        public static final int Sense_Theme_Default = 2131755201;
        public static final int Sense_Theme_Dialog = 2131755202;
        /**
         * Blank final, set to 2131755203, one above Sense_Theme_Dialog (2131755202). The next
         * declared field, TextAppearance_AppCompat, is 2131755207, so 2131755204..2131755206
         * belong to no field shown.
         */
        public static final int Sense_Theme_Dialog_Fingerprint;
        public static final int TextAppearance_AppCompat = 2131755207;
        /**
         * From here to Widget_Support_CoordinatorLayout (2131755395), 189 literals step by exactly
         * 1.
         */
        public static final int TextAppearance_AppCompat_Body1 = 2131755208;
        public static final int TextAppearance_AppCompat_Body2 = 2131755209;
        public static final int TextAppearance_AppCompat_Button = 2131755210;
        public static final int TextAppearance_AppCompat_Caption = 2131755211;
        public static final int TextAppearance_AppCompat_Display1 = 2131755212;
        public static final int TextAppearance_AppCompat_Display2 = 2131755213;
        public static final int TextAppearance_AppCompat_Display3 = 2131755214;
        public static final int TextAppearance_AppCompat_Display4 = 2131755215;
        public static final int TextAppearance_AppCompat_Headline = 2131755216;
        public static final int TextAppearance_AppCompat_Inverse = 2131755217;
        public static final int TextAppearance_AppCompat_Large = 2131755218;
        public static final int TextAppearance_AppCompat_Large_Inverse = 2131755219;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131755220;
        public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131755221;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131755222;
        public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131755223;
        public static final int TextAppearance_AppCompat_Medium = 2131755224;
        public static final int TextAppearance_AppCompat_Medium_Inverse = 2131755225;
        public static final int TextAppearance_AppCompat_Menu = 2131755226;
        public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131755227;
        public static final int TextAppearance_AppCompat_SearchResult_Title = 2131755228;
        public static final int TextAppearance_AppCompat_Small = 2131755229;
        public static final int TextAppearance_AppCompat_Small_Inverse = 2131755230;
        public static final int TextAppearance_AppCompat_Subhead = 2131755231;
        public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131755232;
        public static final int TextAppearance_AppCompat_Title = 2131755233;
        public static final int TextAppearance_AppCompat_Title_Inverse = 2131755234;
        public static final int TextAppearance_AppCompat_Tooltip = 2131755235;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131755236;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131755237;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131755238;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131755239;
        public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131755240;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131755241;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131755242;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131755243;
        public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131755244;
        public static final int TextAppearance_AppCompat_Widget_Button = 2131755245;
        public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131755246;
        public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131755247;
        public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131755248;
        public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131755249;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131755250;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131755251;
        public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131755252;
        public static final int TextAppearance_AppCompat_Widget_Switch = 2131755253;
        public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131755254;
        /**
         * Compat_ follows AppCompat_ because 'A' (65) is below 'C' (67). The ten
         * Compat_Notification ids take 2131755255..2131755264.
         */
        public static final int TextAppearance_Compat_Notification = 2131755255;
        public static final int TextAppearance_Compat_Notification_Info = 2131755256;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755257;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755258;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755259;
        public static final int TextAppearance_Compat_Notification_Media = 2131755260;
        public static final int TextAppearance_Compat_Notification_Time = 2131755261;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755262;
        public static final int TextAppearance_Compat_Notification_Title = 2131755263;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755264;
        public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2131755265;
        public static final int TextAppearance_Design_Counter = 2131755266;
        public static final int TextAppearance_Design_Counter_Overflow = 2131755267;
        public static final int TextAppearance_Design_Error = 2131755268;
        public static final int TextAppearance_Design_Hint = 2131755269;
        public static final int TextAppearance_Design_Snackbar_Message = 2131755270;
        public static final int TextAppearance_Design_Tab = 2131755271;
        public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131755272;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131755273;
        public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131755274;
        /**
         * As with Base_Theme_, the 28 Theme_ ids (2131755275..2131755302) all precede
         * ThemeOverlay_AppCompat (2131755303).
         */
        public static final int Theme_AppCompat = 2131755275;
        public static final int Theme_AppCompat_CompactMenu = 2131755276;
        public static final int Theme_AppCompat_DayNight = 2131755277;
        public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131755278;
        public static final int Theme_AppCompat_DayNight_Dialog = 2131755279;
        public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131755280;
        public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131755281;
        public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131755282;
        public static final int Theme_AppCompat_DayNight_NoActionBar = 2131755283;
        public static final int Theme_AppCompat_Dialog = 2131755284;
        public static final int Theme_AppCompat_Dialog_Alert = 2131755285;
        public static final int Theme_AppCompat_Dialog_MinWidth = 2131755286;
        public static final int Theme_AppCompat_DialogWhenLarge = 2131755287;
        public static final int Theme_AppCompat_Light = 2131755288;
        public static final int Theme_AppCompat_Light_DarkActionBar = 2131755289;
        public static final int Theme_AppCompat_Light_Dialog = 2131755290;
        public static final int Theme_AppCompat_Light_Dialog_Alert = 2131755291;
        public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131755292;
        public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131755293;
        public static final int Theme_AppCompat_Light_NoActionBar = 2131755294;
        public static final int Theme_AppCompat_NoActionBar = 2131755295;
        public static final int Theme_AppCompat_NoActionBar_Translucent = 2131755296;
        public static final int Theme_Design = 2131755297;
        public static final int Theme_Design_BottomSheetDialog = 2131755298;
        public static final int Theme_Design_Light = 2131755299;
        public static final int Theme_Design_Light_BottomSheetDialog = 2131755300;
        public static final int Theme_Design_Light_NoActionBar = 2131755301;
        public static final int Theme_Design_NoActionBar = 2131755302;
        public static final int ThemeOverlay_AppCompat = 2131755303;
        public static final int ThemeOverlay_AppCompat_ActionBar = 2131755304;
        public static final int ThemeOverlay_AppCompat_Dark = 2131755305;
        public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131755306;
        public static final int ThemeOverlay_AppCompat_Dialog = 2131755307;
        public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131755308;
        public static final int ThemeOverlay_AppCompat_Light = 2131755309;
        /**
         * The Widget_ styles fill 2131755310..2131755395, 86 ids with no gap.
         */
        public static final int Widget_AppCompat_ActionBar = 2131755310;
        public static final int Widget_AppCompat_ActionBar_Solid = 2131755311;
        public static final int Widget_AppCompat_ActionBar_TabBar = 2131755312;
        public static final int Widget_AppCompat_ActionBar_TabText = 2131755313;
        public static final int Widget_AppCompat_ActionBar_TabView = 2131755314;
        public static final int Widget_AppCompat_ActionButton = 2131755315;
        public static final int Widget_AppCompat_ActionButton_CloseMode = 2131755316;
        public static final int Widget_AppCompat_ActionButton_Overflow = 2131755317;
        public static final int Widget_AppCompat_ActionMode = 2131755318;
        public static final int Widget_AppCompat_ActivityChooserView = 2131755319;
        public static final int Widget_AppCompat_AutoCompleteTextView = 2131755320;
        public static final int Widget_AppCompat_Button = 2131755321;
        public static final int Widget_AppCompat_Button_Borderless = 2131755322;
        public static final int Widget_AppCompat_Button_Borderless_Colored = 2131755323;
        public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131755324;
        public static final int Widget_AppCompat_Button_Colored = 2131755325;
        public static final int Widget_AppCompat_Button_Small = 2131755326;
        public static final int Widget_AppCompat_ButtonBar = 2131755327;
        public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131755328;
        public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131755329;
        public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131755330;
        public static final int Widget_AppCompat_CompoundButton_Switch = 2131755331;
        public static final int Widget_AppCompat_DrawerArrowToggle = 2131755332;
        public static final int Widget_AppCompat_DropDownItem_Spinner = 2131755333;
        public static final int Widget_AppCompat_EditText = 2131755334;
        public static final int Widget_AppCompat_ImageButton = 2131755335;
        public static final int Widget_AppCompat_Light_ActionBar = 2131755336;
        public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131755337;
        public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131755338;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131755339;
        public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131755340;
        public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131755341;
        public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131755342;
        public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131755343;
        public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131755344;
        public static final int Widget_AppCompat_Light_ActionButton = 2131755345;
        public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131755346;
        public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131755347;
        public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131755348;
        public static final int Widget_AppCompat_Light_ActivityChooserView = 2131755349;
        public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131755350;
        public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131755351;
        public static final int Widget_AppCompat_Light_ListPopupWindow = 2131755352;
        public static final int Widget_AppCompat_Light_ListView_DropDown = 2131755353;
        public static final int Widget_AppCompat_Light_PopupMenu = 2131755354;
        public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131755355;
        public static final int Widget_AppCompat_Light_SearchView = 2131755356;
        public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131755357;
        public static final int Widget_AppCompat_ListMenuView = 2131755358;
        public static final int Widget_AppCompat_ListPopupWindow = 2131755359;
        public static final int Widget_AppCompat_ListView = 2131755360;
        public static final int Widget_AppCompat_ListView_DropDown = 2131755361;
        public static final int Widget_AppCompat_ListView_Menu = 2131755362;
        public static final int Widget_AppCompat_PopupMenu = 2131755363;
        public static final int Widget_AppCompat_PopupMenu_Overflow = 2131755364;
        public static final int Widget_AppCompat_PopupWindow = 2131755365;
        public static final int Widget_AppCompat_ProgressBar = 2131755366;
        public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131755367;
        public static final int Widget_AppCompat_RatingBar = 2131755368;
        public static final int Widget_AppCompat_RatingBar_Indicator = 2131755369;
        public static final int Widget_AppCompat_RatingBar_Small = 2131755370;
        public static final int Widget_AppCompat_SearchView = 2131755371;
        public static final int Widget_AppCompat_SearchView_ActionBar = 2131755372;
        public static final int Widget_AppCompat_SeekBar = 2131755373;
        public static final int Widget_AppCompat_SeekBar_Discrete = 2131755374;
        public static final int Widget_AppCompat_Spinner = 2131755375;
        public static final int Widget_AppCompat_Spinner_DropDown = 2131755376;
        public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131755377;
        public static final int Widget_AppCompat_Spinner_Underlined = 2131755378;
        public static final int Widget_AppCompat_TextView_SpinnerItem = 2131755379;
        public static final int Widget_AppCompat_Toolbar = 2131755380;
        public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131755381;
        public static final int Widget_Compat_NotificationActionContainer = 2131755382;
        public static final int Widget_Compat_NotificationActionText = 2131755383;
        public static final int Widget_Design_AppBarLayout = 2131755384;
        public static final int Widget_Design_BottomNavigationView = 2131755385;
        public static final int Widget_Design_BottomSheet_Modal = 2131755386;
        public static final int Widget_Design_CollapsingToolbar = 2131755387;
        public static final int Widget_Design_CoordinatorLayout = 2131755388;
        public static final int Widget_Design_FloatingActionButton = 2131755389;
        public static final int Widget_Design_NavigationView = 2131755390;
        public static final int Widget_Design_ScrimInsetsFrameLayout = 2131755391;
        public static final int Widget_Design_Snackbar = 2131755392;
        public static final int Widget_Design_TabLayout = 2131755393;
        public static final int Widget_Design_TextInputLayout = 2131755394;
        public static final int Widget_Support_CoordinatorLayout = 2131755395;
        /**
         * The lower-case sense_ names follow all the capitalised ones. 30 values,
         * 2131755396..2131755425, lie between Widget_Support_CoordinatorLayout and this id without
         * a field.
         */
        public static final int sense_buttonSimple = 2131755426;
        public static final int sense_drawer = 2131755427;
        /**
         * Blank final, set to 2131755428, between sense_drawer (2131755427) and
         * sense_editTextPassword (2131755429).
         */
        public static final int sense_drawer_group_textview;
        public static final int sense_editTextPassword = 2131755429;
        public static final int sense_editTextSimple = 2131755430;
        /**
         * sense_editTextSimple (2131755430) precedes this id because 'S' (83) is below 'U' (85).
         */
        public static final int sense_editTextURL = 2131755431;
        public static final int sense_linearLayoutButton = 2131755432;
        public static final int sense_linearLayoutSimple = 2131755433;
        /**
         * Literal, 2131755434, the top of style's range and the largest id in
         * WorkspaceResourceIds.
         */
        public static final int sense_textViewSimple = 2131755434;

        static {
            // Assigns the two blank finals of style, each once. All other style ids are literals
            // and are copied into callers at compile time.
            Sense_Theme_Dialog_Fingerprint = 2131755203;
            // Fills the single slot between the literals 2131755427 and 2131755429. The other
            // blank of style, 2131755203, sits one above Sense_Theme_Dialog.
            sense_drawer_group_textview = 2131755428;
        }
    }

    // ---- nested classes named by callers

    /**
     * String ids under the lower-case group name; the same numbers as AppStringIds.
     */
    public static final class string {
        /**
         * Each value equals the AppStringIds field of the same name, which is a blank final there.
         * Here it is a literal, so callers get it copied in and can use it as a case label. A
         * change to AppStringIds' static block does not reach these fields.
         */
        public static final int button_help = 2131689560;
        public static final int button_settings = 2131689565;
        public static final int message_change_password_help = 2131690052;
        public static final int sense_core_info_passwordrenewalsuccessful = 2131690088;
        public static final int sense_core_label_loginactivity = 2131690108;
        public static final int sense_core_label_passwordrenewalactivity = 2131690110;
        /**
         * The seven values rise in declaration order, 2131689560 to 2131690112, just like their
         * counterparts in AppStringIds.
         */
        public static final int sense_core_label_select_user = 2131690112;
    }

    /**
     * String ids of the document file list.
     */
    public static final class StringIds {
        /**
         * These 15 ids, 2131689801..2131689847, lie in the gap of AppStringIds between 2131689700
         * and 2131689871, so none equals an AppStringIds value.
         */
        public static final int document_app_name = 2131689801;
        public static final int document_common_action_cancel = 2131689802;
        /**
         * Not consecutive: after document_common_action_cancel (2131689802) the values skip
         * twelve, to 2131689815.
         */
        public static final int document_file_list_creating = 2131689815;
        public static final int document_file_list_deleting = 2131689817;
        public static final int document_file_list_download_file = 2131689818;
        public static final int document_file_list_download_folder = 2131689819;
        public static final int document_file_list_empty_folder = 2131689820;
        public static final int document_file_list_loading = 2131689821;
        public static final int document_file_list_local_folder = 2131689822;
        public static final int document_file_list_remote_folder = 2131689824;
        public static final int document_file_list_renaming = 2131689826;
        /**
         * The three document_label_error_ ids step by 2 (2131689829, 2131689831, 2131689833). The
         * values between have no field here.
         */
        public static final int document_label_error_file_not_supported = 2131689829;
        public static final int document_label_error_internal = 2131689831;
        public static final int document_label_error_multiple_deletion = 2131689833;
        public static final int document_repo_list_title = 2131689847;
    }

    /**
     * View and menu item ids of the document file list.
     */
    public static final class ViewIds {
        /**
         * All ten are literals. Apart from fragment_container, each value falls in a gap between
         * id fields whose names sort around it, e.g. 2131296277 between action_context_bar
         * (2131296276) and action_divider (2131296284).
         */
        public static final int action_create_folder = 2131296277;
        public static final int action_delete_file = 2131296281;
        public static final int action_move_file = 2131296307;
        public static final int action_rename_file = 2131296312;
        public static final int action_search = 2131296317;
        public static final int action_send_file = 2131296321;
        public static final int action_switch_context = 2131296324;
        public static final int action_upload_file = 2131296328;
        public static final int currentFolderName = 2131296436;
        /**
         * Same number as id.fragment_container, 2131296556. A switch that uses both fields as case
         * labels does not compile, because the two labels are equal.
         */
        public static final int fragment_container = 2131296556;
    }

    /**
     * Menu ids of the document file list (read by MenuInflater.inflate, so the numbers are menu
     * resources despite the group name).
     */
    public static final class LayoutIds {
        /**
         * 2131492873 and 2131492874 are 12 and 11 below menu's lowest id, 2131492885. Both are
         * literals, so callers get them copied in at compile time.
         */
        public static final int document_file_list_contextual_action_mode = 2131492873;
        public static final int document_fragment_file_list = 2131492874;
    }
}
