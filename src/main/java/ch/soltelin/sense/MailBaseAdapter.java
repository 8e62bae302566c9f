/*
 * Feeds a ListView with rows for a list of mails in one folder, reusing each inflated row through
 * a holder stored in the view's tag. The sender text and date text come from MailListAdapter's
 * static helpers, so both lists format rows the same way. The caller's list is kept by reference,
 * not copied.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Base adapter used when creating the ListView containing mails.
 *
 */
public class MailBaseAdapter extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final List<Mail> mails;
    private final Folder folder;

    public MailBaseAdapter(Context context, List<Mail> mails, Folder folder) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.mails = mails;
        this.folder = folder;
    }

    @Override
    public int getCount() {
        return mails.size();
    }

    @Override
    public Object getItem(int position) {
        return mails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list shifts.
        return position;
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    class MailRowViewHolder {
        TextView subject;
        TextView from;
        TextView date;
        ImageView attachmentIcon;
        ImageButton popupButton;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MailRowViewHolder holder;
        // A null view means no recycled row is available, so a row is inflated and its holder
        // built.
        if (view == null) {
            holder = new MailRowViewHolder();
            view = inflater.inflate(MailResourceIds.Layouts.mail_item, parent, false);

            holder.subject = (TextView) view.findViewById(MailResourceIds.Ids.subject);
            holder.from = (TextView) view.findViewById(MailResourceIds.Ids.from);
            holder.date = (TextView) view.findViewById(MailResourceIds.Ids.date);
            holder.attachmentIcon = (ImageView) view.findViewById(MailResourceIds.Ids.ivHasAttachments);
            holder.popupButton = (ImageButton) view.findViewById(MailResourceIds.Ids.btn_popup_menu);

            // hide dividers and pop up menu
            view.findViewById(MailResourceIds.Ids.divider).setVisibility(View.GONE);
            view.findViewById(MailResourceIds.Ids.btn_popup_menu).setVisibility(View.GONE);
            // Storing the holder in the tag is what lets the else branch recover it when the row
            // is reused.
            view.setTag(holder);
        } else {
            holder = (MailRowViewHolder) view.getTag();
        }

        Mail mail = mails.get(position);
        holder.subject.setText(mail.getSubject());
        holder.attachmentIcon.setVisibility(mail.getHasAttachment() ? View.VISIBLE : View.GONE);
        // For draft and sent folders this shows the named recipients joined by ", ". Otherwise it
        // shows the sender's name, or the sender's address if there is no name, or an empty string
        // if neither exists.
        holder.from.setText(MailListAdapter.getSenderLabel(folder, mail));
        // Both branches set the typeface because a reused row may still be bold from an earlier
        // new mail.
        if (mail.isNew()) {
            holder.from.setTypeface(Typeface.DEFAULT_BOLD);
            holder.subject.setTypeface(Typeface.DEFAULT_BOLD);
            holder.date.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.from.setTypeface(Typeface.DEFAULT);
            holder.subject.setTypeface(Typeface.DEFAULT);
            holder.date.setTypeface(Typeface.DEFAULT);
        }
        // A mail from today shows only the time. Older mails show the day and short month name,
        // and the year is added only when it differs from the current year.
        holder.date.setText(MailListAdapter.formatDate(context, mail.getMailDate()));

        return view;
    }

}
