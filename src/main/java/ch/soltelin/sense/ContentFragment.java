package ch.soltelin.sense;

import android.view.View;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Base of the contact list and details fragments: their layout holds a
 * {@link StickyListHeadersListView} with the id {@code android.R.id.list}, whose rows are grouped
 * under section headers.
 */
public abstract class ContentFragment extends BaseFragment {

    /**
     * @return the list of the fragment's view, or null before the view is created
     */
    public StickyListHeadersListView getListView() {
        View view = getView();
        return view == null ? null : (StickyListHeadersListView) view.findViewById(android.R.id.list);
    }

    /**
     * Shows the adapter's rows in the list; null empties it (with no rows: the sticky list keeps its
     * wrapper after setAdapter(null), and its scroll listener then fails on the missing delegate).
     */
    public void setListAdapter(StickyListHeadersAdapter adapter) {
        getListView().setAdapter(adapter != null ? adapter : new ContactSourceAdapter(getActivity(), new ArrayList<SyncContact>()));
    }
}
