/*
 * Maps names to int ids in six nested holder classes, one per kind of resource, with no methods
 * and no state beyond static finals. Each field either carries a literal or is a blank final that
 * its own class's static block assigns. Within every nested class the values rise in declaration
 * order, once the static block's values are counted at their fields. The six classes draw from
 * separate numeric ranges, so no value appears in two classes. Nothing here checks a number
 * against the resource it names: a wrong literal still compiles.
 */
package ch.soltelin.sense;

/**
 * Holds int ids grouped by kind in nested classes: Strings, Mipmaps, Menus, Layouts, Ids and
 * Drawables. The class is final and has only static members, so code reads the values through the
 * nested class name, e.g. ContactResources.Strings.button_ok. Each nested class is a separate class and
 * is initialized on its own the first time it is used. Touching Strings does not run the static
 * block of Ids, and the reverse holds too.
 */
public final class ContactResources {
    /**
     * String ids. Most fields carry a literal, but some are blank finals filled in the static
     * block at the end of this class. Both kinds hold the same int once the class is initialized.
     * They differ only in how other code sees them at compile time. The values in this class range
     * from 2131689485 to 2131690181, apart from the other nested classes.
     */
    public static final class Strings {
        /**
         * A field with a literal initializer is a compile-time constant. Classes compiled against
         * it copy the number into their own bytecode. If such a value changes, every class that
         * uses it must be recompiled, or it keeps the old number.
         */
        public static final int abc_action_bar_home_description = 2131689485;
        /**
         * From 2131689485 up to action_accept at 2131689515, each field in this run is exactly one
         * above the previous.
         */
        public static final int abc_action_bar_up_description = 2131689486;
        public static final int abc_action_menu_overflow_description = 2131689487;
        public static final int abc_action_mode_done = 2131689488;
        public static final int abc_activity_chooser_view_see_all = 2131689489;
        public static final int abc_activitychooserview_choose_application = 2131689490;
        public static final int abc_capital_off = 2131689491;
        public static final int abc_capital_on = 2131689492;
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
        public static final int abc_searchview_description_clear = 2131689506;
        public static final int abc_searchview_description_query = 2131689507;
        public static final int abc_searchview_description_search = 2131689508;
        public static final int abc_searchview_description_submit = 2131689509;
        public static final int abc_searchview_description_voice = 2131689510;
        public static final int abc_shareactionprovider_share_with = 2131689511;
        public static final int abc_shareactionprovider_share_with_application = 2131689512;
        public static final int abc_toolbar_collapse_description = 2131689513;
        public static final int access_denied_exception = 2131689514;
        public static final int action_accept = 2131689515;
        /**
         * Values do not have to be consecutive. action_cancel is 2131689516 and action_decline is
         * 2131689518, with nothing declared at 2131689517. Nothing in this file reads the values
         * as a sequence, so a gap is harmless.
         */
        public static final int action_cancel = 2131689516;
        /**
         * Ids.action_decline has the same name with the value 2131296279. Both are constants, so
         * each can be a case label, but only in a switch over its own kind of id.
         */
        public static final int action_decline = 2131689518;
        public static final int action_delete = 2131689519;
        /**
         * action_refresh, action_save and action_search are constants here, at 2131689520 to
         * 2131689522. In Ids the same three names are blank finals, at 2131296311, 2131296315 and
         * 2131296317.
         */
        public static final int action_refresh = 2131689520;
        public static final int action_save = 2131689521;
        public static final int action_search = 2131689522;
        /**
         * No field in Strings holds 2131689523, the value between action_search and this one.
         */
        public static final int appbar_scrolling_view_behavior = 2131689524;
        public static final int bottom_sheet_behavior = 2131689525;
        /**
         * The nine button_ texts run without a break from 2131689557 here to button_settings at
         * 2131689565. They start 32 above bottom_sheet_behavior's 2131689525.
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
         * Stands alone at 2131689660. The next field, common_account_type, jumps to 2131689678.
         */
        public static final int character_counter_pattern = 2131689660;
        /**
         * The common_ constants from here through common_open_on_phone climb by one each, from
         * 2131689678 to 2131689696.
         */
        public static final int common_account_type = 2131689678;
        /**
         * The fifteen common_google_play_services_ fields occupy 2131689679 to 2131689693 with no
         * break.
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
        /**
         * Three fields with nearly the same name come in different forms. This one is a constant
         * at 2131689694, contact_import_export_permissions_not_granted is a blank final at
         * 2131689758, and contact_import_export_permissions_rationale is a constant at 2131689759.
         */
        public static final int common_import_export_permissions_settings = 2131689694;
        public static final int common_no_settings = 2131689695;
        /**
         * The last constant before the blank finals common_permission_granted and
         * common_please_wait. Their static-block values, 2131689697 and 2131689698, close the run
         * up to common_signin_button_text at 2131689699.
         */
        public static final int common_open_on_phone = 2131689696;
        /**
         * Blank final with no initializer. It is therefore not a compile-time constant, and
         * callers read it from this class at run time. It cannot serve as a switch case label.
         * Giving it a literal here instead would make it a constant and would require removing its
         * assignment from the static block, since a final may be assigned only once.
         */
        public static final int common_permission_granted;
        /**
         * Reading this field from another class triggers initialization of Strings. Reading a
         * constant such as common_signin_button_text below does not, because the compiler has
         * already copied its number into the reader.
         */
        public static final int common_please_wait;
        public static final int common_signin_button_text = 2131689699;
        public static final int common_signin_button_text_long = 2131689700;
        /**
         * The contact_action_ names split in two. ask_save_changes, choose_address, delete and
         * delete_confirmation are blank finals set to 2131689701 to 2131689704. The seven from
         * edit to sortby carry the literals 2131689705 to 2131689711. Together the two halves form
         * one unbroken run of values.
         */
        public static final int contact_action_ask_save_changes;
        public static final int contact_action_choose_address;
        public static final int contact_action_delete;
        public static final int contact_action_delete_confirmation;
        public static final int contact_action_edit = 2131689705;
        public static final int contact_action_filterby = 2131689706;
        public static final int contact_action_invite = 2131689707;
        public static final int contact_action_refresh = 2131689708;
        public static final int contact_action_save = 2131689709;
        public static final int contact_action_search = 2131689710;
        public static final int contact_action_sortby = 2131689711;
        /**
         * contact_address_book_name, _personal, _professional and contact_app_name get 2131689712
         * to 2131689715 from the static block. These values fall between contact_action_sortby
         * (2131689711) and contact_callerIdText (2131689716).
         */
        public static final int contact_address_book_name;
        public static final int contact_address_book_personal;
        public static final int contact_address_book_professional;
        public static final int contact_app_name;
        /**
         * A constant at 2131689716, next to the blank final contact_callerIdTitle at 2131689717.
         * Ids has callerIdText and callerIdTitle without the contact_ prefix, at 2131296379 and
         * 2131296380.
         */
        public static final int contact_callerIdText = 2131689716;
        /**
         * The ten fields from contact_callerIdTitle to contact_dialog_sort_title take 2131689717
         * to 2131689726 in declaration order. The run ends one below contact_empty_list.
         */
        public static final int contact_callerIdTitle;
        public static final int contact_caller_id_permission_not_granted;
        /**
         * contact_context_menu_title (2131689719) and context_menu_title (2131689795) are separate
         * fields. Picking the wrong one still compiles.
         */
        public static final int contact_context_menu_title;
        public static final int contact_dialog_choose_section_title;
        public static final int contact_dialog_filter_title;
        public static final int contact_dialog_sort_no_filter;
        public static final int contact_dialog_sort_option_displayAs;
        public static final int contact_dialog_sort_option_firstname;
        public static final int contact_dialog_sort_option_lastname;
        public static final int contact_dialog_sort_title;
        /**
         * contact_empty_list and contact_empty_search_list are constants at 2131689727 and
         * 2131689728. The unprefixed empty_search_list is a different field at 2131689870.
         */
        public static final int contact_empty_list = 2131689727;
        public static final int contact_empty_search_list = 2131689728;
        /**
         * The five contact_error_ texts are blank finals with the values 2131689729 to 2131689733.
         */
        public static final int contact_error_all_emails_filled;
        public static final int contact_error_empty_name;
        public static final int contact_error_no_emails;
        public static final int contact_error_readonly_contact;
        public static final int contact_error_retrieve_contact;
        /**
         * A constant at 2131689734, between two runs of blank finals: the contact_error_ group
         * before it, and contact_export_text through contact_fragment_header_edit after it, which
         * the static block sets to 2131689735 to 2131689740.
         */
        public static final int contact_export = 2131689734;
        public static final int contact_export_text;
        public static final int contact_exported_deleted;
        public static final int contact_exporting_address_book_title;
        public static final int contact_exporting_title;
        public static final int contact_fragment_header_add;
        public static final int contact_fragment_header_edit;
        /**
         * The contact_hint_ group mixes both forms. City, company, country, email1 to email3,
         * firstname, lastname, middlename, postcode, state and street carry literals. Fax, home,
         * mobile and work are blank finals that fill the free values 2131689747, 2131689749,
         * 2131689752 and 2131689756.
         */
        public static final int contact_hint_city = 2131689741;
        public static final int contact_hint_company = 2131689742;
        public static final int contact_hint_country = 2131689743;
        public static final int contact_hint_email1 = 2131689744;
        public static final int contact_hint_email2 = 2131689745;
        public static final int contact_hint_email3 = 2131689746;
        /**
         * Gets 2131689747, between contact_hint_email3 (2131689746) and contact_hint_firstname
         * (2131689748). A case label on contact_hint_email3 compiles, but one on this field does
         * not.
         */
        public static final int contact_hint_fax;
        public static final int contact_hint_firstname = 2131689748;
        /**
         * Gets 2131689749, between contact_hint_firstname (2131689748) and contact_hint_lastname
         * (2131689750).
         */
        public static final int contact_hint_home;
        public static final int contact_hint_lastname = 2131689750;
        public static final int contact_hint_middlename = 2131689751;
        /**
         * Gets 2131689752, between contact_hint_middlename (2131689751) and contact_hint_postcode
         * (2131689753).
         */
        public static final int contact_hint_mobile;
        public static final int contact_hint_postcode = 2131689753;
        public static final int contact_hint_state = 2131689754;
        public static final int contact_hint_street = 2131689755;
        /**
         * Gets 2131689756, right after contact_hint_street (2131689755) and right before
         * contact_import (2131689757).
         */
        public static final int contact_hint_work;
        /**
         * contact_import and contact_export are constants, while their _text companions
         * (2131689760 and 2131689735) are blank finals.
         */
        public static final int contact_import = 2131689757;
        /**
         * A blank final at 2131689758, yet its sibling on the next line is a constant at
         * 2131689759. Callers can only treat the second one as a compile-time constant.
         */
        public static final int contact_import_export_permissions_not_granted;
        public static final int contact_import_export_permissions_rationale = 2131689759;
        /**
         * contact_import_text and contact_importing_title get 2131689760 and 2131689761 in the
         * static block.
         */
        public static final int contact_import_text;
        public static final int contact_importing_title;
        /**
         * The seven contact_key_ fields get 2131689762 to 2131689768, in the order email1, email2,
         * email3, fax, home, mobile, work. No literal field sits between them.
         */
        public static final int contact_key_email1;
        public static final int contact_key_email2;
        public static final int contact_key_email3;
        public static final int contact_key_fax;
        public static final int contact_key_home;
        public static final int contact_key_mobile;
        public static final int contact_key_work;
        /**
         * contact_label_fromDirectory, _fromServer, _untitled_contact and _untitled_contacts get
         * 2131689769 to 2131689772. The last two differ only by a trailing s in the name and by
         * one in value.
         */
        public static final int contact_label_fromDirectory;
        public static final int contact_label_fromServer;
        public static final int contact_label_untitled_contact;
        public static final int contact_label_untitled_contacts;
        /**
         * A constant at 2131689773, between contact_label_untitled_contacts (2131689772) and
         * contact_missed_call (2131689774), which are both blank finals.
         */
        public static final int contact_load_more = 2131689773;
        public static final int contact_missed_call;
        /**
         * A paired text in a different form: this field is a blank final at 2131689775, while
         * contact_no_professional_contact_to_export on the next line is a constant at 2131689776.
         */
        public static final int contact_no_personal_contact_to_import;
        public static final int contact_no_professional_contact_to_export = 2131689776;
        /**
         * Every field from here to contact_section_work_address is a blank final. The static block
         * numbers them 2131689777 to 2131689791 without a break.
         */
        public static final int contact_notification_incoming_calls;
        public static final int contact_notification_missed_calls;
        public static final int contact_personal_contacts_imported;
        public static final int contact_problem_exporting_contacts;
        /**
         * contact_professional (2131689781) is a separate field from
         * contact_address_book_professional (2131689714).
         */
        public static final int contact_professional;
        public static final int contact_professional_contacts_exported;
        public static final int contact_remove_exported_title;
        /**
         * The three address sections are separate ids: contact_section_address 2131689784,
         * contact_section_home_address 2131689787 and contact_section_work_address 2131689791.
         */
        public static final int contact_section_address;
        public static final int contact_section_category;
        public static final int contact_section_email;
        public static final int contact_section_home_address;
        public static final int contact_section_infos;
        public static final int contact_section_notes;
        public static final int contact_section_phone;
        public static final int contact_section_work_address;
        /**
         * contact_tab_search_directory, _local and _server (2131689792 to 2131689794) have
         * unprefixed twins, tab_search_directory, tab_search_local and tab_search_server, at
         * 2131690157 to 2131690159.
         */
        public static final int contact_tab_search_directory = 2131689792;
        public static final int contact_tab_search_local = 2131689793;
        public static final int contact_tab_search_server = 2131689794;
        /**
         * The last value of this run, 2131689795. The next field starts at 2131689870.
         */
        public static final int context_menu_title = 2131689795;
        /**
         * Starts a new run at 2131689870, 75 above context_menu_title.
         */
        public static final int empty_search_list = 2131689870;
        public static final int fcm_fallback_notification_channel_label = 2131689871;
        /**
         * The twelve fingerprint_ texts run from 2131689872 here to fingerprint_success at
         * 2131689883.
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
         * hint_Hostname through hint_username hold 2131689884 to 2131689889. hint_NewPassword and
         * hint_OldPassword are separate from settings_hintNewPassword and settings_hintOldPassword
         * (2131690147 and 2131690148).
         */
        public static final int hint_Hostname = 2131689884;
        public static final int hint_NewPassword = 2131689885;
        public static final int hint_OldPassword = 2131689886;
        public static final int hint_enrollmentCode = 2131689887;
        public static final int hint_password = 2131689888;
        public static final int hint_username = 2131689889;
        /**
         * From here to hockeyapp_update_version_details_label, the 71 hockeyapp_ constants climb
         * by one each, from 2131689890 to 2131689960.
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
         * This field and sense_core_interrupted_exception (2131690090) are unrelated ints. The
         * same holds for io_, network_, server_, service_ and session_exception and
         * unknown_exception against their sense_core_ twins.
         */
        public static final int interrupted_exception = 2131689961;
        /**
         * 2131689962 here, against 2131690092 for sense_core_io_exception.
         */
        public static final int io_exception = 2131689962;
        /**
         * The last value of its run, 2131689963. The next field, message_change_password_help, is
         * 89 higher at 2131690052.
         */
        public static final int label_enterHostname = 2131689963;
        public static final int message_change_password_help = 2131690052;
        /**
         * 2131690053 here, against 2131690126 for sense_core_network_exception.
         */
        public static final int network_exception = 2131690053;
        public static final int password_toggle_content_description = 2131690054;
        /**
         * The four path_ constants take 2131690055 to 2131690058.
         */
        public static final int path_password_eye = 2131690055;
        public static final int path_password_eye_mask_strike_through = 2131690056;
        public static final int path_password_eye_mask_visible = 2131690057;
        public static final int path_password_strike_through = 2131690058;
        /**
         * Three restriction_ pairs, enrollmentCode, url and username, at 2131690059 to 2131690064.
         * Each _description value is one below its _title.
         */
        public static final int restriction_enrollmentCode_description = 2131690059;
        public static final int restriction_enrollmentCode_title = 2131690060;
        public static final int restriction_url_description = 2131690061;
        public static final int restriction_url_title = 2131690062;
        public static final int restriction_username_description = 2131690063;
        public static final int restriction_username_title = 2131690064;
        public static final int search_menu_title = 2131690065;
        /**
         * From here to sense_core_user_already_enrolled_exception, every sense_core_ field is a
         * constant, rising by one from 2131690066 to 2131690137.
         */
        public static final int sense_core_account_exception = 2131690066;
        /**
         * The nine sense_core_authentication_ texts take 2131690067 to 2131690075.
         */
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
        /**
         * The sense_core_label_ texts span 2131690093 here to sense_core_label_update_error at
         * 2131690122.
         */
        public static final int sense_core_label_activate = 2131690093;
        public static final int sense_core_label_change_password_later = 2131690094;
        public static final int sense_core_label_change_password_now = 2131690095;
        public static final int sense_core_label_change_password_soon_message = 2131690096;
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
        public static final int sense_core_location_permission_check = 2131690123;
        public static final int sense_core_location_permission_not_granted = 2131690124;
        public static final int sense_core_location_permission_rationale = 2131690125;
        public static final int sense_core_network_exception = 2131690126;
        public static final int sense_core_no_app_exception = 2131690127;
        public static final int sense_core_password_expired = 2131690128;
        public static final int sense_core_password_not_changed = 2131690129;
        public static final int sense_core_push_security_name = 2131690130;
        /**
         * 2131690131 here, against 2131690139 for the unprefixed server_exception.
         */
        public static final int sense_core_server_exception = 2131690131;
        public static final int sense_core_service_exception = 2131690132;
        public static final int sense_core_session_exception = 2131690133;
        public static final int sense_core_title_apps = 2131690134;
        public static final int sense_core_title_webApps = 2131690135;
        public static final int sense_core_unknown_exception = 2131690136;
        public static final int sense_core_user_already_enrolled_exception = 2131690137;
        /**
         * Also assigned in the static block, as 2131690138, the gap between session and server
         * entries in this list.
         */
        public static final int sense_launcher_name;
        /**
         * 2131690139 follows sense_launcher_name's static-block value 2131690138, which follows
         * sense_core_user_already_enrolled_exception at 2131690137. So server_exception,
         * service_exception and session_exception continue that run without a break.
         */
        public static final int server_exception = 2131690139;
        public static final int service_exception = 2131690140;
        public static final int session_exception = 2131690141;
        /**
         * The same simple name is declared in Ids with a different value, 2131296752. The nested
         * classes are separate namespaces, so only the class qualifier picks which value is read.
         */
        public static final int settings_buttonChangePassword = 2131690142;
        /**
         * Ids.settings_changePasswordDescription holds 2131296753, a different int for the same
         * name.
         */
        public static final int settings_changePasswordDescription = 2131690143;
        public static final int settings_changePasswordError = 2131690144;
        public static final int settings_changePasswordTitle = 2131690145;
        /**
         * settings_hintConfirmNewPassword (2131690146) has no same-named field in Ids; the
         * matching Ids view is settings_confirmNewPassword at 2131296754.
         */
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
         * 2131690156, right before the three tab_search_ constants.
         */
        public static final int status_bar_notification_info_overflow = 2131690156;
        /**
         * The unprefixed tab_search_ fields take 2131690157 to 2131690159, apart from the
         * contact_tab_search_ fields.
         */
        public static final int tab_search_directory = 2131690157;
        public static final int tab_search_local = 2131690158;
        public static final int tab_search_server = 2131690159;
        /**
         * 2131690178, eighteen values above tab_search_server, with nothing in Strings in between.
         */
        public static final int unknown_exception = 2131690178;
        /**
         * The workspace_core_ constants end Strings at 2131690179 to 2131690181.
         */
        public static final int workspace_core_crash_toast_text = 2131690179;
        public static final int workspace_core_label_version = 2131690180;
        public static final int workspace_core_settings_changed_exception = 2131690181;

        static {
            // Every blank final declared above must be assigned exactly once in this block. Java
            // refuses to compile a static final that is never assigned, or one that is assigned
            // twice. When adding or removing one of those fields, change this block to match. The
            // order of the assignments has no effect, because each one stores an independent
            // literal.
            common_permission_granted = 2131689697;
            // The assignments here follow declaration order, so the values rise from 2131689697 to
            // 2131690138. The JVM runs this block once, under the class-initialization lock, and
            // any other thread that reads a field of Strings waits for it to finish, so no thread
            // reads one of these fields as 0.
            common_please_wait = 2131689698;
            contact_action_ask_save_changes = 2131689701;
            contact_action_choose_address = 2131689702;
            contact_action_delete = 2131689703;
            contact_action_delete_confirmation = 2131689704;
            contact_address_book_name = 2131689712;
            contact_address_book_personal = 2131689713;
            contact_address_book_professional = 2131689714;
            contact_app_name = 2131689715;
            contact_callerIdTitle = 2131689717;
            contact_caller_id_permission_not_granted = 2131689718;
            contact_context_menu_title = 2131689719;
            contact_dialog_choose_section_title = 2131689720;
            contact_dialog_filter_title = 2131689721;
            contact_dialog_sort_no_filter = 2131689722;
            contact_dialog_sort_option_displayAs = 2131689723;
            contact_dialog_sort_option_firstname = 2131689724;
            contact_dialog_sort_option_lastname = 2131689725;
            contact_dialog_sort_title = 2131689726;
            contact_error_all_emails_filled = 2131689729;
            contact_error_empty_name = 2131689730;
            contact_error_no_emails = 2131689731;
            contact_error_readonly_contact = 2131689732;
            contact_error_retrieve_contact = 2131689733;
            contact_export_text = 2131689735;
            contact_exported_deleted = 2131689736;
            contact_exporting_address_book_title = 2131689737;
            contact_exporting_title = 2131689738;
            contact_fragment_header_add = 2131689739;
            contact_fragment_header_edit = 2131689740;
            // These four contact_hint_ values are not consecutive because literal hint fields hold
            // the numbers between them: 2131689748 for firstname, 2131689750 and 2131689751 for
            // lastname and middlename, and 2131689753 to 2131689755 for postcode, state and
            // street.
            contact_hint_fax = 2131689747;
            contact_hint_home = 2131689749;
            contact_hint_mobile = 2131689752;
            contact_hint_work = 2131689756;
            // 2131689759 belongs to the literal contact_import_export_permissions_rationale, so
            // the next assignment resumes at 2131689760.
            contact_import_export_permissions_not_granted = 2131689758;
            contact_import_text = 2131689760;
            contact_importing_title = 2131689761;
            contact_key_email1 = 2131689762;
            contact_key_email2 = 2131689763;
            contact_key_email3 = 2131689764;
            contact_key_fax = 2131689765;
            contact_key_home = 2131689766;
            contact_key_mobile = 2131689767;
            contact_key_work = 2131689768;
            contact_label_fromDirectory = 2131689769;
            contact_label_fromServer = 2131689770;
            contact_label_untitled_contact = 2131689771;
            contact_label_untitled_contacts = 2131689772;
            // 2131689773 is skipped before this line because contact_load_more holds it as a
            // literal. 2131689776, after the next line, belongs to
            // contact_no_professional_contact_to_export in the same way.
            contact_missed_call = 2131689774;
            contact_no_personal_contact_to_import = 2131689775;
            contact_notification_incoming_calls = 2131689777;
            contact_notification_missed_calls = 2131689778;
            contact_personal_contacts_imported = 2131689779;
            contact_problem_exporting_contacts = 2131689780;
            contact_professional = 2131689781;
            contact_professional_contacts_exported = 2131689782;
            contact_remove_exported_title = 2131689783;
            contact_section_address = 2131689784;
            contact_section_category = 2131689785;
            contact_section_email = 2131689786;
            contact_section_home_address = 2131689787;
            contact_section_infos = 2131689788;
            contact_section_notes = 2131689789;
            contact_section_phone = 2131689790;
            contact_section_work_address = 2131689791;
            // The last blank final of Strings. After this block finishes, every field of the class
            // holds its value. No earlier static initializer in this class reads these fields, so
            // nothing can see them while they still hold 0.
            sense_launcher_name = 2131690138;
        }
    }
    /**
     * Mipmap ids, with a single field that is a blank final. Mipmaps therefore has no compile-time
     * constant at all, and every read of sense_ic_launcher goes to this class at run time.
     */
    public static final class Mipmaps {
        /**
         * 2131558400 is the only value in Mipmaps. It lies above everything in Menus (up to
         * 2131492888) and below everything in Strings (from 2131689485).
         */
        public static final int sense_ic_launcher;

        static {
            // Sole assignment of sense_ic_launcher. Removing it leaves the final unassigned, which
            // does not compile.
            sense_ic_launcher = 2131558400;
        }
    }
    /**
     * Menu ids in the 2131492868 to 2131492888 range. The literal fields are constants. The five
     * contact and shallow-details fields without initializers are assigned in the static block
     * below.
     */
    public static final class Menus {
        /**
         * contact_ab_menu_details, _edit and _listview get 2131492868 to 2131492870. Code that
         * tells menu items apart by these fields must compare them with == in if statements,
         * because none of them can be a case label.
         */
        public static final int contact_ab_menu_details;
        public static final int contact_ab_menu_edit;
        public static final int contact_ab_menu_listview;
        /**
         * contact_ab_menu_searchview is a constant at 2131492871. It sits between listview
         * (2131492870) and contact_local_ab_menu_listview (2131492872), which are both assigned in
         * the static block. The two forms can interleave freely in value order.
         */
        public static final int contact_ab_menu_searchview = 2131492871;
        /**
         * 2131492872. The next value in Menus, sen_menu_searchview, is eleven higher at
         * 2131492883.
         */
        public static final int contact_local_ab_menu_listview;
        /**
         * sen_menu_searchview (2131492883) and contact_ab_menu_searchview (2131492871) are
         * separate menu ids, and both are constants.
         */
        public static final int sen_menu_searchview = 2131492883;
        /**
         * Gets 2131492884, between sen_menu_searchview (2131492883) and
         * sense_ab_menu_change_password (2131492885).
         */
        public static final int sen_menu_shallow_details;
        /**
         * sense_ab_menu_change_password, _locked_screen and _login, followed by
         * sense_menu_drawer_action, take 2131492885 to 2131492888, the top of Menus.
         */
        public static final int sense_ab_menu_change_password = 2131492885;
        public static final int sense_ab_menu_locked_screen = 2131492886;
        public static final int sense_ab_menu_login = 2131492887;
        public static final int sense_menu_drawer_action = 2131492888;

        static {
            // Assigns the blank finals of Menus, once each, as the definite-assignment rule
            // requires.
            contact_ab_menu_details = 2131492868;
            // The block sets five values. 2131492871 is left out because
            // contact_ab_menu_searchview holds it as a literal.
            contact_ab_menu_edit = 2131492869;
            contact_ab_menu_listview = 2131492870;
            contact_local_ab_menu_listview = 2131492872;
            sen_menu_shallow_details = 2131492884;
        }
    }
    /**
     * Layout ids, from 2131427328 to 2131427503. The common_actionbar_indeterminate_progress field
     * and the contact_ fields without initializers are assigned in the static block at the end.
     * They are not constants, so they cannot appear as switch case labels.
     */
    public static final class Layouts {
        /**
         * The 27 abc_ layouts fill 2131427328 to 2131427354 without a break.
         */
        public static final int abc_action_bar_title_item = 2131427328;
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
         * activity_change_password and activity_manage_fingerprint take 2131427355 and 2131427356.
         * No layout in this class holds 2131427357 to 2131427381.
         */
        public static final int activity_change_password = 2131427355;
        public static final int activity_manage_fingerprint = 2131427356;
        /**
         * Blank final assigned below as 2131427382, just before common_profiles_fragment_listview
         * at 2131427383.
         */
        public static final int common_actionbar_indeterminate_progress;
        /**
         * common_profiles_fragment_listview (2131427383) and common_toolbar_meeting_response
         * (2131427384) follow the blank final common_actionbar_indeterminate_progress.
         */
        public static final int common_profiles_fragment_listview = 2131427383;
        public static final int common_toolbar_meeting_response = 2131427384;
        /**
         * The eleven contact_ layouts from here to contact_toast_caller are blank finals, so every
         * reader of one of them triggers the initialization of Layouts.
         */
        public static final int contact_activity_settings;
        public static final int contact_details_header;
        public static final int contact_details_item;
        public static final int contact_details_section;
        public static final int contact_fragment_details;
        public static final int contact_fragment_edit;
        public static final int contact_fragment_listview;
        public static final int contact_listview_item;
        public static final int contact_listview_section;
        public static final int contact_textview_adapter_email;
        public static final int contact_toast_caller;
        /**
         * Layouts.design_menu_item_action_area (2131427402) and Ids.design_menu_item_action_area
         * (2131296449) share a simple name but are distinct fields with distinct values. A static
         * import of both classes would make the bare name ambiguous.
         */
        public static final int design_bottom_navigation_item = 2131427396;
        /**
         * The design_ layouts run from design_bottom_navigation_item at 2131427396 to
         * design_text_input_password_icon at 2131427409, one apart each.
         */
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
         * 2131427410. The next layout, fingerprint_dialog_container, is at 2131427430.
         */
        public static final int dialog_validate_password = 2131427410;
        public static final int fingerprint_dialog_container = 2131427430;
        /**
         * The six hockeyapp_ layouts take 2131427433 to 2131427438.
         */
        public static final int hockeyapp_activity_expiry_info = 2131427433;
        public static final int hockeyapp_activity_feedback = 2131427434;
        public static final int hockeyapp_activity_login = 2131427435;
        public static final int hockeyapp_activity_update = 2131427436;
        public static final int hockeyapp_fragment_update = 2131427437;
        public static final int hockeyapp_view_feedback_message = 2131427438;
        /**
         * The notification_ layouts run from 2131427468 here to notification_template_part_time at
         * 2131427482, without a break.
         */
        public static final int notification_action = 2131427468;
        public static final int notification_action_tombstone = 2131427469;
        public static final int notification_media_action = 2131427470;
        public static final int notification_media_cancel_action = 2131427471;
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
        public static final int select_dialog_item_material = 2131427483;
        public static final int select_dialog_multichoice_material = 2131427484;
        public static final int select_dialog_singlechoice_material = 2131427485;
        /**
         * The four sen_ layouts take 2131427486 to 2131427489, just before the sense_ group.
         */
        public static final int sen_edittext_token_object = 2131427486;
        public static final int sen_fragment_searchview = 2131427487;
        public static final int sen_fragment_sticky_searchview = 2131427488;
        public static final int sen_simple_list_item = 2131427489;
        /**
         * The sense_ layouts run from 2131427490 here to sense_username_layout at 2131427502.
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
        public static final int sense_main_activity = 2131427499;
        public static final int sense_navigation_view = 2131427500;
        /**
         * A constant at 2131427501, while Ids.sense_toolbar is a blank final at 2131296748. Only
         * this one can be a case label.
         */
        public static final int sense_toolbar = 2131427501;
        public static final int sense_username_layout = 2131427502;
        /**
         * 2131427503, the highest layout value.
         */
        public static final int support_simple_spinner_dropdown_item = 2131427503;

        static {
            // Assigns each blank final of Layouts exactly once. A field added above without an
            // initializer must get its line here, or compilation fails.
            common_actionbar_indeterminate_progress = 2131427382;
            // Values 2131427385 to 2131427395 follow common_toolbar_meeting_response (2131427384)
            // and end one below design_bottom_navigation_item (2131427396).
            contact_activity_settings = 2131427385;
            contact_details_header = 2131427386;
            contact_details_item = 2131427387;
            contact_details_section = 2131427388;
            contact_fragment_details = 2131427389;
            contact_fragment_edit = 2131427390;
            contact_fragment_listview = 2131427391;
            contact_listview_item = 2131427392;
            contact_listview_section = 2131427393;
            contact_textview_adapter_email = 2131427394;
            contact_toast_caller = 2131427395;
        }
    }
    /**
     * View and attribute ids, from 2131296256 to 2131296959. The upper-case names ALT through SYM
     * are ordinary fields like the rest. Blank finals, such as action_delete and the editText_ and
     * edit_section_ fields, are assigned in the static block at the end of this class.
     */
    public static final class Ids {
        /**
         * ALT through SYM hold the lowest Ids values, 2131296256 to 2131296261. They are followed
         * at once by action0 at 2131296262.
         */
        public static final int ALT = 2131296256;
        public static final int CTRL = 2131296257;
        public static final int FUNCTION = 2131296258;
        public static final int META = 2131296259;
        public static final int SHIFT = 2131296260;
        public static final int SYM = 2131296261;
        public static final int action0 = 2131296262;
        public static final int action_about = 2131296263;
        /**
         * Ids.action_accept (2131296264) differs from Strings.action_accept (2131689515). Mixing
         * up the qualifier gives a valid int from the wrong group, and no compile error catches
         * it.
         */
        public static final int action_accept = 2131296264;
        /**
         * 2131296266. No field in Ids holds 2131296265, the value between action_accept and this
         * one. action_bar through action_bar_title then climb by one up to 2131296272.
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
         * 2131296279. Right after it, the blank final action_delete gets 2131296280 from the
         * static block.
         */
        public static final int action_decline = 2131296279;
        /**
         * Ids.action_delete is a blank final, while Strings.action_delete is a constant. Only the
         * Strings one may be used as a switch case label.
         */
        public static final int action_delete;
        /**
         * 2131296284, between the blank finals action_delete (2131296280) and action_edit
         * (2131296286).
         */
        public static final int action_divider = 2131296284;
        public static final int action_edit;
        public static final int action_enroll = 2131296287;
        /**
         * Gets 2131296288, right after the constant action_enroll (2131296287).
         */
        public static final int action_filterby;
        public static final int action_image = 2131296291;
        /**
         * action_invite and action_load_item are blank finals at 2131296292 and 2131296295, around
         * the constant action_image (2131296291) and before action_logout (2131296296).
         */
        public static final int action_invite;
        public static final int action_load_item;
        public static final int action_logout = 2131296296;
        public static final int action_menu_divider = 2131296300;
        public static final int action_menu_presenter = 2131296301;
        public static final int action_mode_bar = 2131296302;
        public static final int action_mode_bar_stub = 2131296303;
        public static final int action_mode_close_button = 2131296304;
        /**
         * action_refresh, action_save, action_search and action_sortby get 2131296311, 2131296315,
         * 2131296317 and 2131296323 in the static block. This comes after the action_menu_ and
         * action_mode_ constants, which end at 2131296304.
         */
        public static final int action_refresh;
        public static final int action_save;
        public static final int action_search;
        public static final int action_sortby;
        /**
         * action_text (2131296326) and actions (2131296329) are separate ids despite their similar
         * names.
         */
        public static final int action_text = 2131296326;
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
        /**
         * The button_ view ids, 2131296361 to 2131296368, share no names with the button_ texts in
         * Strings.
         */
        public static final int button_add_response = 2131296361;
        public static final int button_attachment = 2131296362;
        public static final int button_login = 2131296363;
        public static final int button_refresh = 2131296364;
        public static final int button_send = 2131296367;
        public static final int button_update = 2131296368;
        /**
         * callerIdLayout and callerIdSwitch are assigned in the static block, as 2131296376 and
         * 2131296377. They sit just before callerIdSwitchLayout at 2131296378, which is a
         * constant.
         */
        public static final int callerIdLayout;
        public static final int callerIdSwitch;
        public static final int callerIdSwitchLayout = 2131296378;
        /**
         * callerIdText and callerIdTitle are constants at 2131296379 and 2131296380. The next id,
         * cancel_action, is at 2131296407.
         */
        public static final int callerIdText = 2131296379;
        public static final int callerIdTitle = 2131296380;
        public static final int cancel_action = 2131296407;
        public static final int center = 2131296411;
        public static final int center_horizontal = 2131296412;
        public static final int center_vertical = 2131296413;
        public static final int checkbox = 2131296414;
        public static final int chronometer = 2131296415;
        public static final int clip_horizontal = 2131296416;
        public static final int clip_vertical = 2131296417;
        public static final int collapseActionView = 2131296418;
        public static final int company = 2131296419;
        /**
         * contact_company, contact_list_fab, contact_name and contact_toast_icon get 2131296422 to
         * 2131296425. contact_company is a different id from the constant company (2131296419) and
         * from editText_company (2131296468).
         */
        public static final int contact_company;
        public static final int contact_list_fab;
        public static final int contact_name;
        public static final int contact_toast_icon;
        public static final int container = 2131296426;
        public static final int contentPanel = 2131296430;
        public static final int coordinator = 2131296433;
        public static final int custom = 2131296437;
        public static final int customPanel = 2131296438;
        public static final int custom_toast_container = 2131296439;
        public static final int dark = 2131296440;
        public static final int decor_content_parent = 2131296443;
        public static final int default_activity_button = 2131296444;
        public static final int design_bottom_sheet = 2131296448;
        public static final int design_menu_item_action_area = 2131296449;
        public static final int design_menu_item_action_area_stub = 2131296450;
        public static final int design_menu_item_text = 2131296451;
        public static final int design_navigation_view = 2131296452;
        public static final int dialog_button = 2131296454;
        public static final int disableHome = 2131296455;
        /**
         * Gets 2131296456, between disableHome (2131296455) and drawer_layout (2131296460).
         */
        public static final int displayName;
        public static final int drawer_layout = 2131296460;
        /**
         * The editText_ fields from here through editText_street_work are all blank finals. The
         * static block gives them consecutive values from 2131296466 to 2131296487, in the same
         * order as declared here.
         */
        public static final int editText_city_home;
        public static final int editText_city_work;
        public static final int editText_company;
        public static final int editText_country_home;
        public static final int editText_country_work;
        public static final int editText_email1;
        public static final int editText_email2;
        public static final int editText_email3;
        public static final int editText_firstname;
        public static final int editText_lastname;
        public static final int editText_middlename;
        public static final int editText_notes;
        public static final int editText_phone_fax;
        public static final int editText_phone_home;
        public static final int editText_phone_mobile;
        public static final int editText_phone_work;
        public static final int editText_postcode_home;
        public static final int editText_postcode_work;
        public static final int editText_state_home;
        public static final int editText_state_work;
        public static final int editText_street_home;
        public static final int editText_street_work;
        /**
         * 2131296498, after the last editText_ value 2131296487 and before the edit_section_ run.
         */
        public static final int edit_query = 2131296498;
        /**
         * The six edit_section_ fields get 2131296501 to 2131296506 in declaration order, ending
         * below end at 2131296509.
         */
        public static final int edit_section_email;
        public static final int edit_section_home_address;
        public static final int edit_section_infos;
        public static final int edit_section_notes;
        public static final int edit_section_phone;
        public static final int edit_section_work_address;
        public static final int end = 2131296509;
        public static final int end_padder = 2131296510;
        public static final int enterAlways = 2131296511;
        public static final int enterAlwaysCollapsed = 2131296512;
        public static final int exitUntilCollapsed = 2131296522;
        public static final int expand_activities_button = 2131296523;
        public static final int expanded_menu = 2131296526;
        /**
         * The export fields alternate between forms. exportLayout, exportSwitch and exportText are
         * blank finals at 2131296527, 2131296528 and 2131296530, while exportSwitchLayout
         * (2131296529) and exportTitle (2131296531) are constants.
         */
        public static final int exportLayout;
        public static final int exportSwitch;
        public static final int exportSwitchLayout = 2131296529;
        public static final int exportText;
        public static final int exportTitle = 2131296531;
        public static final int fill = 2131296540;
        public static final int fill_horizontal = 2131296541;
        public static final int fill_vertical = 2131296543;
        public static final int fingerprint_checkbox = 2131296544;
        public static final int fingerprint_container = 2131296545;
        public static final int fingerprint_description = 2131296546;
        public static final int fingerprint_icon = 2131296547;
        public static final int fingerprint_layout_checkbox = 2131296548;
        public static final int fingerprint_status = 2131296549;
        public static final int fixed = 2131296550;
        public static final int forever = 2131296555;
        /**
         * Gets 2131296556, between forever (2131296555) and ghost_view (2131296563).
         */
        public static final int fragment_container;
        public static final int ghost_view = 2131296563;
        public static final int header_list = 2131296565;
        /**
         * Gets 2131296566, between the constants header_list (2131296565) and home (2131296567).
         */
        public static final int header_name;
        public static final int home = 2131296567;
        public static final int homeAsUp = 2131296568;
        /**
         * The view id icon (2131296569) and Drawables.icon (2131230963) share a name but are
         * different ints.
         */
        public static final int icon = 2131296569;
        public static final int icon_group = 2131296570;
        public static final int icon_only = 2131296571;
        public static final int ifRoom = 2131296572;
        public static final int image = 2131296573;
        /**
         * Follows the same pattern as the export fields, eight fields apart: importLayout,
         * importSwitch and importText are blank finals at 2131296579, 2131296580 and 2131296582,
         * and importSwitchLayout and importTitle are constants at 2131296581 and 2131296583.
         */
        public static final int importLayout;
        public static final int importSwitch;
        public static final int importSwitchLayout = 2131296581;
        public static final int importText;
        public static final int importTitle = 2131296583;
        public static final int info = 2131296585;
        public static final int input_email = 2131296587;
        public static final int input_message = 2131296588;
        public static final int input_name = 2131296589;
        public static final int input_password = 2131296590;
        public static final int input_subject = 2131296591;
        public static final int italic = 2131296592;
        public static final int item_touch_helper_previous_elevation = 2131296595;
        /**
         * key and value are blank finals whose simple names are very general. Qualify them as
         * Ids.key and Ids.value wherever another class in scope could declare the same name.
         */
        public static final int key;
        /**
         * The label_ view ids run from 2131296600 to 2131296606.
         */
        public static final int label_author = 2131296600;
        public static final int label_date = 2131296601;
        public static final int label_last_updated = 2131296602;
        public static final int label_message = 2131296603;
        public static final int label_text = 2131296604;
        public static final int label_title = 2131296605;
        public static final int label_version = 2131296606;
        public static final int largeLabel = 2131296607;
        public static final int layout_emails = 2131296616;
        public static final int left = 2131296619;
        public static final int light = 2131296622;
        public static final int line1 = 2131296623;
        public static final int line3 = 2131296624;
        public static final int listMode = 2131296627;
        public static final int list_attachments = 2131296628;
        public static final int list_feedback_messages = 2131296629;
        public static final int list_item = 2131296630;
        /**
         * Gets 2131296632, between list_item (2131296630) and masked (2131296644).
         */
        public static final int loadingSwitcher;
        public static final int masked = 2131296644;
        public static final int media_actions = 2131296645;
        public static final int message = 2131296649;
        public static final int middle = 2131296650;
        public static final int mini = 2131296651;
        public static final int multiply = 2131296653;
        public static final int name = 2131296654;
        public static final int navigation_header_container = 2131296656;
        public static final int navigation_view = 2131296657;
        public static final int never = 2131296658;
        /**
         * Gets 2131296660, between never (2131296658) and none (2131296662). It is unrelated to
         * Strings.common_no_settings (2131689695).
         */
        public static final int noSettingsLayout;
        public static final int none = 2131296662;
        public static final int normal = 2131296663;
        public static final int notification_background = 2131296664;
        public static final int notification_main_column = 2131296665;
        public static final int notification_main_column_container = 2131296666;
        public static final int parallax = 2131296667;
        public static final int parentPanel = 2131296668;
        public static final int parent_matrix = 2131296669;
        public static final int password = 2131296670;
        public static final int pin = 2131296671;
        public static final int progressBar = 2131296682;
        public static final int progress_circular = 2131296689;
        public static final int progress_horizontal = 2131296690;
        public static final int progressbarImport = 2131296691;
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
        public static final int scrollView1 = 2131296710;
        public static final int scrollable = 2131296711;
        /**
         * The search_ view ids run from 2131296713 to 2131296723. No search_ id holds 2131296715.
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
        /**
         * Gets 2131296724, between search_voice_btn (2131296723) and select_dialog_listview
         * (2131296725).
         */
        public static final int section_name;
        public static final int select_dialog_listview = 2131296725;
        /**
         * The sense_ view ids run from 2131296726 here to sense_version at 2131296750. Only
         * sense_toolbar, at 2131296748, is a blank final among them.
         */
        public static final int sense_app_icon = 2131296726;
        public static final int sense_buttonConfig = 2131296727;
        public static final int sense_buttonEnroll = 2131296728;
        public static final int sense_buttonLogin = 2131296729;
        public static final int sense_buttonRenewal = 2131296730;
        public static final int sense_domain_name = 2131296731;
        public static final int sense_dstextviewHostname = 2131296732;
        public static final int sense_editTextEnrollmentcode = 2131296733;
        public static final int sense_editTextHostname = 2131296734;
        public static final int sense_editTextNewpassword = 2131296735;
        public static final int sense_editTextOldpassword = 2131296736;
        public static final int sense_editTextPassword = 2131296737;
        public static final int sense_editTextUsername = 2131296738;
        public static final int sense_layoutUsername = 2131296739;
        public static final int sense_layout_password = 2131296740;
        public static final int sense_linearlayoutUserImage = 2131296741;
        public static final int sense_menu_logout = 2131296742;
        public static final int sense_progressBar = 2131296743;
        public static final int sense_settings_icon = 2131296744;
        public static final int sense_textviewDomainName = 2131296745;
        public static final int sense_textviewUsername = 2131296746;
        public static final int sense_textviewUsernameRenewal = 2131296747;
        public static final int sense_toolbar;
        public static final int sense_username = 2131296749;
        public static final int sense_version = 2131296750;
        public static final int settings_buttonChangePassword = 2131296752;
        /**
         * 2131296753 here, against 2131690143 for Strings.settings_changePasswordDescription.
         */
        public static final int settings_changePasswordDescription = 2131296753;
        public static final int settings_confirmNewPassword = 2131296754;
        public static final int settings_list = 2131296755;
        public static final int settings_manageFingerprintSwitch = 2131296756;
        public static final int settings_newPassword = 2131296757;
        public static final int settings_oldPassword = 2131296758;
        public static final int settings_progressBar = 2131296759;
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
        public static final int tabLayout = 2131296782;
        public static final int tabMode = 2131296783;
        public static final int tag_transition_group = 2131296784;
        public static final int text = 2131296801;
        public static final int text2 = 2131296802;
        public static final int textSpacerNoButtons = 2131296803;
        public static final int textSpacerNoTitle = 2131296804;
        public static final int text_headline = 2131296831;
        public static final int text_input_password_toggle = 2131296832;
        public static final int textinput_counter = 2131296833;
        public static final int textinput_error = 2131296834;
        public static final int time = 2131296852;
        public static final int title = 2131296854;
        public static final int titleDividerNoCustom = 2131296855;
        public static final int title_template = 2131296856;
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
        /**
         * Gets 2131296905, between useLogo (2131296904) and view_header (2131296906).
         */
        public static final int value;
        public static final int view_header = 2131296906;
        public static final int view_offset_helper = 2131296907;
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
         * 2131296959, the highest value in Ids.
         */
        public static final int wrapper_messages_buttons = 2131296959;

        static {
            // Assigns the blank finals of Ids once each. Order within the block does not matter.
            // Keep the set of names equal to the fields declared above without an initializer.
            action_delete = 2131296280;
            // The action_ assignments skip the numbers held by constants: action_enroll holds
            // 2131296287, action_image 2131296291, action_logout 2131296296, and the action_menu_
            // and action_mode_ ids hold 2131296300 to 2131296304.
            action_edit = 2131296286;
            action_filterby = 2131296288;
            action_invite = 2131296292;
            action_load_item = 2131296295;
            action_refresh = 2131296311;
            action_save = 2131296315;
            action_search = 2131296317;
            action_sortby = 2131296323;
            // The two callerId blank finals take the values just below the constant
            // callerIdSwitchLayout.
            callerIdLayout = 2131296376;
            callerIdSwitch = 2131296377;
            contact_company = 2131296422;
            contact_list_fab = 2131296423;
            contact_name = 2131296424;
            contact_toast_icon = 2131296425;
            displayName = 2131296456;
            editText_city_home = 2131296466;
            editText_city_work = 2131296467;
            editText_company = 2131296468;
            editText_country_home = 2131296469;
            editText_country_work = 2131296470;
            editText_email1 = 2131296471;
            editText_email2 = 2131296472;
            editText_email3 = 2131296473;
            editText_firstname = 2131296474;
            editText_lastname = 2131296475;
            editText_middlename = 2131296476;
            editText_notes = 2131296477;
            editText_phone_fax = 2131296478;
            editText_phone_home = 2131296479;
            editText_phone_mobile = 2131296480;
            editText_phone_work = 2131296481;
            editText_postcode_home = 2131296482;
            editText_postcode_work = 2131296483;
            editText_state_home = 2131296484;
            editText_state_work = 2131296485;
            editText_street_home = 2131296486;
            editText_street_work = 2131296487;
            // The edit_section_ values are consecutive. 2131296499 and 2131296500 lie between
            // edit_query (2131296498) and this run.
            edit_section_email = 2131296501;
            edit_section_home_address = 2131296502;
            edit_section_infos = 2131296503;
            edit_section_notes = 2131296504;
            edit_section_phone = 2131296505;
            edit_section_work_address = 2131296506;
            // 2131296529 is skipped between exportSwitch and exportText because exportSwitchLayout
            // holds it as a literal.
            exportLayout = 2131296527;
            exportSwitch = 2131296528;
            exportText = 2131296530;
            fragment_container = 2131296556;
            header_name = 2131296566;
            // 2131296581 is skipped between importSwitch and importText because importSwitchLayout
            // holds it as a literal.
            importLayout = 2131296579;
            importSwitch = 2131296580;
            importText = 2131296582;
            key = 2131296598;
            loadingSwitcher = 2131296632;
            noSettingsLayout = 2131296660;
            section_name = 2131296724;
            sense_toolbar = 2131296748;
            // The last assignment in Ids. As with every static block, the JVM runs it once under
            // the class-initialization lock, so other threads only see Ids after all these values
            // are set.
            value = 2131296905;
        }
    }
    /**
     * Drawable ids, from 2131230726 to 2131231084. Only contact_ic_menu_check_dark and
     * sense_ic_menu_dashboard are blank finals. All the others are compile-time constants that get
     * copied into calling classes.
     */
    public static final class Drawables {
        /**
         * The 83 abc_ drawables fill 2131230726 to 2131230808 with no break.
         */
        public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
        public static final int abc_action_bar_item_background_material = 2131230727;
        public static final int abc_btn_borderless_material = 2131230728;
        public static final int abc_btn_check_material = 2131230729;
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
        /**
         * avd_hide_password and avd_show_password take 2131230809 and 2131230810. The next
         * drawable, common_full_open_on_phone, is at 2131230862.
         */
        public static final int avd_hide_password = 2131230809;
        public static final int avd_show_password = 2131230810;
        /**
         * The common_ drawables climb by one from 2131230862 here to common_ic_settings at
         * 2131230881.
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
        public static final int common_ic_settings = 2131230881;
        /**
         * 2131230882. This is a drawable, unrelated to Mipmaps.sense_ic_launcher (2131558400).
         */
        public static final int contact_ic_launcher = 2131230882;
        /**
         * Assigned in the static block as 2131230883, between contact_ic_launcher (2131230882) and
         * contact_ic_menu_delete_dark (2131230884).
         */
        public static final int contact_ic_menu_check_dark;
        /**
         * The constant contact_ic_menu_ drawables run from 2131230884 to contact_ic_menu_sortby at
         * 2131230889.
         */
        public static final int contact_ic_menu_delete_dark = 2131230884;
        public static final int contact_ic_menu_edit_dark = 2131230885;
        public static final int contact_ic_menu_refresh_dark = 2131230886;
        public static final int contact_ic_menu_search_dark = 2131230887;
        public static final int contact_ic_menu_social_dark = 2131230888;
        public static final int contact_ic_menu_sortby = 2131230889;
        /**
         * The design_ drawables take 2131230890 to 2131230895.
         */
        public static final int design_bottom_navigation_item_background = 2131230890;
        public static final int design_fab_background = 2131230891;
        public static final int design_ic_visibility = 2131230892;
        public static final int design_ic_visibility_off = 2131230893;
        public static final int design_password_eye = 2131230894;
        public static final int design_snackbar_background = 2131230895;
        /**
         * googleg_disabled_color_18 and googleg_standard_color_18 take 2131230929 and 2131230930.
         */
        public static final int googleg_disabled_color_18 = 2131230929;
        public static final int googleg_standard_color_18 = 2131230930;
        public static final int hockeyapp_btn_background = 2131230931;
        /**
         * ic_fingerprint, ic_fingerprint_error and ic_fingerprint_success are drawables at
         * 2131230932 to 2131230934. They are unrelated to the fingerprint_ view ids in Ids.
         */
        public static final int ic_fingerprint = 2131230932;
        public static final int ic_fingerprint_error = 2131230933;
        public static final int ic_fingerprint_success = 2131230934;
        /**
         * 2131230936. No drawable here holds 2131230935.
         */
        public static final int ic_menu_cancel_dark = 2131230936;
        /**
         * ic_menu_check_dark (2131230937) is a separate field from contact_ic_menu_check_dark,
         * which has its own value. The names differ only by prefix.
         */
        public static final int ic_menu_check_dark = 2131230937;
        /**
         * 2131230938. It is distinct from contact_ic_menu_social_dark (2131230888).
         */
        public static final int ic_menu_social_add = 2131230938;
        /**
         * 2131230963, a drawable id. Ids.icon is a view id with a different value.
         */
        public static final int icon = 2131230963;
        /**
         * navigation_empty_icon (2131231007), the notification_ drawables (2131231008 to
         * 2131231018) and notify_panel_notification_icon_bg (2131231019) form one unbroken run.
         */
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
        public static final int selector_background_imageview = 2131231021;
        /**
         * The sense_ drawables run from 2131231022 here to sense_pressed_background_navbar at
         * 2131231046. Only sense_ic_menu_dashboard, at 2131231033, is a blank final among them.
         */
        public static final int sense_button_background = 2131231022;
        public static final int sense_button_background_disabled = 2131231023;
        public static final int sense_button_background_focused = 2131231024;
        public static final int sense_button_login_state = 2131231025;
        public static final int sense_edittext_background = 2131231026;
        public static final int sense_ic_add = 2131231027;
        public static final int sense_ic_audio = 2131231028;
        public static final int sense_ic_forbidden = 2131231029;
        public static final int sense_ic_generic_file = 2131231030;
        public static final int sense_ic_help_outline = 2131231031;
        public static final int sense_ic_image = 2131231032;
        /**
         * Assigned in the static block as 2131231033, between sense_ic_image and sense_ic_movie.
         */
        public static final int sense_ic_menu_dashboard;
        /**
         * 2131231034, one above the blank final sense_ic_menu_dashboard.
         */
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
         * The token_ drawables take 2131231067 to 2131231069.
         */
        public static final int token_background = 2131231067;
        public static final int token_default = 2131231068;
        public static final int token_selected = 2131231069;
        /**
         * tooltip_frame_dark and tooltip_frame_light take 2131231083 and 2131231084, the top of
         * Drawables.
         */
        public static final int tooltip_frame_dark = 2131231083;
        public static final int tooltip_frame_light = 2131231084;

        static {
            // The only two assignments Drawables needs. Each blank final must be set exactly once
            // for the class to compile.
            contact_ic_menu_check_dark = 2131230883;
            // Reading this field or contact_ic_menu_check_dark from another class triggers
            // initialization of Drawables. Reading any of the other, constant, drawables does not.
            sense_ic_menu_dashboard = 2131231033;
        }
    }
}
