package ch.soltelin.sense;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Base of the list fragments: the fragment's layout holds a {@link ListView} (or a
 * {@link StickyListHeadersListView}, whose wrapped list is then the list) with the id
 * {@code android.R.id.list} and may hold an empty view ({@code android.R.id.empty}).
 */
public class BaseListFragment extends BaseFragment {

    private ListView listView;

    private ListAdapter listAdapter;

    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            onListItemClick((ListView) parent, view, position, id);
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ensureList();
    }

    @Override
    public void onDestroyView() {
        listView = null;
        super.onDestroyView();
    }

    /** Called when an item of the list is clicked. */
    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    public void setListAdapter(ListAdapter adapter) {
        listAdapter = adapter;
        if (listView != null) {
            setAdapter(adapter);
        }
    }

    public ListAdapter getListAdapter() {
        return listAdapter;
    }

    public ListView getListView() {
        ensureList();
        return listView;
    }

    /** Sets the text of the empty view shown when the list has no items. */
    public void setEmptyText(CharSequence text) {
        View empty = getView() != null ? getView().findViewById(android.R.id.empty) : null;
        if (empty instanceof TextView) {
            ((TextView) empty).setText(text);
        }
    }

    /** Shows or hides the list. */
    public void showList(boolean visible) {
        ListView list = getListView();
        if (list != null) {
            list.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void ensureList() {
        if (listView != null || getView() == null) {
            return;
        }
        View view = getView();
        View list = view.findViewById(android.R.id.list);
        if (list instanceof StickyListHeadersListView) {
            listView = ((StickyListHeadersListView) list).getWrappedList();
        } else {
            listView = view instanceof ListView ? (ListView) view : (ListView) list;
        }
        if (listView == null) {
            return;
        }
        View empty = view.findViewById(android.R.id.empty);
        if (empty != null) {
            listView.setEmptyView(empty);
        }
        listView.setOnItemClickListener(itemClickListener);
        if (listAdapter != null) {
            setAdapter(listAdapter);
        }
    }

    /**
     * A sticky-headers adapter goes to the sticky list (which adds the headers), any other to the list.
     * Null empties the sticky list with no rows: it keeps its wrapper after setAdapter(null), and its
     * scroll listener then fails on the missing delegate.
     */
    private void setAdapter(ListAdapter adapter) {
        if (listView.getParent() instanceof StickyListHeadersListView
                && (adapter == null || adapter instanceof StickyListHeadersAdapter)) {
            ((StickyListHeadersListView) listView.getParent()).setAdapter(adapter != null ? (StickyListHeadersAdapter) adapter
                    : new ContactSourceAdapter(getActivity(), new ArrayList<SyncContact>()));
        } else {
            listView.setAdapter(adapter);
        }
    }
}
