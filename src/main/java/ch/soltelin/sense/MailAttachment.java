/*
 * Holds one mail attachment: its name, an allowed flag, the raw bytes with their size, and whether
 * the data is embedded.
 */
package ch.soltelin.sense;

import java.util.Arrays;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MailAttachment extends MailObject {
    private static final long serialVersionUID = 1721528581656279249L;
    private String name;
    private boolean allowed;
    private byte[] fileData;
    private long fileSize;
    private boolean dataEmbedded;

    public MailAttachment() {
        super();
    }

    @Override
    public String toString() {
        // Arrays.toString lists every byte of fileData, so the text grows with the attachment
        // size; a null array prints as "null".
        return "PIMMailAttachment(name=" + getName() + ", allowed=" + isAllowed() + ", fileData="
                + Arrays.toString(getFileData()) + ", fileSize=" + getFileSize() + ", dataEmbedded=" + isDataEmbedded()
                + ")";
    }

}
