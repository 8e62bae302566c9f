/*
 * Shows the mail settings screen and connects it to a MailSettingsPresenter, which gets this
 * activity as both context and view. Through the view methods the presenter sets the title to the
 * account name, reveals the sync-range row, the signature field and the clear-history row, and
 * fills them. Clicks on the sync row and the clear-history row are forwarded back to the
 * presenter. The signature text is saved on every pause while its section is visible, and the
 * presenter is closed on destroy.
 */
package ch.soltelin.sense.android.pim.mail.settings;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ch.soltelin.sense.MailResourceIds;
import ch.soltelin.sense.MailPreferences;
import ch.soltelin.sense.MailSettingsContract;
import ch.soltelin.sense.MailSettingsPresenter;
import ch.soltelin.sense.SyncPeriod;
import ch.soltelin.sense.ToolbarActivity;

import java.text.MessageFormat;

/**
 * Activity showing the mail settings.
 */
public class MailSettingsActivity extends ToolbarActivity implements MailSettingsContract.MailSettingsView {

    /**
     * Presenter.
     */
    private MailSettingsContract.MailSettingsActions presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MailResourceIds.Layouts.mail_activity_settings);
        // register toolbar
        final Toolbar toolbar = (Toolbar) findViewById(MailResourceIds.Ids.sense_toolbar);
        setToolbar(toolbar);
        assert getSupportActionBar() != null;
        // Created after the layout is inflated, so any view calls the presenter makes can find
        // their views.
        this.presenter = new MailSettingsPresenter(this, this);
    }

    @Override
    public void setAccountName(String accountName) {
        this.setTitle(accountName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A resource id of 0 restores the theme's default up indicator.
        getSupportActionBar().setHomeAsUpIndicator(0);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // app icon in action bar clicked; go home
            case android.R.id.home:
                // Up closes the settings screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // store the signature when paused
        if (findViewById(MailResourceIds.Ids.mail_settings_signature).getVisibility() == View.VISIBLE) {

            // Reached only once setSignature has made the signature section visible, so nothing is
            // saved if that section was never shown.
            EditText editText = ((EditText) findViewById(MailResourceIds.Ids.mail_settingsSignatureEditText));
            this.presenter.saveSignature(editText.getText().toString());
        }
    }

    @Override
    public void setSyncRange(SyncPeriod syncRange) {
        View layout = findViewById(MailResourceIds.Ids.mail_settingsSyncLayout);
        layout.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(MailResourceIds.Ids.mail_settingsSyncTextView);
        String[] choices = getResources().getStringArray(MailResourceIds.ArrayIds.mail_synchronization_choices);
        // When the user may choose, the row is clickable and shows the plain choice. Otherwise no
        // click listener is set by this call, and the choice is shown inside the default-sync
        // text.
        if (MailPreferences.getSyncUserChoice(this)) {
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.chooseSyncRange();
                }
            });
            // The period's value indexes the string array directly; a value of 2 shows the third
            // entry, so every value must be below the array length.
            textView.setText(choices[syncRange.getValue()]);
        } else {
            // show the choice as the default synchronization
            textView.setText(MessageFormat.format(getString(MailResourceIds.Strings.mail_sync_default),choices[syncRange.getValue()]));
        }

    }

    @Override
    public void showSignatureSection() {
        // Reveals the clear-history row and forwards each click on it to the presenter.
        final View clearHistory = findViewById(MailResourceIds.Ids.mail_settings_clear_history);
        clearHistory.setVisibility(View.VISIBLE);
        clearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.clearHistory();
            }
        });
    }

    @Override
    public void setSignature(String signature) {
        // This visibility is what onPause checks before saving the signature.
        findViewById(MailResourceIds.Ids.mail_settings_signature).setVisibility(View.VISIBLE);
        ((EditText) this.findViewById(MailResourceIds.Ids.mail_settingsSignatureEditText)).setText(signature);
    }

}
