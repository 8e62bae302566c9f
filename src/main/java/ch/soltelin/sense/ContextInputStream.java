/*
 * Reads a request envelope and exposes its argument payload as a plain stream. The constructor
 * parses, in order, the application and service element texts, an optional context block and the
 * arguments element, and it gunzips the arguments content. Every read, skip and available call
 * then goes to that decoded stream rather than to the raw input. Parser errors surface as
 * IOException, and the three envelope values are fixed once construction returns.
 */
package ch.soltelin.sense;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ContextInputStream extends FilterInputStream {

	private XmlPullParserFactory parserFactory;

	private InputStream decodedStream;
	private String applicationName;
	private String serviceName;
	private Map<String, Object> context;

	/**
	 * Everything is read eagerly, in the envelope's element order; reordering these reads would
	 * make a parser meet an unexpected start tag and throw.
	 */
	public ContextInputStream(InputStream in) throws IOException {
		super(in);

		final XmlElementReader wrappedStream = new XmlElementReader(in, "transport");

		try {
			parserFactory = XmlPullParserFactory.newInstance();

			// <transport>
			this.applicationName = readElementText(wrappedStream, "application");
			this.serviceName = readElementText(wrappedStream, "service");
			// Must run after the service element and before the arguments reader is built, because
			// it peeks at the next tag and pushes those bytes back.
			this.context = readContext(wrappedStream);

			// <arguments>
			final XmlElementReader warrgh = new XmlElementReader(wrappedStream, "arguments");

			final ElementContentStream zipStream = new ElementContentStream(warrgh);

			try {
				// GZIPInputStream reads the gzip header in its constructor, which is why an empty
				// arguments element shows up here as EOFException.
				decodedStream = new GZIPInputStream(zipStream);
			}
			catch (EOFException ex) {
				// arguments content is empty, use an empty stream
				decodedStream = new EmptyInputStream();
			}

		}
		catch (XmlPullParserException ex) {
			throw new IOException(ex);
		}

	}

	/** The application named in the envelope. */
	public String getApplicationName() {
		return applicationName;
	}

	/** The service (request) named in the envelope. */
	public String getServiceName() {
		return serviceName;
	}

	/** The context values of the envelope; empty when it has none. */
	public Map<String, Object> getContext() {
		return context;
	}

	/**
	 * These overrides bypass the filtered raw input, so callers see only the decompressed argument
	 * bytes.
	 */
	public int available() throws IOException {
		return this.decodedStream.available();
	}

	public int read() throws IOException {
		return this.decodedStream.read();
	}

	public int read(byte[] buffer) throws IOException {
		return this.decodedStream.read(buffer);
	}

	public int read(byte[] buffer, int offset, int length) throws IOException {
		return this.decodedStream.read(buffer, offset, length);
	}

	public long skip(long n) throws IOException {
		return this.decodedStream.skip(n);
	}

	/**
	 * The finally block still closes the underlying input when closing the decoded stream throws.
	 */
	public void close() throws IOException {
		try {
			this.decodedStream.close();
		}
		finally {
			super.close();
		}
	}

	/**
	 * Reads the input up to the end tag of the given element and returns
	 * the element's text content.
	 */
	private String readElementText(InputStream transportIn, String elementName)
		throws XmlPullParserException, IOException {

		// Uses a new parser per element, fed only the bytes up to the closing tag, so each element
		// is parsed as its own small document. The element must contain text; an empty element
		// fails the TEXT check with XmlPullParserException.
		XmlPullParser parser = this.parserFactory.newPullParser();
		parser.setInput(StreamUtils.upTo(transportIn, "</" + elementName +">"), "UTF-8");
		parser.require(XmlPullParser.START_DOCUMENT, null, null);
		parser.next();
		parser.require(XmlPullParser.START_TAG, null, elementName);
		parser.next();
		parser.require(XmlPullParser.TEXT, null, null);
		return parser.getText();

	}

	private Map<String, Object> readContext(XmlElementReader transportIn)
		throws IOException, XmlPullParserException {


			// Without a context element the result is an immutable empty map.
			if (isContextNext(transportIn) == false)
				return Collections.emptyMap();

			final Map<String, Object> context = new HashMap<String, Object>();
			XmlPullParser parser = this.parserFactory.newPullParser();
			final InputStream contextStream = StreamUtils.upTo(transportIn, "</context>");

			parser.setInput(contextStream, "UTF-8");
			parser.require(XmlPullParser.START_DOCUMENT, null, null);
			parser.next();
			parser.require(XmlPullParser.START_TAG, null, "context");
			parser.next();
			// Each child must appear as a start tag, then text, then an end tag with the same
			// name. Values are stored as strings, and a repeated name keeps its last value.
			while (parser.getEventType() != XmlPullParser.END_TAG && !StringUtils.equal("context", parser.getName())) {
				String name = parser.getName();
				parser.next();
				parser.require(XmlPullParser.TEXT, null, null);
				context.put(name, parser.getText());
				parser.next();
				parser.require(XmlPullParser.END_TAG, null, name);
				parser.next();
			}
			return context;
  	}

	/**
	 * Bytes before the first '<' are consumed. Up to nine bytes are then read and all of them
	 * pushed back, so the tag itself stays unread. Returns true only when all nine equal
	 * <context>. For <arguments> the bytes differ and the result is false; a short read leaves
	 * zeros in the buffer, so the comparison also fails. End of stream before any '<' throws
	 * EOFException.
	 */
	private boolean isContextNext(XmlElementReader transportIn) throws IOException {
		// skip any whitespace until we find begining of next element
		int next = transportIn.read();
		while (next != '<') {
			if (next == -1)
				throw new EOFException("Unexpected end of stream before next element");
			next = transportIn.read();
		}
		// get back <
		transportIn.unread(next);

		// get next 9 characters and test whether it is <context>
		final String nextEl = "<context>";
		final byte[] nextElTag = nextEl.getBytes();
		final byte[] buffer = new byte[nextElTag.length];
		int filled = 0;
		while (filled < nextElTag.length) {
			int n = transportIn.read(buffer, filled, nextElTag.length - filled);
			if (n < 0)
				break;
			filled += n;
		}
		transportIn.unread(Arrays.copyOf(buffer, filled));

		return Arrays.equals(nextElTag, buffer);
	}
}
