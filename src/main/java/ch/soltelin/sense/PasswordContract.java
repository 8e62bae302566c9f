package ch.soltelin.sense;

import android.support.v7.app.ActionBar;

/**
 * Contract between the change-password screen and its presenters (ChangePasswordPresenter for a
 * signed-in user, NewPasswordPresenter when the server requires a new password).
 */
public interface PasswordContract {

    interface Presenter {
        /**
         * Releases the bindings made by the presenter.
         */
        void detach();

        void setupActionBar(ActionBar actionBar);

        /**
         * Submits the three fields of the form: old password (or enrollment code), new password and
         * its confirmation.
         */
        void submit(String oldPassword, String newPassword, String confirmPassword);

        void cancel();
    }

    interface View {
        void close();

        /**
         * The core service is bound and ready.
         */
        void onServiceReady();

        void focusInput(int inputId);

        void showInputError(int messageId);

        void showMessage(int messageId);

        void showProgress();

        void hideProgress();

        /**
         * Switches the form to a new password demanded by the server (the old password is known).
         */
        void setNewPasswordMode();

        void updateInputs();
    }
}
