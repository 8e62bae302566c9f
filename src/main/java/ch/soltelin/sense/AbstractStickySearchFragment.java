package ch.soltelin.sense;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;

public abstract class AbstractStickySearchFragment extends AbstractSearchFragment {


    @Override
    public View a(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {

        e(true);

        return inflater.inflate(Resources2.Layout.sen_fragment_sticky_searchview,
            container, false);
    }

    @Override
    public void d(Bundle savedInstanceState) {
        // The casts assume the list set up by the superclass is a StickyListHeadersListView.
        // Headers then scroll with the list, and rows are not drawn beneath them.
        super.d(savedInstanceState);
        ((StickyListHeadersListView) listView)
            .setAreHeadersSticky(false);
        ((StickyListHeadersListView) listView)
            .setDrawingListUnderStickyHeader(false);
    }
}
