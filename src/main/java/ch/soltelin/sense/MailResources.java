/*
 * Gathers integer resource ids into nested classes, one per resource kind: layouts, view ids,
 * colors, strings, menus and drawables. Callers reach an id by kind and name, as
 * MailResources.Ids.action_delete, and each nested class reads only from the R class of its own
 * kind. The class and its nested classes hold only static final int fields, with no methods and no
 * mutable state, so there is no call order to keep.
 */
package ch.soltelin.sense;

/**
 * Resource ids of the mail list and folder screens, copied from R. Every field copies the R constant of
 * the same name, so the ids stay those of the generated resource table.
 */
public final class MailResources {
    /** Layout resource ids (R.layout). */
    public static final class Layouts {
        /**
         * Layout ids name whole layout files, unlike the view ids in Ids, which point at views
         * inside those layouts.
         */
        public static final int mail_folder_item = R.layout.mail_folder_item;
        public static final int mail_fragment_mails = R.layout.mail_fragment_mails;
        public static final int mail_indent_bloc = R.layout.mail_indent_bloc;
    }

    /** View and menu item resource ids (R.id). */
    public static final class Ids {
        /**
         * Ids.action_delete reads R.id, while Strings.action_delete further down reads R.string;
         * the two share a name but are separate values, so a lookup must use the nested class that
         * matches the resource kind expected.
         */
        public static final int action_delete = R.id.action_delete;
        public static final int action_markAsRead = R.id.action_markAsRead;
        public static final int action_markAsUnread = R.id.action_markAsUnread;
        public static final int action_move = R.id.action_move;
        public static final int action_search = R.id.action_search;
        public static final int action_select_all = R.id.action_select_all;
        public static final int expandableAreaLayout = R.id.expandableAreaLayout;
        public static final int folderBullet = R.id.folderBullet;
        public static final int folderIcon = R.id.folderIcon;
        public static final int folderName = R.id.folderName;
        public static final int folderUnreadItemsCount = R.id.folderUnreadItemsCount;
        public static final int fragment_container = R.id.fragment_container;
        public static final int indentViewContainer = R.id.indentViewContainer;
        public static final int mail_list_emptyTextView = R.id.mail_list_emptyTextView;
        public static final int mail_list_fab = R.id.mail_list_fab;
        public static final int mail_list_recyclerView = R.id.mail_list_recyclerView;
        public static final int mail_swipeRefreshEmptyLayout = R.id.mail_swipeRefreshEmptyLayout;
        public static final int mail_swipeRefreshLayout = R.id.mail_swipeRefreshLayout;
        /**
         * Ids.narrow is a view id, separate from the two narrow drawables in Drawables.
         */
        public static final int narrow = R.id.narrow;
    }

    /** Color resource ids (R.color). */
    public static final class Colors {
        /**
         * Left and right swipe colors are distinct ids, so each direction can be changed in the
         * color resources without affecting the other.
         */
        public static final int mail_swipe_left = R.color.mail_swipe_left;
        public static final int mail_swipe_right = R.color.mail_swipe_right;
        public static final int sense_primary = R.color.sense_primary;
    }

    /** String resource ids (R.string). */
    public static final class Strings {
        public static final int action_delete = R.string.action_delete;
        public static final int mail_action_markAsRead = R.string.mail_action_markAsRead;
        public static final int mail_action_markAsUnread = R.string.mail_action_markAsUnread;
        public static final int mail_dialog_forward_exclude = R.string.mail_dialog_forward_exclude;
        public static final int mail_dialog_forward_include = R.string.mail_dialog_forward_include;
        public static final int mail_dialog_forward_title = R.string.mail_dialog_forward_title;
        /**
         * The plain empty-list text stands beside six variants, each naming one period from one
         * day up to three months; every variant has its own id, so a caller picks exactly one of
         * the seven.
         */
        public static final int mail_empty_mails_list = R.string.mail_empty_mails_list;
        public static final int mail_empty_mails_list_one_day = R.string.mail_empty_mails_list_one_day;
        public static final int mail_empty_mails_list_one_month = R.string.mail_empty_mails_list_one_month;
        public static final int mail_empty_mails_list_one_week = R.string.mail_empty_mails_list_one_week;
        public static final int mail_empty_mails_list_three_days = R.string.mail_empty_mails_list_three_days;
        public static final int mail_empty_mails_list_three_months = R.string.mail_empty_mails_list_three_months;
        public static final int mail_empty_mails_list_two_weeks = R.string.mail_empty_mails_list_two_weeks;
        public static final int mail_label_offline = R.string.mail_label_offline;
        /**
         * Selection labels for one item and for several items are two separate ids rather than a
         * single plural resource.
         */
        public static final int mail_label_selected = R.string.mail_label_selected;
        public static final int mail_label_selected_multiple = R.string.mail_label_selected_multiple;
    }

    /** Menu resource ids (R.menu). */
    public static final class Menus {
        /**
         * The contextual menu and the plain list menu are two separate menu ids.
         */
        public static final int mail_ab_menu_contextual_listview_mails = R.menu.mail_ab_menu_contextual_listview_mails;
        public static final int mail_ab_menu_listview_mails = R.menu.mail_ab_menu_listview_mails;
    }

    /** Drawable resource ids (R.drawable). */
    public static final class Drawables {
        public static final int mail_bottom_narrow = R.drawable.mail_bottom_narrow;
        /**
         * One generic folder icon is listed first, followed by six icons for specific folder
         * kinds: draft, inbox, junk, outbox, sent and trash.
         */
        public static final int mail_ic_folder = R.drawable.mail_ic_folder;
        public static final int mail_ic_folder_draft = R.drawable.mail_ic_folder_draft;
        public static final int mail_ic_folder_inbox = R.drawable.mail_ic_folder_inbox;
        public static final int mail_ic_folder_junk = R.drawable.mail_ic_folder_junk;
        public static final int mail_ic_folder_outbox = R.drawable.mail_ic_folder_outbox;
        public static final int mail_ic_folder_sent = R.drawable.mail_ic_folder_sent;
        public static final int mail_ic_folder_trash = R.drawable.mail_ic_folder_trash;
        /**
         * Mark-as-read and mark-as-unread icons are separate ids, matching the separate markAsRead
         * and markAsUnread entries in Ids and Strings.
         */
        public static final int mail_ic_mark_read = R.drawable.mail_ic_mark_read;
        public static final int mail_ic_mark_unread = R.drawable.mail_ic_mark_unread;
        public static final int mail_ic_menu_delete_dark = R.drawable.mail_ic_menu_delete_dark;
        public static final int mail_right_narrow = R.drawable.mail_right_narrow;
    }
}
