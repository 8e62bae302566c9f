/*
 * Presenter for a screen where a user must set a new password during sign-in or enrollment, using
 * the user name, old password and enrollment data it was given. After validation it either opens a
 * session with the new password for a user who is already enrolled, or enrolls the user with it.
 * Results arrive through the session callback. If a message is received before success, it is kept
 * and shown in an update dialog instead of continuing.
 */
package ch.soltelin.sense;

import android.support.v7.app.ActionBar;
import ch.soltelin.sense.common.server.exception.AccessDeniedException;
import ch.soltelin.sense.common.server.exception.AuthenticationException;
import ch.soltelin.sense.common.server.exception.PasswordPolicyException;

import java.util.Date;

public class NewPasswordPresenter extends BaseServicePresenter implements SenseSdk.SessionCallback {

    private final String userName;
    private final String oldPassword;
    private final String enrollmentData;

    private String pendingPassword;

    public NewPasswordPresenter(ToolbarActivity mToolbarActivity, PasswordContract.View mView, String userName,
                                String enrollmentData, String oldPassword) {

        super(mToolbarActivity, mView);

        this.userName = userName;
        this.enrollmentData = enrollmentData;
        this.oldPassword = oldPassword;
    }

    @Override
    public void onReady() {
        super.onReady();

        // After the base readiness notice, the view switches to new-password mode.
        view.setNewPasswordMode();
        view.updateInputs();
    }

    @Override
    public void setupActionBar(ActionBar actionBarController) {
        actionBarController.setDisplayHomeAsUpEnabled(true);
        actionBarController.setHomeButtonEnabled(true);
        actionBarController.setHomeAsUpIndicator(0);
    }


    @Override
    public void cancel() {
        // Cancelling goes back to the login screen, not just out of this view.
        service.showLoginScreen();
        view.close();
    }


    @Override
    public void submit(String enrollmentCode, String newPassword, String confirmPassword) {

        // The first argument is ignored. Validation uses the old password given to the
        // constructor, so only the new password and its confirmation come from the form.
        if(validatePasswords(oldPassword, newPassword, confirmPassword)){

            view.showProgress();

            // Enrolled users open a session with the new password; other users are enrolled with
            // the enrollment data in the same step.
            if(service.getEnrolledUsers().contains(userName)){
                service.openSessionWithNewPassword(userName, oldPassword.toCharArray(), newPassword.toCharArray(), this);

            }else{
                service.enrollUserWithNewPassword(userName, oldPassword.toCharArray(), newPassword.toCharArray(), enrollmentData.toCharArray(), this);
            }
        }
    }

    @Override
    public void onSuccess(SenseSdk.SenseServices client) {

        if(pendingPassword != null){
            view.hideProgress();
            ApplicationDialogs.showUpdateDialog(activity, service, pendingPassword);

        }else{
            // No mode is set because only clearFingerprintData runs, and it uses just the storage
            // and the keystore. This removes fingerprint data stored for the old password.
            FingerprintAuthenticator authenticator = new FingerprintAuthenticator.Builder()
                    .setStorage(new PreferenceFingerprintStorage(service, service.getUserName()))
                    .build();
            authenticator.clearFingerprintData();
            // Starts the first available component and closes this screen.
            AppInfo app = service.getAvailableComponents().get(0);
            service.startComponent(activity, app, true);
            view.close();
        }
    }

    @Override
    public void onFailure(Throwable t) {

        view.hideProgress();

        if(t instanceof PasswordPolicyException){
            view.focusInput(R.id.settings_newPassword);
            view.showInputError(R.string.settings_invalidNewPassword);

        }else if(t instanceof AuthenticationException){
            view.focusInput(R.id.settings_oldPassword);
            view.showInputError(R.string.settings_wrongOldPassword);

        }else if (t instanceof AccessDeniedException || t instanceof LocationNotAvailableException){
            // Access-denied and location errors show the password-changed message followed by the
            // error, then return to login.
            view.showMessage(R.string.settings_passwordChanged);
            view.showMessage(ErrorMessages.getErrorStringId(activity, t));
            service.showLoginScreen();
            view.close();

        }else{
            // Other failures are mapped to an error string shown on the old-password field.
            int errorResId =  ErrorMessages.getErrorStringId(activity, t);
            view.focusInput(R.id.settings_oldPassword);
            view.showInputError(errorResId);
        }
    }

    @Override
    public void onSessionExpiry(Date date) {
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onMessage(String message) {
        // Kept for onSuccess, which then shows the update dialog instead of starting a component.
        this.pendingPassword = message;
    }
}
