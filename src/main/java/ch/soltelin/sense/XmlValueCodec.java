/*
 * Declares a per-type codec that writes single values or lists to an XML pull serializer and reads
 * them back from a pull parser, leaving I/O and parse errors to callers.
 */
package ch.soltelin.sense;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public interface XmlValueCodec<T> {
    public void write(T v, XmlSerializer serializer) throws IOException;
    public T read(XmlPullParser parser) throws IOException, XmlPullParserException;

    public void writeList(List<T> v, XmlSerializer serializer) throws IOException;
    public List<T> readList(XmlPullParser parser) throws IOException, XmlPullParserException;
}
