package ch.soltelin.sense;

/** Another name of {@link Serializer}. */
public class ObjectConverter extends Serializer {
}
