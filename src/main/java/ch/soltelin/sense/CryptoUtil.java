package ch.soltelin.sense;

/** Another name of {@link AesCipher}: AES-256 encryption helpers and cipher parameters. */
public class CryptoUtil extends AesCipher {
}
