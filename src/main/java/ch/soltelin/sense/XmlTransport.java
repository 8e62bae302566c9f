/*
 * Carries call arguments and results as XML over a pair of streams, used either as raw streams or
 * as typed values, but not both. copy stores the streams, putting empty ones in place of null; the
 * first typed set or get creates an XmlCodec over them, and after that openInput and openOutput
 * refuse. XmlCodec writes each value as an arg element, with arrays as arglist and bytes as Base64
 * fragments in argbase64. It reads the peer's values back in the same order with a pull parser and
 * treats an exception element as a failure. Input is wrapped in a synthetic xmlroot element so
 * that a sequence of elements parses as one document.
 */
package ch.soltelin.sense;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

@Deprecated
public class XmlTransport implements StreamTransfer {
	
	private InputStream inputStream = null;
	private OutputStream outputStream = null;
	@Deprecated
	private XmlCodec transport = null;
	
	/**
	 * Nothing is set up here; the streams stay null until copy is called, and a codec created
	 * before that substitutes empty streams for them.
	 */
	public XmlTransport() throws IOException {
	}
	
	@Override
	@Deprecated
	public void copy(InputStream input, OutputStream output) throws IOException {
		if(input != null) {
			this.inputStream = input;
		} else {
			this.inputStream = new NullInputStream(0L);
		}
		if(output != null) {
			this.outputStream = output;
		} else {
			this.outputStream = new NullOutputStream();
		}
	}
	
	@Override
	@Deprecated
	public void close() throws IOException {
		// Only the codec is closed, which flushes its output; the raw streams are not closed here,
		// and nothing happens if no typed value was used.
		if(transport != null) {
			transport.close();
		}
	}
	
	@Override
	@Deprecated
	public InputStream openInput() throws IOException {
		// Refused once in XML mode, because the codec's parser has already consumed the start of
		// the input.
		if(this.transport != null) {
			throw new IOException("Cannot use streams when in XML mode");
		} else {
			return this.inputStream;
		}
	}
	
	@Override
	@Deprecated
	public OutputStream openOutput() throws IOException {
		if(this.transport != null) {
			throw new IOException("Cannot use streams when in XML mode");
		} else {
			return this.outputStream;
		}
	}
	
	@Override
	@Deprecated
	public void setValue(Object value) {
		this.transport().setValue(value);
	}
	
	@Override
	@Deprecated
	public void setText(String text) {
		this.transport().setText(text);
	}
	
	@Override
	@Deprecated
	public void setDate(Date date) {
		this.transport().setDate(date);
	}
	
	@Override
	@Deprecated
	public void setList(List<?> list) {
		this.transport().setList(list);
	}
	
	@Override
	@Deprecated
	public void setBytes(byte[] bytes, int fragmentSize) {
		this.transport().setBytes(bytes, fragmentSize);
	}
	
	@Override
	@Deprecated
	public void setChars(char[] chars) {
		this.transport().setChars(chars);
	}
	
	@Override
	@Deprecated
	public void setArray(Object[] array) {
		this.transport().setArray(array);
	}
	
	@Override
	@Deprecated
	public String getString() {
		return this.transport().getString();
	}
	
	@Override
	@Deprecated
	public byte[] getBytes() {
		return this.transport().getBytes();
	}
	
	@Override
	@Deprecated
	public boolean getBoolean() {
		return this.transport().getBoolean();
	}
	
	@Override
	@Deprecated
	public double getDouble() {
		return this.transport().getDouble();
	}
	
	@Override
	@Deprecated
	public float getFloat() {
		return this.transport().getFloat();
	}
	
	@Override
	@Deprecated
	public int getInt() {
		return this.transport().getInt();
	}
	
	@Override
	@Deprecated
	public long getLong() {
		return this.transport().getLong();
	}
	
	@Override
	@Deprecated
	public Date getDate() {
		return this.transport().getDate();
	}
	
	@Override
	@Deprecated
	public String[] getTexts() {
		return this.transport().getTexts();
	}
	
	@Override
	@Deprecated
	public char[] getChars() {
		return this.transport().getChars();
	}
	
	@Override
	@Deprecated
	public List<String> getTextList() {
		return this.transport().getTextList();
	}
	
	@Deprecated
	private ValueTransport transport() {
		// The XmlCodec constructor reads from the input up to the first event inside the root, so
		// even a setter call blocks on input the first time. IOException is wrapped because the
		// ValueTransport methods declare none.
		if(this.transport == null) {
			try {
				this.transport = new XmlTransport.XmlCodec(this.inputStream, this.outputStream);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		return this.transport;
	}
	
	static final class XmlCodec implements ValueTransport, Closeable {
		/**
		 * Shared by all codecs; SimpleDateFormat is not thread-safe, so every format and parse
		 * synchronizes on it. The static block fixes it to GMT.
		 */
		public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		private final Logger log;
		private final InputStream input;
		/**
		 * Counts written bytes so close can tell whether anything at all was written.
		 */
		private final CountingOutputStream countingOutput;
		private XmlPullParser parser;
		private XmlSerializer serializer;

		static {
			DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("GMT+0"));
		}

		public XmlCodec(InputStream source, OutputStream target) throws IOException {
			this.log = LoggerFactory.getLogger(XmlTransport.XmlCodec.class);
			if(source != null) {
				this.input = new XmlTransport.XmlCodec.XmlWrappingInputStream(source);
			} else {
				this.input = new XmlTransport.XmlCodec.XmlWrappingInputStream(new NullInputStream(0L));
			}

			if(target != null) {
				this.countingOutput = new CountingOutputStream(target);
			} else {
				this.countingOutput = new CountingOutputStream(new NullOutputStream());
			}

			try {
				this.parser = XmlPullParserFactory.newInstance().newPullParser();
				this.parser.setInput(this.input, "UTF-8");
				// 0 and 2 are XmlPullParser.START_DOCUMENT and START_TAG; after these steps the
				// parser sits on the first event inside xmlroot, where each getter expects its
				// element.
				this.parser.require(0, (String)null, (String)null);
				this.parser.next();
				this.parser.require(2, (String)null, "xmlroot");
				this.parser.next();
				// No startDocument or root element is written, so the output is a bare sequence of
				// elements, the same shape this codec's reader accepts once wrapped.
				this.serializer = XmlPullParserFactory.newInstance().newSerializer();
				this.serializer.setOutput(this.countingOutput, "UTF-8");
			} catch (XmlPullParserException e) {
				throw new IOException(e);
			}
		}

		@Override
		public void setText(String text) {
			this.log.trace("writeCharacters with value: {}", text);

			try {
				this.serializer.startTag((String)null, "arg");
				// A null text writes an element with no text, which getString returns as null.
				if(text != null) {
					this.serializer.text(text);
				}

				this.serializer.endTag((String)null, "arg");
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		@Deprecated
		public void setValue(Object value) {
			// Any object is sent as its toString text; null becomes an element with no text.
			this.setText(value != null?value.toString():null);
		}

		@Override
		public void setDate(Date date) {
			this.log.trace("writeDate with value: {}", date);
			// A null date goes through setText(null), so getDate on the other side returns null.
			if(date != null) {
				String text;
				synchronized(DATE_FORMAT) {
					text = DATE_FORMAT.format(date);
				}
				this.setText(text);
			} else {
				this.setText((String)null);
			}

		}

		@Override
		public void setChars(char[] chars) {
			this.log.trace("writeCharArray with value: {}", chars);

			try {
				this.serializer.startTag((String)null, "arg");
				if(chars != null) {
					// The characters are written straight from the array without building a
					// String.
					this.serializer.text(chars, 0, chars.length);
				}

				this.serializer.endTag((String)null, "arg");
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void setArray(Object[] array) {
			this.log.trace("writeArrayArgument with value: {}", array);

			try {
				this.serializer.startTag((String)null, "arglist");
				// array must not be null; setList substitutes an empty array for a null list.
				this.serializer.attribute((String)null, "size", String.valueOf(array.length));

				for(int i = 0; i < array.length; ++i) {
					// Each element goes through setValue, so a nested array or list becomes its
					// toString text, not a nested arglist.
					this.setValue(array[i]);
				}

				this.serializer.endTag((String)null, "arglist");
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void setList(List<? extends Object> list) {
			if(list != null) {
				this.setArray(list.toArray());
			} else {
				// A null list is written as an arglist of size 0, which getTexts reads back as an
				// empty array.
				this.setArray(new Object[0]);
			}

		}

		@Override
		public void setBytes(byte[] bytes, int fragmentSize) {
			// bytes must not be null, since its length is read before anything is written.
			this.writeBase64(new ByteArrayInputStream(bytes), bytes.length, fragmentSize);
		}

		private void writeBase64(InputStream source, int size, int fragmentSize) {
			try {
				this.serializer.startTag((String)null, "argbase64");
				this.serializer.attribute((String)null, "size", String.valueOf(size));
				// fragmentSize must be positive. For example, 10 bytes with fragmentSize 4 give
				// ceil(2.5) = 3 fragments of 4, 4 and 2 bytes; 0 bytes give nfragments 0 and no
				// arg elements.
				int fragmentCount = (int)Math.ceil((double)size / (double)fragmentSize);
				this.serializer.attribute((String)null, "nfragments", String.valueOf(fragmentCount));
				byte[] buffer = new byte[fragmentSize];

				int bytesRead;
				// ByteArrayInputStream.read fills the whole buffer while enough data remains, so
				// only the last fragment is short and the loop writes exactly nfragments elements.
				while((bytesRead = source.read(buffer)) != -1) {
					this.serializer.startTag((String)null, "arg");
					// subarray trims the buffer to bytesRead, because the last read may leave
					// stale bytes from the previous fragment at the end.
					this.serializer.text(Base64Codec.encode(ByteUtils.subarray(buffer, 0, bytesRead)));
					this.serializer.endTag((String)null, "arg");
				}

				this.serializer.endTag((String)null, "argbase64");
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public String getString() {
			try {
				this.checkException();

				try {
					String text = null;
					// 2, 3 and 4 are START_TAG, END_TAG and TEXT. If END_TAG follows the opening
					// arg directly, the element had no text and null is returned.
					this.parser.require(2, (String)null, "arg");
					this.parser.next();
					if(this.parser.getEventType() != 3) {
						this.parser.require(4, (String)null, (String)null);
						text = this.parser.getText();
						this.parser.next();
					}

					this.log.trace("getArgument value: {}", text);
					this.parser.require(3, (String)null, "arg");
					this.parser.next();
					return text;
				} catch (XmlPullParserException e) {
					this.log.error("Error reading XML argument", e);
					// The message records where the parser stopped; the outer catch wraps it in a
					// RuntimeException, as it does for an IOException.
					if(this.parser.getEventType() == 4) {
						throw new XmlPullParserException("Exception occurs while reading argument at text */" + this.parser.getText() + "/*. Exception :" + e);
					} else if(this.parser.getEventType() == 2) {
						throw new XmlPullParserException("Exception occurs while reading argument at local name */" + this.parser.getName() + "/*. Exception :" + e);
					} else {
						throw new XmlPullParserException("Exception occurs while reading argument at unknown type. Exception :" + e);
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
			try {
				this.checkException();

				try {
					this.parser.require(2, (String)null, "arg");
					this.parser.next();
					this.parser.require(4, (String)null, (String)null);
					int[] textPositionInfo = new int[2];
					// getTextCharacters fills start and length into textPositionInfo; copying that
					// range gives an array independent of the parser's buffer. Unlike getString, an
					// empty <arg/> fails here instead of returning null.
					char[] array = Arrays.copyOfRange(this.parser.getTextCharacters(textPositionInfo), textPositionInfo[0], textPositionInfo[0] + textPositionInfo[1]);
					this.log.trace("getArgument value: {}", array);
					// Advances from the text to the closing arg tag, which must follow directly.
					this.parser.next();
					this.parser.require(3, (String)null, "arg");
					this.parser.next();
					return array;
				} catch (XmlPullParserException e) {
					this.log.error("Error reading XML argument", e);
					if(this.parser.getEventType() == 4) {
						throw new XmlPullParserException("Exception occurs while reading argument at text */" + this.parser.getText() + "/*. Exception :" + e);
					} else if(this.parser.getEventType() == 2) {
						throw new XmlPullParserException("Exception occurs while reading argument at local name */" + this.parser.getName() + "/*. Exception :" + e);
					} else {
						throw new XmlPullParserException("Exception occurs while reading argument at unknown type. Exception :" + e);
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
			// Boolean.parseBoolean never throws: null, or any text other than true in any letter
			// case, gives false.
			return Boolean.parseBoolean(this.getString());
		}

		@Override
		public double getDouble() {
			try {
				// Only NumberFormatException is wrapped; an empty arg yields null, and
				// Double.parseDouble(null) throws NullPointerException, which passes through as it
				// is.
				return Double.parseDouble(this.getString());
			} catch (NumberFormatException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public float getFloat() {
			try {
				// As with getDouble, Float.parseFloat(null) throws NullPointerException rather
				// than NumberFormatException.
				return Float.parseFloat(this.getString());
			} catch (NumberFormatException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public int getInt() {
			try {
				// Integer.parseInt(null) throws NumberFormatException, so an empty arg is wrapped
				// like any other bad number.
				return Integer.parseInt(this.getString());
			} catch (NumberFormatException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public long getLong() {
			try {
				// Long.parseLong(null) also throws NumberFormatException, so an empty arg is
				// wrapped here too.
				return Long.parseLong(this.getString());
			} catch (NumberFormatException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public Date getDate() {
			try {
				try {
					String text = this.getString();
					// An empty arg reads as a null date, matching setDate(null).
					if(text == null) {
						return null;
					}
					synchronized(DATE_FORMAT) {
						return DATE_FORMAT.parse(text);
					}
				} catch (ParseException e) {
					// A ParseException becomes an XmlPullParserException and then a
					// RuntimeException in the outer catch.
					throw new XmlPullParserException("Invalid osmosys date: " + e.getMessage() + " Date must format must be: " + DATE_FORMAT.toPattern());
				}
			} catch (XmlPullParserException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public String[] getTexts() {
			try {
				this.checkException();
				this.parser.require(2, (String)null, "arglist");
				// A missing size attribute makes parseInt throw NumberFormatException, which this
				// method does not catch; a negative size is rejected below.
				int size = Integer.parseInt(this.parser.getAttributeValue((String)null, "size"));
				this.log.debug("getStringArray of size: {}", Integer.valueOf(size));
				if(size < 0) {
					throw new XmlPullParserException("Invalid arglist size: " + size);
				}
				this.parser.next();
				List<String> result = new ArrayList<String>();

				for(int i = 0; i < size; ++i) {
					// Each of the size children is read with getString, so every child must be a
					// plain arg element.
					result.add(this.getString());
				}

				this.parser.require(3, (String)null, "arglist");
				this.parser.next();
				return result.toArray(new String[result.size()]);
			} catch (XmlPullParserException e) {
				this.log.error("getStringArray failed", e);
				throw new RuntimeException(e);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public List<String> getTextList() {
			String[] stringarray = this.getTexts();
			// Copies the array into a new LinkedList, preserving order.
			LinkedList list = new LinkedList();

			for(int i = 0; i < stringarray.length; ++i) {
				list.add(stringarray[i]);
			}

			return list;
		}

		@Override
		public byte[] getBytes() {
			try {
				// Checks for an exception element, as checkException does, but logs a failure
				// under its own message before wrapping it.
				if(this.parser.getEventType() == 2 && this.parser.getName().equals("exception")) {
					String sender = this.parser.getAttributeValue((String)null, "sender");
					String type = this.parser.getAttributeValue((String)null, "type");
					String message = this.parser.getAttributeValue((String)null, "message");
					throw new XmlPullParserException(type + " Exception received from : " + sender + " : " + message);
				}
			} catch (XmlPullParserException e) {
				this.log.error("checkForException failed", e);
				throw new RuntimeException(e);
			}

			try {
				this.parser.require(2, (String)null, "argbase64");
				int size = Integer.parseInt(this.parser.getAttributeValue((String)null, "size"));
				int nfragments = Integer.parseInt(this.parser.getAttributeValue((String)null, "nfragments"));
				// size is only checked to be non-negative; the returned length is whatever the
				// nfragments decoded fragments add up to.
				if(size < 0 || nfragments < 0) {
					throw new XmlPullParserException("Invalid argbase64 size: " + size + ", nfragments: " + nfragments);
				}
				this.parser.next();
				ByteArrayOutputStream buff = new ByteArrayOutputStream();

				for(int i = 0; i < nfragments; ++i) {
					// Each fragment is read as an arg through getString, so an exception element
					// between fragments is reported as well.
					byte[] fragmentBytes = Base64Codec.decode(this.getString());
					buff.write(fragmentBytes, 0, fragmentBytes.length);
				}

				this.parser.require(3, (String)null, "argbase64");
				this.parser.next();
				return buff.toByteArray();
			} catch (XmlPullParserException e) {
				this.log.error("getBase64 failed", e);
				throw new RuntimeException(e);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		// The peer reports failures as an <exception> element in place of the expected argument.
		private void checkException() throws XmlPullParserException {
			// getString, getChars and getTexts call this first, so a peer failure surfaces at the
			// first read that expects a value in that position; getDate and the number getters
			// reach it through getString.
			if(this.parser.getEventType() == 2 && this.parser.getName().equals("exception")) {
				String sender = this.parser.getAttributeValue((String)null, "sender");
				String type = this.parser.getAttributeValue((String)null, "type");
				String message = this.parser.getAttributeValue((String)null, "message");
				throw new XmlPullParserException(type + " Exception received from : " + sender + " : " + message);
			}
		}

		@Override
		public void close() throws IOException {
			this.log.debug("Closing transport, with {} byte(s) written out.", this.countingOutput != null?(Object)Long.valueOf(this.countingOutput.getByteCount()):"<no bytes - null stream>");

			try {
				if(this.serializer != null) {
					// The serializer buffers output, so it is flushed first; the byte count then
					// reflects everything written so far.
					this.serializer.flush();
					// If nothing was written, a noarg element is emitted so the output is never
					// empty.
					if(this.countingOutput.getByteCount() == 0L) {
						this.serializer.startTag((String)null, "noarg");
						this.serializer.endTag((String)null, "noarg");
					}

					this.serializer.flush();
				}
			} catch (IOException e) {
				this.log.warn("Error closing XML stream writer", e);
				// Logged, then rethrown to the caller.
				throw e;
			}

		}

		@Override
		public InputStream openInput() throws IOException {
			// The codec exposes only typed values; raw stream access is refused here and in
			// XmlTransport once a codec exists.
			throw new UnsupportedOperationException("Access to the streams is disabled on this implementation");
		}

		@Override
		public OutputStream openOutput() throws IOException {
			throw new UnsupportedOperationException("Access to the streams is disabled on this implementation");
		}

		// Surrounds the incoming stream with a synthetic root element so that it parses as one document.
		static final class XmlWrappingInputStream extends SequenceInputStream {
			public XmlWrappingInputStream(InputStream delegate) {
				super(new Enumeration<InputStream>() {
					// The three streams are read in order: opening tag, delegate, closing tag. A
					// null delegate is replaced by an empty stream.
					private final InputStream[] streams = new InputStream[]{new ByteArrayInputStream("<xmlroot>".getBytes()), delegate == null?new NullInputStream(0L):delegate, new ByteArrayInputStream("</xmlroot>".getBytes())};
					private int index = 0;

					@Override
					public InputStream nextElement() {
						return this.nextStream();
					}

					@Override
					public boolean hasMoreElements() {
						return this.index < this.streams.length;
					}

					public InputStream nextStream() {
						// SequenceInputStream asks for the next stream each time the current one
						// ends; asking past the last stream throws, as the Enumeration contract
						// requires.
						if(!this.hasMoreElements()) {
							throw new NoSuchElementException();
						} else {
							return this.streams[this.index++];
						}
					}
				});
			}
		}
	}
}
