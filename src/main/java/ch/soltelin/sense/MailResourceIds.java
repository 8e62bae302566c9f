/*
 * Holds only int declarations in seven nested classes and has no methods; the static blocks are
 * the only code that runs. Within each nested class a handle's value climbs with its place in the
 * list, except Ids.dialog_button, which is declared last. Gaps between neighbouring values are
 * numbers that no field claims. Several names repeat across nested classes with different values,
 * so a lookup must pick the nested class first. The outer class declares nothing of its own, so
 * referring to it initializes none of the nested classes.
 */
package ch.soltelin.sense;

/**
 * Holds int handles grouped by kind, one nested class per kind. Every value is positive and none
 * is 0, so 0 never equals any constant here. Each nested class keeps its values inside its own
 * band. From lowest to highest: ArrayIds at 2130903046, Colors 2131099648 to 2131099802, Drawables
 * 2131230726 to 2131231084, Ids 2131296256 to 2131296959, Layouts 2131427328 to 2131427503, Menus
 * 2131492877 to 2131492888, and Strings 2131689472 to 2131690181. The bands do not overlap, so a
 * value alone tells which nested class it came from. A value added outside its class's band would
 * lose that property. The largest value, 2131690181, is still below Integer.MAX_VALUE
 * (2147483647), so every entry fits an int without wrapping negative. All fields are plain int, so
 * the compiler accepts a Colors value where a Strings value is meant, and only the bands tell them
 * apart.
 */
public final class MailResourceIds {
	/**
	 * Layout handles, in two kinds of field. A field with an initializer is a compile-time
	 * constant: Java copies its value into each class that reads it when that class is compiled.
	 * Changing such a value here therefore leaves already compiled callers holding the old number
	 * until they are rebuilt. A field declared without an initializer is a blank final, set in the
	 * static block below. Callers read it at run time, and the first such read runs this class's
	 * initialization.
	 */
	public static final class Layouts {
		/**
		 * The first and lowest layout value. Each following layout, including those set in the
		 * static block, is numbered higher than the one before it in declaration order. For
		 * example, abc_action_bar_up_container is 2131427329.
		 */
		public static final int abc_action_bar_title_item = 2131427328;
		/**
		 * With abc_action_bar_title_item, the abc_ layouts run without a gap from 2131427328 to
		 * abc_tooltip at 2131427354, 27 handles in all.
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
		 * Directly follows abc_tooltip (2131427354); activity_manage_fingerprint at 2131427356
		 * ends this run before the jump to 2131427382.
		 */
		public static final int activity_change_password = 2131427355;
		public static final int activity_manage_fingerprint = 2131427356;
		/**
		 * Blank final, assigned 2131427382 in the static block. Because it is not a compile-time
		 * constant, it cannot be a case label in a switch or an annotation value; compare it with
		 * if/else instead. Its neighbour activity_manage_fingerprint is 2131427356, 26 lower.
		 * Values here are not consecutive, so no index can be derived as the value minus the first
		 * layout value.
		 */
		public static final int common_actionbar_indeterminate_progress;
		/**
		 * A compile-time constant wedged between two blank finals. 2131427382, 2131427383 and
		 * 2131427384 are consecutive, yet only this middle one can be a case label.
		 */
		public static final int common_profiles_fragment_listview = 2131427383;
		/**
		 * A blank final set to 2131427384, one above common_profiles_fragment_listview at
		 * 2131427383. It takes the next value in declaration order, not one after the end of the
		 * list.
		 */
		public static final int common_toolbar_meeting_response;
		/**
		 * No Layouts field holds 2131427385 to 2131427395, the eleven numbers between
		 * common_toolbar_meeting_response and this entry. From here the design_ layouts run to
		 * 2131427409 without a gap.
		 */
		public static final int design_bottom_navigation_item = 2131427396;
		public static final int design_bottom_sheet_dialog = 2131427397;
		public static final int design_layout_snackbar = 2131427398;
		public static final int design_layout_snackbar_include = 2131427399;
		public static final int design_layout_tab_icon = 2131427400;
		public static final int design_layout_tab_text = 2131427401;
		/**
		 * Ids.design_menu_item_action_area (2131296449) has the same name; qualify with Layouts or
		 * Ids when both are imported.
		 */
		public static final int design_menu_item_action_area = 2131427402;
		public static final int design_navigation_item = 2131427403;
		public static final int design_navigation_item_header = 2131427404;
		public static final int design_navigation_item_separator = 2131427405;
		public static final int design_navigation_item_subheader = 2131427406;
		public static final int design_navigation_menu = 2131427407;
		public static final int design_navigation_menu_item = 2131427408;
		public static final int design_text_input_password_icon = 2131427409;
		/**
		 * Takes 2131427410, right after design_text_input_password_icon at 2131427409. The next
		 * field is at 2131427430, so 2131427411 to 2131427429 belong to no Layouts name.
		 */
		public static final int dialog_validate_password = 2131427410;
		/**
		 * Layouts leaves 2131427431 and 2131427432 unclaimed between this handle (2131427430) and
		 * the next one at 2131427433.
		 */
		public static final int fingerprint_dialog_container = 2131427430;
		/**
		 * The six handles from here through 2131427438 are consecutive constants. After them
		 * 2131427439 to 2131427452 stay unused until mail_activity_mail_details takes 2131427453.
		 */
		public static final int hockeyapp_activity_expiry_info = 2131427433;
		public static final int hockeyapp_activity_feedback = 2131427434;
		public static final int hockeyapp_activity_login = 2131427435;
		public static final int hockeyapp_activity_update = 2131427436;
		public static final int hockeyapp_fragment_update = 2131427437;
		public static final int hockeyapp_view_feedback_message = 2131427438;
		/**
		 * The mail_ entries from here through mail_layout_attachments_container are all blank
		 * finals. They fill 2131427453 to 2131427465 one step at a time, and the initialized
		 * mail_layout_divider at 2131427466 continues the same sequence.
		 */
		public static final int mail_activity_mail_details;
		public static final int mail_activity_settings;
		public static final int mail_attachment_item;
		public static final int mail_autocompletion_item;
		public static final int mail_folder_item;
		public static final int mail_fragment_folders;
		public static final int mail_fragment_mail_details;
		public static final int mail_fragment_mail_editor;
		public static final int mail_fragment_mails;
		public static final int mail_indent_bloc;
		public static final int mail_item;
		public static final int mail_item_footer;
		public static final int mail_layout_attachments_container;
		/**
		 * Unlike the thirteen mail_ blank finals before it, this is a compile-time constant. A
		 * switch can name it and mail_layout_edittext_recipients (2131427467) as cases, but none
		 * of those thirteen.
		 */
		public static final int mail_layout_divider = 2131427466;
		public static final int mail_layout_edittext_recipients = 2131427467;
		/**
		 * Fifteen notification_ constants run from 2131427468 here to
		 * notification_template_part_time at 2131427482 with no gap.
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
		/**
		 * The three select_dialog_ handles are 2131427483 to 2131427485, all constants; the blank
		 * final sen_edittext_token_object takes the next number.
		 */
		public static final int select_dialog_item_material = 2131427483;
		public static final int select_dialog_multichoice_material = 2131427484;
		public static final int select_dialog_singlechoice_material = 2131427485;
		/**
		 * A blank final at 2131427486, between select_dialog_singlechoice_material (2131427485)
		 * and sen_fragment_searchview (2131427487).
		 */
		public static final int sen_edittext_token_object;
		/**
		 * From here to support_simple_spinner_dropdown_item every entry is a compile-time
		 * constant, seventeen in a row from 2131427487 to 2131427503.
		 */
		public static final int sen_fragment_searchview = 2131427487;
		public static final int sen_fragment_sticky_searchview = 2131427488;
		public static final int sen_simple_list_item = 2131427489;
		/**
		 * The sense_activity_ layouts take 2131427490 to 2131427496 in listing order, enrol first
		 * and sso last.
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
		 * Shares its name with Ids.sense_toolbar, which has a different value. Code that
		 * statically imports both Layouts and Ids members gets an ambiguous-name error and must
		 * qualify it.
		 */
		public static final int sense_toolbar = 2131427501;
		public static final int sense_username_layout = 2131427502;
		/**
		 * 2131427503 is the highest Layouts value. Menus starts at 2131492877, so a new layout
		 * numbered between the two still keeps the bands apart, while one at 2131492877 or above
		 * would not.
		 */
		public static final int support_simple_spinner_dropdown_item = 2131427503;

		static {
			// Every blank final of Layouts must be assigned exactly once here. Leaving one out or
			// assigning one twice fails compilation. No line here reads another field, so the
			// assignments can be reordered without changing any value. The JVM runs this block
			// once under its class-initialization lock, so every thread sees these values as soon
			// as any one of them is read.
			common_actionbar_indeterminate_progress = 2131427382;
			common_toolbar_meeting_response = 2131427384;
			// Thirteen assignments, 2131427453 to 2131427465, one per mail_ blank final in
			// declaration order. The constant mail_layout_divider (2131427466) carries the same
			// climb on.
			mail_activity_mail_details = 2131427453;
			mail_activity_settings = 2131427454;
			mail_attachment_item = 2131427455;
			mail_autocompletion_item = 2131427456;
			mail_folder_item = 2131427457;
			mail_fragment_folders = 2131427458;
			mail_fragment_mail_details = 2131427459;
			mail_fragment_mail_editor = 2131427460;
			mail_fragment_mails = 2131427461;
			mail_indent_bloc = 2131427462;
			mail_item = 2131427463;
			mail_item_footer = 2131427464;
			mail_layout_attachments_container = 2131427465;
			// The last assignment of the block. With it, 2131427483 to 2131427489 have no gap:
			// three constants, this blank final, then three more constants.
			sen_edittext_token_object = 2131427486;
		}
	}

	/**
	 * Colour handles with the same two kinds of field as Layouts. Initialized fields are inlined
	 * into callers at compile time. The four without an initializer are set in the static block
	 * and read at run time.
	 */
	public static final class Colors {
		/**
		 * The thirteen names with capital initials take 2131099648 to 2131099660, the bottom of
		 * the Colors band, ahead of every lower-case name.
		 */
		public static final int DashboardBackgroundColor = 2131099648;
		public static final int DashboardHeaderBackgroundColor = 2131099649;
		public static final int DashboardSelectedRowColor = 2131099650;
		public static final int DashboardSelectedRowColorAndroid = 2131099651;
		public static final int DashboardTextColor = 2131099652;
		public static final int LoginBackgroundColor = 2131099653;
		public static final int LoginButtonBackgroundColor = 2131099654;
		public static final int LoginButtonHighlightedBackgroundColor = 2131099655;
		public static final int LoginTextButtonColor = 2131099656;
		/**
		 * SenseAccentColor here (2131099657) and sense_accent further down (2131099781) are 124
		 * apart and are not interchangeable.
		 */
		public static final int SenseAccentColor = 2131099657;
		public static final int SenseAccentDarkColor = 2131099658;
		/**
		 * Distinct from sense_primary further down: the names differ and so do the values,
		 * 2131099659 against 2131099785.
		 */
		public static final int SensePrimaryColor = 2131099659;
		/**
		 * SensePrimaryDarkColor is 2131099660 while sense_primary_dark is 2131099786. Both are
		 * constants, so a switch may list them as separate cases.
		 */
		public static final int SensePrimaryDarkColor = 2131099660;
		/**
		 * The abc_ colours fill 2131099661 to 2131099684, 24 consecutive constants starting right
		 * after SensePrimaryDarkColor.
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
		 * accent_material_dark and _light take 2131099685 and 2131099686. Through
		 * button_material_light, each dark entry sits one below its light partner.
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
		 * Follows bright_foreground_material_light (2131099696) at 2131099698. No name in this
		 * class holds 2131099697, so adjacent names do not imply adjacent values.
		 */
		public static final int button_material_dark = 2131099698;
		/**
		 * 2131099700 and 2131099701 belong to no Colors field; the common_ entries resume at
		 * 2131099702.
		 */
		public static final int button_material_light = 2131099699;
		/**
		 * Shares its name with Drawables.common_google_signin_btn_text_dark, which holds
		 * 2131230872 instead of 2131099702. The nested class decides which one a caller gets.
		 */
		public static final int common_google_signin_btn_text_dark = 2131099702;
		/**
		 * The common_ colour handles are consecutive constants from 2131099702 to 2131099712,
		 * eleven in all.
		 */
		public static final int common_google_signin_btn_text_dark_default = 2131099703;
		public static final int common_google_signin_btn_text_dark_disabled = 2131099704;
		public static final int common_google_signin_btn_text_dark_focused = 2131099705;
		public static final int common_google_signin_btn_text_dark_pressed = 2131099706;
		public static final int common_google_signin_btn_text_light = 2131099707;
		public static final int common_google_signin_btn_text_light_default = 2131099708;
		public static final int common_google_signin_btn_text_light_disabled = 2131099709;
		public static final int common_google_signin_btn_text_light_focused = 2131099710;
		public static final int common_google_signin_btn_text_light_pressed = 2131099711;
		public static final int common_google_signin_btn_tint = 2131099712;
		/**
		 * Eleven design_ constants, 2131099713 to 2131099723, follow the common_ run without a
		 * gap.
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
		/**
		 * The four dim_ handles are 2131099724 to 2131099727. After them 2131099728 and 2131099729
		 * are unclaimed, so error_color_material is 2131099730.
		 */
		public static final int dim_foreground_disabled_material_dark = 2131099724;
		public static final int dim_foreground_disabled_material_light = 2131099725;
		public static final int dim_foreground_material_dark = 2131099726;
		public static final int dim_foreground_material_light = 2131099727;
		public static final int error_color_material = 2131099730;
		/**
		 * The fingerprint_ colours are 2131099731 to 2131099734, four constants in listing order:
		 * button, hint, success, warning.
		 */
		public static final int fingerprint_button_color = 2131099731;
		public static final int fingerprint_hint_color = 2131099732;
		public static final int fingerprint_success_color = 2131099733;
		public static final int fingerprint_warning_color = 2131099734;
		/**
		 * foreground_material_dark and _light (2131099735, 2131099736) are different handles from
		 * bright_foreground_material_dark and _light (2131099695, 2131099696), 40 apart.
		 */
		public static final int foreground_material_dark = 2131099735;
		public static final int foreground_material_light = 2131099736;
		public static final int highlighted_text_material_dark = 2131099737;
		public static final int highlighted_text_material_light = 2131099738;
		/**
		 * Ten consecutive constants, from 2131099739 here to 2131099748, end directly below the
		 * mail_swipe_ blank finals.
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
		 * mail_swipe_left and mail_swipe_right are blank finals set to 2131099749 and 2131099750,
		 * directly after hockeyapp_text_white at 2131099748.
		 */
		public static final int mail_swipe_left;
		public static final int mail_swipe_right;
		/**
		 * Twelve material_ constants, 2131099751 to 2131099762, in listing order. material_grey_50
		 * (2131099758) follows material_grey_300 (2131099757) and precedes material_grey_600
		 * (2131099759), so the number inside a name does not order the values.
		 */
		public static final int material_blue_grey_800 = 2131099751;
		public static final int material_blue_grey_900 = 2131099752;
		public static final int material_blue_grey_950 = 2131099753;
		public static final int material_deep_teal_200 = 2131099754;
		public static final int material_deep_teal_500 = 2131099755;
		public static final int material_grey_100 = 2131099756;
		public static final int material_grey_300 = 2131099757;
		public static final int material_grey_50 = 2131099758;
		public static final int material_grey_600 = 2131099759;
		public static final int material_grey_800 = 2131099760;
		public static final int material_grey_850 = 2131099761;
		public static final int material_grey_900 = 2131099762;
		/**
		 * The three notification_ colours take 2131099763 to 2131099765; pressed_navbar follows at
		 * 2131099766.
		 */
		public static final int notification_action_color_filter = 2131099763;
		public static final int notification_icon_bg_color = 2131099764;
		public static final int notification_material_background_media_default_color = 2131099765;
		public static final int pressed_navbar = 2131099766;
		/**
		 * Fourteen consecutive constants, from 2131099767 here to
		 * secondary_text_disabled_material_light at 2131099780, each dark entry one below its
		 * light partner.
		 */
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
		 * The nine sense_ colours span 2131099781 to 2131099789 with no gap. Two of them, at
		 * 2131099782 and 2131099785, are blank finals; the rest are constants.
		 */
		public static final int sense_accent = 2131099781;
		/**
		 * A blank final at 2131099782, between sense_accent (2131099781) and
		 * sense_action_mode_toolbar_background (2131099783). It cannot be a switch case label.
		 */
		public static final int sense_action_mode_item_background;
		public static final int sense_action_mode_toolbar_background = 2131099783;
		public static final int sense_drawer_item_icon_background = 2131099784;
		/**
		 * sense_primary is a blank final (2131099785), while sense_primary_dark on the next line
		 * is a compile-time constant. A switch can name sense_primary_dark in a case but must test
		 * sense_primary separately.
		 */
		public static final int sense_primary;
		public static final int sense_primary_dark = 2131099786;
		public static final int sense_primary_text = 2131099787;
		public static final int sense_secondary_text = 2131099788;
		public static final int sense_snackbar_error = 2131099789;
		/**
		 * Six switch_thumb_ constants, 2131099790 to 2131099795. Colors then leaves 2131099796 to
		 * 2131099800 unclaimed before tooltip_background_dark.
		 */
		public static final int switch_thumb_disabled_material_dark = 2131099790;
		public static final int switch_thumb_disabled_material_light = 2131099791;
		public static final int switch_thumb_material_dark = 2131099792;
		public static final int switch_thumb_material_light = 2131099793;
		public static final int switch_thumb_normal_material_dark = 2131099794;
		public static final int switch_thumb_normal_material_light = 2131099795;
		/**
		 * The two tooltip_ handles end the Colors band at 2131099802; Drawables begins far above,
		 * at 2131230726.
		 */
		public static final int tooltip_background_dark = 2131099801;
		public static final int tooltip_background_light = 2131099802;

		static {
			// Assigns the four Colors blank finals. Each must be set exactly once here or the
			// class does not compile.
			mail_swipe_left = 2131099749;
			mail_swipe_right = 2131099750;
			// No line here reads a field, so swapping the two numbers between these lines would
			// swap the values without any compile error. The compiler checks only that each blank
			// final is assigned once.
			sense_action_mode_item_background = 2131099782;
			sense_primary = 2131099785;
		}
	}

	/**
	 * Drawable handles. Initialized fields are inlined into callers. The mail_ and sense_ entries
	 * without an initializer are assigned in the static block below and read at run time.
	 */
	public static final class Drawables {
		/**
		 * The abc_ drawables are 83 consecutive constants, 2131230726 here to abc_vector_test at
		 * 2131230808, the lowest stretch of the Drawables band.
		 */
		public static final int abc_ab_share_pack_mtrl_alpha = 2131230726;
		public static final int abc_action_bar_item_background_material = 2131230727;
		public static final int abc_btn_borderless_material = 2131230728;
		public static final int abc_btn_check_material = 2131230729;
		/**
		 * The _000 and _015 suffixes are part of the names only; the handles are plain neighbours,
		 * 2131230730 and 2131230731.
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
		 * avd_hide_password and avd_show_password take 2131230809 and 2131230810. Drawables then
		 * leaves 2131230811 to 2131230861, 51 numbers, unclaimed.
		 */
		public static final int avd_hide_password = 2131230809;
		public static final int avd_show_password = 2131230810;
		/**
		 * From 2131230862 here to common_ic_settings at 2131230881, the common_ drawables are 20
		 * consecutive constants.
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
		 * Six design_ constants, 2131230890 to 2131230895; 2131230882 to 2131230889 before them
		 * belong to no Drawables field.
		 */
		public static final int design_bottom_navigation_item_background = 2131230890;
		public static final int design_fab_background = 2131230891;
		public static final int design_ic_visibility = 2131230892;
		public static final int design_ic_visibility_off = 2131230893;
		public static final int design_password_eye = 2131230894;
		public static final int design_snackbar_background = 2131230895;
		/**
		 * 2131230928, 33 above design_snackbar_background (2131230895), with 2131230896 to
		 * 2131230927 unclaimed between. It is a different handle from sense_edittext_background at
		 * 2131231026.
		 */
		public static final int edittext_background = 2131230928;
		public static final int googleg_disabled_color_18 = 2131230929;
		public static final int googleg_standard_color_18 = 2131230930;
		public static final int hockeyapp_btn_background = 2131230931;
		/**
		 * ic_fingerprint, ic_fingerprint_error and ic_fingerprint_success are 2131230932 to
		 * 2131230934.
		 */
		public static final int ic_fingerprint = 2131230932;
		public static final int ic_fingerprint_error = 2131230933;
		public static final int ic_fingerprint_success = 2131230934;
		/**
		 * 2131230935 is skipped before this handle. ic_menu_cancel_dark (2131230936) and
		 * mail_ic_menu_cancel_dark (2131230983) are separate names with separate values.
		 */
		public static final int ic_menu_cancel_dark = 2131230936;
		public static final int ic_menu_check_dark = 2131230937;
		/**
		 * After 2131230938, nothing in Drawables claims 2131230939 to 2131230962; icon takes
		 * 2131230963.
		 */
		public static final int ic_menu_social_add = 2131230938;
		/**
		 * Drawables.icon (2131230963) and Ids.icon (2131296569) share a name. An unqualified icon
		 * resolves through whichever class is imported, so qualify it when both are in scope.
		 */
		public static final int icon = 2131230963;
		/**
		 * Opens a gapless mail_ run from 2131230966 to mail_top_narrow at 2131230998: 33 handles
		 * mixing constants and blank finals. 2131230964 and 2131230965 before it are unclaimed.
		 */
		public static final int mail_attachments_background = 2131230966;
		/**
		 * A blank final at 2131230967. Along with mail_right_narrow (2131230997) and
		 * mail_top_narrow (2131230998), it is set in the static block.
		 */
		public static final int mail_bottom_narrow;
		/**
		 * Constants at 2131230968 to 2131230970, between the blank finals mail_bottom_narrow
		 * (2131230967) and mail_ic_folder (2131230971).
		 */
		public static final int mail_ic_action_download = 2131230968;
		public static final int mail_ic_attachment = 2131230969;
		public static final int mail_ic_compose = 2131230970;
		/**
		 * The seven mail_ic_folder entries are blank finals filling 2131230971 to 2131230977 in
		 * declaration order. They sit between mail_ic_compose (2131230970) and mail_ic_launcher
		 * (2131230978).
		 */
		public static final int mail_ic_folder;
		public static final int mail_ic_folder_draft;
		public static final int mail_ic_folder_inbox;
		public static final int mail_ic_folder_junk;
		public static final int mail_ic_folder_outbox;
		public static final int mail_ic_folder_sent;
		public static final int mail_ic_folder_trash;
		public static final int mail_ic_launcher = 2131230978;
		/**
		 * mail_ic_mail, mail_ic_mark_read and mail_ic_mark_unread get 2131230979 to 2131230981
		 * from the static block.
		 */
		public static final int mail_ic_mail;
		public static final int mail_ic_mark_read;
		public static final int mail_ic_mark_unread;
		/**
		 * mail_ic_menu_cancel (2131230982) and mail_ic_menu_cancel_dark (2131230983) are both
		 * constants, so a switch can tell them apart by case label.
		 */
		public static final int mail_ic_menu_cancel = 2131230982;
		public static final int mail_ic_menu_cancel_dark = 2131230983;
		/**
		 * A blank final at 2131230984, unlike its neighbours mail_ic_menu_cancel_dark and
		 * mail_ic_menu_forwardmail_dark, which are compile-time constants. A switch over these
		 * menu icons cannot use this one as a case.
		 */
		public static final int mail_ic_menu_delete_dark;
		/**
		 * The seven mail_ic_menu_ constants from forwardmail_dark to selectall_dark take
		 * 2131230985 to 2131230991.
		 */
		public static final int mail_ic_menu_forwardmail_dark = 2131230985;
		public static final int mail_ic_menu_movemail_dark = 2131230986;
		public static final int mail_ic_menu_refresh_dark = 2131230987;
		public static final int mail_ic_menu_reply_dark = 2131230988;
		public static final int mail_ic_menu_replyall_dark = 2131230989;
		public static final int mail_ic_menu_search_dark = 2131230990;
		public static final int mail_ic_menu_selectall_dark = 2131230991;
		/**
		 * mail_ic_more, mail_ic_more_normal and mail_ic_more_pressed are 2131230992 to 2131230994;
		 * mail_ic_move and mail_icon_bullet follow at 2131230995 and 2131230996.
		 */
		public static final int mail_ic_more = 2131230992;
		public static final int mail_ic_more_normal = 2131230993;
		public static final int mail_ic_more_pressed = 2131230994;
		public static final int mail_ic_move = 2131230995;
		public static final int mail_icon_bullet = 2131230996;
		/**
		 * Blank final at 2131230997. Although named like mail_bottom_narrow, it sits 30 above it
		 * (2131230967), because the values follow listing order and this name is listed much
		 * later.
		 */
		public static final int mail_right_narrow;
		public static final int mail_top_narrow;
		/**
		 * 2131231007; the eight numbers 2131230999 to 2131231006 after mail_top_narrow belong to
		 * no field.
		 */
		public static final int navigation_empty_icon = 2131231007;
		/**
		 * Twelve consecutive constants, 2131231008 here to notify_panel_notification_icon_bg at
		 * 2131231019.
		 */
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
		 * 2131231020 is skipped before this handle; the sense_button_ constants follow from
		 * 2131231022 to 2131231025.
		 */
		public static final int selector_background_imageview = 2131231021;
		public static final int sense_button_background = 2131231022;
		public static final int sense_button_background_disabled = 2131231023;
		public static final int sense_button_background_focused = 2131231024;
		public static final int sense_button_login_state = 2131231025;
		public static final int sense_edittext_background = 2131231026;
		/**
		 * sense_ic_add (2131231027) is a constant and opens the sense_ic_ run ending with
		 * sense_ic_word at 2131231042: sixteen numbers with no gap.
		 */
		public static final int sense_ic_add = 2131231027;
		/**
		 * The sense_ic_ entries without an initializer are audio, forbidden, generic_file, image,
		 * menu_dashboard, movie, pdf, ppt, spreadsheet, text and word. They are blank finals,
		 * while help_outline, profile, settings_drawer and switch_user between them are constants.
		 * A switch can list only the constants as cases; the others must be compared at run time.
		 */
		public static final int sense_ic_audio;
		public static final int sense_ic_forbidden;
		public static final int sense_ic_generic_file;
		public static final int sense_ic_help_outline = 2131231031;
		public static final int sense_ic_image;
		public static final int sense_ic_menu_dashboard;
		public static final int sense_ic_movie;
		public static final int sense_ic_pdf;
		public static final int sense_ic_ppt;
		public static final int sense_ic_profile = 2131231037;
		public static final int sense_ic_settings_drawer = 2131231038;
		public static final int sense_ic_spreadsheet;
		public static final int sense_ic_switch_user = 2131231040;
		public static final int sense_ic_text;
		public static final int sense_ic_word;
		/**
		 * Four more sense_ constants, 2131231043 to 2131231046, close the sense_ drawables.
		 */
		public static final int sense_imageview_background = 2131231043;
		public static final int sense_listview_dashboard_state = 2131231044;
		public static final int sense_logo = 2131231045;
		public static final int sense_pressed_background_navbar = 2131231046;
		/**
		 * The token_ trio is 2131231067 to 2131231069; the twenty numbers 2131231047 to 2131231066
		 * before it are unclaimed.
		 */
		public static final int token_background = 2131231067;
		public static final int token_default = 2131231068;
		public static final int token_selected = 2131231069;
		/**
		 * After token_selected, 2131231070 to 2131231082 are unclaimed. tooltip_frame_light at
		 * 2131231084 is the highest Drawables value, and the Ids band starts at 2131296256.
		 */
		public static final int tooltip_frame_dark = 2131231083;
		public static final int tooltip_frame_light = 2131231084;

		static {
			// Each Drawables blank final gets exactly one assignment here, and the values keep
			// declaration order. For example, sense_ic_audio is 2131231028 and sense_ic_word is
			// 2131231042. The slots skipped along the way belong to the initialized
			// sense_ic_help_outline (2131231031), sense_ic_profile (2131231037),
			// sense_ic_settings_drawer (2131231038) and sense_ic_switch_user (2131231040).
			mail_bottom_narrow = 2131230967;
			// Seven folder assignments in a row, 2131230971 to 2131230977. The constant
			// mail_ic_launcher keeps 2131230978 between these and mail_ic_mail.
			mail_ic_folder = 2131230971;
			mail_ic_folder_draft = 2131230972;
			mail_ic_folder_inbox = 2131230973;
			mail_ic_folder_junk = 2131230974;
			mail_ic_folder_outbox = 2131230975;
			mail_ic_folder_sent = 2131230976;
			mail_ic_folder_trash = 2131230977;
			mail_ic_mail = 2131230979;
			mail_ic_mark_read = 2131230980;
			mail_ic_mark_unread = 2131230981;
			// The only blank final among the mail_ic_menu_ handles; its neighbours 2131230983 and
			// 2131230985 are constants declared in the class body.
			mail_ic_menu_delete_dark = 2131230984;
			// The two remaining narrow handles end the mail_ assignments; mail_bottom_narrow, the
			// third of the set, got 2131230967 at the top of the block.
			mail_right_narrow = 2131230997;
			mail_top_narrow = 2131230998;
			// sense_ic_audio to sense_ic_generic_file take 2131231028 to 2131231030, with no
			// constant between them.
			sense_ic_audio = 2131231028;
			sense_ic_forbidden = 2131231029;
			sense_ic_generic_file = 2131231030;
			// Five values in a row, 2131231032 to 2131231036, for image through ppt.
			sense_ic_image = 2131231032;
			sense_ic_menu_dashboard = 2131231033;
			sense_ic_movie = 2131231034;
			sense_ic_pdf = 2131231035;
			sense_ic_ppt = 2131231036;
			// 2131231039, between two constants: sense_ic_settings_drawer (2131231038) and
			// sense_ic_switch_user (2131231040).
			sense_ic_spreadsheet = 2131231039;
			sense_ic_text = 2131231041;
			// The last Drawables assignment; the constant sense_imageview_background follows at
			// 2131231043.
			sense_ic_word = 2131231042;
		}
	}

	/**
	 * View and item handles. Many are blank finals set in the static block and so cannot be case
	 * labels; the initialized ones can. Several names here also exist in another nested class with
	 * a different value: icon, action_accept, action_decline, action_delete, action_refresh,
	 * action_search, sense_toolbar, design_menu_item_action_area, settings_buttonChangePassword,
	 * settings_changePasswordDescription and mail_settings_clear_history. Static imports of both
	 * classes make such a name ambiguous, so qualify it with the class name.
	 */
	public static final class Ids {
		/**
		 * ALT through SYM are the six lowest values of the class, 2131296256 to 2131296261,
		 * consecutive. They are ordinary int fields, not an enum, so they carry no ordinal and
		 * cannot be iterated.
		 */
		public static final int ALT = 2131296256;
		public static final int CTRL = 2131296257;
		public static final int FUNCTION = 2131296258;
		public static final int META = 2131296259;
		public static final int SHIFT = 2131296260;
		public static final int SYM = 2131296261;
		/**
		 * action0 (2131296262) follows SYM directly. With action_about and action_accept, the
		 * first nine Ids handles, 2131296256 to 2131296264, form one gapless run.
		 */
		public static final int action0 = 2131296262;
		public static final int action_about = 2131296263;
		/**
		 * Blank final, 2131296264. Strings.action_accept (2131689515) is a compile-time constant;
		 * the two are not interchangeable even though the names match.
		 */
		public static final int action_accept;
		/**
		 * 2131296265 belongs to no Ids field. action_bar starts eleven consecutive constants,
		 * 2131296266 to action_context_bar at 2131296276.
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
		 * action_decline (2131296279) and action_delete (2131296280) are blank finals. In Strings,
		 * action_decline is a constant but action_delete is a blank final too.
		 */
		public static final int action_decline;
		public static final int action_delete;
		/**
		 * The numbers around the two blank finals are sparse: 2131296277, 2131296278 and
		 * 2131296281 to 2131296283 have no Ids name, and action_divider is 2131296284.
		 */
		public static final int action_divider = 2131296284;
		public static final int action_enroll = 2131296287;
		/**
		 * Blank final at 2131296289; 2131296288 is unclaimed, and action_enroll at 2131296287 is
		 * the constant before it.
		 */
		public static final int action_forward;
		public static final int action_image = 2131296291;
		/**
		 * Blank final at 2131296295; Ids leaves 2131296292 to 2131296294 unclaimed after
		 * action_image.
		 */
		public static final int action_load_item;
		public static final int action_logout = 2131296296;
		/**
		 * action_mark, action_markAsRead and action_markAsUnread are 2131296297 to 2131296299,
		 * just before the initialized action_menu_divider at 2131296300.
		 */
		public static final int action_mark;
		public static final int action_markAsRead;
		public static final int action_markAsUnread;
		/**
		 * Five constants, 2131296300 to 2131296304, sit between the mark blank finals and the
		 * action_move run.
		 */
		public static final int action_menu_divider = 2131296300;
		public static final int action_menu_presenter = 2131296301;
		public static final int action_mode_bar = 2131296302;
		public static final int action_mode_bar_stub = 2131296303;
		public static final int action_mode_close_button = 2131296304;
		/**
		 * From action_move to action_send every entry is a blank final (2131296306 to 2131296320,
		 * not consecutive). A switch on a menu id cannot list them as cases; it needs if/else
		 * comparison.
		 */
		public static final int action_move;
		/**
		 * Ids.action_refresh (2131296311) is a blank final, while Strings.action_refresh
		 * (2131689520) is a constant. A switch over string handles can name it; one over Ids
		 * cannot.
		 */
		public static final int action_refresh;
		public static final int action_reply;
		public static final int action_reply_all;
		/**
		 * The same split holds for action_search: Ids holds 2131296317 as a blank final, Strings
		 * holds 2131689522 as a constant.
		 */
		public static final int action_search;
		public static final int action_select_all;
		public static final int action_send;
		/**
		 * action_text at 2131296326 is the next constant after action_send; 2131296321 to
		 * 2131296325 belong to no field.
		 */
		public static final int action_text = 2131296326;
		/**
		 * actions is 2131296329 and the blank final activityDetailsViewPager is 2131296332;
		 * 2131296327, 2131296328, 2131296330 and 2131296331 are unclaimed.
		 */
		public static final int actions = 2131296329;
		public static final int activityDetailsViewPager;
		/**
		 * Six constants in a row, 2131296333 to 2131296338, from activity_chooser_view_content to
		 * all.
		 */
		public static final int activity_chooser_view_content = 2131296333;
		public static final int add = 2131296334;
		public static final int adjust_height = 2131296335;
		public static final int adjust_width = 2131296336;
		public static final int alertTitle = 2131296337;
		public static final int all = 2131296338;
		public static final int always = 2131296341;
		public static final int async = 2131296342;
		public static final int attachmentActionsLayout = 2131296343;
		public static final int attachmentTypeLayout = 2131296344;
		/**
		 * Blank final at 2131296345, directly after the two attachment layouts at 2131296343 and
		 * 2131296344.
		 */
		public static final int attachments_container;
		public static final int auto = 2131296348;
		/**
		 * autocomplete_email, autocomplete_name and bcc_recipients are consecutive blank finals,
		 * 2131296349 to 2131296351.
		 */
		public static final int autocomplete_email;
		public static final int autocomplete_name;
		public static final int bcc_recipients;
		public static final int beginning = 2131296352;
		public static final int blocking = 2131296353;
		public static final int bottom = 2131296355;
		/**
		 * btn_popup_menu (2131296358) and buttonAddRecipient (2131296359) are blank finals;
		 * buttonPanel right after them is a constant at 2131296360.
		 */
		public static final int btn_popup_menu;
		public static final int buttonAddRecipient;
		public static final int buttonPanel = 2131296360;
		public static final int button_add_response = 2131296361;
		public static final int button_attachment = 2131296362;
		public static final int button_login = 2131296363;
		public static final int button_refresh = 2131296364;
		/**
		 * button_send is 2131296367; the two numbers after button_refresh (2131296364) go unused.
		 */
		public static final int button_send = 2131296367;
		public static final int button_update = 2131296368;
		/**
		 * 2131296407, 39 above button_update (2131296368); the 38 numbers between them are
		 * unclaimed in Ids.
		 */
		public static final int cancel_action = 2131296407;
		/**
		 * The three cc_ handles are blank finals, 2131296408 to 2131296410.
		 */
		public static final int ccRecipientsContainer;
		public static final int ccRecipientsLayout;
		public static final int cc_recipients;
		/**
		 * Eight constants, 2131296411 to 2131296418, from center to collapseActionView.
		 */
		public static final int center = 2131296411;
		public static final int center_horizontal = 2131296412;
		public static final int center_vertical = 2131296413;
		public static final int checkbox = 2131296414;
		public static final int chronometer = 2131296415;
		public static final int clip_horizontal = 2131296416;
		public static final int clip_vertical = 2131296417;
		public static final int collapseActionView = 2131296418;
		/**
		 * 2131296419 is skipped; the two compose handles are blank finals at 2131296420 and
		 * 2131296421.
		 */
		public static final int composeMailLayoutAttachmentsDetails;
		public static final int composeMailTextViewAttachmentNumber;
		public static final int container = 2131296426;
		/**
		 * contentEditText (2131296429, blank final), contentPanel (2131296430, constant) and
		 * contentWebView (2131296431, blank final) alternate kinds across consecutive numbers.
		 */
		public static final int contentEditText;
		public static final int contentPanel = 2131296430;
		public static final int contentWebView;
		public static final int coordinator = 2131296433;
		public static final int custom = 2131296437;
		public static final int customPanel = 2131296438;
		public static final int dark = 2131296440;
		/**
		 * Short general names such as date, divider, empty, from, name, narrow and subject are
		 * blank finals here. A local variable or field with the same name hides a statically
		 * imported Ids member in that scope, so write Ids.date and the like where such names are
		 * in use.
		 */
		public static final int date;
		public static final int decor_content_parent = 2131296443;
		public static final int default_activity_button = 2131296444;
		/**
		 * Blank final at 2131296445; the design_ constants resume at 2131296448.
		 */
		public static final int deleteAttachmentLayout;
		public static final int design_bottom_sheet = 2131296448;
		public static final int design_menu_item_action_area = 2131296449;
		public static final int design_menu_item_action_area_stub = 2131296450;
		public static final int design_menu_item_text = 2131296451;
		public static final int design_navigation_view = 2131296452;
		/**
		 * 2131296455; the slot just below, 2131296454, is filled by dialog_button, declared at the
		 * end of the class.
		 */
		public static final int disableHome = 2131296455;
		/**
		 * Blank final at 2131296457; 2131296456 is unclaimed.
		 */
		public static final int divider;
		public static final int downloadAttachmentLayout;
		public static final int drawer_layout = 2131296460;
		/**
		 * Blank final at 2131296465, far below edit_query (2131296498); 2131296466 to 2131296497
		 * have no Ids name.
		 */
		public static final int editTextRecipients;
		public static final int edit_query = 2131296498;
		/**
		 * Blank final at 2131296508, just below the constant end at 2131296509.
		 */
		public static final int empty;
		public static final int end = 2131296509;
		public static final int end_padder = 2131296510;
		public static final int enterAlways = 2131296511;
		public static final int enterAlwaysCollapsed = 2131296512;
		public static final int exitUntilCollapsed = 2131296522;
		public static final int expand_activities_button = 2131296523;
		/**
		 * expandableAreaLayout and expandableLayout are blank finals at 2131296524 and 2131296525,
		 * between two constants.
		 */
		public static final int expandableAreaLayout;
		public static final int expandableLayout;
		public static final int expanded_menu = 2131296526;
		/**
		 * fill and fill_horizontal are 2131296540 and 2131296541, but fill_vertical is 2131296543,
		 * so stepping by one from fill does not reach it.
		 */
		public static final int fill = 2131296540;
		public static final int fill_horizontal = 2131296541;
		public static final int fill_vertical = 2131296543;
		/**
		 * Six fingerprint_ constants, 2131296544 to 2131296549, followed by fixed at 2131296550.
		 */
		public static final int fingerprint_checkbox = 2131296544;
		public static final int fingerprint_container = 2131296545;
		public static final int fingerprint_description = 2131296546;
		public static final int fingerprint_icon = 2131296547;
		public static final int fingerprint_layout_checkbox = 2131296548;
		public static final int fingerprint_status = 2131296549;
		public static final int fixed = 2131296550;
		/**
		 * The four folder handles are blank finals, 2131296551 to 2131296554.
		 */
		public static final int folderBullet;
		public static final int folderIcon;
		public static final int folderName;
		public static final int folderUnreadItemsCount;
		public static final int forever = 2131296555;
		public static final int fragment_container;
		/**
		 * Blank final at 2131296560; after fragment_container (2131296556), three numbers go
		 * unclaimed.
		 */
		public static final int from;
		public static final int fromRecipientContainer;
		public static final int fromRecipientLayout;
		public static final int ghost_view = 2131296563;
		public static final int home = 2131296567;
		public static final int homeAsUp = 2131296568;
		public static final int icon = 2131296569;
		public static final int icon_group = 2131296570;
		public static final int icon_only = 2131296571;
		public static final int ifRoom = 2131296572;
		public static final int image = 2131296573;
		public static final int imageViewAttachmentDelete = 2131296574;
		public static final int imageViewAttachmentDownload = 2131296575;
		/**
		 * Blank final at 2131296576, while the delete and download image handles just above are
		 * constants at 2131296574 and 2131296575.
		 */
		public static final int imageViewAttachmentType;
		/**
		 * Blank final at 2131296584, eight above imageViewAttachmentType; 2131296577 to 2131296583
		 * are unclaimed.
		 */
		public static final int indentViewContainer;
		public static final int info = 2131296585;
		public static final int input_email = 2131296587;
		public static final int input_message = 2131296588;
		public static final int input_name = 2131296589;
		public static final int input_password = 2131296590;
		public static final int input_subject = 2131296591;
		public static final int italic = 2131296592;
		public static final int item_layout;
		public static final int item_touch_helper_previous_elevation = 2131296595;
		public static final int ivHasAttachments;
		public static final int ivRecipientsDetailsCollapsed;
		/**
		 * Blank final at 2131296599; the seven label_ entries after it are constants, 2131296600
		 * to 2131296606.
		 */
		public static final int labelRecipients;
		public static final int label_author = 2131296600;
		public static final int label_date = 2131296601;
		public static final int label_last_updated = 2131296602;
		public static final int label_message = 2131296603;
		public static final int label_text = 2131296604;
		public static final int label_title = 2131296605;
		public static final int label_version = 2131296606;
		public static final int largeLabel = 2131296607;
		/**
		 * Of the four layout handles from 2131296608 to 2131296611, only layoutFragmentDetails
		 * (2131296609) is a constant.
		 */
		public static final int layoutAttachmentsDetails;
		public static final int layoutFragmentDetails = 2131296609;
		public static final int layoutFrom;
		public static final int layoutFromDetails;
		/**
		 * 2131296619; the numbers 2131296612 to 2131296618 are unclaimed.
		 */
		public static final int left = 2131296619;
		public static final int light = 2131296622;
		public static final int line1 = 2131296623;
		public static final int line3 = 2131296624;
		public static final int listMode = 2131296627;
		public static final int list_attachments = 2131296628;
		public static final int list_feedback_messages = 2131296629;
		public static final int list_item = 2131296630;
		/**
		 * Blank final at 2131296631, between list_item (2131296630) and loadingSwitcher
		 * (2131296632).
		 */
		public static final int listview_folders;
		public static final int loadingSwitcher = 2131296632;
		public static final int mailScrollView = 2131296633;
		/**
		 * Ten mail_ blank finals, consecutive from 2131296634 to 2131296643; a switch on these ids
		 * needs if/else for all ten.
		 */
		public static final int mail_list_emptyTextView;
		public static final int mail_list_fab;
		public static final int mail_list_recyclerView;
		public static final int mail_settingsSignatureEditText;
		public static final int mail_settingsSyncLayout;
		public static final int mail_settingsSyncTextView;
		public static final int mail_settings_clear_history;
		public static final int mail_settings_signature;
		public static final int mail_swipeRefreshEmptyLayout;
		public static final int mail_swipeRefreshLayout;
		public static final int masked = 2131296644;
		public static final int media_actions = 2131296645;
		public static final int message = 2131296649;
		public static final int middle = 2131296650;
		public static final int mini = 2131296651;
		public static final int multiply = 2131296653;
		/**
		 * name and narrow are blank finals at 2131296654 and 2131296655.
		 */
		public static final int name;
		public static final int narrow;
		public static final int navigation_header_container = 2131296656;
		public static final int navigation_view = 2131296657;
		public static final int never = 2131296658;
		/**
		 * 2131296662, four above never (2131296658), with 2131296659 to 2131296661 unclaimed.
		 */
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
		/**
		 * The six pop_menu_ entries are blank finals, consecutive from 2131296672 to 2131296677 in
		 * declaration order.
		 */
		public static final int pop_menu_delete;
		public static final int pop_menu_forward;
		public static final int pop_menu_mark;
		public static final int pop_menu_move;
		public static final int pop_menu_reply;
		public static final int pop_menu_reply_all;
		/**
		 * 2131296682; 2131296678 to 2131296681 after the pop_menu_ run are unclaimed. progressBar,
		 * sense_progressBar (2131296743) and settings_progressBar (2131296759) are three distinct
		 * handles.
		 */
		public static final int progressBar = 2131296682;
		public static final int progressBarFooter = 2131296683;
		/**
		 * 2131296689, six above progressBarFooter, with 2131296684 to 2131296688 unclaimed.
		 */
		public static final int progress_circular = 2131296689;
		public static final int progress_horizontal = 2131296690;
		public static final int progressbarImport = 2131296691;
		public static final int radio = 2131296692;
		/**
		 * Blank final at 2131296693, right after radio at 2131296692.
		 */
		public static final int recipientsLayoutExpanded;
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
		/**
		 * The sense_ ids run from 2131296726 here to sense_version at 2131296750 without a gap;
		 * sense_toolbar at 2131296748 is the only blank final among them.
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
		/**
		 * A blank final (2131296748), although the sense_ neighbours on both sides are constants.
		 * It also shares its name with Layouts.sense_toolbar, which is 2131427501.
		 */
		public static final int sense_toolbar;
		public static final int sense_username = 2131296749;
		public static final int sense_version = 2131296750;
		/**
		 * settings_buttonChangePassword and settings_changePasswordDescription reuse names from
		 * Strings. Their values here are 2131296752 and 2131296753; there they are 2131690142 and
		 * 2131690143.
		 */
		public static final int settings_buttonChangePassword = 2131296752;
		public static final int settings_changePasswordDescription = 2131296753;
		/**
		 * The settings_ handles are 2131296752 to 2131296759, all constants; 2131296751 before
		 * them is unclaimed.
		 */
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
		/**
		 * subject and subjectEditText are blank finals at 2131296777 and 2131296778.
		 */
		public static final int subject;
		public static final int subjectEditText;
		public static final int submenuarrow = 2131296779;
		public static final int submit_area = 2131296780;
		public static final int tabLayout = 2131296782;
		public static final int tabMode = 2131296783;
		public static final int tag_transition_group = 2131296784;
		/**
		 * 2131296801; the numbers 2131296785 to 2131296800 after tag_transition_group are
		 * unclaimed.
		 */
		public static final int text = 2131296801;
		public static final int text2 = 2131296802;
		public static final int textSpacerNoButtons = 2131296803;
		public static final int textSpacerNoTitle = 2131296804;
		/**
		 * The seven textView handles are blank finals: 2131296805 to 2131296807, then 2131296810
		 * to 2131296813, skipping 2131296808 and 2131296809.
		 */
		public static final int textViewAttachmentName;
		public static final int textViewAttachmentNumber;
		public static final int textViewAttachmentSize;
		public static final int textViewDateLongFormat;
		public static final int textViewFromEmail;
		public static final int textViewFromName;
		public static final int textViewSubject;
		/**
		 * 2131296831; the 17 numbers 2131296814 to 2131296830 are unclaimed.
		 */
		public static final int text_headline = 2131296831;
		public static final int text_input_password_toggle = 2131296832;
		public static final int textinput_counter = 2131296833;
		public static final int textinput_error = 2131296834;
		/**
		 * 2131296852, leaving 2131296835 to 2131296851 unclaimed after textinput_error.
		 */
		public static final int time = 2131296852;
		public static final int title = 2131296854;
		public static final int titleDividerNoCustom = 2131296855;
		public static final int title_template = 2131296856;
		/**
		 * Three consecutive blank finals, 2131296857 to 2131296859.
		 */
		public static final int toRecipientsContainer;
		public static final int toRecipientsLayout;
		public static final int to_recipients;
		/**
		 * 2131296891; the numbers 2131296860 to 2131296890 are unclaimed.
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
		 * 2131296946; the 38 numbers 2131296908 to 2131296945 after view_offset_helper are
		 * unclaimed.
		 */
		public static final int visible = 2131296946;
		/**
		 * Blank final at 2131296947, one above visible and one below web_update_details.
		 */
		public static final int webViewMailContent;
		public static final int web_update_details = 2131296948;
		public static final int wide = 2131296952;
		public static final int withText = 2131296953;
		public static final int wrap_content = 2131296954;
		public static final int wrapper_attachments = 2131296955;
		public static final int wrapper_feedback = 2131296956;
		public static final int wrapper_feedback_scroll = 2131296957;
		public static final int wrapper_messages = 2131296958;
		/**
		 * 2131296959 is the highest Ids value; Layouts starts at 2131427328.
		 */
		public static final int wrapper_messages_buttons = 2131296959;

		/**
		 * Declared after the rest of the list and out of name order. Its value 2131296454 still
		 * falls between design_navigation_view (2131296452) and disableHome (2131296455); where a
		 * field sits in the source has no effect on its value. It has an initializer, so it is a
		 * compile-time constant and is inlined into callers like the other initialized fields.
		 */
		public static final int dialog_button = 2131296454;

		static {
			// Assigns every Ids blank final exactly once; the compiler rejects a missed or
			// repeated assignment. Reading any of these fields first runs this block. Reading only
			// initialized Ids constants does not, because their values are already copied into the
			// caller.
			action_accept = 2131296264;
			// action_decline and action_delete take 2131296279 and 2131296280: consecutive, but
			// fifteen above action_accept (2131296264).
			action_decline = 2131296279;
			action_delete = 2131296280;
			action_forward = 2131296289;
			action_load_item = 2131296295;
			action_mark = 2131296297;
			action_markAsRead = 2131296298;
			action_markAsUnread = 2131296299;
			// The action_move to action_send values are 2131296306, 2131296311, 2131296313,
			// 2131296314, 2131296317, 2131296319 and 2131296320. No Ids field holds 2131296307 to
			// 2131296310, 2131296312, 2131296315, 2131296316 or 2131296318.
			action_move = 2131296306;
			action_refresh = 2131296311;
			action_reply = 2131296313;
			action_reply_all = 2131296314;
			action_search = 2131296317;
			action_select_all = 2131296319;
			action_send = 2131296320;
			activityDetailsViewPager = 2131296332;
			attachments_container = 2131296345;
			autocomplete_email = 2131296349;
			autocomplete_name = 2131296350;
			bcc_recipients = 2131296351;
			btn_popup_menu = 2131296358;
			buttonAddRecipient = 2131296359;
			ccRecipientsContainer = 2131296408;
			ccRecipientsLayout = 2131296409;
			cc_recipients = 2131296410;
			composeMailLayoutAttachmentsDetails = 2131296420;
			composeMailTextViewAttachmentNumber = 2131296421;
			contentEditText = 2131296429;
			contentWebView = 2131296431;
			// 2131296441, one above dark (2131296440); 2131296442 is unclaimed before
			// decor_content_parent.
			date = 2131296441;
			deleteAttachmentLayout = 2131296445;
			divider = 2131296457;
			downloadAttachmentLayout = 2131296459;
			editTextRecipients = 2131296465;
			empty = 2131296508;
			expandableAreaLayout = 2131296524;
			expandableLayout = 2131296525;
			folderBullet = 2131296551;
			folderIcon = 2131296552;
			folderName = 2131296553;
			folderUnreadItemsCount = 2131296554;
			fragment_container = 2131296556;
			from = 2131296560;
			fromRecipientContainer = 2131296561;
			fromRecipientLayout = 2131296562;
			imageViewAttachmentType = 2131296576;
			indentViewContainer = 2131296584;
			item_layout = 2131296593;
			ivHasAttachments = 2131296596;
			ivRecipientsDetailsCollapsed = 2131296597;
			labelRecipients = 2131296599;
			layoutAttachmentsDetails = 2131296608;
			layoutFrom = 2131296610;
			layoutFromDetails = 2131296611;
			listview_folders = 2131296631;
			// Ten consecutive mail_ values, 2131296634 to 2131296643.
			mail_list_emptyTextView = 2131296634;
			mail_list_fab = 2131296635;
			mail_list_recyclerView = 2131296636;
			mail_settingsSignatureEditText = 2131296637;
			mail_settingsSyncLayout = 2131296638;
			mail_settingsSyncTextView = 2131296639;
			mail_settings_clear_history = 2131296640;
			mail_settings_signature = 2131296641;
			mail_swipeRefreshEmptyLayout = 2131296642;
			mail_swipeRefreshLayout = 2131296643;
			name = 2131296654;
			narrow = 2131296655;
			// The pop_menu_ values are 2131296672 to 2131296677, starting one after pin
			// (2131296671).
			pop_menu_delete = 2131296672;
			pop_menu_forward = 2131296673;
			pop_menu_mark = 2131296674;
			pop_menu_move = 2131296675;
			pop_menu_reply = 2131296676;
			pop_menu_reply_all = 2131296677;
			recipientsLayoutExpanded = 2131296693;
			// 2131296748 keeps the sense_ constants around it gapless.
			sense_toolbar = 2131296748;
			subject = 2131296777;
			subjectEditText = 2131296778;
			textViewAttachmentName = 2131296805;
			textViewAttachmentNumber = 2131296806;
			textViewAttachmentSize = 2131296807;
			textViewDateLongFormat = 2131296810;
			textViewFromEmail = 2131296811;
			textViewFromName = 2131296812;
			textViewSubject = 2131296813;
			toRecipientsContainer = 2131296857;
			toRecipientsLayout = 2131296858;
			to_recipients = 2131296859;
			// The last Ids assignment; 2131296947 lies between the constants visible and
			// web_update_details.
			webViewMailContent = 2131296947;
		}
	}

	/**
	 * Menu handles, consecutive from 2131492877 to 2131492888 in declaration order. Only
	 * sen_menu_searchview and the four sense_ entries are compile-time constants. The six mail_
	 * menus and sen_menu_shallow_details come from the static block.
	 */
	public static final class Menus {
		/**
		 * The lowest Menus value, 2131492877, is a blank final, so the menu handles open with six
		 * that cannot be case labels.
		 */
		public static final int mail_ab_menu_contextual_listview_mails;
		public static final int mail_ab_menu_listview_folders;
		public static final int mail_ab_menu_listview_mails;
		public static final int mail_ab_menu_mail_details;
		public static final int mail_ab_menu_new_email;
		public static final int mail_popup_menu_listview_mails;
		/**
		 * The only constant among the sen_ menus; sen_menu_shallow_details takes the next number.
		 */
		public static final int sen_menu_searchview = 2131492883;
		public static final int sen_menu_shallow_details;
		/**
		 * The four sense_ menus are constants, 2131492885 to 2131492888, and 2131492888 is the top
		 * of the Menus band.
		 */
		public static final int sense_ab_menu_change_password = 2131492885;
		public static final int sense_ab_menu_locked_screen = 2131492886;
		public static final int sense_ab_menu_login = 2131492887;
		public static final int sense_menu_drawer_action = 2131492888;

		static {
			// The mail_ menus take 2131492877 to 2131492882. sen_menu_shallow_details takes
			// 2131492884, leaving 2131492883 to the initialized sen_menu_searchview.
			mail_ab_menu_contextual_listview_mails = 2131492877;
			mail_ab_menu_listview_folders = 2131492878;
			mail_ab_menu_listview_mails = 2131492879;
			mail_ab_menu_mail_details = 2131492880;
			mail_ab_menu_new_email = 2131492881;
			mail_popup_menu_listview_mails = 2131492882;
			sen_menu_shallow_details = 2131492884;
		}
	}

	/**
	 * String handles, rising with declaration order from 2131689472.
	 */
	public static final class Strings {
		/**
		 * NEW_EMAILS_RECEIVED and NEW_EMAIL_RECEIVED differ by one letter and hold different
		 * values, 2131689472 and 2131689473. Using the wrong one compiles without complaint.
		 */
		public static final int NEW_EMAILS_RECEIVED = 2131689472;
		public static final int NEW_EMAIL_RECEIVED = 2131689473;
		/**
		 * 2131689474 to 2131689484 belong to no Strings field. The abc_ strings then run as 29
		 * consecutive constants, 2131689485 to 2131689513.
		 */
		public static final int abc_action_bar_home_description = 2131689485;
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
		/**
		 * 2131689514, one above the last abc_ string.
		 */
		public static final int access_denied_exception = 2131689514;
		public static final int action_accept = 2131689515;
		/**
		 * action_cancel, action_clear and action_delete are blank finals at 2131689516, 2131689517
		 * and 2131689519. They are interleaved with the constants action_accept (2131689515) and
		 * action_decline (2131689518).
		 */
		public static final int action_cancel;
		public static final int action_clear;
		/**
		 * Constant at 2131689518; its blank-final neighbours action_clear and action_delete sit at
		 * 2131689517 and 2131689519.
		 */
		public static final int action_decline = 2131689518;
		public static final int action_delete;
		/**
		 * action_refresh, action_save and action_search are constants at 2131689520 to 2131689522;
		 * the Ids handles named action_refresh and action_search are blank finals.
		 */
		public static final int action_refresh = 2131689520;
		public static final int action_save = 2131689521;
		public static final int action_search = 2131689522;
		/**
		 * 2131689523 is skipped; appbar_scrolling_view_behavior and bottom_sheet_behavior are
		 * 2131689524 and 2131689525.
		 */
		public static final int appbar_scrolling_view_behavior = 2131689524;
		public static final int bottom_sheet_behavior = 2131689525;
		/**
		 * Nine button_ constants, 2131689557 to 2131689565; 2131689526 to 2131689556 are
		 * unclaimed.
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
		 * 2131689660; the 94 numbers from 2131689566 to 2131689659 are unclaimed.
		 */
		public static final int character_counter_pattern = 2131689660;
		/**
		 * The common_ strings are 23 consecutive constants, 2131689678 to 2131689700; 2131689661
		 * to 2131689677 go unused.
		 */
		public static final int common_account_type = 2131689678;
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
		public static final int common_import_export_permissions_settings = 2131689694;
		public static final int common_no_settings = 2131689695;
		public static final int common_open_on_phone = 2131689696;
		public static final int common_permission_granted = 2131689697;
		public static final int common_please_wait = 2131689698;
		public static final int common_signin_button_text = 2131689699;
		public static final int common_signin_button_text_long = 2131689700;
		/**
		 * 2131689795, again after 94 unclaimed numbers, 2131689701 to 2131689794.
		 */
		public static final int context_menu_title = 2131689795;
		/**
		 * 2131689870; 2131689796 to 2131689869 are unclaimed, and from here the numbering is
		 * gapless through 2131689963.
		 */
		public static final int empty_search_list = 2131689870;
		public static final int fcm_fallback_notification_channel_label = 2131689871;
		/**
		 * Twelve fingerprint_ constants, 2131689872 to 2131689883.
		 * fingerprint_checkbock_description stands as spelled, and callers must use that spelling.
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
		 * The six hint_ strings take 2131689884 to 2131689889; the three with an upper-case letter
		 * after hint_ come first.
		 */
		public static final int hint_Hostname = 2131689884;
		public static final int hint_NewPassword = 2131689885;
		public static final int hint_OldPassword = 2131689886;
		public static final int hint_enrollmentCode = 2131689887;
		public static final int hint_password = 2131689888;
		public static final int hint_username = 2131689889;
		/**
		 * 71 consecutive constants follow, from 2131689890 here to 2131689960.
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
		 * The unprefixed exception strings are separate handles from their sense_core_ namesakes.
		 * For example, io_exception is 2131689962 while sense_core_io_exception is 2131690092.
		 */
		public static final int interrupted_exception = 2131689961;
		public static final int io_exception = 2131689962;
		/**
		 * 2131689963; 2131689964 is unclaimed before mail_ab_title_folders (2131689965).
		 */
		public static final int label_enterHostname = 2131689963;
		/**
		 * Most mail_ strings from here to mail_sync_default are blank finals assigned in the
		 * static block. Those with an initializer, such as mail_action_delete_confirmation
		 * (2131689971) and mail_app_name (2131689985), hold the values between them. A switch over
		 * mail_ string handles can name only those initialized few as cases.
		 */
		public static final int mail_ab_title_folders;
		public static final int mail_action_add_to_contact;
		public static final int mail_action_call_number;
		public static final int mail_action_cancel;
		public static final int mail_action_continue;
		public static final int mail_action_create_new_contact;
		/**
		 * One of the constants inside the mail_ stretch; the blank finals on either side take
		 * 2131689970 and 2131689972.
		 */
		public static final int mail_action_delete_confirmation = 2131689971;
		public static final int mail_action_delete_draft;
		/**
		 * mail_action_forward (2131689973) and mail_action_move (2131689976) are constants. A
		 * switch that also needs markAsRead or markAsUnread (2131689974, 2131689975) must test
		 * those separately.
		 */
		public static final int mail_action_forward = 2131689973;
		public static final int mail_action_markAsRead;
		public static final int mail_action_markAsUnread;
		public static final int mail_action_move = 2131689976;
		public static final int mail_action_new_mail;
		public static final int mail_action_ok;
		/**
		 * Three constants in a row, 2131689979 to 2131689981, for refresh, reply and reply_all.
		 */
		public static final int mail_action_refresh = 2131689979;
		public static final int mail_action_reply = 2131689980;
		public static final int mail_action_reply_all = 2131689981;
		public static final int mail_action_save_draft;
		public static final int mail_action_select_all = 2131689983;
		public static final int mail_action_send;
		public static final int mail_app_name = 2131689985;
		public static final int mail_at;
		public static final int mail_attachment_add;
		public static final int mail_attachment_error;
		public static final int mail_attachment_insert;
		public static final int mail_attachment_insert_error;
		public static final int mail_attachment_not_allowed;
		public static final int mail_attachment_not_supported;
		/**
		 * mail_byte_unit (2131689993) and mail_cc (2131689994) are constants; mail_cc is a
		 * different handle from the blank final mail_label_cc (2131690017).
		 */
		public static final int mail_byte_unit = 2131689993;
		public static final int mail_cc = 2131689994;
		public static final int mail_dialog_forward_exclude;
		public static final int mail_dialog_forward_include;
		public static final int mail_dialog_forward_title;
		public static final int mail_dialog_open_not_secure_url;
		public static final int mail_dialog_security_alert;
		public static final int mail_download_attachment;
		public static final int mail_download_secure_attachment;
		public static final int mail_empty_content;
		/**
		 * Constant at 2131690003, between the blank finals mail_empty_content (2131690002) and
		 * mail_empty_mails_list (2131690004).
		 */
		public static final int mail_empty_folders_list = 2131690003;
		/**
		 * The one_day through two_weeks variants are listed alphabetically, not by length of
		 * period, and their values follow that listing. one_day is 2131690005, one_month
		 * 2131690006, one_week 2131690007, three_days 2131690008, three_months 2131690009 and
		 * two_weeks 2131690010. Code that picks one by period must map each one explicitly, since
		 * value order is not time order.
		 */
		public static final int mail_empty_mails_list;
		public static final int mail_empty_mails_list_one_day;
		public static final int mail_empty_mails_list_one_month;
		public static final int mail_empty_mails_list_one_week;
		public static final int mail_empty_mails_list_three_days;
		public static final int mail_empty_mails_list_three_months;
		public static final int mail_empty_mails_list_two_weeks;
		public static final int mail_empty_subject;
		public static final int mail_error_save_signature;
		/**
		 * mail_from (2131690013) is a constant and differs from the blank final mail_label_from at
		 * 2131690021.
		 */
		public static final int mail_from = 2131690013;
		public static final int mail_invalid_character;
		public static final int mail_label_attachments;
		public static final int mail_label_bcc;
		public static final int mail_label_cc;
		public static final int mail_label_cc_collapsed;
		public static final int mail_label_date;
		public static final int mail_label_forwarded_message;
		public static final int mail_label_from;
		public static final int mail_label_offline;
		public static final int mail_label_original_message;
		public static final int mail_label_prefix_forward;
		public static final int mail_label_prefix_reply;
		public static final int mail_label_replied_message_headers;
		public static final int mail_label_select_folder;
		public static final int mail_label_selected;
		public static final int mail_label_selected_multiple;
		/**
		 * The only constants among the mail_label_ strings, 2131690030 and 2131690031.
		 */
		public static final int mail_label_signature = 2131690030;
		public static final int mail_label_signature_saved = 2131690031;
		public static final int mail_label_subject;
		public static final int mail_label_to;
		public static final int mail_notification_new_mail;
		public static final int mail_open_attachment;
		public static final int mail_search_attachment;
		public static final int mail_sending_mail;
		public static final int mail_sending_mail_error;
		/**
		 * A compile-time constant here, while Ids.mail_settings_clear_history (2131296640) is a
		 * blank final. Its _message and _title companions below are blank finals as well.
		 */
		public static final int mail_settings_clear_history = 2131690039;
		public static final int mail_settings_clear_history_message;
		public static final int mail_settings_clear_history_title;
		/**
		 * Blank final at 2131690042, directly before mail_sync_1_day.
		 */
		public static final int mail_settings_emails_sync;
		/**
		 * These also follow name order, not time order: 1_day, 1_month, 1_week, 2_weeks, 3_days
		 * and 3_months take 2131690043 to 2131690048, then mail_sync_all takes 2131690049. Adding
		 * an offset to 2131690043 does not step through periods from shortest to longest.
		 */
		public static final int mail_sync_1_day = 2131690043;
		public static final int mail_sync_1_month = 2131690044;
		public static final int mail_sync_1_week = 2131690045;
		public static final int mail_sync_2_weeks = 2131690046;
		public static final int mail_sync_3_days = 2131690047;
		public static final int mail_sync_3_months = 2131690048;
		public static final int mail_sync_all = 2131690049;
		/**
		 * Blank final 2131690050, directly after mail_sync_all. Unlike the mail_sync_ values above
		 * it, it cannot be a case label.
		 */
		public static final int mail_sync_default;
		/**
		 * mail_to (2131690051) is a constant, separate from the blank final mail_label_to
		 * (2131690033).
		 */
		public static final int mail_to = 2131690051;
		/**
		 * From 2131690052 here, Strings values rise by one through tab_search_server at
		 * 2131690159, with server_exception the only blank final along the way.
		 */
		public static final int message_change_password_help = 2131690052;
		public static final int network_exception = 2131690053;
		public static final int password_toggle_content_description = 2131690054;
		public static final int path_password_eye = 2131690055;
		public static final int path_password_eye_mask_strike_through = 2131690056;
		public static final int path_password_eye_mask_visible = 2131690057;
		public static final int path_password_strike_through = 2131690058;
		public static final int restriction_enrollmentCode_description = 2131690059;
		public static final int restriction_enrollmentCode_title = 2131690060;
		public static final int restriction_url_description = 2131690061;
		public static final int restriction_url_title = 2131690062;
		public static final int restriction_username_description = 2131690063;
		public static final int restriction_username_title = 2131690064;
		public static final int search_menu_title = 2131690065;
		/**
		 * 72 consecutive sense_core_ constants, 2131690066 to 2131690137.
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
		/**
		 * sense_core_interrupted_exception (2131690090) and interrupted_exception (2131689961) are
		 * distinct handles.
		 */
		public static final int sense_core_interrupted_exception = 2131690090;
		public static final int sense_core_invalid_new_password_exception = 2131690091;
		public static final int sense_core_io_exception = 2131690092;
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
		 * sense_core_server_exception is a constant at 2131690131; the unprefixed server_exception
		 * is a blank final.
		 */
		public static final int sense_core_server_exception = 2131690131;
		public static final int sense_core_service_exception = 2131690132;
		public static final int sense_core_session_exception = 2131690133;
		public static final int sense_core_title_apps = 2131690134;
		public static final int sense_core_title_webApps = 2131690135;
		/**
		 * sense_core_unknown_exception (2131690136) and unknown_exception (2131690178) are
		 * distinct handles.
		 */
		public static final int sense_core_unknown_exception = 2131690136;
		public static final int sense_core_user_already_enrolled_exception = 2131690137;
		public static final int sense_launcher_name = 2131690138;
		/**
		 * Blank final 2131690139, between sense_launcher_name (2131690138) and service_exception
		 * (2131690140). sense_core_server_exception, at 2131690131, is a different handle.
		 */
		public static final int server_exception;
		public static final int service_exception = 2131690140;
		public static final int session_exception = 2131690141;
		/**
		 * Fourteen settings_ constants, 2131690142 to 2131690155.
		 */
		public static final int settings_buttonChangePassword = 2131690142;
		public static final int settings_changePasswordDescription = 2131690143;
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
		public static final int status_bar_notification_info_overflow = 2131690156;
		/**
		 * tab_search_directory, tab_search_local and tab_search_server are 2131690157 to
		 * 2131690159.
		 */
		public static final int tab_search_directory = 2131690157;
		public static final int tab_search_local = 2131690158;
		public static final int tab_search_server = 2131690159;
		/**
		 * 2131690178; 2131690160 to 2131690177 are unclaimed.
		 */
		public static final int unknown_exception = 2131690178;
		public static final int workspace_core_crash_toast_text = 2131690179;
		public static final int workspace_core_label_version = 2131690180;
		public static final int workspace_core_settings_changed_exception = 2131690181;

		static {
			// Assigns every Strings blank final exactly once, in declaration order. For example,
			// mail_at gets 2131689986, one above mail_app_name's 2131689985. Dropping any line
			// here is a compile error.
			action_cancel = 2131689516;
			action_clear = 2131689517;
			// Strings.action_delete (2131689519) and Ids.action_delete (2131296280) are both blank
			// finals, so neither can be a case label.
			action_delete = 2131689519;
			// The mail_ assignments start at 2131689965 and skip each number held by an
			// initialized mail_ constant, such as 2131689971 and 2131689973.
			mail_ab_title_folders = 2131689965;
			mail_action_add_to_contact = 2131689966;
			mail_action_call_number = 2131689967;
			mail_action_cancel = 2131689968;
			mail_action_continue = 2131689969;
			mail_action_create_new_contact = 2131689970;
			mail_action_delete_draft = 2131689972;
			mail_action_markAsRead = 2131689974;
			mail_action_markAsUnread = 2131689975;
			mail_action_new_mail = 2131689977;
			mail_action_ok = 2131689978;
			// 2131689982, between the constants mail_action_reply_all (2131689981) and
			// mail_action_select_all (2131689983).
			mail_action_save_draft = 2131689982;
			mail_action_send = 2131689984;
			// The seven assignments from mail_at to mail_attachment_not_supported cover 2131689986
			// to 2131689992.
			mail_at = 2131689986;
			mail_attachment_add = 2131689987;
			mail_attachment_error = 2131689988;
			mail_attachment_insert = 2131689989;
			mail_attachment_insert_error = 2131689990;
			mail_attachment_not_allowed = 2131689991;
			mail_attachment_not_supported = 2131689992;
			// 2131689993 and 2131689994 are skipped here because mail_byte_unit and mail_cc hold
			// them.
			mail_dialog_forward_exclude = 2131689995;
			mail_dialog_forward_include = 2131689996;
			mail_dialog_forward_title = 2131689997;
			mail_dialog_open_not_secure_url = 2131689998;
			mail_dialog_security_alert = 2131689999;
			mail_download_attachment = 2131690000;
			mail_download_secure_attachment = 2131690001;
			mail_empty_content = 2131690002;
			mail_empty_mails_list = 2131690004;
			mail_empty_mails_list_one_day = 2131690005;
			mail_empty_mails_list_one_month = 2131690006;
			mail_empty_mails_list_one_week = 2131690007;
			mail_empty_mails_list_three_days = 2131690008;
			mail_empty_mails_list_three_months = 2131690009;
			mail_empty_mails_list_two_weeks = 2131690010;
			mail_empty_subject = 2131690011;
			mail_error_save_signature = 2131690012;
			// Starts at 2131690014, one past mail_from's 2131690013; the mail_label_ values then
			// climb to 2131690029.
			mail_invalid_character = 2131690014;
			mail_label_attachments = 2131690015;
			mail_label_bcc = 2131690016;
			mail_label_cc = 2131690017;
			mail_label_cc_collapsed = 2131690018;
			mail_label_date = 2131690019;
			mail_label_forwarded_message = 2131690020;
			mail_label_from = 2131690021;
			mail_label_offline = 2131690022;
			mail_label_original_message = 2131690023;
			mail_label_prefix_forward = 2131690024;
			mail_label_prefix_reply = 2131690025;
			mail_label_replied_message_headers = 2131690026;
			mail_label_select_folder = 2131690027;
			mail_label_selected = 2131690028;
			mail_label_selected_multiple = 2131690029;
			// 2131690032 resumes the count after the two signature constants at 2131690030 and
			// 2131690031.
			mail_label_subject = 2131690032;
			mail_label_to = 2131690033;
			mail_notification_new_mail = 2131690034;
			mail_open_attachment = 2131690035;
			mail_search_attachment = 2131690036;
			mail_sending_mail = 2131690037;
			mail_sending_mail_error = 2131690038;
			// The message and title companions take 2131690040 and 2131690041, right after the
			// constant mail_settings_clear_history (2131690039).
			mail_settings_clear_history_message = 2131690040;
			mail_settings_clear_history_title = 2131690041;
			mail_settings_emails_sync = 2131690042;
			mail_sync_default = 2131690050;
			// server_exception is the only Strings blank final outside the action_ and mail_
			// groups.
			server_exception = 2131690139;
		}
	}

	/**
	 * Array handles. Its only entry is a blank final, so nothing in this class is inlined into
	 * callers and every read goes through the field. 2130903046 is the lowest value in the file,
	 * below every other nested class's band.
	 */
	public static final class ArrayIds {
		/**
		 * 2130903046 lies 196602 below the lowest Colors value, 2131099648, so no other nested
		 * class's band reaches it.
		 */
		public static final int mail_synchronization_choices;

		static {
			// The block's only assignment; without it the blank final stays unassigned and
			// ArrayIds fails to compile.
			mail_synchronization_choices = 2130903046;
		}
	}
}
