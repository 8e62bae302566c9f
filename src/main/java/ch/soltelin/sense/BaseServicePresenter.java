/*
 * Binds a password screen's presenter to the core workspace service and checks the password form
 * before subclasses act on it. The constructor starts the service and then binds to it. When the
 * connection arrives, the service is kept in the shared service field and this presenter registers
 * as its ready listener, so onReady passes readiness on to the view. Until that callback, service
 * is null, so subclasses should use it only after the view has been told the service is ready.
 * detach releases the binding.
 */
package ch.soltelin.sense;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class BaseServicePresenter implements WorkspaceCoreService.ReadyListener, PasswordContract.Presenter {

    private static final Logger logger = LoggerFactory.getLogger(BaseServicePresenter.class);

    protected final ToolbarActivity activity;
    protected final PasswordContract.View view;
    protected WorkspaceCoreService service;

    /**
     * Losing the service connection closes the view, because the screen needs the service to do
     * its work.
     */
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            WorkspaceCoreService.LocalBinder coreBinder = (WorkspaceCoreService.LocalBinder) binder;
            service = coreBinder.getService();
            service.setReadyListener(BaseServicePresenter.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            view.close();
        }
    };

    BaseServicePresenter(ToolbarActivity mActivity, PasswordContract.View mView){
        this.activity = mActivity;
        this.view = mView;

        // The service is started before binding because binding with flag 0 (no BIND_AUTO_CREATE)
        // does not create the service itself. The started service also outlives this binding.
        mActivity.startService(WorkspaceCoreService.createServiceIntent(mActivity));
        mActivity.bindService(WorkspaceCoreService.createServiceIntent(mActivity), connection, 0);
    }

    @Override
    public void onReady() {
        view.onServiceReady();
    }

    @Override
    public void detach() {
        activity.unbindService(connection);
    }

    /**
     * Validate if all given passwords are valid
     * @param oldPassword old password
     * @param newPassword new password
     * @param confirmPassword repeated new password
     * @return if all passwords are valid
     */
    protected boolean validatePasswords(String oldPassword, String newPassword, String confirmPassword){

        // The checks run in order and stop at the first failure. For empty fields, focus goes to
        // the first empty one: old "x", new "" and confirm "" focuses the new-password field. Only
        // the new password and its confirmation are compared; the old password is never checked
        // against the new one.
        if(StringUtils.isEmpty(oldPassword) || StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmPassword)){
            logger.error("User input error : empty password");
            if(StringUtils.isEmpty(oldPassword)) {
                view.focusInput(R.id.settings_oldPassword);
            }else if(StringUtils.isEmpty(newPassword)){
                view.focusInput(R.id.settings_newPassword);
            }else{
                view.focusInput(R.id.settings_confirmNewPassword);
            }
            view.showInputError(R.string.settings_invalidInput);
            return false;
        }

        if(!StringUtils.areEqual(newPassword, confirmPassword)){
            logger.error("User input error : password mismatch");
            view.focusInput(R.id.settings_confirmNewPassword);
            view.showInputError(R.string.settings_passwordMismatch);
            return false;
        }

        return true;
    }
}
