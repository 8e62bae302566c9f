/*
 * Collects an item name from the user, either for creating a folder or for renaming an item, and
 * reports the outcome to a listener. newInstance stores the request type and an optional starting
 * name in the fragment arguments, and onCreate reads them back. onCreateDialog then builds the
 * themed input view, title and buttons. onStart runs after the dialog exists, fetches the positive
 * button, and enables it only when the input holds text. From then on a text watcher keeps that
 * rule as the user types. The positive button passes the typed text to onSubmit, and the negative
 * button calls onCancel.
 */
package ch.soltelin.sense;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import ch.soltelin.sense.FileOperations.FileOperation;

/**
 * a dialog that allows the user to enter an item name (e.g the name of a new folder) and 
 * interact with it by providing callback methods for the respective action
 * 
 */
public class ItemNameDialog extends BaseDialogFragment 
{
    private EditText nameInput;
    /**
     * May be null; both button handlers check it, and then clicking simply closes the dialog.
     */
    private ItemNameListener listener;
    
    private FileOperation requestType;
    /**
     * Stays null until onStart, so the text watcher tests it before use.
     */
    private Button confirmButton;

    private String dialogTitle;
    private String positiveLabel;
    private String itemName;
 
    public static ItemNameDialog newInstance(FileOperation requestType, String itemName)
    {
	ItemNameDialog dialog = new ItemNameDialog();
	
	Bundle args = new Bundle();
	args.putSerializable("REQUEST_TYPE", requestType);
	args.putString("ITEM_NAME", itemName);

	dialog.setArguments(args);

	return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
	super.onCreate(savedInstanceState);

	requestType = (FileOperation) getArguments().getSerializable("REQUEST_TYPE");
 	// Defaults to null when no name was given, for example when creating a folder.
 	itemName = getArguments().getString("ITEM_NAME", null);
    }

    @Override
    public void onStart() 
    {
	super.onStart();

	AlertDialog dialog = (AlertDialog) getDialog();

	if (dialog != null) 
	{
	    confirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

	    // Sets the initial state: a pre-filled rename name enables the button, while an empty
	    // folder-name field disables it.
	    if (nameInput.length() > 0) 
	    {
	        confirmButton.setEnabled(true);
	    } 
	    else 
	    {
	        confirmButton.setEnabled(false);
	    }
	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
	// Asks the window to show the soft keyboard as the dialog appears.
	getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

	return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) 
    {
	// The inflater is cloned in the themed context so that the inflated input view also uses the
	// dialog theme.
	Context context = new ContextThemeWrapper(getActivity(), R.style.SenseDocument_Theme);

	AlertDialog.Builder dialog = new AlertDialog.Builder(context);

	LayoutInflater inflater = getActivity().getLayoutInflater().cloneInContext(context);

	View dialogView = inflater.inflate(R.layout.document_dialog_input, null);
    
	nameInput = (EditText) dialogView.findViewById(R.id.item_name);
	// Combining the visible-password variation with the no-suggestions flag makes the keyboard
	// show plain characters without offering suggestions.
	nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	nameInput.requestFocus();
	
	nameInput.addTextChangedListener(new TextWatcher() 
	{
	    @Override
	    public void onTextChanged(CharSequence text, int start, int before, int count) 
	    {
		// Example: deleting the last character gives length 0 and disables confirm; typing one
		// character enables it again.
		if (text == null || text.length() <= 0) 
		{
	            if (confirmButton != null) 
		    {
		        confirmButton.setEnabled(false);
		    }
		} 
		else 
		{
		    if (confirmButton != null) 
		    {
		        confirmButton.setEnabled(true);
		    }
		}
	    }

	    @Override public void afterTextChanged(Editable s) { }
	    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
	});

	// Any other request type leaves the hint unset and the title and positive label null.
	if (requestType == FileOperation.CREATE_FOLDER) 
	{
	    nameInput.setHint(getString(R.string.document_file_list_create_folder_hint));

	    dialogTitle = getString(R.string.document_action_create_folder);
	    positiveLabel = getString(R.string.document_common_action_create);
	} 
	else if (requestType == FileOperation.RENAME_ITEM)
	{
	    nameInput.setHint(getString(R.string.document_file_list_rename_item_hint));

	    if (itemName != null) 
	    {
	        nameInput.setText(itemName);
	        // Moves the cursor to the end of the existing name. The watcher fires here while
	        // confirmButton is still null, so onStart sets the enabled state instead.
	        nameInput.setSelection(nameInput.length());
	    }

	    dialogTitle = getString(R.string.document_common_action_rename);
	    positiveLabel = getString(R.string.document_common_action_rename);
	}

	dialog.setView(dialogView)
		.setTitle(dialogTitle)
		.setPositiveButton(positiveLabel, new DialogInterface.OnClickListener() 
		{
		    @Override
		    public void onClick(DialogInterface dialog, int which) 
		    {
			if (listener != null) 
			{
			    // Reports the current text as typed, without trimming, together with the request
			    // type.
			    listener.onSubmit(nameInput.getText().toString(), requestType);
			}
		    }
		})
		.setNegativeButton(getString(R.string.document_common_action_cancel), new DialogInterface.OnClickListener() {
		@Override
			public void onClick(DialogInterface dialog, int which) 
			{
			    if (listener != null) 
			    {
			        listener.onCancel(requestType);
			    }
			}
		});

	return dialog.create();
    }

    public void setListener(ItemNameListener listener)
    {
	this.listener = listener;
    }

    /**
     * Callbacks for the two buttons; each one receives the request type so a single listener can
     * serve several dialogs.
     */
    public interface ItemNameListener 
    {
	public void onSubmit(String itemName, FileOperation requestType);
	public void onCancel(FileOperation requestType);
    }
}
