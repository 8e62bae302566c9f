/*
 * Binds to the sense client through ClientRegistry when created, keeps the client handed to the
 * callback for subclasses to read through getSenseClient(), and unbinds when destroyed.
 */
package ch.soltelin.sense;

import android.os.Bundle;

public abstract class BaseServiceActivity extends MainDrawerActivity {

    protected ClientRegistry.SenseClient serviceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ClientRegistry.bind(this, new ClientRegistry.ClientCallback() {
            @Override
            public void onClientReady(ClientRegistry.SenseClient client) {
                serviceHolder = client;
            }
        });

        /* The service must be not null here. */
        assert serviceHolder != null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ClientRegistry.unbind(this);
    }

    public ClientRegistry.SenseClient getSenseClient() {
        return serviceHolder;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Empties the bundle and does not call the superclass, so no state from the superclass
        // chain is saved for recreation.
        outState.clear();
    }
}
