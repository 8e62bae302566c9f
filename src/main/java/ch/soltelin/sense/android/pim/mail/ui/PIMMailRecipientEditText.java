/*
 * Recipient entry field built on TokenCompleteTextView, where every token object is a
 * MailRecipient. Tokens are drawn as inflated views showing the address. Text typed without
 * picking a suggestion becomes a recipient with an empty name and the text as its address.
 * setRecipients and getRecipients convert between recipient lists and token objects.
 * setAutocompleteRecipients installs a suggestion adapter whose filter accepts every recipient,
 * and it shows the name line only when a name is set.
 */
package ch.soltelin.sense.android.pim.mail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.soltelin.sense.MailResourceIds;
import ch.soltelin.sense.FilteredArrayAdapter;
import ch.soltelin.sense.MailRecipient;
import ch.soltelin.sense.StringUtils;

import com.tokenautocomplete.TokenCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public class PIMMailRecipientEditText extends TokenCompleteTextView<Object> {
    /**
     * Used for the autocomplete adapter and for setTextAppearance in its rows.
     */
    private Context context;
    public PIMMailRecipientEditText(Context context) {
        super(context);
        this.context = context;
    }

    public PIMMailRecipientEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public PIMMailRecipientEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected View getViewForObject(Object object) {
        // Token objects are cast to MailRecipient, so only MailRecipient instances may be added as
        // tokens.
        MailRecipient recipient = (MailRecipient) object;
        LayoutInflater l = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated against the parent for layout params, without being attached to it.
        LinearLayout tokenView = (LinearLayout)l.inflate(MailResourceIds.Layouts.sen_edittext_token_object, (ViewGroup)getParent(), false);

        TextView participantText = (TextView)tokenView.findViewById(MailResourceIds.Ids.name);
        participantText.setText(recipient.getMail());

        return tokenView;
    }

    /**
     * The token text is the address, matching what the token view shows.
     */
    protected String getTokenText(Object o) {
        return ((MailRecipient)o).getMail();
    }


    public void setRecipients(List<MailRecipient> mailRecipients) {
        // A null list leaves the current tokens as they are; a non-null list, even an empty one,
        // clears them first through setObjects.
        if( mailRecipients != null ) {
            setObjects(new ArrayList<Object>(mailRecipients));
        }
    }

    public List<MailRecipient> getRecipients(){
        List<MailRecipient> recipients = new ArrayList<MailRecipient>();
        // Each object is cast to MailRecipient, so a token of another type would throw
        // ClassCastException here.
        List<Object> objects = (List<Object>)getObjects();

        for ( Object o : objects ) {
            recipients.add((MailRecipient)o);
        }
        return recipients;
    }

    @Override
    protected Object defaultObject(String text) {
        return new MailRecipient("", text);
    }

    /**
     * Replaces the tokens by the given objects.
     */
    private void setObjects(List<Object> objects) {
        clear();
        for (Object object : objects) {
            addObject(object);
        }
    }

    /**
     * The text typed after the last token, which is not a token yet.
     */
    public String getCompletionText() {
        return currentCompletionText();
    }

    public void setAutocompleteRecipients(List<MailRecipient> recipients) {
        // A new adapter is built on each call and replaces the previous one.
        FilteredArrayAdapter<MailRecipient> adapter = createAutocompleteAdapter(recipients);
        setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private FilteredArrayAdapter<MailRecipient> createAutocompleteAdapter(List<MailRecipient> recipients) {
        return new FilteredArrayAdapter<MailRecipient>(context, MailResourceIds.Layouts.mail_autocompletion_item, recipients) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused when given; a new one is inflated only when convertView
                // is null.
                if (convertView == null) {
                    LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    convertView = l.inflate(MailResourceIds.Layouts.mail_autocompletion_item, parent, false);
                }
                TextView name = (TextView)convertView.findViewById(MailResourceIds.Ids.autocomplete_name);
                TextView email = (TextView)convertView.findViewById(MailResourceIds.Ids.autocomplete_email);

                MailRecipient recipient= getItem(position);

                email.setText(recipient.getMail());
                // Named recipients show the name line and a small address. Unnamed ones hide the
                // name line and show the address in medium size.
                if (StringUtils.isNotEmpty(recipient.getName())) {
                    email.setTextAppearance(PIMMailRecipientEditText.this.context, android.R.style.TextAppearance_Small);
                    name.setVisibility(View.VISIBLE);
                    name.setText(recipient.getName());
                } else {
                    email.setTextAppearance(PIMMailRecipientEditText.this.context, android.R.style.TextAppearance_Medium);
                    name.setVisibility(View.GONE);
                    name.setText(recipient.getName());
                }
                return convertView;
            }

            // Every recipient passes the filter, so the typed text does not narrow the suggestion
            // list here.
            @Override
            protected boolean matches(MailRecipient recipient, String filterText) {
                return true;
            }
        };
    }

}
