/*
 * Builds a side menu of drive rows and action rows from parallel string and icon resource arrays,
 * and reports taps to the host activity through MenuListener. Each row's tag holds the enum value
 * for its index, so click handling reads the tag rather than the row's position. selectedDriveView
 * tracks the one highlighted drive row. Changing it through selectDrive also decides again whether
 * the actions section is shown. Every method that fills or changes rows calls getView(), so the
 * view must already exist.
 */
package ch.soltelin.sense;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.soltelin.sense.DocumentTypes.ApplicationType;
import ch.soltelin.sense.DocumentTypes.DriveType;
import ch.soltelin.sense.android.document.activity.MainActivity;

public class DrawerMenuFragment extends BaseFragment {
    
    /**
     * Set in onAttach and cleared in onDetach; click handlers check it for null so that taps
     * arriving after detach are ignored.
     */
    private MenuListener listener;
	/**
	 * Drive row currently highlighted; null until populateDrives builds the row whose index equals
	 * LOCAL_DRIVE's ordinal.
	 */
	private View selectedDriveView;
    
	/**
	 * The host activity must implement this; onAttach enforces it with a cast.
	 */
	public interface MenuListener {
        public void onDriveSelected(DriveType drive);
        public void onActionSelected(ApplicationType action);
    }
    
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A failed cast is rethrown with a message naming the activity, so a host without the
            // interface fails at attach time rather than at the first tap.
            listener = (MenuListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement MenuListener");
        }
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.document_fragment_menu, container, false);
	}
	
	@Override 
	public void onViewCreated(View view, Bundle savedInstanceState) {
		((TextView) getView().findViewById(R.id.menu_item_drives)).setText(getString(R.string.document_menu_drives_title));
		((TextView) getView().findViewById(R.id.menu_item_actions)).setText(getString(R.string.document_menu_actions_title));
		// Order matters: populateDrives sets selectedDriveView, which updateActionsVisibility then
		// reads.
		populateDrives();
		populateActions();
		updateActionsVisibility();
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	private void populateDrives() {
	    LayoutInflater inflater = LayoutInflater.from(getActivity());
	    // Names and icons are read with the same index i, so both arrays must list drives in the
	    // same order.
	    String[] driveNames = getResources().getStringArray(R.array.document_drives);
	    TypedArray driveIcons = getResources().obtainTypedArray(R.array.document_drive_icons);
	    LinearLayout drivesContainer = (LinearLayout) getView().findViewById(R.id.drives_container);
	    
	    for (int i = 0; i < driveNames.length; i++) {
			// When the activity is offline only the row at index 0 is built; for example, three
			// drive names give one row.
			if (((MainActivity)getActivity()).isOffline() && i > 0) {
				break;
			}
	    	View view = inflater.inflate(R.layout.document_drives_list_row, drivesContainer, false);
	    	((ImageView) view.findViewById(R.id.drive_icon)).setImageDrawable(driveIcons.getDrawable(i));
	    	((TextView) view.findViewById(R.id.drive_title)).setText(driveNames[i]);
	    	// The tag maps the array index to its DriveType, so the resource order must match that
	    	// mapping.
	    	view.setTag(DriveType.fromValue(i));
	    	view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onDriveClicked(v);
				}
			});
	    	// The local-drive row starts highlighted, and only that row.
	    	if (i == DriveType.LOCAL_DRIVE.ordinal()) {
	    		selectedDriveView = view;
	    		selectedDriveView.setSelected(true);
	    	} 
	    	drivesContainer.addView(view);
	    }
	    // Recycles the TypedArray once the loop has read its drawables, as the resource API
	    // requires.
	    driveIcons.recycle();
	}
	
	private void populateActions() {
	    LayoutInflater inflater = LayoutInflater.from(getActivity());
	    String[] actionNames = getResources().getStringArray(R.array.document_remote_menu_actions);
	    TypedArray actionIcons = getResources().obtainTypedArray(R.array.document_remote_menu_action_icons);
	    LinearLayout actionsContainer = (LinearLayout) getView().findViewById(R.id.actions_container);
	    
	    for (int i = 0; i < actionNames.length; i++) {
	    	View view = inflater.inflate(R.layout.document_drives_list_row, actionsContainer, false);
	    	((ImageView) view.findViewById(R.id.drive_icon)).setImageDrawable(actionIcons.getDrawable(i));
	    	((TextView) view.findViewById(R.id.drive_title)).setText(actionNames[i]);
	    	// As with drives, the action tag comes from the array index, so the order of the
	    	// resource arrays must match ApplicationType.fromValue.
	    	view.setTag(ApplicationType.fromValue(i));
	    	view.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (getActivity() != null && listener != null) {
						listener.onActionSelected((ApplicationType) v.getTag());
					}
				}
			});
			actionsContainer.addView(view);
	    }
	    actionIcons.recycle();
	}
	
	public void updateActionsVisibility() {
		// Actions are shown only when the selected drive is REMOTE_DRIVE and the activity has a
		// remote repository; every other case hides them, including when no drive row is selected
		// yet.
		if (selectedDriveView != null && selectedDriveView.getTag() == DriveType.REMOTE_DRIVE) {
			if (((MainActivity)getActivity()).getRemoteRepository() != null) {
				getView().findViewById(R.id.actions_wrapper).setVisibility(View.VISIBLE);
			} else {
				getView().findViewById(R.id.actions_wrapper).setVisibility(View.GONE);
			}
		} else {
			getView().findViewById(R.id.actions_wrapper).setVisibility(View.GONE);
		}
	}
	
	private void selectDrive (View view) {
		// Needs a previously selected row, because it clears that row's highlight before taking
		// the new one.
		selectedDriveView.setSelected(false);
		selectedDriveView = view;
		selectedDriveView.setSelected(true);
		updateActionsVisibility();
	}
	
	private void onDriveClicked(View v) {
		selectDrive(v); 
		if (getActivity() != null && listener != null) {
			// Reads the tag from the new selection, so the listener gets the enum of the row just
			// tapped.
			listener.onDriveSelected((DriveType) selectedDriveView.getTag());
		}
	}
	
	public void selectLocalDrive() {
		// Does nothing when the local drive is already selected.
		if (selectedDriveView == null || selectedDriveView.getTag() != DriveType.LOCAL_DRIVE) {
			LinearLayout drivesContainer = (LinearLayout) getView().findViewById(R.id.drives_container);
			// Finds the row by its child index equal to LOCAL_DRIVE's ordinal, which holds because
			// rows are added in array order.
			View localDriveView = drivesContainer.getChildAt(DriveType.LOCAL_DRIVE.ordinal());
			selectDrive(localDriveView);
		}
	}
}
