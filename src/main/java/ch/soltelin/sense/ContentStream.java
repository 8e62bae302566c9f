package ch.soltelin.sense;

import lombok.Data;

/**
 * The content of a document; the bytes travel base64-encoded.
 */
@Data
public class ContentStream {

    private String fileName;

    private byte[] stream;

    private long length;

    private String mimeType;
}
