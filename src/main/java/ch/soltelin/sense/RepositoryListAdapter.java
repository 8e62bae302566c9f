/*
 * Adapts a list of RepositoryInfo entries to list rows that show only the repository name. It
 * reuses rows through the shared ViewHolder, in which only the name field is filled. The list is
 * kept by reference, so the count follows its current size.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public class RepositoryListAdapter extends FileListAdapterBase {

    private List<RepositoryInfo> repos;

    public RepositoryListAdapter(Context context, List<RepositoryInfo> repos) {
        this.repos = repos;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return repos.size();
    }

    @Override
    public Object getItem(int position) {
        return repos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, -1, so item ids cannot tell rows apart.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View row;
        // A recycled row must come from this adapter's layout with a ViewHolder tag. A holder from
        // a file row would work too, but with a different layout.
        if (convertView == null) {
            holder = new ViewHolder();
            row = inflater.inflate(DocumentResources.Layout.document_fragment_repo_list_row, parent, false);
            holder.name = (TextView) row.findViewById(DocumentResources.ViewIds.repo_name);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            row = convertView;
        }

        holder.name.setText(repos.get(position).getName());
        return row;
    }

}
