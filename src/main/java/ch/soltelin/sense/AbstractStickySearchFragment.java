package ch.soltelin.sense;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public abstract class AbstractStickySearchFragment extends AbstractSearchFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        setHasOptionsMenu(true);

        return inflater.inflate(SearchListResources.Layout.sen_fragment_sticky_searchview,
            container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The casts assume the list set up by the superclass is wrapped by a StickyListHeadersListView.
        // Headers then scroll with the list, and rows are not drawn beneath them.
        super.onActivityCreated(savedInstanceState);
        ((StickyListHeadersListView) listView.getParent())
            .setAreHeadersSticky(false);
        ((StickyListHeadersListView) listView.getParent())
            .setDrawingListUnderStickyHeader(false);
    }
}
