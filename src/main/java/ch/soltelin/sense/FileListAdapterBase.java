/*
 * Shared base for the document list adapters. It holds the context and inflater that subclass
 * constructors fill in, maps a detected file type to an icon drawable, and defines the row
 * ViewHolder. Its own getView, getCount, getItem and getItemId return empty defaults, so a
 * subclass that does not override them shows no rows.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

abstract class FileListAdapterBase extends BaseAdapter {

    /**
     * This is assigned in each subclass constructor and used there for inflating rows and loading
     * drawables.
     */
    protected Context context;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Types without a case, such as unrecognised ones, get the generic file icon. A null fileType
     * throws NullPointerException from the switch.
     */
    protected int getFileIconResId(FileTypeDetector.FileType fileType) {
        switch (fileType) {
            case PDF:
                return DocumentResources.Drawables.sense_ic_pdf;
            case IMAGE:
                return DocumentResources.Drawables.sense_ic_image;
            case VIDEO:
                return DocumentResources.Drawables.sense_ic_movie;
            case WORD:
                return DocumentResources.Drawables.sense_ic_word;
            case EXCEL:
                return DocumentResources.Drawables.sense_ic_spreadsheet;
            case POWERPOINT:
                return DocumentResources.Drawables.sense_ic_ppt;
            case TEXT:
                return DocumentResources.Drawables.sense_ic_text;
            case AUDIO:
                return DocumentResources.Drawables.sense_ic_audio;
            default:
                return DocumentResources.Drawables.sense_ic_generic_file;
        }
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * This is package-private and set by subclass constructors from the context's layout inflater
     * service.
     */
    LayoutInflater inflater;

    /**
     * ViewHolder is an inner class, so it can only be created from an adapter instance, as the
     * subclasses do in getView. Fields not present in a row layout stay null; repository rows, for
     * example, set only name.
     */
    public class ViewHolder {
        ImageView icon;
        TextView name;
        TextView date;
        TextView time;
        TextView size;

        protected ViewHolder() {}
    }

}
