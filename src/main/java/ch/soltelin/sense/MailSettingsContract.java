package ch.soltelin.sense;

/**
 * The view only shows values; the actions carry the user's choices to the presenter.
 */
public interface MailSettingsContract {

    /**
     * Calls made by the settings screen in response to the user.
     */
    interface MailSettingsActions {

        /**
         * Triggered when the user chooses the new synchronization range
         */
        void chooseSyncRange();

        /**
         * Triggered when the search history must be cleared
         */
        void clearHistory();

        /**
         * Save the user signature value
         *
         * @param signature The new signature
         */
        void saveSignature(final String signature);

        /**
         * Release resources used for this activity
         */
        void close();
    }

    /**
     * Calls made by the presenter to show the current settings.
     */
    interface MailSettingsView {
        /**
         * Set the current synchronization range value
         *
         * @param syncPeriod The current synchronization range
         */
        void setSyncRange(SyncPeriod syncPeriod);

        /**
         * Set the current account name
         *
         * @param accountName The current account name
         */
        void setAccountName(final String accountName);

        /**
         * Set the current user signature
         *
         * @param signature The current user signature
         */
        void setSignature(final String signature);

        /**
         * Make the signature section visible
         */
        void showSignatureSection();
    }
}
