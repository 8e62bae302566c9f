/*
 * Maps a declared Java Type to its wire form and back. write and read first reduce the Type to its
 * raw class, then test that class against a fixed sequence of cases: collections, byte arrays,
 * char arrays, other arrays, the XML codec registry, the value codec registry, and finally dates,
 * enums and plain text. The first case that matches wins. Both registries are static and shared by
 * every caller. A type must be registered before its first write or read, otherwise it falls
 * through to the scalar cases. Checked IO and parser failures are rethrown as unchecked
 * RuntimeException.
 */
package ch.soltelin.sense;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Writes and reads typed values on an {@link XmlStreamTransport}, in the order of the remote
 * call's parameters or result. Scalars travel as {@code <arg>}, string lists and arrays as
 * {@code <arglist>}, byte arrays as {@code <argbase64>}; types with a registered
 * {@link XmlValueCodec} are written as their own elements, types with a registered
 * {@link ValueCodec} as the sequence of values that codec writes. A null value of an
 * XmlValueCodec type travels as an empty {@code <arg/>}.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class Codec {

    // Trace lines record only the declared type, never the value itself.
    private static final Logger logger = LoggerFactory.getLogger(Codec.class);

    // Passed as the fragment size to transport.setBytes for every byte array that is written.
    private static final int FRAGMENT_SIZE = 4096;

    // Lookups use the exact raw class of the declared type, so a codec registered for a supertype
    // or interface does not match a subclass. Concurrent maps let register run while other threads
    // read or write values.
    private static final Map<Class<?>, ValueCodec> valueCodecs = new ConcurrentHashMap<Class<?>, ValueCodec>();
    // A class present in both maps is handled by this one, because write and read test it before
    // valueCodecs.
    private static final Map<Class<?>, XmlValueCodec> xmlCodecs = new ConcurrentHashMap<Class<?>, XmlValueCodec>();

    private Codec() {
    }

    // A second registration for the same class replaces the first. Registering a Collection class
    // has no effect, because write and read handle collections before they consult either map; a
    // list uses the XML codec of its element class instead.
    public static void register(ValueCodec codec, Class<?> type) {
        valueCodecs.put(type, codec);
    }

    public static void register(XmlValueCodec codec, Class<?> type) {
        xmlCodecs.put(type, codec);
    }

    // Accepts either a collection type or an element class. A non-collection type is passed
    // through asListType, which asks TypeResolver for a list type of that class, so the collection
    // branch of write handles it.
    public static void writeList(XmlStreamTransport transport, List<?> list, Type type) {
        write(transport, list, asListType(type));
    }

    public static List<?> readList(XmlStreamTransport transport, Type type) {
        return (List<?>) read(transport, asListType(type));
    }

    public static void write(XmlStreamTransport transport, Object value, Type type) {
        // A parameterized type such as List<String> is reduced to List here; its element class is
        // extracted separately below.
        Class<?> raw = rawClass(type);
        logger.trace("Writing value of type {}", type);
        try {
            if (Collection.class.isAssignableFrom(raw)) {
                Class<?> element = elementClass(type);
                XmlValueCodec codec = element != null ? xmlCodecs.get(element) : null;
                if (codec != null) {
                    // When the element class has an XML codec, the whole list goes to that codec.
                    // A null list is written as an empty one, so the wire never carries a null
                    // list on this path.
                    codec.writeList(value != null ? new ArrayList((Collection) value) : Collections.emptyList(),
                            transport.getXmlSerializer());
                } else {
                    // Without an element codec the items go to setList as they are. Unlike the
                    // codec branch, null is passed on as null here.
                    transport.setList(value != null ? new ArrayList<Object>((Collection<?>) value) : null);
                }
            } else if (raw == byte[].class) {
                // A null byte array is written as zero bytes.
                transport.setBytes(value != null ? (byte[]) value : new byte[0], FRAGMENT_SIZE);
            } else if (raw == char[].class) {
                // char arrays, null included, go to setChars unchanged.
                transport.setChars((char[]) value);
            } else if (raw.isArray()) {
                // toObjectArray boxes the elements into an Object[] and null becomes an empty
                // array. For example, new int[]{7, 8} is sent as {7, 8} and a null String[] as {}.
                transport.setArray(value != null ? toObjectArray(value) : new Object[0]);
            } else if (xmlCodecs.containsKey(raw)) {
                if (value == null) {
                    transport.setText(null);
                } else {
                    xmlCodecs.get(raw).write(value, transport.getXmlSerializer());
                }
            } else if (valueCodecs.containsKey(raw)) {
                // A value codec is called with null as well; how null is written is left to that
                // codec.
                valueCodecs.get(raw).write(value, transport);
            } else if (Date.class.isAssignableFrom(raw)) {
                transport.setDate((Date) value);
            } else if (raw.isEnum()) {
                // Enums travel by name(), so renaming a constant changes the wire value, while
                // reordering the constants does not.
                transport.setText(value != null ? ((Enum<?>) value).name() : null);
            } else {
                transport.setValue(value);
            }
        } catch (IOException e) {
            // IOException from the transport or from a codec is rethrown unchecked, with the
            // original exception as its cause.
            throw new RuntimeException(e);
        }
    }

    public static <T> T read(XmlStreamTransport transport, Class<T> type) {
        // Unchecked cast. Because of erasure, a result of the wrong class fails with
        // ClassCastException only at the caller's assignment.
        return (T) read(transport, (Type) type);
    }

    public static Object read(XmlStreamTransport transport, Type type) {
        Class<?> raw = rawClass(type);
        // void and Void results consume nothing from the transport and yield null.
        if (raw == void.class || raw == Void.class) {
            return null;
        }
        logger.trace("Reading value of type {}", type);
        try {
            if (Collection.class.isAssignableFrom(raw)) {
                Class<?> element = elementClass(type);
                XmlValueCodec codec = element != null ? xmlCodecs.get(element) : null;
                if (codec != null) {
                    // Checked before the parser is handed to the codec, so an exception element
                    // sent in place of the list is not parsed as list content.
                    checkForException(transport);
                    return codec.readList(transport.getXmlParser());
                }
                List<Object> values = new ArrayList<Object>();
                // Each text is converted to the element class; for example, List<Long> with the
                // texts "5" and "6" gives [5, 6] as Long values. For raw or wildcard lists the
                // element class is null, and the strings are kept as they are.
                for (String text : transport.getTextList()) {
                    values.add(element != null ? convert(text, element) : text);
                }
                return values;
            } else if (raw == byte[].class) {
                return transport.getBytes();
            } else if (raw == char[].class) {
                return transport.getChars();
            } else if (raw.isArray()) {
                String[] texts = transport.getTexts();
                Object array = Array.newInstance(raw.getComponentType(), texts.length);
                for (int i = 0; i < texts.length; i++) {
                    // For int[], the texts "3" and null give {3, 0}, because convert maps null to
                    // zero for primitives.
                    Array.set(array, i, convert(texts[i], raw.getComponentType()));
                }
                return array;
            } else if (xmlCodecs.containsKey(raw)) {
                checkForException(transport);
                XmlPullParser parser = transport.getXmlParser();
                if (parser.getEventType() == XmlPullParser.START_TAG && "arg".equals(parser.getName())) {
                    // an empty <arg/> stands for null
                    transport.getString();
                    return null;
                }
                return xmlCodecs.get(raw).read(parser);
            } else if (valueCodecs.containsKey(raw)) {
                return valueCodecs.get(raw).read(transport);
            } else {
                // Scalars, enums and dates all end up here: the text read from the transport is
                // converted to the raw class.
                return convert(transport.getString(), raw);
            }
        } catch (XmlPullParserException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * An exception element sent in place of a value is turned into the transport's exception.
     */
    private static void checkForException(XmlStreamTransport transport) throws XmlPullParserException {
        XmlPullParser parser = transport.getXmlParser();
        // Looks only at the current event; any other element or event leaves the parser where it
        // is.
        if (parser.getEventType() == XmlPullParser.START_TAG && "exception".equals(parser.getName())) {
            transport.getString();
        }
    }

    private static Object convert(String text, Class<?> type) {
        // String and Object return the text exactly as read, null included, before the null
        // handling below applies.
        if (type == String.class || type == Object.class) {
            return text;
        }
        // A missing value becomes the default of a primitive: false, '\0', or the parse of "0" (so
        // double gives 0.0 and int gives 0). Wrapper and other types get null.
        if (text == null) {
            if (type == boolean.class) {
                return Boolean.FALSE;
            }
            if (type == char.class) {
                return Character.valueOf('\0');
            }
            if (type.isPrimitive()) {
                return convert("0", type);
            }
            return null;
        }
        // The number parsers throw NumberFormatException for malformed text, such as "1.5" read as
        // an int.
        if (type == Integer.class || type == int.class) {
            return Integer.valueOf(text);
        } else if (type == Long.class || type == long.class) {
            return Long.valueOf(text);
        } else if (type == Boolean.class || type == boolean.class) {
            // Boolean.valueOf gives true only for "true" in any letter case; every other text, "1"
            // included, gives false.
            return Boolean.valueOf(text);
        } else if (type == Double.class || type == double.class) {
            return Double.valueOf(text);
        } else if (type == Float.class || type == float.class) {
            return Float.valueOf(text);
        } else if (type == Short.class || type == short.class) {
            return Short.valueOf(text);
        } else if (type == Byte.class || type == byte.class) {
            return Byte.valueOf(text);
        } else if (type == Character.class || type == char.class) {
            // Only the first character is kept: "xyz" gives 'x', and "" gives '\0'.
            return text.isEmpty() ? Character.valueOf('\0') : Character.valueOf(text.charAt(0));
        } else if (type.isEnum()) {
            // Enum.valueOf needs the exact constant name and throws IllegalArgumentException for
            // any other text.
            return Enum.valueOf((Class<? extends Enum>) type, text);
        } else if (Date.class.isAssignableFrom(type)) {
            // java.text.DateFormat instances are not thread-safe, so each parse locks the shared
            // format. Any other code that uses DATE_FORMAT must lock on the same object.
            synchronized (XmlStreamTransport.XmlCodec.DATE_FORMAT) {
                try {
                    return XmlStreamTransport.XmlCodec.DATE_FORMAT.parse(text);
                } catch (ParseException e) {
                    throw new IllegalArgumentException("Invalid date: " + text, e);
                }
            }
        }
        // Any class with no branch above ends here, for example a bean class that has no
        // registered codec.
        throw new IllegalArgumentException("No codec for type " + type.getName());
    }

    private static Object[] toObjectArray(Object array) {
        // Array.get boxes primitive elements, so new int[]{1, 2} becomes an Object[] holding the
        // Integers 1 and 2.
        Object[] values = new Object[Array.getLength(array)];
        for (int i = 0; i < values.length; i++) {
            values[i] = Array.get(array, i);
        }
        return values;
    }

    private static Type asListType(Type type) {
        if (Collection.class.isAssignableFrom(rawClass(type))) {
            return type;
        }
        return TypeResolver.listTypeOf(rawClass(type));
    }

    private static Class<?> rawClass(Type type) {
        // A GenericArrayType is rebuilt as the array class of its component's raw class, so
        // List<String>[] becomes List[].class. Type variables and wildcards fall back to
        // Object.class, which write sends through setValue and read returns as plain text.
        if (type instanceof Class) {
            return (Class<?>) type;
        } else if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        } else if (type instanceof GenericArrayType) {
            return Array.newInstance(rawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        return Object.class;
    }

    private static Class<?> elementClass(Type type) {
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            // Only a single, concrete type argument counts. List<T>, List<? extends X> and
            // two-argument types such as Map<K, V> give null, while List<List<String>> gives
            // List.class.
            if (args.length == 1 && !(args[0] instanceof java.lang.reflect.TypeVariable)
                    && !(args[0] instanceof java.lang.reflect.WildcardType)) {
                return rawClass(args[0]);
            }
        }
        return null;
    }
}
