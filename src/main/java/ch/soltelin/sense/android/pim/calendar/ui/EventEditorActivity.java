package ch.soltelin.sense.android.pim.calendar.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import ch.soltelin.sense.AppResources;
import ch.soltelin.sense.ClientRegistry;
import ch.soltelin.sense.EventEditorFragment;
import ch.soltelin.sense.ServiceBoundActivity;

/**
 * Creates or edits an event in an {@link EventEditorFragment}, whose arguments are the intent
 * extras (EventEditorFragment.PIM_EVENT / PIM_EVENT_NEW, or EXTRA_ATTENDEE_EMAIL for the
 * CREATE_EVENT action of other apps). Results of the contact picker started by the fragment come
 * back through {@link #onActivityResult(int, int, Intent)} and go to the fragment's listener.
 */
public class EventEditorActivity extends ServiceBoundActivity implements ClientRegistry.ActivityResultCallback {

    /**
     * Result extra: the event as saved.
     */
    public static final String EXTRA_EVENT = "ch.soltelin.sense.android.pim.calendar.ui.EventEditorFragment.PIM_EVENT";

    private EventEditorFragment.ResultCallback listener;

    public static Intent createIntent(Context context) {
        return new Intent(context, EventEditorActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment needs the calendar service as soon as it is attached, which a restored
        // fragment would be before the service is bound: always start clean.
        super.onCreate(null);
    }

    /**
     * Called once the calendar service is bound.
     */
    @Override
    public void updateUserHeader() {
        EventEditorFragment fragment = new EventEditorFragment();
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .replace(AppResources.IdResources.fragment_container, fragment)
                .commit();
    }

    public void setListener(EventEditorFragment.ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (listener != null) {
            listener.onResult(data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled by the fragment, which asks before leaving.
        if (item.getItemId() == android.R.id.home) {
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        EventEditorFragment fragment = getEditor();
        if (fragment != null) {
            fragment.showSaveChangesDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Closes the editor. The caller gets RESULT_OK with the event; a caller that used the
     * CREATE_EVENT action through the launcher gets the reply as well.
     */
    public void saveAndFinish() {
        Intent result = new Intent();
        EventEditorFragment fragment = getEditor();
        if (fragment != null && fragment.event != null) {
            result.putExtra(EXTRA_EVENT, fragment.event);
        }
        setResult(RESULT_OK, result);
        if (getIntent().hasExtra("EXTRA_REQUEST_DATA") && getBinding() != null) {
            getBinding().startActivityForResult(RESULT_OK, result);
        }
        finish();
    }

    private EventEditorFragment getEditor() {
        return (EventEditorFragment) getSupportFragmentManager().findFragmentById(AppResources.IdResources.fragment_container);
    }
}
