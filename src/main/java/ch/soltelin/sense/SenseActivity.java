/*
 * Abstract base activity that binds to ClientRegistry on creation and calls updateUserHeader once
 * on a fresh start. The call waits until the client is ready and the activity is started.
 * pendingStart marks the owed call, and both onClientReady and onStart try to run it, so whichever
 * happens last does. Until onClientReady runs, session and serviceBinder are null.
 */
package ch.soltelin.sense;

import android.content.Intent;
import android.os.Bundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SenseActivity extends MainDrawerActivity {

    private static final Logger logger = LoggerFactory.getLogger(SenseActivity.class);

    protected ClientRegistry.SenseClient session;
    private DocumentServiceManager serviceBinder;
    /**
     * This is set only on a fresh create, with no saved state or an empty one, so recreation from
     * saved state does not refresh the header.
     */
    private boolean pendingStart = false;
    /**
     * stopped is true before the first onStart and after each onStop. It keeps onClientReady from
     * updating the header while the activity is not visible.
     */
    private boolean stopped = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ClientRegistry.bind(this, new ClientRegistry.ClientCallback() {
            @Override
            public void onClientReady(final ClientRegistry.SenseClient session) {
                SenseActivity.this.session = session;
                SenseActivity.this.serviceBinder = DocumentServiceManager.getInstance(SenseActivity.this);

                // If the client arrives before onStart or while stopped, the update is left
                // pending for onStart.
                if (pendingStart && !isFinishing() && !stopped) {
                    pendingStart = false;
                    updateUserHeader();
                }
            }
        });

        if (savedInstanceState == null || savedInstanceState.isEmpty()) {
            pendingStart = true;
        }

        logger.debug("Created");
    }

    @Override
    protected void onStart() {
        super.onStart();

        stopped = false;

        // A non-null serviceBinder shows that onClientReady has already run.
        if (pendingStart && !isFinishing() && serviceBinder != null) {
            pendingStart = false;
            updateUserHeader();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        stopped = true;
    }

    public DocumentServiceManager getServiceBinder() {
        return serviceBinder;
    }

    public ClientRegistry.SenseClient getSession() {
        return session;
    }

    /**
     * This needs onClientReady to have run first; before that, session is null and the call
     * throws.
     */
    public ClientRegistry.IntentLauncher getSessionDependencies() {
        return session.getIntentLauncher();
    }

    @Override
    public void onDestroy() {
        // The client binding and the service manager are released before super.onDestroy.
        ClientRegistry.unbind(this);
        DocumentServiceManager.release(this);
        super.onDestroy();
    }

    public boolean isOffline() {
        // This needs the session to be set; before onClientReady it throws.
        return session.isOffline();
    }

    public boolean isSecured() {
        return session.getSenseContext().hasUserKey();
    }

    public boolean canShareText() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        // This returns false while no session is set, or when the lookup finds no activity for a
        // plain-text send intent.
        return session != null &&
                !session.getSenseContext().resolveSenseActivities(sendIntent, 0).isEmpty();
    }

    /**
     * updateUserHeader is called at most once per instance, from onStart or onClientReady, because
     * pendingStart is cleared before each call and set only in onCreate.
     */
    public abstract void updateUserHeader();
}
