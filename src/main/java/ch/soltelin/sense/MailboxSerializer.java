/*
 * Converts a MailService.FolderListing to and from an XML stream. It writes a mailbox string, then
 * six parallel string lists, in a fixed order that the read side repeats.
 */
package ch.soltelin.sense;

import java.lang.reflect.Type;
import java.util.List;

public class MailboxSerializer implements ValueCodec {

    private static final Type stringType;

    static {
        stringType = TypeResolver.resolve(String.class);
    }

    @Override
    public Object read(XmlStreamTransport in) {
        return readMailbox(in);
    }

    @Override
    public void write(Object value, XmlStreamTransport out) {
        writeMailbox((MailService.FolderListing) value, out);
    }

    public void writeMailbox(MailService.FolderListing folderListing, XmlStreamTransport w) {
        // The mailbox value goes with the plain String.class, while every list below goes with
        // stringType; readMailbox uses the same pairing.
        Codec.write(w, folderListing.getUserMailbox(), String.class);
        Codec.write(w, folderListing.getNames(), stringType);
        Codec.write(w, folderListing.getIds(), stringType);
        Codec.write(w, folderListing.getTypes(), stringType);
        // Item and unread counts travel as string lists, not numbers, so callers parse them.
        Codec.write(w, folderListing.getItemCount(), stringType);
        Codec.write(w, folderListing.getUnreadCount(), stringType);
        Codec.write(w, folderListing.getParentIds(), stringType);
    }

    /**
     * Reads the seven values in the order writeMailbox wrote them; reordering either side shifts
     * every later field, for example putting ids into names.
     */
    public MailService.FolderListing readMailbox(XmlStreamTransport r) {
        MailService.FolderListing folderListing = new MailService.FolderListing();
        folderListing.setUserMailbox(Codec.read(r, String.class));
        folderListing.setNames((List<String>) Codec.read(r, stringType));
        folderListing.setIds((List<String>) Codec.read(r, stringType));
        folderListing.setTypes((List<String>) Codec.read(r, stringType));
        folderListing.setItemCount((List<String>) Codec.read(r, stringType));
        folderListing.setUnreadCount((List<String>) Codec.read(r, stringType));
        folderListing.setParentIds((List<String>) Codec.read(r, stringType));
        return folderListing;
    }
}
