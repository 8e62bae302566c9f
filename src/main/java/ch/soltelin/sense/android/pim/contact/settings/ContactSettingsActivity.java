/*
 * Shows a contact settings screen with export, import and caller-id switches, and handles the two
 * permission requests those features use. A ContactBookController is built in onCreate with this
 * activity passed both as the activity and as the ContactSettings.SyncCallback. The callback
 * methods reveal or hide each option row and set its switch state. User toggles go back to the
 * controller as preference calls. Permission results are reported only as toasts, matched by
 * request codes 1 and 2, and the controller's resetAddressBook runs when the activity is
 * destroyed.
 */
package ch.soltelin.sense.android.pim.contact.settings;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.ContactBookController;
import ch.soltelin.sense.ContactSettings;
import ch.soltelin.sense.ContactResources;
import ch.soltelin.sense.ToolbarActivity;

import java.text.MessageFormat;

public class ContactSettingsActivity extends ToolbarActivity implements ContactSettings.SyncCallback {
    /**
     * The presenter.
     */
    private ContactBookController presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ContactResources.Layouts.contact_activity_settings);
        final Toolbar toolbar = (Toolbar) findViewById(ContactResources.Ids.sense_toolbar);
        setToolbar(toolbar);
        // The two description texts below are MessageFormat patterns whose placeholders are filled
        // from the single launcher-name string.
        assert getSupportActionBar() != null;
        ((TextView) findViewById(ContactResources.Ids.exportText)).setText(MessageFormat.format(getString(
                ContactResources.Strings.contact_export_text), getString(ContactResources.Strings.sense_launcher_name)));
        ((TextView) findViewById(ContactResources.Ids.importText)).setText(MessageFormat.format(getString(
                ContactResources.Strings.contact_import_text), getString(ContactResources.Strings.sense_launcher_name)));

        // Created after setContentView, so if the controller calls any of the view methods below
        // during construction, their rows and switches can already be found.
        this.presenter = new ContactBookController(this, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAppNameLoaded(String title) {
        setTitle(title);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is assigned in onCreate, so in the normal lifecycle it is non-null here.
        this.presenter.resetAddressBook();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A resource id of 0 makes the action bar fall back to the theme's default up indicator.
        getSupportActionBar().setHomeAsUpIndicator(0);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up simply closes this screen rather than navigating to a parent activity.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setExportChecked(boolean exportContact) {
        // A row becomes visible only when its state is delivered; hideExportOption sets it back to
        // GONE.
        findViewById(ContactResources.Ids.exportLayout).setVisibility(View.VISIBLE);
        SwitchCompat exportSwitch = (SwitchCompat) findViewById(ContactResources.Ids.exportSwitch);
        // The initial value is set before this call attaches a listener, so it is not written back
        // through the presenter. The listener of an earlier call is removed first, so a repeated
        // call (the presenter resetting the switch) does not fire it and loop.
        exportSwitch.setOnCheckedChangeListener(null);
        exportSwitch.setChecked(exportContact);
        exportSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires only for changes made after the initial state was applied, which are user
                // toggles or later programmatic changes.
                presenter.setExportPreferences(isChecked);
            }

        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setImportChecked(boolean importContact) {
        findViewById(ContactResources.Ids.importLayout).setVisibility(View.VISIBLE);
        SwitchCompat importSwitch = (SwitchCompat) findViewById(ContactResources.Ids.importSwitch);
        // Same detach, set, reattach order as the export switch, so applying the controller's
        // value is not echoed back as a preference change.
        importSwitch.setOnCheckedChangeListener(null);
        importSwitch.setChecked(importContact);
        importSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Forwards each user toggle of the import switch to the controller.
                presenter.setImportPreferences(isChecked);
            }
        });
    }

    @Override
    public void setCallerIdChecked(boolean callerIdvalue) {
        findViewById(ContactResources.Ids.callerIdLayout).setVisibility(View.VISIBLE);
        SwitchCompat callerIdSwitch = (SwitchCompat) findViewById(ContactResources.Ids.callerIdSwitch);
        // Detaching first keeps the initial caller-id value from being sent to setContactCallerId.
        callerIdSwitch.setOnCheckedChangeListener(null);
        callerIdSwitch.setChecked(callerIdvalue);
        callerIdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setContactCallerId(isChecked);
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hideAllOptions() {
        // Only the "no settings" layout is shown; the three option rows keep whatever visibility
        // they already had.
        findViewById(ContactResources.Ids.noSettingsLayout).setVisibility(View.VISIBLE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hideExportOption() {
        findViewById(ContactResources.Ids.exportLayout).setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void hideImportOption() {
        findViewById(ContactResources.Ids.importLayout).setVisibility(View.GONE);
    }

    @Override
    public void hideCallerIdOption() {
        findViewById(ContactResources.Ids.callerIdLayout).setVisibility(View.GONE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void requestContactsPermission() {
        // prompt the user for the contacts permissions
        ActivityCompat.requestPermissions(this,
                new String[] { Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS },
                1
        );
    }

    @Override
    public void requestPhoneStatePermission() {
        // Code 2 is the value onRequestPermissionsResult matches for this single-permission
        // request.
        ActivityCompat.requestPermissions(this,
                new String[]{android.Manifest.permission.READ_PHONE_STATE},
                2
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Code 1 is the contacts request, which asks for two permissions. Success needs exactly
        // two results, both granted. An empty result array, as when the dialog is cancelled,
        // counts as not granted.
        if (requestCode == 1) {
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(ContactResources.Strings.common_permission_granted), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(ContactResources.Strings.contact_import_export_permissions_not_granted),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 2) {
            // Code 2 needs exactly one granted result; an empty or denied result shows the
            // caller-id message.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, getString(ContactResources.Strings.common_permission_granted), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(ContactResources.Strings.contact_caller_id_permission_not_granted),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any other request code is left to the superclass.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
