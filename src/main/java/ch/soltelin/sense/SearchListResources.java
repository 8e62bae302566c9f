package ch.soltelin.sense;

/**
 * Resource ids of the shared list and search fragments, copied from R. Every field copies the R constant of
 * the same name, so the ids stay those of the generated resource table.
 */
public final class SearchListResources {
    /** Layout resource ids (R.layout). */
    public static final class Layout {
        public static final int common_profiles_fragment_listview = R.layout.common_profiles_fragment_listview;
        public static final int sen_fragment_searchview = R.layout.sen_fragment_searchview;
        public static final int sen_fragment_sticky_searchview = R.layout.sen_fragment_sticky_searchview;
        public static final int sen_simple_list_item = R.layout.sen_simple_list_item;
    }

    /** View and menu item resource ids (R.id). */
    public static final class Id {
        public static final int action_search = R.id.action_search;
        public static final int list_item = R.id.list_item;
        public static final int loadingSwitcher = R.id.loadingSwitcher;
        public static final int progressbarImport = R.id.progressbarImport;
        public static final int tabLayout = R.id.tabLayout;
    }

    /** Menu resource ids (R.menu). */
    public static final class Menus {
        public static final int sen_menu_searchview = R.menu.sen_menu_searchview;
    }

    /** String resource ids (R.string). */
    public static final class Strings {
        public static final int action_search = R.string.action_search;
        public static final int tab_search_local = R.string.tab_search_local;
        public static final int tab_search_server = R.string.tab_search_server;
    }
}
