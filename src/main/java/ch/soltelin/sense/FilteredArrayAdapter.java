/*
 * An ArrayAdapter whose filter keeps the full list apart from the rows shown. The adapter shows a
 * copy of the given list, while the list itself is kept in items and copied into the filter's
 * snapshot whenever the data is reported changed or invalidated. Each filter pass reads that
 * snapshot, keeps the entries for which the subclass's matches returns true, and publishes them as
 * the shown rows.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class FilteredArrayAdapter<T> extends ArrayAdapter<T> {

    /**
     * The caller's list itself, not a copy. Changes to it reach filtering only after
     * notifyDataSetChanged or notifyDataSetInvalidated.
     */
    private List<T> items;
    private Filter filter;

    public FilteredArrayAdapter(Context context, int resource, List<T> objects) {
        this(context, resource, 0, objects);
    }

    public FilteredArrayAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, new ArrayList<>(objects));
        this.items = objects;
    }

    /**
     * Refreshes the snapshot from items before listeners are told, so the next filter pass sees
     * the change. publishResults calls this too, and because items is copied rather than the
     * filtered rows, the snapshot stays the full list.
     */
    @Override
    public void notifyDataSetChanged() {
        ((ListFilter)getFilter()).updateSnapshot(items);
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        ((ListFilter)getFilter()).updateSnapshot(items);
        super.notifyDataSetInvalidated();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ListFilter(items);
        }
        return filter;
    }

    protected abstract boolean matches(T item, String constraint);


    class ListFilter extends Filter {

        private ArrayList<T> snapshot;

        public ListFilter(List<T> items) {
            updateSnapshot(items);
        }

        public void updateSnapshot(List<T> items) {
            synchronized (this) {
                snapshot = new ArrayList<>(items);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // One read under the lock, so the whole pass works on a single list.
            final ArrayList<T> current;
            synchronized (this) {
                current = snapshot;
            }

            // A null or empty constraint returns the whole snapshot unfiltered.
            if (constraint != null && constraint.length() > 0) {

                String search = constraint.toString();

                ArrayList<T> filteredValues = new ArrayList<>();
                for (T item : current) {
                    if (matches(item, search)) {
                        filteredValues.add(item);
                    }
                }
                results.count = filteredValues.size();
                results.values = filteredValues;
            } else {
                results.values = current;
                results.count = current.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            clear();
            // With zero matches the shown list is left empty and reported invalidated rather than
            // changed.
            if (results.count > 0) {
                addAll((Collection<T>) results.values);
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }
}
