package ch.soltelin.sense;

/**
 * Another name of the Base64 helper {@link Base64Codec}.
 */
public class Base642 extends Base64Codec {
}
