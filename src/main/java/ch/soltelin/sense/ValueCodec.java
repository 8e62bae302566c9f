package ch.soltelin.sense;

/**
 * Reads and writes values of a given type through an {@link XmlStreamTransport}.
 */
@Deprecated
public interface ValueCodec<T> {

	@Deprecated
	void write(T value, XmlStreamTransport writer);

	@Deprecated
	T read(XmlStreamTransport reader);

}
