package ch.soltelin.sense;

/**
 * Another name of the hex helper {@link HexEncoder} (used for decoding).
 */
public class HexDecoder extends HexEncoder {
}
