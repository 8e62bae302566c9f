/*
 * Adapts a list of SandboxedFile entries to list rows that show an icon and name, and for plain
 * files also the modification date, time and size. Row views are recycled, with their child views
 * cached in a ViewHolder stored as the row's tag. The list is kept by reference, so the count and
 * rows follow whatever it holds when the list view next asks.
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

public class FileListAdapter extends FileListAdapterBase {

    private List<SandboxedFile> files;

    public FileListAdapter(Context context, List<SandboxedFile> files) {
        this.files = files;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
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
        // A fresh row is inflated and its views looked up once. A recycled row must carry the
        // ViewHolder tag set here, or the cast and field use below fail.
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

        String docName = files.get(position).getName();

        // Folders hide size, date and time. Because rows are recycled, the file branch below has
        // to set them visible again explicitly.
        if (files.get(position).isDirectory()) {
            holder.icon.setImageDrawable(context.getResources().getDrawable(DocumentResources.Drawables.icon_file_folder));
            holder.size.setVisibility(View.GONE);
            holder.date.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
        } else {
            // The icon is chosen from the file name alone, through FileTypeDetector, not from the
            // content.
            FileTypeDetector.FileType fileType = FileTypeDetector.getFileType(docName);
            holder.icon.setImageDrawable(context.getResources().getDrawable(getFileIconResId(fileType)));

            long lastModifiedTimestamp = files.get(position).lastModified();
            holder.date.setVisibility(View.VISIBLE);
            holder.time.setVisibility(View.VISIBLE);
            // A non-positive timestamp is treated as unknown, and both fields are set to empty
            // text. This also clears values left over from a recycled row.
            if (lastModifiedTimestamp > 0) {
                // The date uses abbreviated month and weekday names. The time follows the device's
                // 12- or 24-hour setting.
                holder.date.setText(DateUtils.formatDateTime(context, lastModifiedTimestamp, DateUtils.FORMAT_ABBREV_ALL));
                holder.time.setText(DateFormat.getTimeFormat(context).format(lastModifiedTimestamp));
            } else {
                holder.date.setText("");
                holder.time.setText("");
            }

            holder.size.setVisibility(View.VISIBLE);
            holder.size.setText(FileSizeFormatter.formatSize(files.get(position).length()));
        }

        holder.name.setText(docName);

        return row;
    }

}
