/*
 * Asks for a name and saves the given URL with the given type through BookmarkStore. newInstance
 * puts the URL, favicon and type into the fragment arguments, and onCreate reads them back.
 * onCreateDialog builds the view and a Save button with no handler; onStart, which runs later,
 * takes that button and installs the handler that performs the save. The handler keeps the dialog
 * open on a duplicate. The listener is told of a successful save or of a cancel.
 */
package ch.soltelin.sense;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import ch.soltelin.sense.android.browser.activity.MainActivity;

/**
 * show dialog for saving a bookmark
 */
public class SaveBookmarkDialog extends BaseDialogFragment {
    public interface SaveListener {
        void onCancel();

        void onSave(String name);
    }

    /**
     * Arguments survive fragment recreation, but the listener does not; it must be set again
     * through setListener.
     */
    public static SaveBookmarkDialog newInstance(Bookmark.BookmarkType type, String url, Bitmap favicon) {
        SaveBookmarkDialog dialogFragment = new SaveBookmarkDialog();
        Bundle arguments = new Bundle();
        arguments.putString("URL", url);
        arguments.putParcelable("FAVICON", favicon);
        arguments.putSerializable("TYPE", type);
        dialogFragment.setArguments(arguments);
        return dialogFragment;
    }

    private String url;

    private Bitmap favicon;

    private Bookmark.BookmarkType type;

    private EditText nameField;

    private Button saveButton;

    private SaveListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment was built by newInstance, so creating it
        // any other way fails here.
        this.url = getArguments().getString("URL");
        this.favicon = getArguments().getParcelable("FAVICON");
        // The type was stored as a Serializable enum and is cast back here.
        this.type = (Bookmark.BookmarkType) getArguments().get("TYPE");

    }

    @Override
    public void onStart() {
        super.onStart();
        // disable save button until user enters text
        final AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            this.saveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // The initial state reflects any text already in the name field.
            this.saveButton.setEnabled(this.nameField.getText().length() > 0);
        }
        else {
            this.saveButton.setEnabled(true);
        }
        // Setting the click listener on the button itself replaces the AlertDialog's handler,
        // which would dismiss on every click. That is why a duplicate can leave the dialog open.
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button blocks a second tap while this save runs.
                SaveBookmarkDialog.this.saveButton.setEnabled(false);
                // A store is opened for each click and closed at the end of this handler.
                BookmarkStore store = new BookmarkStore(((MainActivity) getActivity()).getSenseClient().getSenseContext());
                long id = store.addBookmark(SaveBookmarkDialog.this.type,

                SaveBookmarkDialog.this.nameField.getText().toString(), SaveBookmarkDialog.this.url);

                // -2 means a row with this url and type already exists. For example, SQLite's
                // insert returns -1 on failure: that value is neither -2 nor above 0, so the
                // dialog closes without calling onSave.
                if (id != -2) {
                    if ((id > 0) && (SaveBookmarkDialog.this.listener != null)) {
                        SaveBookmarkDialog.this.listener.onSave(SaveBookmarkDialog.this.nameField.getText().toString());
                    }
                    dialog.dismiss();
                }
                else {
                    // Only WEBAPP gets the webapp message; BOOKMARK and SERVER_WEBAPP share the
                    // bookmark message.
                    String msgResource = SaveBookmarkDialog.this.type.equals(Bookmark.BookmarkType.WEBAPP) ? SaveBookmarkDialog.this
                            .getString(ResourceIds.StringIds.browser_webapp_already_exist) : SaveBookmarkDialog.this
                            .getString(ResourceIds.StringIds.browser_bookmark_already_exist);
                    Toast.makeText(SaveBookmarkDialog.this.getActivity(), msgResource, Toast.LENGTH_SHORT).show();
                    // The button is re-enabled so the user can try again.
                    SaveBookmarkDialog.this.saveButton.setEnabled(true);
                }
                store.close();
            }

        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Asks for the soft keyboard to be shown as soon as the dialog window opens.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        View rootView = getActivity().getLayoutInflater().inflate(ResourceIds.LayoutIds.browser_dialog_save_url, null);

        // fill views with stuff
        if (this.favicon != null) {
            ImageView icon = (ImageView) rootView.findViewById(ResourceIds.ViewIds.favicon);
            icon.setImageDrawable(new BitmapDrawable(getResources(), this.favicon));
        }
        else {
            ImageView icon = (ImageView) rootView.findViewById(ResourceIds.ViewIds.favicon);
            icon.setVisibility(View.GONE);
        }

        // A blank URL hides its text view in the same way.
        if (!StringUtils.isBlank(this.url)) {
            TextView txtView = (TextView) rootView.findViewById(ResourceIds.ViewIds.url);
            txtView.setText(this.url);
        }
        else {
            TextView txtView = (TextView) rootView.findViewById(ResourceIds.ViewIds.url);
            txtView.setVisibility(View.GONE);
        }

        this.nameField = (EditText) rootView.findViewById(ResourceIds.ViewIds.item_name);

        // The visible-password variation together with NO_SUGGESTIONS keeps the keyboard from
        // offering suggestions or autocorrecting the name.
        this.nameField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        this.nameField.requestFocus();
        this.nameField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // saveButton stays null until onStart, so changes made earlier are skipped, and
                // onStart then sets the initial state itself.
                if ((s == null) || (s.length() <= 0)) {
                    if (SaveBookmarkDialog.this.saveButton != null) {
                        SaveBookmarkDialog.this.saveButton.setEnabled(false);
                    }
                }
                else {
                    if (SaveBookmarkDialog.this.saveButton != null) {
                        SaveBookmarkDialog.this.saveButton.setEnabled(true);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // WEBAPP gets the webapp hint and title; every other type gets the bookmark versions.
        String hintText = this.type.equals(Bookmark.BookmarkType.WEBAPP) ? getString(ResourceIds.StringIds.browser_save_webapp_hint) : getString(ResourceIds.StringIds.browser_save_bookmark_hint);
        this.nameField.setHint(hintText);

        String title = this.type.equals(Bookmark.BookmarkType.WEBAPP) ? getString(ResourceIds.StringIds.browser_ic_action_save_as_webapp) : getString(ResourceIds.StringIds.browser_ic_action_save_as_bookmark);

        // Add action buttons

        builder.setView(rootView)
                .setTitle(title).setPositiveButton(getString(ResourceIds.StringIds.browser_common_action_save), null)
                .setNegativeButton(getString(ResourceIds.StringIds.browser_common_action_cancel), new DialogInterface.OnClickListener() {
                    // The AlertDialog dismisses itself after this handler runs; the listener only
                    // receives the notice.
                    public void onClick(DialogInterface dialog, int id) {
                        if (SaveBookmarkDialog.this.listener != null) {
                            SaveBookmarkDialog.this.listener.onCancel();
                        }
                    }
                });
        return builder.create();
    }

    /**
     * The listener lives in a plain field that is lost on recreation, so every callback checks it
     * for null.
     */
    public void setListener(SaveListener listener) {
        this.listener = listener;
    }
}
