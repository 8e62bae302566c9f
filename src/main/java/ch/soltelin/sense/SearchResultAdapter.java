/*
 * Adapts search results to file-list rows by reading each object's property map instead of file
 * metadata: its name, whether it is a folder, and optional modification date and content length.
 * getItem returns the wrapped object, not the ObjectInFolderData entry. Rows use the same layout
 * and ViewHolder recycling as FileListAdapter.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchResultAdapter extends FileListAdapterBase {

    private List<ObjectInFolderData> objects;
    private Logger logger = LoggerFactory.getLogger(SearchResultAdapter.class);

    public SearchResultAdapter(Context context, List<ObjectInFolderData> files) {
        this.objects = files;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        // This unwraps the entry, so callers receive the object itself.
        return objects.get(position).getObject();
    }

    @Override
    public long getItemId(int position) {
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View row;
        if (convertView == null) {
            holder = new ViewHolder();
            row = inflater.inflate(DocumentResources.Layout.document_fragment_file_list_row, parent, false);
            holder.icon = (ImageView) row.findViewById(DocumentResources.ViewIds.file_icon);
            holder.name = (TextView) row.findViewById(DocumentResources.ViewIds.file_name);
            holder.date = (TextView) row.findViewById(DocumentResources.ViewIds.file_date);
            holder.size = (TextView) row.findViewById(DocumentResources.ViewIds.file_size);
            holder.time = (TextView) row.findViewById(DocumentResources.ViewIds.file_time);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            row = convertView;
        }

        Map<String, PropertyData> properties = objects.get(position).getObject().getProperties().getProperties();
        // Every object must have a NAME property. Without one, get returns null and getFirstValue
        // throws.
        String docName = properties.get(PropertyId.NAME.value()).getFirstValue();

        if (objects.get(position).getObject().getBaseTypeId() == BaseTypeId.FOLDER) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(DocumentResources.Drawables.icon_file_folder));
            holder.size.setVisibility(View.GONE);
            holder.date.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
        } else {
            final FileTypeDetector.FileType fileType = FileTypeDetector.getFileType(docName);
            holder.icon.setImageDrawable(context.getResources().getDrawable(getFileIconResId(fileType)));

            // Date and time start hidden and are shown only after the value parses. A recycled row
            // therefore never shows a stale date for an object that has none.
            holder.date.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
            if (properties.containsKey(PropertyId.LAST_MODIFICATION_DATE.value())) {
                try {
                    // The first value is parsed as a long and passed on as epoch milliseconds. A
                    // value such as "abc", or a null one, throws NumberFormatException, which is
                    // logged, and date and time stay hidden.
                    final Long lastModifiedTimestamp = Long.valueOf(properties.get(PropertyId.LAST_MODIFICATION_DATE.value()).getFirstValue());
                    holder.date.setVisibility(View.VISIBLE);
                    holder.time.setVisibility(View.VISIBLE);
                    holder.date.setText(DateUtils.formatDateTime(context, lastModifiedTimestamp, DateUtils.FORMAT_ABBREV_ALL));
                    holder.time.setText(DateFormat.getTimeFormat(context).format(lastModifiedTimestamp));
                } catch (NumberFormatException e) {
                    logger.error("Error while formatting document date and time: ", e);
                }
            }

            holder.size.setVisibility(View.VISIBLE);
            // The size defaults to 0, so a missing or unparsable length still shows a formatted
            // zero instead of hiding the size field.
            long fileSize = 0;
            if (properties.containsKey(PropertyId.CONTENT_STREAM_LENGTH.value())) {
                try {
                    fileSize = Long.valueOf(properties.get(PropertyId.CONTENT_STREAM_LENGTH.value()).getFirstValue());
                } catch (NumberFormatException e) {
                    logger.error("Error while formatting document size: ", e);
                }
            }

            holder.size.setText(FileSizeFormatter.formatSize(fileSize));
        }

        holder.name.setText(docName);

        return row;
    }




}
