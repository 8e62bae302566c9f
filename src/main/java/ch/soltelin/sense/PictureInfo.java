/*
 * Records a captured picture: its encrypted file, display name and the rotation reported at
 * capture. It also holds human-readable byte sizes for the small and medium versions. Those two
 * start null and are filled by setSmallSize and setMediumSize, which re-encode the picture through
 * PictureUtils.measureSize and can take a while. A memory or I/O failure is logged and stored as
 * an empty string.
 */
package ch.soltelin.sense;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PictureInfo {
    private final Logger logger = LoggerFactory.getLogger(PictureInfo.class);
    /**
     * Stays null until setMediumSize runs.
     */
    private String mediumSize;
    private String smallSize;
    private File file;
    private String name;
    private int rotation;

    public PictureInfo(File file, String name, int rotation) {
        this.file = file;
        this.name = name;
        this.rotation = rotation;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    public String getMediumSize() {
        return mediumSize;
    }

    public String getSmallSize() {
        return smallSize;
    }

    public int getRotation() {
        return rotation;
    }

    public void setSmallSize(SenseContext context) {
        this.smallSize = resolveSize(context, PictureDialog.PictureSize.SMALL);
    }

    public void setMediumSize(SenseContext context) {
        this.mediumSize = resolveSize(context, PictureDialog.PictureSize.MEDIUM);
    }

    /**
     * Returns the formatted length of a temporary unrotated re-encode at the given size, or an
     * empty string if the encode fails.
     */
    private String resolveSize(SenseContext context, PictureDialog.PictureSize size) {
        try {
            long fileLength = PictureUtils.measureSize(context, this, size);
            return FileSizeFormatter.formatSize(fileLength);
        } catch (OutOfMemoryError | IOException e) {
            logger.error("Error while resolving picture sizes", e);
            return "";
        }
    }

    public String getFormattedSize() {
        // Reads the current length of the encrypted capture file each time it is called.
        return FileSizeFormatter.formatSize(this.file.length());
    }
}
