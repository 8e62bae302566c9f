package ch.soltelin.sense;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Base of the app's screens: an AppCompatActivity whose action bar is the toolbar of its layout.
 * The action bar itself is read with getSupportActionBar().
 */
public abstract class ToolbarActivity extends AppCompatActivity {

    /**
     * Makes the layout's toolbar the action bar of this screen.
     */
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
