/*
 * Holds one mail message as a data object: sender, three recipient lists, date, plain and HTML
 * bodies, status flags, attachments and nested mails. Lombok generates most accessors and the
 * equality; the hand-written methods cover the flags whose names Lombok would shape differently,
 * plus two deprecated aliases for the attachment list.
 */
package ch.soltelin.sense;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Equality and hash code cover every field declared here plus the inherited idVersion, so two
 * mails with equal content but different ids are not equal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Mail extends MailObject {
    private static final long serialVersionUID = -5799352386598377942L;
    private MailRecipient mailFrom = null;
    /**
     * The recipient lists start empty rather than null, so callers can add to them without a null
     * check.
     */
    private List<MailRecipient> toRecipents = new ArrayList<MailRecipient>();
    private List<MailRecipient> ccRecipents = new ArrayList<MailRecipient>();
    private List<MailRecipient> bccRecipents = new ArrayList<MailRecipient>();
    /**
     * A primitive long, so an unset date reads as 0 rather than null.
     */
    private long mailDate;
    private String subject = null;
    private String content = null;
    private String htmlContent = null;
    // exposed through isNew() / setNew()
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    private boolean newMail = false;
    private boolean meetingRequest = false;
    private boolean deleted = false;
    private boolean hasAttachment = false;
    private boolean hasAssociatedCalendarItem = false;
    private String originalEmailID;
    private String url;
    private List<MailAttachment> attachments = new ArrayList<MailAttachment>();
    private List<Mail> attachedMails = new ArrayList<Mail>();

    public Mail() {
        super();
    }

    /**
     * Reads newMail directly because the field has no Lombok getter, only isNew().
     */
    @Override
    public String toString() {
        return "PIMMail(mailFrom=" + getMailFrom() + ", toRecipents=" + getToRecipents() + ", ccRecipents="
                + getCcRecipents() + ", bccRecipents=" + getBccRecipents() + ", mailDate=" + getMailDate()
                + ", subject=" + getSubject() + ", content=" + getContent() + ", htmlContent=" + getHtmlContent()
                + ", newMail=" + newMail + ", meetingRequest=" + isMeetingRequest() + ", deleted=" + isDeleted()
                + ", hasAttachment=" + getHasAttachment() + ", hasAssociatedCalendarItem="
                + getHasAssociatedCalendarItem() + ", originalEmailID=" + getOriginalEmailID() + ", url=" + getUrl()
                + ", attachments=" + getAttachments() + ", attachedMails=" + getAttachedMails() + ")";
    }

    public boolean isNew() {
        return newMail;
    }

    public void setNew(boolean newMail) {
        this.newMail = newMail;
    }

    /**
     * Written by hand to keep the get-prefixed name for this boolean field.
     */
    public boolean getHasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public boolean getHasAssociatedCalendarItem() {
        return hasAssociatedCalendarItem;
    }

    public void setHasAssociatedCalendarItem(boolean hasAssociatedCalendarItem) {
        this.hasAssociatedCalendarItem = hasAssociatedCalendarItem;
    }

    /**
     * Returns the same list object as getAttachments(); the JSON ignore keeps this alias out of
     * serialized output so attachments appear once.
     */
    @JsonIgnore
    @Deprecated
    public List<MailAttachment> getMailAttachments() {
        return attachments;
    }

    @JsonIgnore
    @Deprecated
    public void setMailAttachment(List<MailAttachment> attachments) {
        this.attachments = attachments;
    }

}
