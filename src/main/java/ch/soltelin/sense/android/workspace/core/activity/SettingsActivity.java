/*
 * Shows the settings entries that the workspace core service provides, as a list of their names,
 * and opens the entry the user picks. onCreate gets the service from the application and binds
 * this activity to ClientRegistry, and onDestroy unbinds it. The list is rebuilt on every
 * onResume, so it shows the service's list as it stands on each return. Picking the entry whose
 * application reference is "logout" closes the session. Any other entry starts an activity whose
 * class name is that entry's description.
 */
package ch.soltelin.sense.android.workspace.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import ch.soltelin.sense.android.application.SenseWorkspaceApplication;
import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;
import ch.soltelin.sense.StringUtils;
import ch.soltelin.sense.ToolbarActivity;
import ch.soltelin.sense.ClientRegistry;
import ch.soltelin.sense.AppInfo;
import ch.soltelin.sense.WorkspaceResourceIds;
import ch.soltelin.sense.SenseException2;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SettingsActivity extends ToolbarActivity {

    private final Logger logger = LoggerFactory.getLogger(SettingsActivity.class);

    /**
     * Stays null if the lookup in onCreate throws, in which case the activity is finishing.
     */
    private WorkspaceCoreService workspaceService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(WorkspaceResourceIds.layout.sense_activity_settings);

        Toolbar bar = (Toolbar) findViewById(WorkspaceResourceIds.id.sense_toolbar);
        setToolbar(bar);

        setTitle(getString(WorkspaceResourceIds.string.button_settings));

        // Paired with the unbind in onDestroy.
        ClientRegistry.bind(this);

        try {
            workspaceService = ((SenseWorkspaceApplication) getApplication()).getWorkspaceCoreService();
        } catch (SenseException2 e) {
            logger.error("Invalid state, closing activity", e);
            // Ends the activity instead of leaving it open with no service.
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Passing 0 restores the theme's default Up indicator.
            getSupportActionBar().setHomeAsUpIndicator(0);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // With no current component, Up starts the first available component instead of
            // finishing. This requires the available list to be non-empty, since get(0) on an
            // empty list throws IndexOutOfBoundsException.
            if (workspaceService.getCurrentComponent() == null) {
                workspaceService.startComponent(this, workspaceService.getAvailableComponents().get(0), true);
            } else {
                // Respond to the action bar's Up/Home button
                finish();
                // Suppresses the closing animation.
                overridePendingTransition(0, 0);
            }
        }

        // Also runs for the home item, after the branch above has handled it.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        populateSettingsList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ClientRegistry.unbind(this);
    }

    private void populateSettingsList(){
        final ListView listview = (ListView) findViewById(WorkspaceResourceIds.id.settings_list);
        final List<AppInfo> values = workspaceService.getSettingsComponents();

        // The titles are built in the same order as values, so a row's position is also its index
        // into values.
        final ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1, toTitles(values));
        listview.setAdapter(adapter);

        listview.setOnItemClickListener((parent, view, position, id) -> {

            AppInfo appInfo = values.get(position);

            if (StringUtils.equals("logout", appInfo.getApplicationRef())) {
                workspaceService.closeSession();
            } else {
                Intent settingsIntent = new Intent("ch.soltelin.sense.android.ACTIVITY_SETTINGS");
                settingsIntent.setClassName(getPackageName(), appInfo.getDescription());
                // REORDER_TO_FRONT brings an existing instance of the target forward instead of
                // stacking a new one.
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(settingsIntent);
            }
        });
    }

    /**
     * Copies each entry's name, keeping the list order. An empty list gives an empty array and an
     * empty list view.
     */
    private  String[] toTitles(final List<AppInfo> values) {
        final String [] titles = new String[values.size()];
        for (int i = 0; i < values.size(); i++) {
            titles[i] = values.get(i).getName();
        }
        return titles;
    }
}
