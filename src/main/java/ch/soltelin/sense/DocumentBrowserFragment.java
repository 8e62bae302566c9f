/*
 * Provides the base list screen for browsing documents, switching one layout between a list
 * container, a progress container and an error container, and opening a chosen entry in the
 * background. The views are looked up in onCreateView, so showList, setError and the text setters
 * rely on that having run first. listShown records which container is treated as visible, and
 * setListShown and setError both update it. OpenFileTask is the callback for the fragment's task
 * field. It either extracts the entry to a temporary file and sends a display intent, or hands the
 * entry straight to the activity for sharing. Closing its progress dialog cancels that same task
 * through cancelOpenFile.
 */
package ch.soltelin.sense;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import ch.soltelin.sense.android.document.activity.MainActivity;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DocumentBrowserFragment extends BaseListFragment
{
    protected BackgroundTask task;
    
    protected boolean reloadOnResume = false;
    
    protected View currentFolderContainer;
    private ImageView currentFolderIcon;

    private View progressView;
    private View listView;
    private View errorView;
    private TextView emptyText;
    private TextView listActionText;
	
    /**
     * Set by setListShown and overwritten by setError; setListShown skips all work when the
     * requested state already matches this flag.
     */
    private boolean listShown;
	
    private static final Logger log = LoggerFactory.getLogger(DocumentBrowserFragment.class);

    /**
     * indicate whether the file list supports searching
     */
    public abstract boolean isSearchable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
	// The layout is inflated with a null root, so it is not attached to container here.
	View view = inflater.inflate(R.layout.document_list_content, null);
		
	// The folder container and back icon are only set up when the host activity reports a menu.
	// Otherwise currentFolderIcon stays null, which setFolderIconVisible checks for. The cast
	// requires the host to be a MainActivity.
	if (((MainActivity) getActivity()).isMenuPresent())
	{
	    currentFolderContainer = view.findViewById(R.id.currentFolderContainer);

	    currentFolderContainer.setVisibility(View.VISIBLE);
	    currentFolderIcon = (ImageView) view.findViewById(R.id.currentFolderIcon);
	    currentFolderIcon.setImageResource(R.drawable.document_ic_ab_back_holo_light_am);
	}
		
	listView = view.findViewById(R.id.listContainer);				// the list container
	progressView = view.findViewById(R.id.progressContainer);			// the progress container
	errorView = view.findViewById(R.id.errorContainer);				// the error container
	// The list starts out treated as shown. The first showList(true) is therefore a no-op, while
	// showList(false) switches to the progress container.
	listShown = true;
	
	emptyText = (TextView) view.findViewById(android.R.id.empty);   // the text displayed when the list is empty
	listActionText = (TextView) view.findViewById(R.id.listActionText);

	return view;
    }

    /**
     * switch between the list and the progress view
     * @param shown
     * @param animate
     */
    private void setListShown(boolean shown, boolean animate) 
    {
	// Repeated calls with the same value return early, so animations are not replayed; for
	// example, a second showList(false) does nothing.
	if (listShown == shown)
	    return;

	listShown = shown;

	if (shown) 
	{
	    if (animate) 
	    {
	        progressView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
	        listView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
	    }

	    progressView.setVisibility(View.GONE);
	    errorView.setVisibility(View.GONE);
	    listView.setVisibility(View.VISIBLE);
	} 
	else 
	{
	    if (animate) 
	    {
	        progressView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
	        listView.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_out));
	    }

	    progressView.setVisibility(View.VISIBLE);
	    errorView.setVisibility(View.GONE);
	    listView.setVisibility(View.GONE);
	}
    }

    @Override
    public void showList(boolean visible) 
    {
	setListShown(visible, true);
    }

    public void setError(boolean error) 
    {
	// Example: after setError(true), listShown is false, so a later showList(true) really switches
	// back to the list, but showList(false) returns early and the error container stays visible.
	listShown = !error;

	if (error) 
	{
	    progressView.setVisibility(View.GONE);
	    errorView.setVisibility(View.VISIBLE);
	    listView.setVisibility(View.INVISIBLE);
	} 
	else 
	{
	    progressView.setVisibility(View.GONE);
	    errorView.setVisibility(View.GONE);
	    listView.setVisibility(View.VISIBLE);
	}
    }

    @Override
    public void setEmptyText(CharSequence str) 
    {
	if (emptyText != null)
	    emptyText.setText(str);
    }

    public void setListActionText(CharSequence str)
    {
	if (listActionText != null) 
	{
	    listActionText.setText(str);
	}
    }

    /**
     * cancel file opening
     */
    public void cancelOpenFile() 
    {
	// Cancels only when a task exists and has not finished; passing true allows the running
	// background work to be interrupted.
	boolean running = task != null && task.getStatus() != AsyncTask.Status.FINISHED;
		
	if (running) 
	    task.cancel(true);
    }
		
    /**
     * show or hide the back navigation icon
     * 
     * @param visible
     */
    protected void setFolderIconVisible(boolean visible) 
    {
	if (currentFolderIcon == null)
	    return;

	if (visible) 
	{
	    currentFolderIcon.setVisibility(View.VISIBLE);
	} 
	else 
	{
	    currentFolderIcon.setVisibility(View.GONE);
	}
    }

    protected Intent createDisplayIntent(final File file, final String label) 
    {
	Intent intent = new Intent("ch.soltelin.sense.android.core.action.DISPLAY_DOCUMENT");

	intent.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", file.getAbsolutePath());
	intent.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME", label);
	// The absolute path, the display label and a delete-file flag set to true travel as extras on
	// the display action.
	intent.putExtra("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", true);

	return intent;
    }

    // whether the display document action can be handled
    protected boolean canDisplayDocument() 
    {
	final String action = "ch.soltelin.sense.android.core.action.DISPLAY_DOCUMENT";
	
	// Asks the session's intent launcher whether the display action is permitted; the host must be
	// a MainActivity.
	return ((MainActivity) getActivity()).getSession().getIntentLauncher().isAllowed(action);
    }

    /**
     * Background callback that opens one entry. The fields source, entry and useTempCopy are fixed
     * at construction, and file is filled in during runInBackground.
     */
    public class OpenFileTask implements BackgroundTaskCallback
    {
	private SandboxedFile source;
	private SandboxedFile entry;
	private File file;
	private boolean useTempCopy;
	
	private ProgressDialog progressDialog;
	
	public OpenFileTask(SandboxedFile source, SandboxedFile entry, boolean useTempCopy)
	{
	    this.source = source;
	    this.entry = entry;
	    this.useTempCopy = useTempCopy;
	}
	
	@Override
	public void onPreExecute()
	{
	    getActivity().invalidateOptionsMenu();

	    progressDialog = new ProgressDialog(getActivity());
			
	    progressDialog.setIndeterminate(true);
	    // Back and outside touches cannot close the dialog; only the cancel button or code can
	    // close it.
	    progressDialog.setCancelable(false);
	    progressDialog.setTitle(entry.getName());
	    progressDialog.setMessage(getResources().getString(R.string.document_file_list_open_file));
	    progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.document_common_action_cancel), new DialogInterface.OnClickListener() 
	    {
		@Override
		public void onClick(DialogInterface dialog, int which) 
		{
		    dialog.dismiss();
		}
	    });

	    // Every dismissal, including the one in onSuccess, goes through cancelOpenFile, which acts
	    // only while the fragment's task has not finished.
	    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
	    {
		@Override
		public void onDismiss(DialogInterface dialog)
		{
		    cancelOpenFile();
		}
	    });

	    progressDialog.show();
	}

	@Override
	public String runInBackground(Object... params) 
	{
	    // Reads the enclosing fragment's task field, so that field must hold the runner for this
	    // callback before it executes.
	    if (task.isCancelled()) 
	    {
		return null;
	    }
			
	    try 
	    {
	        if (useTempCopy)
	        {
	            // Extracts entry out of source into a temporary file that belongs to the session's
	            // context.
	            file = FileHelper.extractToTempFile(((MainActivity) getActivity()).getSession().getSenseContext(), this.source, entry);
	        }
	        else
	        {
	            file = entry;
	        }
	    } 
	    catch (IOException e) 
	    {
		// On failure the exception is only logged; file keeps its previous value (null on a first
		// run), so the method returns null.
		log.debug("Error while creating a temporary file: {}", e);
	    }

	    // A non-null result, the entry's name, signals that a readable file exists; onSuccess acts
	    // only on non-null.
	    return file != null && file.exists() ? entry.getName() : null;
	}

	@Override
	public void onSuccess(String result) {
	    // If the fragment is no longer attached, nothing is done, not even dismissing the dialog.
	    if (isAdded()) {
		if (progressDialog != null) 
		{
		    progressDialog.dismiss();
		}
		
		if (result != null) 
		{
		    if (useTempCopy)
		    {
			// The temporary copy is sent to the display service with request code 1; without a
			// copy the entry is shared instead.
			Intent intent = createDisplayIntent(file, this.entry.getName());
			((MainActivity) getActivity()).getSession().getIntentLauncher().startServiceForResult(intent, 1);
		    } 
		    else
		    {
			((MainActivity) getActivity()).shareFile(this.file);
		    }
		}
	    }
	}

	@Override
	public void onCancelled(String result) {
	    if (progressDialog != null) 
	    {
		progressDialog.cancel();
	    }
	    
	    // clean up
	    if (useTempCopy && result != null && file != null && file.exists()) 
	    {
		// Removes the temporary copy only if extraction had produced a result and the file still
		// exists.
		file.delete();
	    }
	}
    }
}
