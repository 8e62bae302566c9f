/*
 * Base for fragments that show a plain string array in a list with a progress bar. onCreateView
 * inflates the layout and keeps its progress bar, and onActivityCreated fetches the list and
 * registers this fragment as its click handler. Subclasses then fill items and call setupAdapter.
 */
package ch.soltelin.sense;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

public abstract class AbstractListFragment extends BaseListFragment
    implements AdapterView.OnItemClickListener {


    protected ListView listView;
    protected ArrayAdapter<String> adapter;
    protected String[] items;
    protected ProgressBar progressBar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView = getListView();
        listView.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View theView = inflater.inflate(SearchListResources.Layout.common_profiles_fragment_listview, container, false);
        progressBar = (ProgressBar) theView.findViewById(SearchListResources.Id.progressbarImport);
        return theView;
    }

    /**
     * Must run after onActivityCreated, since listView is null before that. items should be set
     * first, because the adapter wraps that array; the list then scrolls back to its first row.
     */
    protected void setupAdapter() {
        adapter = new ArrayAdapter<String>(
            getActivity(),
            SearchListResources.Layout.sen_simple_list_item,
            SearchListResources.Id.list_item,
            items);
        listView.setAdapter(adapter);
        listView.setSelection(0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
