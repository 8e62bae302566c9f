package ch.soltelin.sense;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.commons.lang3.time.DateUtils;

/**
 * Adapter over its own copy of the mail list. When showFooter is set, one footer row follows the
 * last mail. Selection is keyed by list position, not by mail id.
 */
public class MailListAdapter extends RecyclerView.Adapter {

    private static final Logger logger = LoggerFactory.getLogger(MailListAdapter.class);

    /**
     * OnMailActionListener used to listen to the actions on the list items.
     */
    public interface OnMailActionListener {

        /**
         * Is called when 'reply' item is clicked.
         *
         * @param mail The mail
         */
        public void onReply(Mail mail);

        /**
         * Is called when 'reply all' item is clicked.
         *
         * @param mail The mail
         */
        public void onReplyAll(Mail mail);

        /**
         * Is called when 'forward' item is clicked.
         *
         * @param mail The mail
         */
        public void onForward(Mail mail);

        /**
         * Is called when 'move' item is clicked.
         *
         * @param mail The mail
         * @param position The position
         */
        public void onMove(Mail mail, int position);

        /**
         * Is called when 'markAsRead/markAsUnread' item is clicked.
         *
         * @param mail The mail
         * @param position The position
         * @param currentStatusNew The current mail status boolean
         */
        public void onToggleRead(Mail mail, int position, boolean currentStatusNew);

        /**
         * Is called when 'delete' item is clicked.
         *
         * @param mail The mail
         * @param position The position
         */
        public void onDelete(Mail mail, int position);

        /**
         * Is called when a list item is clicked.
         *
         * @param mail The mail
         * @param position The position
         */
        public void onMailClick(Mail mail, int position);

        /**
         * Is called when the footer item is bound.
         */
        public void onFooterShown();

        /**
         * Is called when a list item is long clicked.
         *
         * @param position The position
         */
        public void onMailLongClick(int position);
    }

    private final MailManager mailStore;
    private Activity activity;
    private final List<Mail> mails;
    private final OnMailActionListener listener;
    private boolean showFooter;
    private final boolean allowPopupMenu;
    private final Folder folder;
    /**
     * Only true values are ever stored, because deselecting deletes the key. So size() is the
     * number of selected rows.
     */
    private SparseBooleanArray selectedItems;

    public MailListAdapter(MailManager mailStore, Activity activity, List<Mail> mails, Folder folder, boolean allowPopupMenu, OnMailActionListener listener) {
        this.mailStore = mailStore;
        // Copies the caller's list so that later changes to it do not reach the adapter. The Mail
        // objects themselves are shared, not copied.
        this.mails = new ArrayList<>();
        this.mails.addAll(mails);
        this.activity = activity;
        this.folder = folder;
        this.allowPopupMenu = allowPopupMenu;
        this.listener = listener;
        selectedItems = new SparseBooleanArray();

    }

    @Override
    public int getItemCount() {
        // With the footer on, the count is one more than the mails; for example, 20 mails give 21
        // rows.
        if (showFooter) {
            return mails.size() + 1;
        } else {
            return mails.size();
        }
    }

    public Mail getMail(int position) {
        return mails.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index just past the last mail is type 1 (footer). Every other index is type 0
        // (mail row).
        if (mails.size() == position) {
            return 1;
        }

        return 0;
    }

    public MailViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 gets the mail row layout; any other type gets the footer layout.
        if (viewType == 0) {
            return new MailViewHolder(LayoutInflater.from(parent.getContext()).inflate(MailResourceIds.Layouts.mail_item, parent, false));
        } else {
            // footer
            return new MailViewHolder(LayoutInflater.from(parent.getContext()).inflate(MailResourceIds.Layouts.mail_item_footer, parent, false));
        }
    }

    public void bindViewHolder(MailViewHolder holder, final int position) {
        // The footer must be handled first, because there is no mail at its index and mails.get
        // would throw.
        int itemType = getItemViewType(position);
        if (itemType == 1) {
            if (listener != null) {
                // Fires on every bind of the footer, not only the first time it appears.
                listener.onFooterShown();
            }
            return;
        }

        // The activity must be a BaseSenseActivity or this cast throws. When returning early, a
        // recycled row keeps the content it showed before.
        if (!((BaseSenseActivity)activity).isMailManagerReady()) {
            // escape early if nothing to render
            return;
        }

        final Mail mail = mails.get(position);
        holder.subject.setText(mail.getSubject());
        holder.attachmentIcon.setVisibility(mail.getHasAttachment() ? View.VISIBLE : View.GONE);
        holder.from.setText(getSenderLabel(folder, mail));
        // Both branches set the typeface because holders are reused; a reused row would otherwise
        // keep the bold style of an earlier new mail.
        if (mail.isNew()) {
            holder.from.setTypeface(Typeface.DEFAULT_BOLD);
            holder.subject.setTypeface(Typeface.DEFAULT_BOLD);
            holder.date.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.from.setTypeface(Typeface.DEFAULT);
            holder.subject.setTypeface(Typeface.DEFAULT);
            holder.date.setTypeface(Typeface.DEFAULT);
        }
        holder.date.setText(formatDate(activity, mail.getMailDate()));

        // Both branches set the background for the same reason: a reused row would otherwise keep
        // the highlight of its previous position.
        if (selectedItems.get(position)) {
            // Background for selected items.
            holder.itemLayout.setBackgroundResource(MailResourceIds.Colors.sense_action_mode_item_background);
        } else {
            holder.itemLayout.setBackgroundResource(android.R.color.transparent );
        }

        if (listener != null) {
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Mail is the one captured at bind time.
                    listener.onMailClick(mail, holder.getAdapterPosition());
                }
            });
            holder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    listener.onMailLongClick(holder.getAdapterPosition());
                    return true;
                }
            });
        }

        // The button is hidden while action mode is active or when popups are disabled. INVISIBLE
        // rather than GONE keeps its space, so the row layout does not shift.
        final boolean showPopupMenu = !((BaseSenseActivity)activity).isActionModeActive()
                && allowPopupMenu;
        holder.popupButton.setVisibility(showPopupMenu ? View.VISIBLE : View.INVISIBLE);
        if (showPopupMenu) {
            holder.popupButton.setTag(position);
            holder.popupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posting queues the menu creation on the UI thread, so it runs after the
                    // current click handling returns.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            int adapterPosition = holder.getAdapterPosition();
                            if (adapterPosition != RecyclerView.NO_POSITION) {
                                showPopupMenu(v, adapterPosition);
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * Mails from today show only the time, in the context's time format. Older mails show the day
     * and short month name in the default locale, e.g. "5 Mar". The year is appended only when it
     * differs from the current year.
     */
    static String formatDate(Context context, long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);

        String date;
        if (DateUtils.isSameDay(now, then)) {
            date = DateFormat.getTimeFormat(context).format(then.getTime());
        } else {
            StringBuilder dateStringBuilder = new StringBuilder();
            dateStringBuilder.append(then.get(Calendar.DAY_OF_MONTH)).append(" ");
            dateStringBuilder.append(then.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()));
            if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
                dateStringBuilder.append(" ").append(then.get(Calendar.YEAR));
            }
            date = dateStringBuilder.toString();
        }

        return date;
    }

    /**
     * Gets the label to use for the sender of the mail in the list view.
     *
     * @param folder The folder
     * @param mail The mail
     * @return The sender label.
     */
    static String getSenderLabel(Folder folder, Mail mail) {
        // Draft and sent folders show the To recipients. All other folders show the sender.
        if (folder.getType() == Folder.FolderType.DRAFT_FOLDER_TYPE ||
                folder.getType() == Folder.FolderType.SENTITEM_FOLDER_TYPE) {
            // return list of to_recipients names
            if (mail.getToRecipents() != null && !mail.getToRecipents().isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                for (MailRecipient mailRecipient : mail.getToRecipents()) {
                    // Recipients with empty names are skipped. For example, names "A", "", "B"
                    // give "A, B". If every name is empty, the result is "".
                    if (mailRecipient != null && !mailRecipient.getName().isEmpty()) {
                        // The separator goes only before the second and later names, so there is
                        // no leading comma.
                        if (stringBuilder.length() != 0){
                            stringBuilder.append(", ");
                        }
                        stringBuilder.append(mailRecipient.getName());
                    }
                }
                return stringBuilder.toString();
            }
        } else {
            // return FROM name or mail
            if (mail.getMailFrom() != null) {
                // The sender's name is preferred, and the address is the fallback.
                if (StringUtils.hasText(mail.getMailFrom().getName())) {
                    return mail.getMailFrom().getName();
                } else if (StringUtils.hasText(mail.getMailFrom().getMail())) {
                    return mail.getMailFrom().getMail();
                }
            }
        }
        // Also reached when a draft or sent mail has no To recipients, or when the sender has
        // neither a name nor an address.
        return "";
    }

    private void showPopupMenu(View v, final int position) {
        // Look up the current state of the mail before building the menu
        final Mail mail = mailStore.getLocalMail(mails.get(position).getIdVersion().getId());
        // The mail is re-read from the store by id, so the menu reflects its current read state
        // rather than the list's copy. Null means the store no longer has it.
        if (mail == null) {
            logger.debug("Mail no longer exist. Skipping creation of popup menu");
            return;
        }

        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.getMenuInflater().inflate(MailResourceIds.Menus.mail_popup_menu_listview_mails, popup.getMenu());

        // adjust item 'mark as read/unread' to current state of mail
        if (mail.isNew()) {
            // The title offers the opposite of the current state.
            popup.getMenu().findItem(MailResourceIds.Ids.pop_menu_mark).setTitle(activity.getString(MailResourceIds.Strings.mail_action_markAsRead));
        } else {
            popup.getMenu().findItem(MailResourceIds.Ids.pop_menu_mark).setTitle(activity.getString(MailResourceIds.Strings.mail_action_markAsUnread));
        }

        // remove 'reply all' item when only one recipient
        if (!MailTextFormatter.hasMultipleRecipients(mail)) {
            popup.getMenu().findItem(MailResourceIds.Ids.pop_menu_reply_all).setVisible(false);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Without a listener the click is reported as not handled.
                if (listener == null) {
                    return false;
                }

                int itemId = item.getItemId();

                if (itemId == MailResourceIds.Ids.pop_menu_reply) {
                    listener.onReply(mail);
                } else if (itemId == MailResourceIds.Ids.pop_menu_reply_all) {
                    listener.onReplyAll(mail);
                } else if (itemId == MailResourceIds.Ids.pop_menu_forward) {
                    listener.onForward(mail);
                } else if (itemId == MailResourceIds.Ids.pop_menu_move) {
                    listener.onMove(mail, position);
                } else if (itemId == MailResourceIds.Ids.pop_menu_mark) {
                    // Passes the status as it was before toggling.
                    listener.onToggleRead(mail, position, mail.isNew());
                } else if (itemId == MailResourceIds.Ids.pop_menu_delete) {
                    listener.onDelete(mail, position);
                }
                // Any other item id still counts as handled.
                return true;
            }
        });
        popup.show();
    }

    /**
     * Sets new mail list.
     *
     * @param mails New mail list
     */
    public void setMails(List<Mail> mails) {
        // Selection is left unchanged, so selected positions now refer to whatever mails sit at
        // those indices in the new list.
        this.mails.clear();
        this.mails.addAll(mails);
        notifyDataSetChanged();
    }

    /**
     * Removes items from the list and notifies each removal instead of
     * refreshing the whole list.
     *
     * @param positions selected items to be deleted
     */
    public void removeItems(Integer[] positions) {
        // Arrays.asList is backed by the array, so this sorts the caller's array in place, highest
        // position first. Removing from the end keeps lower indices valid. For example, removing 2
        // and 5 in ascending order would take out what was originally at 6. A duplicated position
        // removes two different mails.
        Collections.sort(Arrays.asList(positions), Collections.reverseOrder());

        // The int loop variable unboxes each Integer, so List.remove(int) removes by index rather
        // than by value.
        for (int position : positions) {
            mails.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Marks items in the list and notifies each change instead of
     * refreshing the whole list.
     *
     * @param positions array (selected items) to be marked
     * @param markAsRead boolean whether to mark as read or unread.
     */
    public void markItems(Integer[] positions, boolean markAsRead) {
        for (int position : positions) {
            // This changes the Mail object, which is also referenced by the list the caller passed
            // in.
            mails.get(position).setNew(!markAsRead);
            notifyItemChanged(position);
        }
    }

    /**
     * Selects all items and causes a refresh to ensure all items are marked
     * selected in the list
     */
    public void selectAll() {
        // Only mail positions are selected, never the footer index.
        for (int position = 0; position < mails.size(); position++) {
            selectedItems.put(position, true);
        }

        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedItems = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    public void toggleSelection(int pos) {
        if (selectedItems.get(pos)) {
            selectedItems.delete(pos);
        }

        else {
            selectedItems.put(pos, true);
        }

        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Get the items selected. Ids of mails are the keys in the map, positions
     * in the list are the values.
     *
     * @return the selected ids with their positions and the count of selected new mails
     */
    public CountedMap getSelectionState() {
        // Keyed by mail id. Two selected mails with the same id collapse into one entry holding
        // the later position.
        Map<String, Integer> selectedIds = new HashMap<>();
        int selectedNewItems = 0;

        // Selected keys at or beyond the mail count are ignored.
        for (int position = 0; position < mails.size(); position++) {
            if (!selectedItems.get(position)) {
                continue;
            }

            selectedIds.put(mails.get(position).getIdVersion().getId(), position);

            if (mails.get(position).isNew()) {
                selectedNewItems++;
            }
        }
        return new CountedMap(selectedIds, selectedNewItems);
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    static class MailViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        View divider;
        TextView subject;
        TextView from;
        TextView date;
        ImageView attachmentIcon;
        ImageButton popupButton;

        public MailViewHolder(View view) {
            super(view);

            itemLayout = view.findViewById(MailResourceIds.Ids.item_layout);
            divider = view.findViewById(MailResourceIds.Ids.divider);
            subject = (TextView) view.findViewById(MailResourceIds.Ids.subject);
            from = (TextView) view.findViewById(MailResourceIds.Ids.from);
            date = (TextView) view.findViewById(MailResourceIds.Ids.date);
            attachmentIcon = (ImageView) view.findViewById(MailResourceIds.Ids.ivHasAttachments);
            popupButton = (ImageButton) view.findViewById(MailResourceIds.Ids.btn_popup_menu);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from inflateViewHolder, so this cast always holds.
        bindViewHolder((MailViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
