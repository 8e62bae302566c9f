package ch.soltelin.sense;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for the picker dialogs. It builds the shared views: a themed container, a list and a back
 * row. Subclasses call onCreateDialog here first, then create their own AlertDialog and assign it
 * to dialog before using it.
 */
public abstract class AbstractPickerDialog<T> extends BaseDialogFragment implements AdapterView.OnItemClickListener, ItemNameDialog.ItemNameListener {

    private static final Logger log = LoggerFactory.getLogger(AbstractPickerDialog.class);

    // Fields ------------------------------------------------------------------

    protected AlertDialog dialog = null;                  // The reference to the dialog
    /**
     * Set in onCreateDialog. Subclasses build their AlertDialog with it, so the dialog matches the
     * inflated views.
     */
    protected ContextThemeWrapper themedContext;          // A themed context that is needed for correct theming

    protected ListView listView;                          // The list view that shows the container entries
    protected LinearLayout container;                     // The layout that holds all elements
    protected LinearLayout backRow;                       // The row that is displayed in case you are not at the root folder
    protected View rowView;                               // The row that holds the navigate up icon and the folder name
    protected ItemNameDialog createFolderDialog;          // The dialog fragment for creating folder

    // Methods -----------------------------------------------------------------

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        themedContext = new ContextThemeWrapper(getActivity(), R.style.SenseDocument_Theme);
        // Cloned in the themed context so the inflated back row gets the same theme as the views
        // created directly.
        LayoutInflater inflater = getActivity().getLayoutInflater().cloneInContext(themedContext);

        // Setup main container
        container = new LinearLayout(themedContext);
        LinearLayout.LayoutParams containerLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerLayout);
        container.setOrientation(LinearLayout.VERTICAL);

        // Init the list view
        listView = new ListView(themedContext);

        // Inflated without a parent. Subclasses add rowView to the container themselves.
        rowView = inflater.inflate(R.layout.document_fragment_file_list_row, null);
        backRow = (LinearLayout) rowView.findViewById(R.id.file_list_row_container);

        ImageView icon = (ImageView) rowView.findViewById(R.id.file_icon);
        icon.setImageResource(R.drawable.document_ic_ab_back_holo_light_am);

        // Add click listener for navigating up one folder
        backRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                navigateUp();
            }
        });

        // Returns the field as it stands. Subclasses replace it with the dialog they build.
        return dialog;
    }

    /**
     * AlertDialog buttons only exist once the dialog has been created, so the listener is attached
     * here rather than in the builder. A listener set directly on the button replaces the
     * builder's auto-dismiss, so the picker stays open while a folder name is entered.
     */
    @Override
    public void onStart() {
        super.onStart();

        // Open the create folder dialog when the new folder button is clicked
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                createFolderDialog = ItemNameDialog.newInstance(FileOperations.FileOperation.CREATE_FOLDER, null);
                createFolderDialog.setListener(AbstractPickerDialog.this);
                createFolderDialog.show(getFragmentManager(), null);
            }
        });
    }

    /**
     * Any dismissal, whether by button, back key or dismiss(), finishes the host activity.
     * setResult must therefore be called before the dialog is dismissed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Finish the activity if the dialog was dismissed
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Shows or hides the back row for the current folder and sets the parent's name on it.
     */
    protected abstract void updateHeader();

    /**
     * Refreshes the list for the current folder.
     */
    protected abstract void loadItems();

    /**
     * Puts the chosen folder into the activity result.
     */
    protected abstract void confirmSelection();

    /**
     * Moves to the parent folder, but only while the back row is visible.
     */
    protected abstract void navigateUp();

    /**
     * Empty by default. Subclasses override these callbacks.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onSubmit(String name, FileOperations.FileOperation fileOperation) {
    }

    @Override
    public void onCancel(FileOperations.FileOperation fileOperation) {
    }
}
