/*
 * Encodes a ContactIdVersion as two consecutive text values, id then version, and decodes them in
 * the same order.
 */
package ch.soltelin.sense;

public class IdVersionSerializer implements ValueCodec {

    public IdVersionSerializer() {
    }

    @Override
    public Object read(XmlStreamTransport t) {
        return readIdVersion(t);
    }

    @Override
    public void write(Object value, XmlStreamTransport t) {
        writeIdVersion((ContactIdVersion) value, t);
    }

    public void writeIdVersion(ContactIdVersion idVersion, XmlStreamTransport t) {
        t.setText(idVersion.getId());
        t.setText(idVersion.getVersion());
    }

    /**
     * The read order must mirror writeIdVersion: the first string is the id and the second is the
     * version.
     */
    public ContactIdVersion readIdVersion(XmlStreamTransport t) {
        String id = t.getString();
        String version = t.getString();
        return new ContactIdVersion(id, version);
    }
}
