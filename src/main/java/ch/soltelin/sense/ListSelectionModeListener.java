package ch.soltelin.sense;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Contextual action mode of a list in multiple-choice-modal mode. Subclasses create the menu and
 * handle its actions; this class reads the checked rows and refreshes the menu when they change.
 */
public abstract class ListSelectionModeListener implements AbsListView.MultiChoiceModeListener {

    protected final Context context;
    protected final ListView listView;

    public ListSelectionModeListener(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    /**
     * The checked row when exactly one is checked, otherwise -1.
     */
    public int getCheckedPosition() {
        List<Integer> positions = getCheckedPositions();
        return positions.size() == 1 ? positions.get(0) : -1;
    }

    /**
     * The checked rows in ascending order.
     */
    public List<Integer> getCheckedPositions() {
        List<Integer> positions = new ArrayList<Integer>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        if (checked != null) {
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {
                    positions.add(checked.keyAt(i));
                }
            }
        }
        return positions;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        // The menu depends on how many rows are checked.
        mode.invalidate();
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
