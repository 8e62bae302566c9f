/*
 * Gives one transport two exclusive modes: raw stream access through openInput and openOutput, or
 * typed XML reading and writing through the setters and getters. The first typed call lazily
 * builds the nested XmlCodec over the stored streams; after that the raw accessors throw, and
 * close flushes the codec. XmlCodec writes each value as an arg, arglist or argbase64 element and
 * reads the same shapes back with a pull parser that sees the incoming bytes wrapped in a
 * synthetic xmlroot element. Before reading, the getters turn an incoming exception element into
 * an error. Parse and I/O failures in the typed methods reach callers as RuntimeException.
 */
package ch.soltelin.sense;

import java.io.ByteArrayOutputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.TimeZone;

import org.apache.commons.io.input.NullInputStream;
import org.apache.commons.io.output.CountingOutputStream;
import org.apache.commons.io.output.NullOutputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * A wrapper that transports data through XML both when it is written into and
 * read from the stream. Setter methods in this {@link CloseableValue} implementation
 * add nodes in the XML sent to the stream, while getter methods read nodes from
 * the incoming XML.
 */
@Deprecated
public class XmlStreamTransport implements CloseableValue {

	/**
	 * Left null by the no-argument constructor; setStreams replaces a null argument with an empty
	 * input or a discarding output.
	 */
	private InputStream inputStream = null;
	private OutputStream outputStream = null;
	
    /**
     * Set by the first typed call; once it is non-null the transport is in XML mode.
     */
    @Deprecated
    private XmlCodec delegate = null;
	
	/**
	 * Leaves both streams null; XmlCodec substitutes empty streams itself if a typed call comes
	 * before setStreams.
	 */
	public XmlStreamTransport() throws IOException {
	}

	public XmlStreamTransport(InputStream is, OutputStream os) throws IOException {
		setStreams(is, os);
	}

	@Deprecated
	public void setStreams(InputStream is, OutputStream os) throws IOException {
		if (is != null) {
			this.inputStream = is;
		} else {
			this.inputStream = new NullInputStream(0L);
		}

		if (os != null) {
			this.outputStream = os;
		} else {
			this.outputStream = new NullOutputStream();
		}
	}
    
    /**
     * Closes the XML delegate, if one has been created. Streams already
     * obtained from this transport are not closed.
     * 
     * @throws IOException if an I/O error occurs.
     */
    @Override
    @Deprecated
    public void close() throws IOException {
        // A transport used only in raw mode has no delegate, so close does nothing for it.
        if (delegate != null)  {
            delegate.close();
        }
    }
	
    @Override
    @Deprecated
    public InputStream openInput() throws IOException {
        // Raw access is refused in XML mode because the codec already reads from and writes to
        // these same streams.
        if (delegate != null) {
            throw new IOException("Cannot use streams when in XML mode");
        }
        return inputStream;
	}

    @Override
    @Deprecated
    public OutputStream openOutput() throws IOException {
        if (delegate != null) {
            throw new IOException("Cannot use streams when in XML mode");
        }
        return outputStream;
	}


    /* Typed value delegation */


    @Override
    @Deprecated
	public void setValue(Object value) {
		// Every typed call goes through getDelegate, so even a setter creates the codec, and
		// creating it already parses the start of the input.
		getDelegate().setValue(value);
	}

    @Override
    @Deprecated
	public void setText(String value) {
		getDelegate().setText(value);
	}

    @Override
    @Deprecated
	public void setDate(Date date) {
		getDelegate().setDate(date);
	}

    @Override
    @Deprecated
	public void setList(List<?> list) {
		getDelegate().setList(list);		
	}

    @Override
    @Deprecated
	public void setBytes(byte[] value, int fragmentSize) {
		getDelegate().setBytes(value, fragmentSize);
	}

    @Override
    @Deprecated
	public void setChars(char[] value) {
		getDelegate().setChars(value);
	}

    @Override
    @Deprecated
	public void setArray(Object[] args) {
		getDelegate().setArray(args);
	}

    @Override
    @Deprecated
	public String getString() {
		return getDelegate().getString();
	}

    @Override
    @Deprecated
	public byte[] getBytes() {
		return getDelegate().getBytes();
	}

    @Override
    @Deprecated
	public boolean getBoolean() {
		return getDelegate().getBoolean();
	}

    @Override
    @Deprecated
	public double getDouble() {
		return getDelegate().getDouble();
	}

    @Override
    @Deprecated
	public float getFloat() {
		return getDelegate().getFloat();
	}

    @Override
    @Deprecated
	public int getInt() {
		return getDelegate().getInt();
	}

    @Override
    @Deprecated
	public long getLong() {
		return getDelegate().getLong();
	}

    @Override
    @Deprecated
	public Date getDate() {
		return getDelegate().getDate();
	}

    @Override
    @Deprecated
	public String[] getTexts() {
		return getDelegate().getTexts();
	}

    @Override
    @Deprecated
	public char[] getChars() {
		return getDelegate().getChars();
	}

    @Override
    @Deprecated
	public List<String> getTextList() {
		return getDelegate().getTextList();
	}
    
    @Deprecated
    private ValueTransport getDelegate() {
        // The codec constructor reads from the input at once, so a failure there surfaces here as
        // a RuntimeException wrapping the IOException, on the first typed call rather than when
        // this transport is constructed.
        if (delegate == null) {
            try {
                delegate = new XmlCodec(inputStream, outputStream);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return delegate;
    }

    /**
     * Returns the XML parser used to read data from the internal input stream,
     * creating the XML delegate on first use.
     *  
     * @return The XML parser. 
     */
    @Deprecated
    public XmlPullParser getXmlParser() {
        // The cast holds because getDelegate only ever creates XmlCodec instances.
        return ((XmlCodec) getDelegate()).getXmlParser();
    }
    
    /**
     * Returns the XML serializer used to write data to the internal output stream,
     * creating the XML delegate on first use.
     *  
     * @return The XML serializer.
     */
    @Deprecated
    public XmlSerializer getXmlSerializer() {
        return ((XmlCodec) getDelegate()).getXmlSerializer();
    }	
	

    /**
     * Owns a pull parser over the wrapped input and a serializer over a byte-counting output; a
     * transport creates at most one.
     */
    static final class XmlCodec implements ValueTransport, Closeable {
        /**
         * Shared by every instance, so each format and parse below locks on it, SimpleDateFormat
         * not being safe for concurrent use; dates are written and read in GMT, to the second,
         * with no zone in the text.
         */
        public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        
        static {
            DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        }
        
        private final Logger logger = LoggerFactory.getLogger(XmlCodec.class);
        
        private final InputStream input;
        /**
         * Counting written bytes lets close tell whether anything has been serialized yet.
         */
        private final CountingOutputStream output;
        
        private XmlPullParser parser;
        private XmlSerializer serializer;
        
        /**
         * Builds a new type value that reads data from the given input stream
         * and writes data to the given output stream.
         * 
         * @param input an input stream.
         * @param output an output stream.
         * @throws IOException if there is an error.
         */
        public XmlCodec(InputStream input, OutputStream output) throws IOException {
            if (input != null) {
                this.input = new XmlWrappedInputStream(input);
            } else {
                this.input = new XmlWrappedInputStream(new NullInputStream(0L));
            }
            
            if (output != null) {
                this.output = new CountingOutputStream(output);
            } else {
                this.output = new CountingOutputStream(new NullOutputStream());
            }
            
            // The parser is moved past the synthetic xmlroot start tag so it rests on the first
            // real event; each reader below expects to find the parser on the start of its own
            // element.
            try {
                parser = XmlPullParserFactory.newInstance().newPullParser();
                parser.setInput(this.input, "UTF-8");
                parser.require(XmlPullParser.START_DOCUMENT, null, null);
                parser.next(); // <xmlroot>
                parser.require(XmlPullParser.START_TAG, null, "xmlroot");
                parser.next(); // Content or </xmlroot>
                
                // No start of document is written, so the output is a bare sequence of elements,
                // the same shape XmlWrappedInputStream expects on input.
                serializer = XmlPullParserFactory.newInstance().newSerializer();
                serializer.setOutput(this.output, "UTF-8");
            } catch (XmlPullParserException e) {
                throw new IOException(e);
            }
        }
        
        /**
         * Returns the XML parser used to read data from the internal input stream.
         * 
         * @return An XML pull parser.
         * @deprecated Accessing the parser is now deprecated.
         */
        @Deprecated
        public XmlPullParser getXmlParser() {
            return parser;
        }
        
        /**
         * Returns the XML serializer used to write data to the internal output stream.
         * 
         * @return An XML serializer.
         * @deprecated Accessing the serializer is now deprecated.
         */
        @Deprecated
        public XmlSerializer getXmlSerializer() {
            return serializer;
        }
        
        @Override
        public void setText(String value) {
            // A null value writes an empty arg element, which getString reads back as null.
            logger.trace("writeCharacters with value: {}", value);
            
            try {
                serializer.startTag(null, "arg");
                if (value != null) {
                    serializer.text(value);
                }
                serializer.endTag(null, "arg");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        @Deprecated
        public void setValue(Object value) {
            // Any object is sent as its toString text, so its type is lost and the reader must
            // know which getter to call.
            setText(value != null ? value.toString() : null);
        }
        
        @Override
        public void setDate(Date date) {
            logger.trace("writeDate with value: {}", date);
            // A null date is written as an empty arg, which getDate turns back into null.
            if (date != null) {
                String text;
                synchronized (DATE_FORMAT) {
                    text = DATE_FORMAT.format(date);
                }
                setText(text);
            } else {
                setText((String) null);
            }
        }

        @Override
        public void setChars(char[] chars) {
            // Writes the same arg shape as setText, so the value can be read with getChars or
            // getString.
            logger.trace("writeCharArray with value: {}", chars);
            
            try {
                serializer.startTag(null, "arg");
                if (chars != null) {
                    serializer.text(chars, 0, chars.length);
                }
                serializer.endTag(null, "arg");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void setArray(Object[] value) {
            // The array must not be null. For example, {1, null, "x"} gives size 3 and three arg
            // children, the middle one empty.
            logger.trace("writeArrayArgument with value: {}", value);
            
            try {
                serializer.startTag(null, "arglist");
                serializer.attribute(null, "size", String.valueOf(value.length));
                for (int i = 0; i < value.length; i++) {
                    setValue(value[i]);
                }
                serializer.endTag(null, "arglist");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void setList(List<? extends Object> array) {
            // A null list is sent as an arglist of size 0, which getTexts reads back as an empty
            // array, not null.
            if (array != null) {
                setArray(array.toArray());
            } else {
                setArray(new Object[0]);
            }
        }
        
        @Override
        public void setBytes(byte[] bytes, int fragmentSize) {
            // bytes must not be null and fragmentSize must be greater than zero.
            writeBase64(new ByteArrayInputStream(bytes), bytes.length, fragmentSize);
        }
        
        /**
         * Records the total size and the fragment count so the reader can pre-size its buffer and
         * knows how many arg children follow. For example, 10 bytes with fragmentSize 4 give
         * nfragments ceil(2.5) = 3 and fragments of 4, 4 and 2 bytes; an empty array gives
         * nfragments 0 and no children.
         */
        private void writeBase64(InputStream is, int size, int fragmentSize) {
            try {
                // <argbase64>
                serializer.startTag(null, "argbase64");
                serializer.attribute(null, "size", String.valueOf(size));
                int nFragments = (int) Math.ceil((double) size / fragmentSize);
                serializer.attribute(null, "nfragments", String.valueOf(nFragments));
                byte[] buffer = new byte[fragmentSize];
                int n;
                while ((n = is.read(buffer)) != -1) {
                    serializer.startTag(null, "arg");
                    // Only the first n bytes are encoded, so a short last fragment carries no
                    // leftover bytes from the previous read.
                    serializer.text(Base64Codec.encode(ByteUtils.subarray(buffer, 0, n)));
                    serializer.endTag(null, "arg");
                }
                serializer.endTag(null, "argbase64");
            } catch (IOException e) {
                throw new RuntimeException(e);
            }       
        }

        @Override
        public String getString() {
            // Expects the parser on an arg start tag. It reads the optional text and leaves the
            // parser on the event after the end tag, which is where the next getter expects it.
            try {
                checkForException();
                try {
                    String value = null;
                    parser.require(XmlPullParser.START_TAG, null, "arg");
                    parser.next();
                    if (parser.getEventType() != XmlPullParser.END_TAG) {
                        parser.require(XmlPullParser.TEXT, null, null);
                        value = parser.getText();
                        parser.next(); // </arg>
                    }

                    logger.trace("getArgument value: {}", value);
                    
                    parser.require(XmlPullParser.END_TAG, null, "arg");
                    parser.next();
                    return value;
                } catch (XmlPullParserException e) {
                    // The rethrown exception adds where the parser stopped: the text or element
                    // name it was on.
                    logger.error("Error reading XML argument", e);
                    if (parser.getEventType() == XmlPullParser.TEXT) {
                        throw new XmlPullParserException("Exception occurs while reading argument at text */" + parser.getText() + "/*. Exception :"+e);   
                    }
                    else if(parser.getEventType() == XmlPullParser.START_TAG)
                    {
                        throw new XmlPullParserException("Exception occurs while reading argument at local name */" + parser.getName() + "/*. Exception :"+e);
                    }
                    else 
                    {
                        throw new XmlPullParserException("Exception occurs while reading argument at unknown type. Exception :"+e);
                    }
                    
                }
            } catch (XmlPullParserException e) {
                throw new RuntimeException(e);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public char[] getChars() {
            // Unlike getString, an arg with no text fails here because a TEXT event is required.
            try {
                checkForException();
                try {
                    parser.require(XmlPullParser.START_TAG, null, "arg");
                    parser.next();
                    parser.require(XmlPullParser.TEXT, null, null);
                    
                    int[] holderForStartAndLength = new int[2];
                    // The parser hands back its own character buffer plus a start and length, so
                    // only that range is copied out before next() can change the buffer.
                    char[] ch = parser.getTextCharacters(holderForStartAndLength);
                    ch = Arrays.copyOfRange(ch, holderForStartAndLength[0], holderForStartAndLength[0] + holderForStartAndLength[1]);
                    
                    logger.trace("getArgument value: {}", ch);
                    
                    parser.next(); // </arg>
                    
                    parser.require(XmlPullParser.END_TAG, null, "arg");
                    parser.next();
                    return ch;
                } catch (XmlPullParserException e) {
                    logger.error("Error reading XML argument", e);
                    if (parser.getEventType() == XmlPullParser.TEXT) {
                        throw new XmlPullParserException("Exception occurs while reading argument at text */" + parser.getText() + "/*. Exception :"+e);   
                    }
                    else if(parser.getEventType() == XmlPullParser.START_TAG)
                    {
                        throw new XmlPullParserException("Exception occurs while reading argument at local name */" + parser.getName() + "/*. Exception :"+e);
                    }
                    else 
                    {
                        throw new XmlPullParserException("Exception occurs while reading argument at unknown type. Exception :"+e);
                    }
                }
            } catch (XmlPullParserException e) {
                throw new RuntimeException(e);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public boolean getBoolean() {
            // Text other than "true" in any letter case, including an empty arg read as null,
            // gives false rather than an error.
            return Boolean.parseBoolean(getString());
        }

        @Override
        public double getDouble() {
            try {
                // Malformed text reaches the caller as a RuntimeException wrapping the
                // NumberFormatException.
                return Double.parseDouble(getString());
            } catch (NumberFormatException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public float getFloat() {
            try {
                return Float.parseFloat(getString());
            } catch (NumberFormatException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public int getInt() {
            try {
                // An empty arg also fails here, because Integer.parseInt rejects null with a
                // NumberFormatException.
                return Integer.parseInt(getString());
            } catch (NumberFormatException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public long getLong() {
            try {
                return Long.parseLong(getString());
            } catch (NumberFormatException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public Date getDate() {
            // Text that does not match DATE_FORMAT becomes an XmlPullParserException naming the
            // expected pattern, wrapped in a RuntimeException.
            try {
                try {
                    String text = getString();
                    if (text == null) {
                        return null;
                    }
                    synchronized (DATE_FORMAT) {
                        return DATE_FORMAT.parse(text);
                    }
                } catch (ParseException e) {
                    throw new XmlPullParserException(
                        "Invalid osmosys date: " + e.getMessage() +
                        " Date must format must be: " + DATE_FORMAT.toPattern());
                }
            } catch (XmlPullParserException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public String[] getTexts() {
            try {
                checkForException();
                
                // The size attribute decides how many args are read, so it must match the number
                // of children that setArray wrote; each element comes back as a string, null for
                // an empty arg.
                parser.require(XmlPullParser.START_TAG, null, "arglist");
                int size = Integer.parseInt(parser.getAttributeValue(null, "size"));
                
                logger.debug("getStringArray of size: {}", size);
                
                parser.next();
                String[] array = new String[size];
                for (int i = 0; i < size; i++) {
                    array[i] = getString();
                }
                parser.require(XmlPullParser.END_TAG, null, "arglist");
                parser.next();
                return array;
            } catch (XmlPullParserException e) {
                logger.error("getStringArray failed", e);
                throw new RuntimeException(e);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        
        @Override
        public List<String> getTextList() {
            // Copies the array into a new LinkedList, so the caller gets a list it can change.
            String[] array = getTexts();
            List<String> list = new LinkedList<String>();
            for (int i = 0; i < array.length; ++i) {
                list.add(array[i]);
            }
            return list;
        }

        @Override
        public byte[] getBytes() {
            try {
                // Does the same exception element check as checkForException before expecting
                // argbase64.
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    if (parser.getName().equals("exception")) {
                        String sender = parser.getAttributeValue(null, "sender");
                        String type = parser.getAttributeValue(null, "type");
                        String message = parser.getAttributeValue(null, "message");
                        throw new XmlPullParserException(type + " Exception received from : " + sender + " : " + message);
                    }
                }
            } catch (XmlPullParserException e) {
                logger.error("checkForException failed", e);
                throw new RuntimeException(e);
            }
            
            try {       
                parser.require(XmlPullParser.START_TAG, null, "argbase64");
                int size = Integer.parseInt(parser.getAttributeValue(null, "size"));
                int nFragments = Integer.parseInt(parser.getAttributeValue(null, "nfragments"));
                parser.next();
                // size only pre-sizes the buffer; the length of the returned array comes from the
                // decoded fragments, read in order and concatenated.
                ByteArrayOutputStream buffer = new ByteArrayOutputStream(size);
                for (int i = 0; i < nFragments; i++) {
                    byte[] bytes = Base64Codec.decode(getString());
                    buffer.write(bytes, 0, bytes.length);
                }
                parser.require(XmlPullParser.END_TAG, null, "argbase64");
                parser.next();
                return buffer.toByteArray();
            } catch (XmlPullParserException e) {
                logger.error("getBase64 failed", e);
                throw new RuntimeException(e);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        
        /**
         * The other side can send an exception element with sender, type and message attributes in
         * place of a value; it becomes an XmlPullParserException with those attributes, and the
         * element is not consumed.
         */
        private void checkForException() throws XmlPullParserException {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if (parser.getName().equals("exception")) {
                    String sender = parser.getAttributeValue(null, "sender");
                    String type = parser.getAttributeValue(null, "type");
                    String message = parser.getAttributeValue(null, "message");
                    throw new XmlPullParserException(type + " Exception received from : " + sender + " : " + message);
                }
            }
        }
        
        /**
         * Flushes the XML serializer, writing an empty "noarg" element when
         * nothing has been written out yet.
         *
         * @throws IOException if an I/O error occurs.
         */
        @Override
        public void close() throws IOException {
            logger.debug("Closing transport, with {} byte(s) written out.", output != null ? output.getCount() : "<no bytes - null stream>");
            
            try
            {
                if (serializer != null) {
                    // The first flush pushes pending serializer output into the counting stream,
                    // so the byte count reflects everything written so far. Neither wrapped stream
                    // is closed here.
                    serializer.flush();
                    if (output.getCount() == 0) {
                        serializer.startTag(null, "noarg");
                        serializer.endTag(null, "noarg");
                    }
                    serializer.flush();
                }
            }
            catch (IOException e)
            {
                logger.warn("Error closing XML stream writer", e);
                throw e;
            }
        }

        @Override
        public InputStream openInput() throws IOException {
            // The codec offers no raw stream access; the outer transport handles raw streams until
            // the codec exists.
            throw new UnsupportedOperationException("Access to the streams is disabled on this implementation");
        }

        @Override
        public OutputStream openOutput() throws IOException {
            throw new UnsupportedOperationException("Access to the streams is disabled on this implementation");
        }

        /**
         * Concatenates an xmlroot start tag, the real input and an xmlroot end tag, so a peer
         * sending bare elements still forms one document. For example, <arg>a</arg><arg>b</arg> is
         * parsed as <xmlroot><arg>a</arg><arg>b</arg></xmlroot>.
         */
        static final class XmlWrappedInputStream extends SequenceInputStream {
            public XmlWrappedInputStream(final InputStream is) {
                super(new Enumeration() {
                    private final InputStream[] streams = {
                        new ByteArrayInputStream("<xmlroot>".getBytes()),
                        is != null ? is : new NullInputStream(0L),
                        new ByteArrayInputStream("</xmlroot>".getBytes())
                    };

                    // Index of the next of the three streams to hand out; SequenceInputStream asks
                    // for them in order until hasMoreElements turns false.
                    private int index = 0;

                    @Override
                    public Object nextElement() {
                        return nextStream();
                    }

                    @Override
                    public boolean hasMoreElements() {
                        return index < streams.length;
                    }

                    public InputStream nextStream() {
                        if (!hasMoreElements()) {
                            throw new NoSuchElementException();
                        }
                        return streams[index++];
                    }
                });
            }
        }
    }
}
