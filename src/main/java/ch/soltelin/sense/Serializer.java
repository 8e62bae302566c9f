/*
 * Converts an object to bytes with Java object serialization and back. serialize wraps an
 * IOException in SerializationException, and deserialize wraps an IOException or
 * ClassNotFoundException in DeserializationException, so callers only get unchecked exceptions.
 */
package ch.soltelin.sense;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Java serialization of objects to and from byte arrays. */
public class Serializer {

    public static byte[] serialize(Object object) {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(buffer);
            out.writeObject(object);
            // Closing flushes the ObjectOutputStream's buffered block data into the buffer.
            // Reading toByteArray before this step could return an incomplete stream.
            out.close();
            return buffer.toByteArray();
        } catch (IOException e) {
            throw new SerializationException("Cannot serialize " + (object == null ? null : object.getClass().getName()), e);
        }
    }

    public static Object deserialize(byte[] bytes) {
        // A null array is refused here, rather than failing with a NullPointerException while the
        // streams are set up.
        if (bytes == null) {
            throw new DeserializationException("No bytes to deserialize", null);
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new DeserializationException("Cannot deserialize object", e);
        }
    }
}
