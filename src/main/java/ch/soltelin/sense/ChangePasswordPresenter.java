/*
 * Drives the change-password screen. The base presenter validates the input, then a background
 * task asks the core service to change the password and turns the outcome into view updates. The
 * task keeps only weak references to the activity, service and view, so a result that arrives
 * after the screen is gone does nothing. On success, if fingerprint sign-in is already set up on a
 * secure device, the stored fingerprint secret is encrypted again with the new password through a
 * fingerprint dialog before the view closes.
 */
package ch.soltelin.sense;

import android.support.v7.app.ActionBar;
import android.os.AsyncTask;
import android.widget.Toast;

import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;
import ch.soltelin.sense.common.server.exception.AccountLockedException;
import ch.soltelin.sense.common.server.exception.AuthenticationException;
import ch.soltelin.sense.common.server.exception.PasswordPolicyException;

import java.io.IOException;
import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChangePasswordPresenter extends BaseServicePresenter {

    private static final Logger logger = LoggerFactory.getLogger(ChangePasswordPresenter.class);

    public ChangePasswordPresenter(ToolbarActivity mToolbarActivity, PasswordContract.View mView) {
        super(mToolbarActivity, mView);
        // The client registry binding made here is released in detach, after the service unbind.
        ClientRegistry.bind(mToolbarActivity);
    }

    @Override
    public void detach() {
        super.detach();
        ClientRegistry.unbind(activity);
    }

    @Override
    public void setupActionBar(ActionBar actionBarController) {
        actionBarController.setDisplayHomeAsUpEnabled(true);
        actionBarController.setHomeButtonEnabled(true);
        // Resource id 0 tells the action bar to use the theme's default up indicator.
        actionBarController.setHomeAsUpIndicator(0);
    }

    @Override
    public void submit(String oldPassword, String newPassword, String confirmPassword) {

        if(validatePasswords(oldPassword, newPassword, confirmPassword)){
            // Runs on the shared thread pool instead of AsyncTask's default serial executor, so it
            // is not queued behind other tasks.
            new ChangePasswordTask(activity, service, view, oldPassword, newPassword)
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @Override
    public void cancel() {
        view.close();
    }

    static class ChangePasswordTask extends AsyncTask<Void, Void, ChangePasswordTask.ChangePasswordResult>{

        /**
         * Weak references let the activity, service and view be collected while the request is in
         * flight. Each of them is fetched again at the moment it is used.
         */
        private final WeakReference<ToolbarActivity> activityRef;
        private final WeakReference<WorkspaceCoreService> serviceRef;
        private final WeakReference<PasswordContract.View> viewRef;
        private final String oldPassword;
        private final String newPassword;

        ChangePasswordTask(ToolbarActivity activity, WorkspaceCoreService service,
                           PasswordContract.View view, String oldPassword, String newPassword) {

            this.activityRef = new WeakReference<>(activity);
            this.serviceRef = new WeakReference<>(service);
            this.viewRef = new WeakReference<>(view);
            this.oldPassword = oldPassword;
            this.newPassword = newPassword;
        }

        @Override
        protected void onPreExecute() {

            if(viewRef.get() != null) {
                viewRef.get().showProgress();
            }
        }

        @Override
        protected ChangePasswordResult doInBackground(Void... params){

            // If the view has already been collected, no request is sent and CANCELED is returned,
            // which onResult ignores.
            if(viewRef.get() != null) {
                try {

                    // Each server exception becomes a result value so the UI thread can choose the
                    // message. Only authentication, lock and I/O failures are logged.
                    serviceRef.get().getSenseServices().changePassword(
                            oldPassword.toCharArray(),
                            newPassword.toCharArray());

                    return ChangePasswordResult.SUCCESS;

                }catch(PasswordPolicyException ppe){

                    return ChangePasswordResult.INVALID_NEW_PASSWORD;

                }catch(AuthenticationException ae){

                    logger.error("Invalid old password", ae);
                    return ChangePasswordResult.WRONG_OLD_PASSWORD;

                }catch(AccountLockedException ale){

                    logger.error("Account locked", ale);
                    return ChangePasswordResult.ACCOUNT_LOCKED;

                }catch(IOException io){
                    logger.error("Error while changing password", io);
                    return ChangePasswordResult.ERROR;
                }
            }

            return ChangePasswordResult.CANCELED;
        }

        @Override
        protected void onPostExecute(ChangePasswordResult result) {

            this.onResult(result);
        }

        /**
         * Runs on the UI thread through onPostExecute. A CANCELED result or a collected view
         * leaves the screen unchanged.
         */
        protected void onResult(ChangePasswordResult result) {

            if(result != ChangePasswordResult.CANCELED && viewRef.get() != null){
                if(result == ChangePasswordResult.SUCCESS) {

                    WorkspaceCoreService service = serviceRef.get();

                    if(DeviceSecurity.isDeviceSecure(service)) {

                        // The authenticator is built in ENCRYPT mode with the new password as its
                        // secret, so the fingerprint data written next matches the changed
                        // password.
                        FingerprintAuthenticator authenticator = new FingerprintAuthenticator.Builder()
                                .setTitle(service.getString(R.string.fingerprint_dialog_enrollment_title))
                                .setButtonText(service.getString(R.string.fingerprint_dialog_enrollment_dismiss))
                                .setDescription(service.getString(R.string.fingerprint_sign_in_description))
                                .setCancelListener(() -> viewRef.get().close())
                                .setEncryptedListener(() -> viewRef.get().close())
                                .setStorage(new PreferenceFingerprintStorage(service, service.getUserName(), newPassword))
                                .setMode(FingerprintAuthenticator.Mode.ENCRYPT)
                                .build();

                        // Only users who already have both a keystore key and stored data are
                        // enrolled again. Their old data and key are removed, a new key and cipher
                        // are prepared, and the dialog is shown. The view is then closed by the
                        // cancel or encrypted listener, not here.
                        if(authenticator.isKeyAvailable()) {

                            // set password to the new one
                            logger.debug("Fingerprint authentication is enabled for user. Password must be updated");
                            authenticator.clearFingerprintData();
                            authenticator.initCipher();
                            authenticator.authenticate(activityRef.get().getSupportFragmentManager());
                            viewRef.get().showMessage(R.string.settings_passwordChanged);
                            return;
                        }
                    }

                    // Without fingerprint re-enrollment, the view closes at once and the success
                    // message is shown.
                    viewRef.get().close();
                    viewRef.get().showMessage(R.string.settings_passwordChanged);

                }else{

                    // These defaults apply to ERROR and any result not listed below: a generic
                    // error on the old-password field.
                    int inputViewId = R.id.settings_oldPassword;
                    int errorStringId = R.string.settings_changePasswordError;

                    switch(result){

                        case WRONG_OLD_PASSWORD:
                            errorStringId = R.string.settings_wrongOldPassword;
                            break;

                        case INVALID_NEW_PASSWORD:
                            inputViewId = R.id.settings_newPassword;
                            errorStringId = R.string.settings_invalidNewPassword;
                            break;

                        // A locked account shows a toast and closes the session. It returns before
                        // the progress and input-error steps below.
                        case ACCOUNT_LOCKED:
                            Toast.makeText(activityRef.get(),
                                    activityRef.get().getString(R.string.sense_core_authentication_account_locked), Toast.LENGTH_SHORT).show();
                            serviceRef.get().closeSession();
                            return;
                    }

                    viewRef.get().hideProgress();
                    viewRef.get().focusInput(inputViewId);
                    viewRef.get().showInputError(errorStringId);
                }
                return;
            }
        }

        /**
         * Outcome of one change-password attempt. It is produced in the background and read by
         * onResult.
         */
        enum ChangePasswordResult{
            SUCCESS,
            WRONG_OLD_PASSWORD,
            INVALID_NEW_PASSWORD,
            ACCOUNT_LOCKED,
            CANCELED,
            ERROR
        }
    }
}
