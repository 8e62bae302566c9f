/*
 * Maps resource names to fixed int identifiers in four nested holder classes: strings, layouts,
 * view ids and drawables. Callers read the fields directly, and the class declares no methods.
 * Within each class the names are sorted by character code and the values rise with them, in runs
 * of consecutive numbers broken by gaps. The four value ranges do not overlap: drawables
 * 2131230726 to 2131231159, view ids 2131296256 to 2131296959, layouts 2131427328 to 2131427503
 * and strings 2131689485 to 2131690181, so a number from one class never equals one in another.
 * Each nested class initializes on its own when one of its blank finals is first read.
 */
package ch.soltelin.sense;

/**
 * Resource identifiers grouped by kind, one nested class per kind. Every field is a public static
 * final int. Nothing runs at class load except the small static blocks that fill in the few fields
 * declared without an initializer. When these values are passed to Android Resources or view
 * lookups, each one has to equal the identifier of the resource packaged with the app. The wrong
 * number resolves to a different resource, or fails the lookup.
 */
public final class DocumentViewerResources {
    /**
     * String identifiers, listed by name with values ascending in the same order. The values are
     * not contiguous. abc_toolbar_collapse_description is 2131689513 and the next field,
     * appbar_scrolling_view_behavior, is 2131689524, a step of 11. A new or moved entry therefore
     * cannot be derived from its neighbour. It must be taken from the resource table it belongs
     * to.
     */
    public static final class StringRes {
        /**
         * Fields with a literal initializer are constant variables. javac copies their value into
         * every class that reads them. Changing a number here has no effect on callers until those
         * callers are recompiled. Because they are constants, these fields may be used as switch
         * case labels and annotation element values. Reading one does not trigger initialization
         * of this class.
         */
        public static final int abc_action_bar_home_description = 2131689485;
        /**
         * One above the home description. This opens a run of 29 strings from 2131689485 to
         * 2131689513 with no gaps, so a typo of one in any of them names its neighbour's string
         * instead, and no failing lookup reveals the mistake.
         */
        public static final int abc_action_bar_up_description = 2131689486;
        public static final int abc_action_menu_overflow_description = 2131689487;
        public static final int abc_action_mode_done = 2131689488;
        public static final int abc_activity_chooser_view_see_all = 2131689489;
        public static final int abc_activitychooserview_choose_application = 2131689490;
        /**
         * abc_capital_off and abc_capital_on differ by one (2131689491 and 2131689492). Swapping
         * the two literals compiles and runs, and the lookup simply resolves to the other string.
         */
        public static final int abc_capital_off = 2131689491;
        public static final int abc_capital_on = 2131689492;
        /**
         * The twelve font family entries, 2131689493 through 2131689504, keep both orders
         * together: body_1, body_2, button, caption, display_1 to display_4, then headline, menu,
         * subhead and title. body_1 precedes button because 'o' sorts before 'u'.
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
        public static final int abc_search_hint = 2131689505;
        /**
         * The five search view description strings, for clear, query, search, submit and voice,
         * sit at 2131689506 to 2131689510, directly after abc_search_hint at 2131689505.
         */
        public static final int abc_searchview_description_clear = 2131689506;
        public static final int abc_searchview_description_query = 2131689507;
        public static final int abc_searchview_description_search = 2131689508;
        public static final int abc_searchview_description_submit = 2131689509;
        public static final int abc_searchview_description_voice = 2131689510;
        public static final int abc_shareactionprovider_share_with = 2131689511;
        public static final int abc_shareactionprovider_share_with_application = 2131689512;
        public static final int abc_toolbar_collapse_description = 2131689513;
        /**
         * The step from 2131689513 to 2131689524 means the values of the abc_ block above and the
         * entries below cannot be computed from each other. Each value stands on its own.
         */
        public static final int appbar_scrolling_view_behavior = 2131689524;
        /**
         * bottom_sheet_behavior (2131689525) ends the two-entry run begun by
         * appbar_scrolling_view_behavior. The next value, button_about's 2131689557, is 32 higher,
         * so the 31 numbers between them belong to no field of this class.
         */
        public static final int bottom_sheet_behavior = 2131689525;
        /**
         * Nine button_ strings fill 2131689557 to 2131689565 without a gap. Sorting is by
         * character, so button_ok precedes button_passwordRenewal and button_passwordRenewal
         * precedes button_settings.
         */
        public static final int button_about = 2131689557;
        public static final int button_authenticate = 2131689558;
        public static final int button_enroll = 2131689559;
        public static final int button_help = 2131689560;
        public static final int button_logout = 2131689561;
        public static final int button_menu_enroll = 2131689562;
        public static final int button_ok = 2131689563;
        public static final int button_passwordRenewal = 2131689564;
        public static final int button_settings = 2131689565;
        /**
         * character_counter_pattern stands alone: 95 above button_settings and 19 below the next
         * field, 2131689679.
         */
        public static final int character_counter_pattern = 2131689660;
        /**
         * Fifteen consecutive values, 2131689679 to 2131689693, start here. The two steps of 3
         * that follow, to 2131689696 and then 2131689699, each leave two numbers that no field of
         * this class uses.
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
        /**
         * The long form is one above its short form, 2131689699. The documentviewer_ group that
         * follows starts 158 higher, at 2131689858.
         */
        public static final int common_signin_button_text_long = 2131689700;
        /**
         * This field and the other documentviewer_ fields without an initializer are blank finals.
         * They are not constant variables. Every read is a real field access at run time. The
         * first such read initializes StringRes and runs the static block below, which assigns the
         * value. They cannot be used as switch case labels or annotation values, unlike the fields
         * above.
         */
        public static final int documentviewer_action_close;
        /**
         * A blank final like documentviewer_action_close. Other classes compile a read of it into
         * a field access on StringRes, so a new value in the static block reaches them after
         * recompiling this class alone.
         */
        public static final int documentviewer_error_file_corrupted;
        /**
         * Assigned 2131689860 third in the static block, matching its place in this list. The next
         * two error strings take 2131689861 and 2131689862.
         */
        public static final int documentviewer_error_file_not_supported;
        public static final int documentviewer_error_license_invalid;
        public static final int documentviewer_error_no_connection;
        public static final int documentviewer_file_not_found;
        /**
         * documentviewer_label_page_number (2131689864) sits between the file-not-found string and
         * the rendering label. An off-by-one value in the static block still compiles and resolves
         * to one of those neighbours.
         */
        public static final int documentviewer_label_page_number;
        public static final int documentviewer_label_rendering;
        public static final int documentviewer_open_file_error;
        /**
         * documentviewer_open_file_loading, 2131689867, is the last blank final before the group's
         * one literal. The static block skips 2131689868 and resumes at 2131689869.
         */
        public static final int documentviewer_open_file_loading;
        /**
         * documentviewer_password keeps its literal, while its neighbours are assigned in the
         * static block. Its value, 2131689868, sits between documentviewer_open_file_loading
         * (2131689867) and documentviewer_password_required (2131689869). The whole
         * documentviewer_ group is one unbroken run, from 2131689858 for
         * documentviewer_action_close up to 2131689869, twelve values in steps of 1.
         */
        public static final int documentviewer_password = 2131689868;
        /**
         * Blank final like the other documentviewer_ fields. Its value, 2131689869, comes from the
         * static block. It is the last of the documentviewer_ run, one above
         * documentviewer_password.
         */
        public static final int documentviewer_password_required;
        /**
         * The step of 2 from 2131689869 to 2131689871 leaves 2131689870 to no field here. From
         * this entry a single run of 90 values reaches 2131689960 without a gap, through the
         * fingerprint_ and hint_ strings and the long prefixed block after them.
         */
        public static final int fcm_fallback_notification_channel_label = 2131689871;
        /**
         * The twelve fingerprint_ strings, from fingerprint_button_use_password to
         * fingerprint_success, take 2131689872 to 2131689883 in name order.
         */
        public static final int fingerprint_button_use_password = 2131689872;
        public static final int fingerprint_checkbock_description = 2131689873;
        public static final int fingerprint_dialog_enrollment_cancel = 2131689874;
        public static final int fingerprint_dialog_enrollment_dismiss = 2131689875;
        public static final int fingerprint_dialog_enrollment_title = 2131689876;
        public static final int fingerprint_enrollment_description = 2131689877;
        public static final int fingerprint_enter_password = 2131689878;
        public static final int fingerprint_hint = 2131689879;
        public static final int fingerprint_label_use_fingerprint = 2131689880;
        public static final int fingerprint_not_recognized = 2131689881;
        public static final int fingerprint_sign_in_description = 2131689882;
        public static final int fingerprint_success = 2131689883;
        /**
         * hint_Hostname, hint_NewPassword and hint_OldPassword sort before hint_enrollmentCode
         * because uppercase letters precede lowercase ones. The six hints take 2131689884 to
         * 2131689889.
         */
        public static final int hint_Hostname = 2131689884;
        public static final int hint_NewPassword = 2131689885;
        public static final int hint_OldPassword = 2131689886;
        public static final int hint_enrollmentCode = 2131689887;
        /**
         * The viewer fragment takes its password hint from R.string.hint_password, so a change to
         * this field's value does not reach that dialog.
         */
        public static final int hint_password = 2131689888;
        public static final int hint_username = 2131689889;
        /**
         * Begins 71 consecutive strings, 2131689890 to 2131689960, that share one prefix and are
         * sorted by the rest of their names: crash_dialog_ before dialog_ before download_failed_,
         * and so on.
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
         * The feedback strings are the largest sub-block of that run, 2131689907 to 2131689935.
         * attach_file and attach_picture sit at 2131689907 and 2131689908, so these two differ by
         * one.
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
        /**
         * The six login_ strings take 2131689936 to 2131689941, and the eight paint_ strings
         * follow at 2131689942 to 2131689949.
         */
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
        /**
         * The permission_ strings take 2131689950 to 2131689953, and the update_ strings after
         * them close the run at 2131689960.
         */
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
         * label_enterHostname (2131689963) and license_checking (2131689964) are a pair of
         * consecutive values between two gaps, 3 below and 88 above.
         */
        public static final int label_enterHostname = 2131689963;
        public static final int license_checking = 2131689964;
        /**
         * message_change_password_help is 2131690052, 88 above license_checking.
         * password_toggle_content_description then follows at 2131690054, skipping one number.
         */
        public static final int message_change_password_help = 2131690052;
        public static final int password_toggle_content_description = 2131690054;
        /**
         * From path_password_eye at 2131690055, an unbroken run of 84 values reaches
         * sense_launcher_name at 2131690138, through the path_, restriction_, search_menu_title
         * and sense_core_ entries.
         */
        public static final int path_password_eye = 2131690055;
        public static final int path_password_eye_mask_strike_through = 2131690056;
        public static final int path_password_eye_mask_visible = 2131690057;
        public static final int path_password_strike_through = 2131690058;
        /**
         * The restriction_ strings are description/title pairs for enrollment code, url and
         * username, six values from 2131690059 to 2131690064. In each pair the description has the
         * lower number because it sorts first.
         */
        public static final int restriction_enrollmentCode_description = 2131690059;
        public static final int restriction_enrollmentCode_title = 2131690060;
        public static final int restriction_url_description = 2131690061;
        public static final int restriction_url_title = 2131690062;
        public static final int restriction_username_description = 2131690063;
        public static final int restriction_username_title = 2131690064;
        public static final int search_menu_title = 2131690065;
        /**
         * Opens 72 sense_core_ strings, 2131690066 to 2131690137. The nine authentication_ entries
         * among them take 2131690067 to 2131690075.
         */
        public static final int sense_core_account_exception = 2131690066;
        public static final int sense_core_authentication_account_locked = 2131690067;
        public static final int sense_core_authentication_device_locked = 2131690068;
        public static final int sense_core_authentication_device_not_linked = 2131690069;
        public static final int sense_core_authentication_exception = 2131690070;
        public static final int sense_core_authentication_invalid = 2131690071;
        public static final int sense_core_authentication_max_tries_reached = 2131690072;
        public static final int sense_core_authentication_shared_key_required = 2131690073;
        public static final int sense_core_authentication_unknown_device = 2131690074;
        public static final int sense_core_authentication_valid = 2131690075;
        public static final int sense_core_device_enrollment_fail = 2131690076;
        public static final int sense_core_device_exception = 2131690077;
        public static final int sense_core_device_not_compliant_exception = 2131690078;
        public static final int sense_core_device_not_compliant_untrusted_network_exception = 2131690079;
        public static final int sense_core_device_not_compliant_without_reason_exception = 2131690080;
        public static final int sense_core_disallowed_application = 2131690081;
        public static final int sense_core_info_disenrollment = 2131690082;
        public static final int sense_core_info_enrollmentnotallowed = 2131690083;
        public static final int sense_core_info_enrollmentsuccessful = 2131690084;
        public static final int sense_core_info_hostnameconfigsuccessful = 2131690085;
        public static final int sense_core_info_hostnameconfigunsuccessful = 2131690086;
        public static final int sense_core_info_loginsuccessful = 2131690087;
        public static final int sense_core_info_passwordrenewalsuccessful = 2131690088;
        public static final int sense_core_info_sessionexpiration = 2131690089;
        public static final int sense_core_interrupted_exception = 2131690090;
        public static final int sense_core_invalid_new_password_exception = 2131690091;
        public static final int sense_core_io_exception = 2131690092;
        public static final int sense_core_label_activate = 2131690093;
        public static final int sense_core_label_change_password_later = 2131690094;
        public static final int sense_core_label_change_password_now = 2131690095;
        public static final int sense_core_label_change_password_soon_message = 2131690096;
        /**
         * sense_core_label_change_password_title (2131690097) sits between the soon and today
         * messages because 'title' sorts after 'soon' and before 'today'.
         */
        public static final int sense_core_label_change_password_title = 2131690097;
        public static final int sense_core_label_change_password_today_message = 2131690098;
        public static final int sense_core_label_change_password_tomorrow_message = 2131690099;
        public static final int sense_core_label_dialog_error_title = 2131690100;
        public static final int sense_core_label_enrolactivity = 2131690101;
        public static final int sense_core_label_exit_application = 2131690102;
        public static final int sense_core_label_hostnamectivity = 2131690103;
        public static final int sense_core_label_identificationActivity = 2131690104;
        public static final int sense_core_label_location_not_available = 2131690105;
        public static final int sense_core_label_location_required_error = 2131690106;
        public static final int sense_core_label_location_required_error_title = 2131690107;
        public static final int sense_core_label_loginactivity = 2131690108;
        public static final int sense_core_label_offline = 2131690109;
        public static final int sense_core_label_passwordrenewalactivity = 2131690110;
        public static final int sense_core_label_screen_locked_activity = 2131690111;
        public static final int sense_core_label_select_user = 2131690112;
        public static final int sense_core_label_session_expired_button_exit = 2131690113;
        public static final int sense_core_label_session_expired_button_new_session = 2131690114;
        public static final int sense_core_label_try_again = 2131690115;
        public static final int sense_core_label_update_application_cancel = 2131690116;
        public static final int sense_core_label_update_application_continue = 2131690117;
        public static final int sense_core_label_update_application_title = 2131690118;
        public static final int sense_core_label_update_button_install = 2131690119;
        public static final int sense_core_label_update_button_install_later = 2131690120;
        public static final int sense_core_label_update_downloading_file = 2131690121;
        public static final int sense_core_label_update_error = 2131690122;
        /**
         * The three location_permission_ strings, check, not_granted and rationale, take
         * 2131690123 to 2131690125.
         */
        public static final int sense_core_location_permission_check = 2131690123;
        public static final int sense_core_location_permission_not_granted = 2131690124;
        public static final int sense_core_location_permission_rationale = 2131690125;
        public static final int sense_core_network_exception = 2131690126;
        public static final int sense_core_no_app_exception = 2131690127;
        public static final int sense_core_password_expired = 2131690128;
        public static final int sense_core_password_not_changed = 2131690129;
        public static final int sense_core_push_security_name = 2131690130;
        public static final int sense_core_server_exception = 2131690131;
        public static final int sense_core_service_exception = 2131690132;
        public static final int sense_core_session_exception = 2131690133;
        public static final int sense_core_title_apps = 2131690134;
        public static final int sense_core_title_webApps = 2131690135;
        public static final int sense_core_unknown_exception = 2131690136;
        public static final int sense_core_user_already_enrolled_exception = 2131690137;
        /**
         * sense_launcher_name ends the 84-value run at 2131690138. The next string,
         * settings_buttonChangePassword, is 2131690142, so three numbers in between belong to no
         * field of this class.
         */
        public static final int sense_launcher_name = 2131690138;
        /**
         * The same name exists in IdRes with a different value (2131296752). This one is the
         * string identifier 2131690142. Using the wrong nested class passes a view id where a
         * string id is expected.
         */
        public static final int settings_buttonChangePassword = 2131690142;
        /**
         * settings_changePasswordDescription also appears in IdRes as 2131296753. This string
         * identifier is 2131690143, so the two cannot be swapped.
         */
        public static final int settings_changePasswordDescription = 2131690143;
        /**
         * The settings_ strings run from 2131690142 to 2131690155 with no gap, fourteen strings.
         * They are text ids, while the settings_ ids in IdRes lie near 2131296752.
         */
        public static final int settings_changePasswordError = 2131690144;
        public static final int settings_changePasswordTitle = 2131690145;
        public static final int settings_hintConfirmNewPassword = 2131690146;
        public static final int settings_hintNewPassword = 2131690147;
        public static final int settings_hintOldPassword = 2131690148;
        public static final int settings_invalidInput = 2131690149;
        public static final int settings_invalidNewPassword = 2131690150;
        public static final int settings_manageFingerprintTitle = 2131690151;
        public static final int settings_passwordChanged = 2131690152;
        public static final int settings_passwordExpiredDescription = 2131690153;
        public static final int settings_passwordMismatch = 2131690154;
        public static final int settings_wrongOldPassword = 2131690155;
        /**
         * status_bar_notification_info_overflow (2131690156) closes the run that began at
         * 2131690142. The next value jumps 23, to 2131690179.
         */
        public static final int status_bar_notification_info_overflow = 2131690156;
        public static final int workspace_core_crash_toast_text = 2131690179;
        public static final int workspace_core_label_version = 2131690180;
        /**
         * At 2131690181 this is the largest value in StringRes. The three workspace_core_ strings
         * take 2131690179 to 2131690181.
         */
        public static final int workspace_core_settings_changed_exception = 2131690181;

        static {
            // Each blank final declared above must be assigned exactly once in this block. Leaving
            // one out, or assigning it twice, is a compile error under Java's definite-assignment
            // rules. The assignments are plain literals with no dependencies, so their order
            // inside the block does not matter. They still follow the ascending order of the
            // declarations. Any static initializer placed textually above this block that read
            // these fields would see 0, because Java runs static initializers in source order.
            documentviewer_action_close = 2131689858;
            // One above documentviewer_action_close's 2131689858. The assignments in this block
            // rise by one in declaration order.
            documentviewer_error_file_corrupted = 2131689859;
            documentviewer_error_file_not_supported = 2131689860;
            documentviewer_error_license_invalid = 2131689861;
            documentviewer_error_no_connection = 2131689862;
            documentviewer_file_not_found = 2131689863;
            // documentviewer_label_page_number gets 2131689864, the seventh of the twelve values
            // in the group's run.
            documentviewer_label_page_number = 2131689864;
            documentviewer_label_rendering = 2131689865;
            documentviewer_open_file_error = 2131689866;
            documentviewer_open_file_loading = 2131689867;
            // Assigned last, after stepping over documentviewer_password's literal 2131689868. The
            // compiler checks only that each blank final is assigned once, not that the values
            // differ, so a duplicate number here would show only when a lookup resolves the wrong
            // resource.
            documentviewer_password_required = 2131689869;
        }
    }

    /**
     * Layout identifiers, ascending by name and value like StringRes. The values have gaps:
     * activity_manage_fingerprint is 2131427356 and design_bottom_navigation_item is 2131427396.
     * Neighbouring values say nothing about a new entry.
     */
    public static final class LayoutRes {
        /**
         * 2131427328 is the lowest layout value. From here 29 consecutive layouts reach
         * activity_manage_fingerprint at 2131427356.
         */
        public static final int abc_action_bar_title_item = 2131427328;
        public static final int abc_action_bar_up_container = 2131427329;
        public static final int abc_action_menu_item_layout = 2131427330;
        public static final int abc_action_menu_layout = 2131427331;
        public static final int abc_action_mode_bar = 2131427332;
        public static final int abc_action_mode_close_item_material = 2131427333;
        /**
         * abc_activity_chooser_view (2131427334) and its list item layout (2131427335) differ by
         * one, so a slip of one inflates the list item where the whole chooser view was meant, or
         * the reverse.
         */
        public static final int abc_activity_chooser_view = 2131427334;
        public static final int abc_activity_chooser_view_list_item = 2131427335;
        public static final int abc_alert_dialog_button_bar_material = 2131427336;
        public static final int abc_alert_dialog_material = 2131427337;
        public static final int abc_alert_dialog_title_material = 2131427338;
        public static final int abc_dialog_title_material = 2131427339;
        public static final int abc_expanded_menu_layout = 2131427340;
        public static final int abc_list_menu_item_checkbox = 2131427341;
        /**
         * The four abc_list_menu_item_ layouts take 2131427341 to 2131427344 in the order
         * checkbox, icon, layout, radio.
         */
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
         * activity_change_password (2131427355) and activity_manage_fingerprint (2131427356) close
         * the first run. Both sort after every abc_ name because 'act' follows 'abc'.
         */
        public static final int activity_change_password = 2131427355;
        public static final int activity_manage_fingerprint = 2131427356;
        /**
         * The jump from 2131427356 to 2131427396, a step of 40, is one of the gaps in this class.
         * Values after it cannot be computed by counting entries.
         */
        public static final int design_bottom_navigation_item = 2131427396;
        /**
         * Continues the run opened at 2131427396. From there the design_ layouts and
         * dialog_validate_password reach 2131427410 without a gap, fifteen values.
         */
        public static final int design_bottom_sheet_dialog = 2131427397;
        public static final int design_layout_snackbar = 2131427398;
        public static final int design_layout_snackbar_include = 2131427399;
        public static final int design_layout_tab_icon = 2131427400;
        public static final int design_layout_tab_text = 2131427401;
        /**
         * design_menu_item_action_area also exists in IdRes with a different value (2131296449).
         * This layout identifier is 2131427402.
         */
        public static final int design_menu_item_action_area = 2131427402;
        /**
         * design_navigation_item to design_navigation_menu_item take 2131427403 to 2131427408. The
         * item, header, separator and subheader variants are neighbours, so their values differ by
         * one.
         */
        public static final int design_navigation_item = 2131427403;
        public static final int design_navigation_item_header = 2131427404;
        public static final int design_navigation_item_separator = 2131427405;
        public static final int design_navigation_item_subheader = 2131427406;
        public static final int design_navigation_menu = 2131427407;
        public static final int design_navigation_menu_item = 2131427408;
        public static final int design_text_input_password_icon = 2131427409;
        /**
         * dialog_validate_password (2131427410) ends the run.
         * documentviewer_ab_indeterminate_progress follows 16 higher, at 2131427426.
         */
        public static final int dialog_validate_password = 2131427410;
        /**
         * The one documentviewer_ layout with a literal. The three after it are blank finals, so
         * only those three depend on the static block of LayoutRes.
         */
        public static final int documentviewer_ab_indeterminate_progress = 2131427426;
        /**
         * Blank final, assigned in the static block of LayoutRes. Together with the next two
         * fields it fills 2131427427 to 2131427429, the run between
         * documentviewer_ab_indeterminate_progress (2131427426) and fingerprint_dialog_container
         * (2131427430). These three are not compile-time constants. Reads go through the field at
         * run time and trigger initialization of LayoutRes.
         */
        public static final int documentviewer_activity_main;
        /**
         * Receives 2131427428 in the static block, the middle value of the three blank finals.
         */
        public static final int documentviewer_dialog_password;
        /**
         * Receives 2131427429 in the static block, one below fingerprint_dialog_container's
         * literal.
         */
        public static final int documentviewer_fragment_display_video;
        /**
         * 2131427430 follows directly after the three blank finals above (2131427427 to
         * 2131427429). The documentviewer_ layouts and this entry form one consecutive run from
         * 2131427426.
         */
        public static final int fingerprint_dialog_container = 2131427430;
        /**
         * 2131427433 is 3 above fingerprint_dialog_container. From here twenty layouts reach
         * layout_viewer_video at 2131427452 without a gap.
         */
        public static final int hockeyapp_activity_expiry_info = 2131427433;
        public static final int hockeyapp_activity_feedback = 2131427434;
        public static final int hockeyapp_activity_login = 2131427435;
        public static final int hockeyapp_activity_update = 2131427436;
        public static final int hockeyapp_fragment_update = 2131427437;
        public static final int hockeyapp_view_feedback_message = 2131427438;
        /**
         * item_viewer_excel_sheet_tab (2131427439) and item_viewer_thumbnail (2131427440) sort
         * after the entries above because 'i' follows 'h', and before layout_ because 'i' precedes
         * 'l'.
         */
        public static final int item_viewer_excel_sheet_tab = 2131427439;
        public static final int item_viewer_thumbnail = 2131427440;
        public static final int layout_popup = 2131427441;
        /**
         * layout_viewer (2131427442) sorts before layout_viewer_actionbar (2131427443) because a
         * name that is a prefix of another comes first. The viewer layouts run on to 2131427452.
         */
        public static final int layout_viewer = 2131427442;
        public static final int layout_viewer_actionbar = 2131427443;
        public static final int layout_viewer_actionbar_base = 2131427444;
        public static final int layout_viewer_excel_sheet = 2131427445;
        public static final int layout_viewer_memo = 2131427446;
        public static final int layout_viewer_page_navi = 2131427447;
        public static final int layout_viewer_page_navi_base = 2131427448;
        public static final int layout_viewer_slideshow = 2131427449;
        public static final int layout_viewer_thumbnail = 2131427450;
        public static final int layout_viewer_toolbar = 2131427451;
        public static final int layout_viewer_video = 2131427452;
        /**
         * notification_action opens eighteen consecutive layouts, 2131427468 to 2131427485, after
         * a step of 16 from layout_viewer_video.
         */
        public static final int notification_action = 2131427468;
        public static final int notification_action_tombstone = 2131427469;
        public static final int notification_media_action = 2131427470;
        public static final int notification_media_cancel_action = 2131427471;
        /**
         * The four big_media template layouts take 2131427472 to 2131427475. Each plain name
         * precedes its _custom form because a prefix sorts first.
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
         * The three select_dialog_ layouts end the run at 2131427485. sense_activity_enrol follows
         * 5 higher.
         */
        public static final int select_dialog_item_material = 2131427483;
        public static final int select_dialog_multichoice_material = 2131427484;
        public static final int select_dialog_singlechoice_material = 2131427485;
        /**
         * sense_activity_enrol, 2131427490, starts a last run of fourteen layouts that ends at
         * support_simple_spinner_dropdown_item, 2131427503.
         */
        public static final int sense_activity_enrol = 2131427490;
        public static final int sense_activity_hostname = 2131427491;
        public static final int sense_activity_identification = 2131427492;
        public static final int sense_activity_login = 2131427493;
        public static final int sense_activity_passwordrenewal = 2131427494;
        public static final int sense_activity_settings = 2131427495;
        public static final int sense_activity_sso = 2131427496;
        public static final int sense_dialog_about = 2131427497;
        public static final int sense_drawer_header = 2131427498;
        /**
         * sense_main_activity (2131427499) sorts after sense_drawer_header and before
         * sense_navigation_view, since 'm' lies between 'd' and 'n'.
         */
        public static final int sense_main_activity = 2131427499;
        public static final int sense_navigation_view = 2131427500;
        /**
         * The name sense_toolbar also appears in IdRes as a blank final with value 2131296748.
         * This layout identifier is 2131427501. The two are different numbers and cannot be used
         * in place of each other.
         */
        public static final int sense_toolbar = 2131427501;
        public static final int sense_username_layout = 2131427502;
        /**
         * At 2131427503 this is the largest value in LayoutRes.
         */
        public static final int support_simple_spinner_dropdown_item = 2131427503;

        static {
            // Assigns the three blank finals of LayoutRes. Each must be assigned exactly once
            // here, or compilation fails. Their order within the block does not matter, because
            // each assignment is a literal.
            documentviewer_activity_main = 2131427427;
            // Follows documentviewer_activity_main's 2131427427. The three assignments in this
            // block rise by one in declaration order.
            documentviewer_dialog_password = 2131427428;
            // The last of the three. fingerprint_dialog_container's literal 2131427430 comes next.
            documentviewer_fragment_display_video = 2131427429;
        }
    }

    /**
     * View and item identifiers, ascending by name and value. Some names repeat names in other
     * nested classes with different values: sense_toolbar, design_menu_item_action_area,
     * settings_buttonChangePassword and settings_changePasswordDescription. The class the field is
     * read from decides which number is used.
     */
    public static final class IdRes {
        /**
         * Names such as ALT, center, wrap_content or always are identifiers like the rest of this
         * class. ALT is 2131296256 and wrap_content is 2131296954. Neither number is a
         * key-modifier flag, a gravity value or a layout size of the platform, even where the
         * platform has a constant with the same name.
         */
        public static final int ALT = 2131296256;
        /**
         * CTRL, FUNCTION, META, SHIFT and SYM follow ALT at 2131296257 to 2131296261. These
         * uppercase names sort before action0 because uppercase letters come first.
         */
        public static final int CTRL = 2131296257;
        public static final int FUNCTION = 2131296258;
        public static final int META = 2131296259;
        public static final int SHIFT = 2131296260;
        public static final int SYM = 2131296261;
        /**
         * action0 (2131296262) sorts before action_about (2131296263) because the character '0'
         * comes before '_'.
         */
        public static final int action0 = 2131296262;
        public static final int action_about = 2131296263;
        /**
         * action_bar is 2131296266, 3 above action_about. From here eleven ids run without a gap
         * to action_context_bar at 2131296276.
         */
        public static final int action_bar = 2131296266;
        public static final int action_bar_activity_content = 2131296267;
        public static final int action_bar_container = 2131296268;
        public static final int action_bar_root = 2131296269;
        public static final int action_bar_spinner = 2131296270;
        public static final int action_bar_subtitle = 2131296271;
        public static final int action_bar_title = 2131296272;
        public static final int action_change_password = 2131296273;
        public static final int action_change_password_help = 2131296274;
        public static final int action_container = 2131296275;
        public static final int action_context_bar = 2131296276;
        /**
         * action_divider at 2131296284 follows a step of 8. The next ids, 2131296287, 2131296291,
         * 2131296294 and 2131296296, keep stepping by 2 to 4 up to action_menu_divider at
         * 2131296300.
         */
        public static final int action_divider = 2131296284;
        public static final int action_enroll = 2131296287;
        public static final int action_image = 2131296291;
        public static final int action_load_image = 2131296294;
        public static final int action_logout = 2131296296;
        /**
         * action_menu_divider to action_mode_close_button take 2131296300 to 2131296304.
         * action_text then jumps 22, to 2131296326.
         */
        public static final int action_menu_divider = 2131296300;
        public static final int action_menu_presenter = 2131296301;
        public static final int action_mode_bar = 2131296302;
        public static final int action_mode_bar_stub = 2131296303;
        public static final int action_mode_close_button = 2131296304;
        public static final int action_text = 2131296326;
        public static final int actions = 2131296329;
        public static final int activity_chooser_view_content = 2131296333;
        /**
         * add to all take 2131296334 to 2131296338, one apart. always follows at 2131296341.
         */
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
        /**
         * buttonPanel (2131296360) sorts before button_add_response (2131296361) because 'P' comes
         * before '_'.
         */
        public static final int buttonPanel = 2131296360;
        public static final int button_add_response = 2131296361;
        public static final int button_attachment = 2131296362;
        public static final int button_login = 2131296363;
        public static final int button_refresh = 2131296364;
        public static final int button_send = 2131296367;
        public static final int button_update = 2131296368;
        /**
         * cancel_action, 2131296407, is 39 above button_update. The center group follows at
         * 2131296411.
         */
        public static final int cancel_action = 2131296407;
        public static final int center = 2131296411;
        /**
         * center_horizontal and center_vertical (2131296412 and 2131296413) come directly after
         * center and sort later because center is a prefix of both.
         */
        public static final int center_horizontal = 2131296412;
        public static final int center_vertical = 2131296413;
        public static final int checkbox = 2131296414;
        public static final int chronometer = 2131296415;
        public static final int clip_horizontal = 2131296416;
        public static final int clip_vertical = 2131296417;
        /**
         * collapseActionView, 2131296418, ends the run of eight values that began at center,
         * 2131296411.
         */
        public static final int collapseActionView = 2131296418;
        /**
         * container is 2131296426 and contentPanel 2131296430. 'container' sorts first because 'a'
         * precedes 'e' at the fifth character.
         */
        public static final int container = 2131296426;
        public static final int contentPanel = 2131296430;
        public static final int content_text = 2131296432;
        public static final int coordinator = 2131296433;
        public static final int custom = 2131296437;
        public static final int customPanel = 2131296438;
        public static final int dark = 2131296440;
        public static final int decor_content_parent = 2131296443;
        public static final int default_activity_button = 2131296444;
        /**
         * delete_btn and design_bottom_sheet take 2131296447 and 2131296448 and begin a run of six
         * values through design_navigation_view at 2131296452.
         */
        public static final int delete_btn = 2131296447;
        public static final int design_bottom_sheet = 2131296448;
        /**
         * design_menu_item_action_area has a different value in LayoutRes (2131427402). This view
         * identifier is 2131296449.
         */
        public static final int design_menu_item_action_area = 2131296449;
        public static final int design_menu_item_action_area_stub = 2131296450;
        public static final int design_menu_item_text = 2131296451;
        public static final int design_navigation_view = 2131296452;
        /**
         * dialog_button (2131296454) and disableHome (2131296455) are followed by a step of 3 to
         * documentviewer_passwordEditText at 2131296458.
         */
        public static final int dialog_button = 2131296454;
        public static final int disableHome = 2131296455;
        /**
         * Blank final, assigned 2131296458 in the static block below. It falls between disableHome
         * (2131296455) and drawer_layout (2131296460). It is not a compile-time constant. It
         * cannot label a switch case, and reading it initializes IdRes.
         */
        public static final int documentviewer_passwordEditText;
        /**
         * drawer_layout (2131296460) and drawingview (2131296461) are consecutive. edit_query then
         * jumps 37, to 2131296498.
         */
        public static final int drawer_layout = 2131296460;
        public static final int drawingview = 2131296461;
        public static final int edit_query = 2131296498;
        /**
         * end to enterAlwaysCollapsed take 2131296509 to 2131296512. end_padder sorts after end
         * because end is its prefix.
         */
        public static final int end = 2131296509;
        public static final int end_padder = 2131296510;
        public static final int enterAlways = 2131296511;
        public static final int enterAlwaysCollapsed = 2131296512;
        /**
         * The excel_ frame and scroll ids run from 2131296518 to 2131296521. exitUntilCollapsed
         * and expand_activities_button follow at 2131296522 and 2131296523.
         */
        public static final int excel_buttn_frame = 2131296518;
        public static final int excel_sheet_tab_frame = 2131296519;
        public static final int excel_sheet_tab_scroll = 2131296520;
        public static final int excel_sheet_tab_scroll_frame = 2131296521;
        public static final int exitUntilCollapsed = 2131296522;
        public static final int expand_activities_button = 2131296523;
        public static final int expanded_menu = 2131296526;
        /**
         * fill (2131296540) and fill_horizontal (2131296541) are neighbours. fill_vertical is
         * 2131296543, so the value between them belongs to no field here.
         */
        public static final int fill = 2131296540;
        public static final int fill_horizontal = 2131296541;
        public static final int fill_vertical = 2131296543;
        /**
         * Six fingerprint_ ids take 2131296544 to 2131296549, and the run continues to fixed at
         * 2131296550.
         */
        public static final int fingerprint_checkbox = 2131296544;
        public static final int fingerprint_container = 2131296545;
        public static final int fingerprint_description = 2131296546;
        public static final int fingerprint_icon = 2131296547;
        public static final int fingerprint_layout_checkbox = 2131296548;
        public static final int fingerprint_status = 2131296549;
        public static final int fixed = 2131296550;
        /**
         * forever, 2131296555, is 5 above fixed. fragment_container takes the next value.
         */
        public static final int forever = 2131296555;
        /**
         * Blank final, assigned 2131296556 in the static block. That value sits one above forever
         * (2131296555) and below ghost_view (2131296563). Code that switches over view ids has to
         * compare against fragment_container with if statements, because it is not a constant
         * expression.
         */
        public static final int fragment_container;
        /**
         * ghost_view at 2131296563 is 7 above fragment_container. home to image then take
         * 2131296567 to 2131296573.
         */
        public static final int ghost_view = 2131296563;
        /**
         * home and homeAsUp (2131296567 and 2131296568) are separate ids one apart. 'home' sorts
         * first as a prefix of 'homeAsUp'.
         */
        public static final int home = 2131296567;
        public static final int homeAsUp = 2131296568;
        public static final int icon = 2131296569;
        public static final int icon_group = 2131296570;
        public static final int icon_only = 2131296571;
        public static final int ifRoom = 2131296572;
        public static final int image = 2131296573;
        /**
         * info, 2131296585, is 12 above image. The input_ ids run from 2131296587 to 2131296591,
         * with italic right after at 2131296592.
         */
        public static final int info = 2131296585;
        public static final int input_email = 2131296587;
        public static final int input_message = 2131296588;
        public static final int input_name = 2131296589;
        public static final int input_password = 2131296590;
        public static final int input_subject = 2131296591;
        public static final int italic = 2131296592;
        public static final int item_touch_helper_previous_elevation = 2131296595;
        /**
         * The seven label_ ids and largeLabel fill 2131296600 to 2131296607.
         */
        public static final int label_author = 2131296600;
        public static final int label_date = 2131296601;
        public static final int label_last_updated = 2131296602;
        public static final int label_message = 2131296603;
        public static final int label_text = 2131296604;
        public static final int label_title = 2131296605;
        public static final int label_version = 2131296606;
        public static final int largeLabel = 2131296607;
        /**
         * left is 2131296619, 12 above largeLabel. light, line1 and line3 follow at 2131296622 to
         * 2131296624.
         */
        public static final int left = 2131296619;
        public static final int light = 2131296622;
        public static final int line1 = 2131296623;
        public static final int line3 = 2131296624;
        /**
         * listMode to list_item take 2131296627 to 2131296630. 'listMode' sorts before
         * 'list_attachments' because 'M' comes before '_'.
         */
        public static final int listMode = 2131296627;
        public static final int list_attachments = 2131296628;
        public static final int list_feedback_messages = 2131296629;
        public static final int list_item = 2131296630;
        public static final int masked = 2131296644;
        public static final int media_actions = 2131296645;
        public static final int memoview = 2131296646;
        public static final int message = 2131296649;
        public static final int middle = 2131296650;
        public static final int mini = 2131296651;
        public static final int multiply = 2131296653;
        /**
         * navigation_header_container (2131296656) to next_btn (2131296659) are consecutive. none
         * then starts ten values in a row, 2131296662 to pin at 2131296671.
         */
        public static final int navigation_header_container = 2131296656;
        public static final int navigation_view = 2131296657;
        public static final int never = 2131296658;
        public static final int next_btn = 2131296659;
        public static final int none = 2131296662;
        public static final int normal = 2131296663;
        public static final int notification_background = 2131296664;
        public static final int notification_main_column = 2131296665;
        public static final int notification_main_column_container = 2131296666;
        /**
         * parallax, parentPanel and parent_matrix take 2131296667 to 2131296669. 'parentPanel'
         * precedes 'parent_matrix' because 'P' sorts before '_'.
         */
        public static final int parallax = 2131296667;
        public static final int parentPanel = 2131296668;
        public static final int parent_matrix = 2131296669;
        public static final int password = 2131296670;
        public static final int pin = 2131296671;
        /**
         * prev_btn and prev_next_group are neighbours at 2131296678 and 2131296679. progressBar
         * (2131296682) and progress_circular (2131296689) are 7 apart despite their similar names.
         */
        public static final int prev_btn = 2131296678;
        public static final int prev_next_group = 2131296679;
        public static final int progressBar = 2131296682;
        public static final int progress_circular = 2131296689;
        public static final int progress_horizontal = 2131296690;
        public static final int radio = 2131296692;
        /**
         * right, right_icon and right_side take 2131296697 to 2131296699.
         */
        public static final int right = 2131296697;
        public static final int right_icon = 2131296698;
        public static final int right_side = 2131296699;
        /**
         * save_image_matrix to scrollView are eight consecutive values, 2131296702 to 2131296709.
         * scrollable, at 2131296711, comes after scrollView because 'V' precedes 'a'.
         */
        public static final int save_image_matrix = 2131296702;
        public static final int save_non_transition_alpha = 2131296703;
        public static final int save_scale_type = 2131296704;
        public static final int screen = 2131296705;
        public static final int scroll = 2131296706;
        public static final int scrollIndicatorDown = 2131296707;
        public static final int scrollIndicatorUp = 2131296708;
        public static final int scrollView = 2131296709;
        public static final int scrollable = 2131296711;
        /**
         * search_badge (2131296713) and search_bar (2131296714) are one apart. The eight ids from
         * search_button to search_voice_btn fill 2131296716 to 2131296723.
         */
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
        /**
         * From select_dialog_listview at 2131296725, a single run of forty values reaches
         * smallLabel at 2131296764. It includes the blank finals sense_toolbar and
         * sense_video_view and the settings_ view ids.
         */
        public static final int sense_app_icon = 2131296726;
        public static final int sense_buttonConfig = 2131296727;
        public static final int sense_buttonEnroll = 2131296728;
        public static final int sense_buttonLogin = 2131296729;
        public static final int sense_buttonRenewal = 2131296730;
        public static final int sense_domain_name = 2131296731;
        public static final int sense_dstextviewHostname = 2131296732;
        public static final int sense_editTextEnrollmentcode = 2131296733;
        /**
         * The five sense_editText ids take 2131296734 to 2131296738 in name order: Hostname,
         * Newpassword, Oldpassword, Password, Username.
         */
        public static final int sense_editTextHostname = 2131296734;
        public static final int sense_editTextNewpassword = 2131296735;
        public static final int sense_editTextOldpassword = 2131296736;
        public static final int sense_editTextPassword = 2131296737;
        public static final int sense_editTextUsername = 2131296738;
        public static final int sense_layoutUsername = 2131296739;
        public static final int sense_layout_password = 2131296740;
        public static final int sense_linearlayoutUserImage = 2131296741;
        /**
         * A view or menu item id, 2131296742. StringRes holds the logout text as button_logout,
         * 2131689561, a number in a different range.
         */
        public static final int sense_menu_logout = 2131296742;
        public static final int sense_progressBar = 2131296743;
        public static final int sense_settings_icon = 2131296744;
        public static final int sense_textviewDomainName = 2131296745;
        public static final int sense_textviewUsername = 2131296746;
        public static final int sense_textviewUsernameRenewal = 2131296747;
        /**
         * Blank final, assigned 2131296748 in the static block, between
         * sense_textviewUsernameRenewal (2131296747) and sense_username (2131296749).
         * LayoutRes.sense_toolbar is a different number (2131427501). One is a view identifier and
         * the other a layout identifier.
         */
        public static final int sense_toolbar;
        /**
         * One above sense_toolbar's assigned value. 'sense_toolbar' sorts before 'sense_username'
         * because 't' precedes 'u'.
         */
        public static final int sense_username = 2131296749;
        public static final int sense_version = 2131296750;
        /**
         * Blank final, assigned 2131296751 in the static block. It is the one value between
         * sense_version (2131296750) and settings_buttonChangePassword (2131296752), so the sense_
         * and settings_ entries run without a gap across it.
         */
        public static final int sense_video_view;
        /**
         * The same name in StringRes holds 2131690142. This view identifier is 2131296752. A
         * findViewById-style lookup needs this one, and a text lookup needs the StringRes one.
         */
        public static final int settings_buttonChangePassword = 2131296752;
        /**
         * StringRes.settings_changePasswordDescription is 2131690143. This view identifier is
         * 2131296753. The two are not interchangeable even though the names match.
         */
        public static final int settings_changePasswordDescription = 2131296753;
        /**
         * settings_confirmNewPassword to settings_progressBar take 2131296754 to 2131296759. These
         * are view ids, while the settings_ names in StringRes are text ids in the range
         * 2131690142 to 2131690155.
         */
        public static final int settings_confirmNewPassword = 2131296754;
        public static final int settings_list = 2131296755;
        public static final int settings_manageFingerprintSwitch = 2131296756;
        public static final int settings_newPassword = 2131296757;
        public static final int settings_oldPassword = 2131296758;
        public static final int settings_progressBar = 2131296759;
        /**
         * shortcut to smallLabel, 2131296760 to 2131296764, close the run of forty.
         * snackbar_action follows at 2131296766, one number higher than the next consecutive
         * value.
         */
        public static final int shortcut = 2131296760;
        public static final int showCustom = 2131296761;
        public static final int showHome = 2131296762;
        public static final int showTitle = 2131296763;
        public static final int smallLabel = 2131296764;
        /**
         * snackbar_action to status_bar_latest_event_content are eleven consecutive values,
         * 2131296766 to 2131296776.
         */
        public static final int snackbar_action = 2131296766;
        public static final int snackbar_text = 2131296767;
        public static final int snap = 2131296768;
        public static final int spacer = 2131296769;
        public static final int split_action_bar = 2131296770;
        /**
         * src_atop, src_in and src_over take 2131296771 to 2131296773. standard and start follow
         * directly.
         */
        public static final int src_atop = 2131296771;
        public static final int src_in = 2131296772;
        public static final int src_over = 2131296773;
        public static final int standard = 2131296774;
        public static final int start = 2131296775;
        public static final int status_bar_latest_event_content = 2131296776;
        /**
         * submenuarrow and submit_area are neighbours at 2131296779 and 2131296780, and tabMode
         * and tag_transition_group are neighbours at 2131296783 and 2131296784.
         */
        public static final int submenuarrow = 2131296779;
        public static final int submit_area = 2131296780;
        public static final int tabMode = 2131296783;
        public static final int tag_transition_group = 2131296784;
        /**
         * text and text2 take 2131296801 and 2131296802. 'text' sorts first as a prefix, and '2'
         * precedes 'S', so text2 comes before textSpacerNoButtons at 2131296803.
         */
        public static final int text = 2131296801;
        public static final int text2 = 2131296802;
        public static final int textSpacerNoButtons = 2131296803;
        public static final int textSpacerNoTitle = 2131296804;
        /**
         * text_headline, 2131296831, is 27 above textSpacerNoTitle. It and the password toggle,
         * counter and error ids run to 2131296834.
         */
        public static final int text_headline = 2131296831;
        public static final int text_input_password_toggle = 2131296832;
        public static final int textinput_counter = 2131296833;
        public static final int textinput_error = 2131296834;
        /**
         * Nine thumbnail_ ids fill 2131296842 to 2131296850 without a gap.
         */
        public static final int thumbnail_bitmap = 2131296842;
        public static final int thumbnail_bitmap_frame = 2131296843;
        public static final int thumbnail_frame = 2131296844;
        public static final int thumbnail_loading_progress_bar = 2131296845;
        public static final int thumbnail_pagenum = 2131296846;
        public static final int thumbnail_select = 2131296847;
        public static final int thumbnail_touch = 2131296848;
        public static final int thumbnail_view = 2131296849;
        public static final int thumbnail_view_port = 2131296850;
        /**
         * time (2131296852) and title (2131296854) are two apart. title, titleDividerNoCustom and
         * title_template take 2131296854 to 2131296856.
         */
        public static final int time = 2131296852;
        public static final int title = 2131296854;
        public static final int titleDividerNoCustom = 2131296855;
        public static final int title_template = 2131296856;
        /**
         * toolbar_drawing_btn opens a run of 39 values, 2131296860 to transition_transform at
         * 2131296898, covering the toolbar_, top, touch_outside and transition_ ids.
         */
        public static final int toolbar_drawing_btn = 2131296860;
        public static final int toolbar_drawing_tool = 2131296861;
        public static final int toolbar_drawing_tool_color = 2131296862;
        public static final int toolbar_drawing_tool_stroke = 2131296863;
        public static final int toolbar_drawingtool_color = 2131296864;
        /**
         * toolbar_drawingtool_color1 to color9 take 2131296865 to 2131296873 in digit order, one
         * apart, so a slip of one selects the adjacent color's id.
         */
        public static final int toolbar_drawingtool_color1 = 2131296865;
        public static final int toolbar_drawingtool_color2 = 2131296866;
        public static final int toolbar_drawingtool_color3 = 2131296867;
        public static final int toolbar_drawingtool_color4 = 2131296868;
        public static final int toolbar_drawingtool_color5 = 2131296869;
        public static final int toolbar_drawingtool_color6 = 2131296870;
        public static final int toolbar_drawingtool_color7 = 2131296871;
        public static final int toolbar_drawingtool_color8 = 2131296872;
        public static final int toolbar_drawingtool_color9 = 2131296873;
        public static final int toolbar_drawingtool_frame = 2131296874;
        public static final int toolbar_drawingtool_stroke = 2131296875;
        /**
         * toolbar_drawingtool_stroke1 to stroke3 take 2131296876 to 2131296878, directly after
         * toolbar_drawingtool_stroke at 2131296875.
         */
        public static final int toolbar_drawingtool_stroke1 = 2131296876;
        public static final int toolbar_drawingtool_stroke2 = 2131296877;
        public static final int toolbar_drawingtool_stroke3 = 2131296878;
        public static final int toolbar_eraser_btn = 2131296879;
        public static final int toolbar_eraser_tool = 2131296880;
        public static final int toolbar_eraser_tool_stroke = 2131296881;
        public static final int toolbar_eraser_tool_undoall = 2131296882;
        public static final int toolbar_frame = 2131296883;
        public static final int toolbar_highlight_btn = 2131296884;
        public static final int toolbar_highlight_tool = 2131296885;
        public static final int toolbar_highlight_tool_color = 2131296886;
        public static final int toolbar_highlight_tool_stroke = 2131296887;
        public static final int toolbar_memo_btn = 2131296888;
        public static final int toolbar_mode = 2131296889;
        public static final int toolbar_toggle_switch = 2131296890;
        /**
         * top (2131296891) sorts before topPanel (2131296892) as a prefix. Both come after every
         * toolbar_ name because 'p' follows 'o'.
         */
        public static final int top = 2131296891;
        public static final int topPanel = 2131296892;
        public static final int touch_outside = 2131296893;
        public static final int transition_current_scene = 2131296894;
        public static final int transition_layout_save = 2131296895;
        public static final int transition_position = 2131296896;
        public static final int transition_scene_layoutid_cache = 2131296897;
        public static final int transition_transform = 2131296898;
        /**
         * uniform and up, 2131296900 and 2131296901, sit between a step of 2 from
         * transition_transform and a step of 3 to useLogo at 2131296904.
         */
        public static final int uniform = 2131296900;
        public static final int up = 2131296901;
        public static final int useLogo = 2131296904;
        /**
         * view_header opens forty-one consecutive values, 2131296906 to visible at 2131296946,
         * most of them viewer_ ids.
         */
        public static final int view_header = 2131296906;
        public static final int view_offset_helper = 2131296907;
        public static final int viewer_actionbar_custom = 2131296908;
        public static final int viewer_actionbar_exit = 2131296909;
        public static final int viewer_actionbar_logo = 2131296910;
        public static final int viewer_actionbar_main_frame = 2131296911;
        public static final int viewer_actionbar_main_frame_base = 2131296912;
        public static final int viewer_actionbar_middle_frame = 2131296913;
        public static final int viewer_actionbar_option_menu = 2131296914;
        public static final int viewer_actionbar_single_btn = 2131296915;
        public static final int viewer_actionbar_slideshow_btn = 2131296916;
        public static final int viewer_actionbar_title_icon = 2131296917;
        public static final int viewer_actionbar_title_text = 2131296918;
        public static final int viewer_actionbar_zoom_btn = 2131296919;
        public static final int viewer_docview = 2131296920;
        public static final int viewer_main_frame = 2131296921;
        public static final int viewer_page_navi_drag_btn = 2131296922;
        public static final int viewer_page_navi_frame = 2131296923;
        public static final int viewer_page_navi_frame_base = 2131296924;
        /**
         * The viewer_page_navi_ ids take 2131296922 to 2131296935. 'viewer_page_navi_left_Layout'
         * sorts before 'viewer_page_navi_left_btn' because 'L' precedes 'b'.
         */
        public static final int viewer_page_navi_left_Layout = 2131296925;
        public static final int viewer_page_navi_left_btn = 2131296926;
        public static final int viewer_page_navi_next_Layout = 2131296927;
        public static final int viewer_page_navi_pre_Layout = 2131296928;
        public static final int viewer_page_navi_progressbar_bg = 2131296929;
        public static final int viewer_page_navi_progressbar_fill = 2131296930;
        public static final int viewer_page_navi_progressbar_frame = 2131296931;
        public static final int viewer_page_navi_right_btn = 2131296932;
        public static final int viewer_page_navi_text = 2131296933;
        public static final int viewer_page_navi_thumb_Layout = 2131296934;
        public static final int viewer_page_navi_thumbnail_btn = 2131296935;
        public static final int viewer_popup = 2131296936;
        public static final int viewer_popup_export = 2131296937;
        public static final int viewer_progress_bar = 2131296938;
        public static final int viewer_slideshow_close = 2131296939;
        public static final int viewer_slideshow_frame = 2131296940;
        public static final int viewer_slideshow_view = 2131296941;
        public static final int viewer_thumbnail_frame = 2131296942;
        public static final int viewer_video_frame = 2131296943;
        public static final int viewer_video_play_btn = 2131296944;
        public static final int viewer_video_view = 2131296945;
        /**
         * visible, 2131296946, ends the run. web_update_details follows two higher, at 2131296948.
         */
        public static final int visible = 2131296946;
        public static final int web_update_details = 2131296948;
        /**
         * wide, withText and wrap_content take 2131296952 to 2131296954. The five wrapper_ ids
         * continue to 2131296959, the largest value in IdRes.
         */
        public static final int wide = 2131296952;
        public static final int withText = 2131296953;
        public static final int wrap_content = 2131296954;
        public static final int wrapper_attachments = 2131296955;
        public static final int wrapper_feedback = 2131296956;
        public static final int wrapper_feedback_scroll = 2131296957;
        public static final int wrapper_messages = 2131296958;
        public static final int wrapper_messages_buttons = 2131296959;

        static {
            // Assigns the four blank finals of IdRes. Each one must be assigned exactly once, or
            // compilation fails. The values are literals, so reordering these lines changes
            // nothing. A static initializer placed above this block that read any of the four
            // would still see 0.
            documentviewer_passwordEditText = 2131296458;
            // The four values in this block lie far apart, from 2131296458 to 2131296751. Each
            // fills one slot in the sorted list above rather than forming a run of its own.
            fragment_container = 2131296556;
            // Assigned the view-id value. LayoutRes.sense_toolbar gets no assignment in its static
            // block because it has a literal there.
            sense_toolbar = 2131296748;
            // Three above sense_toolbar's 2131296748, with sense_username and sense_version
            // between them.
            sense_video_view = 2131296751;
        }
    }

    /**
     * Drawable identifiers, ascending by name and value. Gaps occur here too:
     * abc_textfield_search_material and the entries around it run in steps of 1, but btn_export
     * (2131230820) follows avd_show_password (2131230810) after a step of 10.
     */
    public static final class DrawableRes {
        /**
         * 2131230726 is the lowest drawable value. Eighty-five drawables from here reach
         * avd_show_password at 2131230810 in one unbroken run.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
        public static final int abc_action_bar_item_background_material = 2131230727;
        public static final int abc_btn_borderless_material = 2131230728;
        public static final int abc_btn_check_material = 2131230729;
        /**
         * The check frames _000 and _015 (2131230730 and 2131230731) sort by their digit suffix.
         * The radio and switch frames repeat that pattern at 2131230735 to 2131230738.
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
        /**
         * The three abc_cab_background_ drawables take 2131230739 to 2131230741.
         */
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
         * The six star drawables take 2131230757 to 2131230762: the three full stars at the sizes
         * 16, 36 and 48 in their names, then the half stars at the same sizes, because
         * 'star_black' sorts before 'star_half'.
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
        /**
         * The abc_list_ selectors come in _dark/_light pairs one apart, for example 2131230769 and
         * 2131230770 for the pressed pair, so an off-by-one value picks the other variant.
         */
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
        /**
         * The six text select handles run from 2131230797 to 2131230802 as left, middle, right,
         * each dark then light.
         */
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
        /**
         * avd_hide_password (2131230809) and avd_show_password (2131230810) differ by one.
         * Swapping them compiles and resolves to the opposite drawable.
         */
        public static final int avd_hide_password = 2131230809;
        public static final int avd_show_password = 2131230810;
        /**
         * The step from avd_show_password (2131230810) to btn_export (2131230820) is 10. Entries
         * after it cannot be derived by counting from the abc_ block.
         */
        public static final int btn_export = 2131230820;
        /**
         * Continues the run begun at btn_export. Twenty-five drawables fill 2131230820 to
         * 2131230844 without a gap.
         */
        public static final int btn_play_n = 2131230821;
        public static final int btn_viewer_actionbar_close = 2131230822;
        public static final int btn_viewer_actionbar_slideshow = 2131230823;
        /**
         * The btn_viewer_arrow_ drawables come left then right, each as dim, nor and sel, at
         * 2131230824 to 2131230829.
         */
        public static final int btn_viewer_arrow_left_dim = 2131230824;
        public static final int btn_viewer_arrow_left_nor = 2131230825;
        public static final int btn_viewer_arrow_left_sel = 2131230826;
        public static final int btn_viewer_arrow_right_dim = 2131230827;
        public static final int btn_viewer_arrow_right_nor = 2131230828;
        public static final int btn_viewer_arrow_right_sel = 2131230829;
        public static final int btn_viewer_excel_sheet_tab = 2131230830;
        public static final int btn_viewer_memo_bg = 2131230831;
        public static final int btn_viewer_memo_delete = 2131230832;
        public static final int btn_viewer_memo_next = 2131230833;
        public static final int btn_viewer_memo_prev = 2131230834;
        public static final int btn_viewer_page_navi_left = 2131230835;
        public static final int btn_viewer_page_navi_right = 2131230836;
        public static final int btn_viewer_page_navi_thumb = 2131230837;
        public static final int btn_viewer_slideshow_close = 2131230838;
        public static final int btn_viewer_thumbnail_touch = 2131230839;
        public static final int btn_viewer_toolbar_drawing = 2131230840;
        public static final int btn_viewer_toolbar_easer = 2131230841;
        public static final int btn_viewer_toolbar_highlight = 2131230842;
        public static final int btn_viewer_toolbar_memo = 2131230843;
        public static final int btn_viewer_toolbar_trash = 2131230844;
        /**
         * common_common_f, 2131230861, is 17 above btn_viewer_toolbar_trash. Twenty drawables then
         * run to 2131230880.
         */
        public static final int common_common_f = 2131230861;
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
         * 2131230890 is 10 above the previous run's end. Six design_ drawables take 2131230890 to
         * 2131230895.
         */
        public static final int design_bottom_navigation_item_background = 2131230890;
        public static final int design_fab_background = 2131230891;
        public static final int design_ic_visibility = 2131230892;
        public static final int design_ic_visibility_off = 2131230893;
        public static final int design_password_eye = 2131230894;
        public static final int design_snackbar_background = 2131230895;
        /**
         * Blank final, assigned 2131230913 in the static block below. That is one less than
         * documentviewer_ic_music_note (2131230914). It is not a compile-time constant, so it
         * cannot be a switch case label. Its first read initializes DrawableRes.
         */
        public static final int documentviewer_audio_background;
        /**
         * 2131230914 is 19 above design_snackbar_background's 2131230895.
         * drawingtool_pen_color1_btn follows at 2131230916, skipping one.
         */
        public static final int documentviewer_ic_music_note = 2131230914;
        /**
         * Nine pen color buttons and three pen width buttons take 2131230916 to 2131230927 in
         * digit order.
         */
        public static final int drawingtool_pen_color1_btn = 2131230916;
        public static final int drawingtool_pen_color2_btn = 2131230917;
        public static final int drawingtool_pen_color3_btn = 2131230918;
        public static final int drawingtool_pen_color4_btn = 2131230919;
        public static final int drawingtool_pen_color5_btn = 2131230920;
        public static final int drawingtool_pen_color6_btn = 2131230921;
        public static final int drawingtool_pen_color7_btn = 2131230922;
        public static final int drawingtool_pen_color8_btn = 2131230923;
        public static final int drawingtool_pen_color9_btn = 2131230924;
        public static final int drawingtool_pen_width1_btn = 2131230925;
        public static final int drawingtool_pen_width2_btn = 2131230926;
        public static final int drawingtool_pen_width3_btn = 2131230927;
        public static final int googleg_disabled_color_18 = 2131230929;
        public static final int googleg_standard_color_18 = 2131230930;
        public static final int hockeyapp_btn_background = 2131230931;
        /**
         * ic_fingerprint, ic_fingerprint_error and ic_fingerprint_success take 2131230932 to
         * 2131230934. The plain name sorts first as a prefix.
         */
        public static final int ic_fingerprint = 2131230932;
        public static final int ic_fingerprint_error = 2131230933;
        public static final int ic_fingerprint_success = 2131230934;
        /**
         * Starts twenty-four consecutive ico_viewer_ drawables, 2131230939 to 2131230962.
         */
        public static final int ico_viewer_actionbar_bg = 2131230939;
        public static final int ico_viewer_actionbar_close_nor = 2131230940;
        public static final int ico_viewer_actionbar_close_sel = 2131230941;
        public static final int ico_viewer_actionbar_drm = 2131230942;
        public static final int ico_viewer_excel_sheet_bg = 2131230943;
        public static final int ico_viewer_excel_sheet_shadow = 2131230944;
        public static final int ico_viewer_excel_sheet_tab_nor = 2131230945;
        public static final int ico_viewer_excel_sheet_tab_sel = 2131230946;
        public static final int ico_viewer_page_navi_arrow_left_dim = 2131230947;
        public static final int ico_viewer_page_navi_arrow_left_nor = 2131230948;
        public static final int ico_viewer_page_navi_arrow_left_sel = 2131230949;
        public static final int ico_viewer_page_navi_arrow_right_dim = 2131230950;
        public static final int ico_viewer_page_navi_arrow_right_nor = 2131230951;
        public static final int ico_viewer_page_navi_arrow_right_sel = 2131230952;
        public static final int ico_viewer_page_navi_bg = 2131230953;
        public static final int ico_viewer_page_navi_progressive_bar_bg = 2131230954;
        public static final int ico_viewer_page_navi_progressive_bar_fill = 2131230955;
        public static final int ico_viewer_page_navi_progressive_bar_handle = 2131230956;
        public static final int ico_viewer_page_navi_thumbnail_dim = 2131230957;
        public static final int ico_viewer_page_navi_thumbnail_nor = 2131230958;
        public static final int ico_viewer_page_navi_thumbnail_sel = 2131230959;
        public static final int ico_viewer_thumbnail_bg = 2131230960;
        public static final int ico_viewer_thumbnail_sel = 2131230961;
        public static final int ico_viewer_thumbnail_touch = 2131230962;
        /**
         * memo_ico_delete_n is 2131230999, 37 above the last ico_viewer_ value. Twenty-one
         * drawables from here run to 2131231019.
         */
        public static final int memo_ico_delete_n = 2131230999;
        public static final int memo_ico_delete_p = 2131231000;
        public static final int memo_ico_next_n = 2131231001;
        public static final int memo_ico_next_p = 2131231002;
        public static final int memo_ico_previous_n = 2131231003;
        public static final int memo_ico_previous_p = 2131231004;
        public static final int memo_text_bg = 2131231005;
        public static final int memo_title_bg = 2131231006;
        public static final int navigation_empty_icon = 2131231007;
        public static final int notification_action_background = 2131231008;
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
         * sense_button_background opens twenty-seven consecutive values, 2131231022 to
         * sheet_btn_filter_more_p at 2131231048.
         */
        public static final int sense_button_background = 2131231022;
        public static final int sense_button_background_disabled = 2131231023;
        public static final int sense_button_background_focused = 2131231024;
        public static final int sense_button_login_state = 2131231025;
        public static final int sense_edittext_background = 2131231026;
        public static final int sense_ic_add = 2131231027;
        /**
         * The file-type icons are interleaved with other sense_ic_ icons: sense_ic_audio is
         * 2131231028, sense_ic_generic_file 2131231030 and sense_ic_image 2131231032. They do not
         * form a block of their own.
         */
        public static final int sense_ic_audio = 2131231028;
        public static final int sense_ic_forbidden = 2131231029;
        public static final int sense_ic_generic_file = 2131231030;
        public static final int sense_ic_help_outline = 2131231031;
        public static final int sense_ic_image = 2131231032;
        public static final int sense_ic_menu_dashboard = 2131231033;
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
        public static final int sheet_btn_filter_more_n = 2131231047;
        public static final int sheet_btn_filter_more_p = 2131231048;
        /**
         * 2131231050 is two above sheet_btn_filter_more_p. Eight values run from here to
         * 2131231057.
         */
        public static final int sk_viewer_rayerbg = 2131231050;
        public static final int sk_viewer_titlespace_btn_delete = 2131231051;
        public static final int sk_viewer_titlespace_btn_delete_disable = 2131231052;
        public static final int sk_viewer_titlespace_btn_delete_press = 2131231053;
        public static final int slide_close_n = 2131231054;
        public static final int slide_close_p = 2131231055;
        public static final int slide_ico_show_d = 2131231056;
        public static final int slide_ico_show_n = 2131231057;
        /**
         * toolbar_pen_color1 starts the last run: ninety drawables from 2131231070 to
         * viewerprogressfill at 2131231159, the largest value in DrawableRes.
         */
        public static final int toolbar_pen_color1 = 2131231070;
        public static final int toolbar_pen_color2 = 2131231071;
        public static final int toolbar_pen_color3 = 2131231072;
        public static final int toolbar_pen_color4 = 2131231073;
        public static final int toolbar_pen_color5 = 2131231074;
        public static final int toolbar_pen_color6 = 2131231075;
        public static final int toolbar_pen_color7 = 2131231076;
        public static final int toolbar_pen_color8 = 2131231077;
        public static final int toolbar_pen_color9 = 2131231078;
        public static final int toolbar_pen_width1 = 2131231079;
        public static final int toolbar_pen_width2 = 2131231080;
        public static final int toolbar_pen_width3 = 2131231081;
        public static final int toolbar_tab_btn = 2131231082;
        public static final int tooltip_frame_dark = 2131231083;
        public static final int tooltip_frame_light = 2131231084;
        public static final int touch_txtselection_bar = 2131231085;
        public static final int txtselection_end_bottom_n = 2131231086;
        public static final int txtselection_end_bottom_p = 2131231087;
        public static final int txtselection_start_top_n = 2131231088;
        public static final int txtselection_start_top_p = 2131231089;
        public static final int viewer_bottom_bg = 2131231090;
        public static final int viewer_title_bg = 2131231091;
        /**
         * The viewer_toolbar_color_ drawables are _nor/_sel pairs, one apart, numbered 1 to 9.
         * color_1 takes 2131231092 and 2131231093, and color_9 takes 2131231108 and 2131231109.
         */
        public static final int viewer_toolbar_color_1_white_nor = 2131231092;
        public static final int viewer_toolbar_color_1_white_sel = 2131231093;
        public static final int viewer_toolbar_color_2_red_nor = 2131231094;
        public static final int viewer_toolbar_color_2_red_sel = 2131231095;
        public static final int viewer_toolbar_color_3_orange_nor = 2131231096;
        public static final int viewer_toolbar_color_3_orange_sel = 2131231097;
        public static final int viewer_toolbar_color_4_yellow_nor = 2131231098;
        public static final int viewer_toolbar_color_4_yellow_sel = 2131231099;
        public static final int viewer_toolbar_color_5_green_nor = 2131231100;
        public static final int viewer_toolbar_color_5_green_sel = 2131231101;
        public static final int viewer_toolbar_color_6_blue_nor = 2131231102;
        public static final int viewer_toolbar_color_6_blue_sel = 2131231103;
        public static final int viewer_toolbar_color_7_purple_nor = 2131231104;
        public static final int viewer_toolbar_color_7_purple_sel = 2131231105;
        public static final int viewer_toolbar_color_8_brown_nor = 2131231106;
        public static final int viewer_toolbar_color_8_brown_sel = 2131231107;
        public static final int viewer_toolbar_color_9_black_nor = 2131231108;
        public static final int viewer_toolbar_color_9_black_sel = 2131231109;
        public static final int viewer_toolbar_drawing_nor = 2131231110;
        public static final int viewer_toolbar_drawing_sel = 2131231111;
        public static final int viewer_toolbar_eraser_nor = 2131231112;
        public static final int viewer_toolbar_eraser_sel = 2131231113;
        public static final int viewer_toolbar_highlight_nor = 2131231114;
        public static final int viewer_toolbar_highlight_sel = 2131231115;
        public static final int viewer_toolbar_memo_dim = 2131231116;
        public static final int viewer_toolbar_memo_nor = 2131231117;
        public static final int viewer_toolbar_memo_sel = 2131231118;
        public static final int viewer_toolbar_memo_sel_tch = 2131231119;
        /**
         * The op_color_ pairs repeat that pattern 28 values higher: op_color_1's _nor is
         * 2131231120, against 2131231092 for the plain color_1 _nor.
         */
        public static final int viewer_toolbar_op_color_1_white_nor = 2131231120;
        public static final int viewer_toolbar_op_color_1_white_sel = 2131231121;
        public static final int viewer_toolbar_op_color_2_red_nor = 2131231122;
        public static final int viewer_toolbar_op_color_2_red_sel = 2131231123;
        public static final int viewer_toolbar_op_color_3_orange_nor = 2131231124;
        public static final int viewer_toolbar_op_color_3_orange_sel = 2131231125;
        public static final int viewer_toolbar_op_color_4_yellow_nor = 2131231126;
        public static final int viewer_toolbar_op_color_4_yellow_sel = 2131231127;
        public static final int viewer_toolbar_op_color_5_green_nor = 2131231128;
        public static final int viewer_toolbar_op_color_5_green_sel = 2131231129;
        public static final int viewer_toolbar_op_color_6_blue_nor = 2131231130;
        public static final int viewer_toolbar_op_color_6_blue_sel = 2131231131;
        public static final int viewer_toolbar_op_color_7_purple_nor = 2131231132;
        public static final int viewer_toolbar_op_color_7_purple_sel = 2131231133;
        public static final int viewer_toolbar_op_color_8_brown_nor = 2131231134;
        public static final int viewer_toolbar_op_color_8_brown_sel = 2131231135;
        public static final int viewer_toolbar_op_color_9_black_nor = 2131231136;
        public static final int viewer_toolbar_op_color_9_black_sel = 2131231137;
        public static final int viewer_toolbar_op_color_bg = 2131231138;
        public static final int viewer_toolbar_op_stroke_weight_bg = 2131231139;
        /**
         * The stroke weight drawables come as bold, normal, thin, each _nor then _sel. The op_ set
         * takes 2131231140 to 2131231145, and the plain set takes 2131231148 to 2131231153.
         */
        public static final int viewer_toolbar_op_stroke_weight_bold_nor = 2131231140;
        public static final int viewer_toolbar_op_stroke_weight_bold_sel = 2131231141;
        public static final int viewer_toolbar_op_stroke_weight_normal_nor = 2131231142;
        public static final int viewer_toolbar_op_stroke_weight_normal_sel = 2131231143;
        public static final int viewer_toolbar_op_stroke_weight_thin_nor = 2131231144;
        public static final int viewer_toolbar_op_stroke_weight_thin_sel = 2131231145;
        public static final int viewer_toolbar_option_bg = 2131231146;
        public static final int viewer_toolbar_option_bg_last = 2131231147;
        public static final int viewer_toolbar_stroke_weight_bold_nor = 2131231148;
        public static final int viewer_toolbar_stroke_weight_bold_sel = 2131231149;
        public static final int viewer_toolbar_stroke_weight_normal_nor = 2131231150;
        public static final int viewer_toolbar_stroke_weight_normal_sel = 2131231151;
        public static final int viewer_toolbar_stroke_weight_thin_nor = 2131231152;
        public static final int viewer_toolbar_stroke_weight_thin_sel = 2131231153;
        public static final int viewer_toolbar_toggle_left_arrow = 2131231154;
        public static final int viewer_toolbar_toggle_right_arrow = 2131231155;
        public static final int viewer_toolbar_trash_nor = 2131231156;
        public static final int viewer_toolbar_trash_sel = 2131231157;
        /**
         * viewerprogressbg and viewerprogressfill (2131231158 and 2131231159) sort after every
         * viewer_ name because '_' precedes 'p'.
         */
        public static final int viewerprogressbg = 2131231158;
        public static final int viewerprogressfill = 2131231159;

        static {
            // The only blank final in DrawableRes, assigned exactly once as the language requires.
            // No static initializer in this class reads it before this block, so nothing sees its
            // default of 0.
            documentviewer_audio_background = 2131230913;
        }
    }
}
