package ch.soltelin.sense.android.pim.calendar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.soltelin.sense.Participant;
import ch.soltelin.sense.R;

import com.tokenautocomplete.TokenCompleteTextView;

import java.util.List;

/**
 * Token field of the event attendees: each token is a {@link Participant} shown by its email
 * address; typed text becomes an attendee with that address.
 */
public class PIMEventParticipantEditText extends TokenCompleteTextView<Participant> {

    public PIMEventParticipantEditText(Context context) {
        super(context);
    }

    public PIMEventParticipantEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PIMEventParticipantEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View getViewForObject(Participant participant) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tokenView = inflater.inflate(R.layout.sen_edittext_token_object, (ViewGroup) getParent(), false);
        ((TextView) tokenView.findViewById(R.id.name)).setText(participant.getEmail());
        return tokenView;
    }

    @Override
    protected Participant defaultObject(String completionText) {
        return new Participant(completionText);
    }

    /**
     * Adds a token for each participant; null leaves the field as it is.
     */
    public void setParticipants(List<Participant> participants) {
        if (participants != null) {
            for (Participant participant : participants) {
                addObject(participant);
            }
        }
    }
}
