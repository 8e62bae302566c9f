package ch.soltelin.sense;

import java.nio.charset.Charset;

/**
 * Character sets used to turn texts into bytes and back.
 */
public final class Encodings {

    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    public static final Charset TEXT_CHARSET = Charset.forName("UTF-8");

    private Encodings() {
    }
}
