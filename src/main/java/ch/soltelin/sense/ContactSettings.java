package ch.soltelin.sense;

/**
 * Contract between the contact settings screen and {@link ContactBookController}.
 */
public interface ContactSettings {

    /**
     * The settings screen: the controller shows each option with its stored value, or hides it
     * when the server does not allow it, and asks for the permissions an option needs.
     */
    interface SyncCallback {
        void onAppNameLoaded(String appName);

        void setExportChecked(boolean checked);

        void setImportChecked(boolean checked);

        void setCallerIdChecked(boolean checked);

        void hideExportOption();

        void hideImportOption();

        void hideCallerIdOption();

        /**
         * No option is allowed.
         */
        void hideAllOptions();

        void requestContactsPermission();

        void requestPhoneStatePermission();
    }
}
