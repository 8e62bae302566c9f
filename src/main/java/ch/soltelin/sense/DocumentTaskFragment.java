package ch.soltelin.sense;

import android.content.Context;
import android.os.AsyncTask;

import ch.soltelin.sense.DeleteConfirmDialog.ConfirmListener;
import ch.soltelin.sense.ItemNameDialog.ItemNameListener;
import ch.soltelin.sense.FileOperations.FileOperation;

import java.util.List;

/**
 * base class for document fragments that show the confirm dialog and the item name dialog
 * and receive their callbacks
 */
public abstract class DocumentTaskFragment<T> extends DocumentBrowserFragment implements ConfirmListener, ItemNameListener
{
    /**
     * -1 means no item is selected.
     */
    protected int selectedPosition = -1;
    
    protected AsyncTask<Object, String, String> createTask;
    /**
     * Each subclass runs its own parameter types through it, so it is declared raw.
     */
    protected AsyncTask deleteTask;

    /**
     * True while a list task runs; the options menu disables its actions meanwhile.
     */
    protected boolean loading;
    
    protected DeleteConfirmDialog actionController;
    protected ItemNameDialog itemNameDialog;

    protected abstract boolean isSearching();

    protected abstract void deleteItems(List<Integer> checkedItems);

    protected abstract void openFolder(String path);

    protected abstract void refresh();
    
    protected abstract void cancelAction();
		
    /**
     * Dismisses open dialogs so they do not outlive this fragment, which is their listener.
     */
    @Override
    public void onDestroy() 
    {
	if (itemNameDialog != null) 
	{
	    itemNameDialog.dismiss();
	    itemNameDialog = null;
	}
		
	if (actionController != null) 
	{
	    actionController.dismiss();
	    actionController = null;
	}
		
	super.onDestroy();
    }
		
    /**
     * Default callbacks do nothing; subclasses override the ones they use.
     */
    @Override
    public void onDecline(FileOperation requestType) {
	/* do nothing */
    }
	
    @Override
    public void onSubmit(String itemName, FileOperation requestType) 
    {
	/* do nothing */
    }
	
    @Override
    public void onConfirm(FileOperation requestType) {
	/* do nothing */
    }
	
    /**
     * Displays a dialog to let the user enter the name of an item.
     * 
     * @param isMultiple
     *            Not used by this method.
     * @param requestType
     *            Type of required action.
     * @param itemName
     *            An optional(nullable) name to pre-populate the text input.
     */
    protected void showItemNameDialog(boolean isMultiple, FileOperation requestType, String itemName) 
    {
	// Only the most recent dialog is kept, so onDestroy dismisses only that one.
	itemNameDialog = ItemNameDialog.newInstance(requestType, itemName);
	itemNameDialog.setListener(this);
	// The dialog is shown without a fragment tag.
	itemNameDialog.show(getFragmentManager(), null);
    }
	
    @Override
    public void onCancel(FileOperation requestType) 
    {
	/* do nothing */
    }
			
    /**
     * delete a file from the application's private files
     * 
     * @param context
     * @param tempFileName
     */
    protected void deleteTempFile(Context context, String tempFileName) 
    {
	// Skips a missing context and an empty file name.
	if (context != null && !"".equals(tempFileName))
	    context.deleteFile(tempFileName);
    }
}
