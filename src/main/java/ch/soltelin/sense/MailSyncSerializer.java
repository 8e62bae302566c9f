/*
 * Converts a MailService.MailSyncResult to and from an XML stream as three consecutive lists:
 * deleted ids, modified ids and new mails. read and write are the generic codec entry points and
 * delegate to the typed methods.
 */
package ch.soltelin.sense;

import java.lang.reflect.Type;
import java.util.List;

public class MailSyncSerializer implements ValueCodec {

    /**
     * Both types are resolved once at class load and shared by every read and write.
     */
    private static final Type mailType;
    private static final Type stringType;

    static {
        mailType = TypeResolver.resolve(Mail.class);
        stringType = TypeResolver.resolve(String.class);
    }

    @Override
    public Object read(XmlStreamTransport in) {
        return readSyncData(in);
    }

    @Override
    public void write(Object value, XmlStreamTransport out) {
        writeSyncData((MailService.MailSyncResult) value, out);
    }

    /**
     * The order here is the wire format; readSyncData must consume the values in exactly this
     * order.
     */
    public void writeSyncData(MailService.MailSyncResult syncResult, XmlStreamTransport w) {
        Codec.write(w, syncResult.getDeletedMails(), stringType);
        Codec.write(w, syncResult.getModifiedMails(), stringType);
        Codec.write(w, syncResult.getNewMails(), mailType);
    }

    public MailService.MailSyncResult readSyncData(XmlStreamTransport in) {
        MailService.MailSyncResult syncResult = new MailService.MailSyncResult();
        // The casts are unchecked; the element types rely on Codec.read honouring stringType and
        // mailType.
        syncResult.setDeletedMails((List<String>)Codec.read(in, stringType));
        syncResult.setModifiedMails((List<String>)Codec.read(in, stringType));
        syncResult.setNewMails((List<Mail>)Codec.read(in, mailType));
        return syncResult;
    }
}
