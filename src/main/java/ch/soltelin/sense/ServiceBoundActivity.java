package ch.soltelin.sense;

import android.content.Intent;
import android.os.Bundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * {@link MainDrawerActivity} which binds to the {@link ClientRegistry} and to {@link CalendarSync},
 * and calls {@link #updateUserHeader()} once both are available after a clean start.
 */

public abstract class ServiceBoundActivity extends MainDrawerActivity {
    private static final Logger logger = LoggerFactory
            .getLogger(ServiceBoundActivity.class);
    private boolean pendingStart = false;
    private boolean stopped = true;
    private ClientRegistry.IntentLauncher binding;
    private ClientRegistry.SenseClient session;
    private CalendarSync syncService;

    protected ServiceBoundActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(5);
        super.onCreate(savedInstanceState);
        ClientRegistry.bind(this, new ClientRegistry.ClientCallback() {
            @Override
            public void onClientReady(ClientRegistry.SenseClient client) {
                ServiceBoundActivity.this.binding = client.getIntentLauncher();
                ServiceBoundActivity.this.session = client;
                ServiceBoundActivity.this.syncService = CalendarSync
                        .getInstance(ServiceBoundActivity.this);
                // Whichever comes second, this callback or onStart, runs updateUserHeader and
                // clears pendingStart, so it runs once per clean start.
                if (pendingStart && !isFinishing() && !stopped) {
                    // The activity is already started, so run the pending start now
                    pendingStart = false;
                    updateUserHeader();
                }
            }
        });

        // Set after bind(), so if the callback ran during bind(), onStart still runs the pending
        // call because syncService is then set. A restored non-empty state never triggers
        // updateUserHeader.
        if (savedInstanceState == null || savedInstanceState.isEmpty()) {
            // Clean start: updateUserHeader() is due once the client is bound
            pendingStart = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        stopped = false;
        // A null syncService means the client is not bound yet; the registry callback will run the
        // pending call instead.
        if (pendingStart && !isFinishing() && syncService != null) {
            // The client was bound while the activity was stopped
            pendingStart = false;
            updateUserHeader();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setSupportProgressBarIndeterminateVisibility(false);
    }

    public CalendarSync getCalendarSync() {
        return syncService;
    }

    protected ClientRegistry.SenseClient getSenseClient() {
        return session;
    }

    protected ClientRegistry.IntentLauncher getBinding() {
        return binding;
    }

    /**
     * Needs the client to be bound, since session is null before the registry callback runs.
     */
    public boolean isOffline() {
        return session.isOffline();
    }

    @Override
    public void onDestroy() {
        // The calendar instance is released and its service stopped before the registry binding is
        // dropped.
        super.onDestroy();
        CalendarSync.release(this);
        stopService(new Intent(this, CalendarSync.class));
        ClientRegistry.unbind(this);
    }

    /**
     * Called once the client and the calendar service are available after a clean start.
     */
    public abstract void updateUserHeader();
}
