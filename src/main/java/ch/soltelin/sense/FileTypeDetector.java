/*
 * Maps a file name to a FileType by taking its extension and testing it against fixed lists, one
 * category at a time. PDF is tested first, then image, video, Word, Excel, PowerPoint, text and
 * audio, and the first list that matches wins.
 */
package ch.soltelin.sense;

public class FileTypeDetector {

    /**
     * No extension appears in two lists, so the order of the tests in getFileType does not change
     * which category an extension lands in.
     */
    private static final String[] imageExtensions = {"jpg", "jpeg", "png", "gif", "bmp", "tiff", "webp"};
    private static final String[] videoExtensions = {"3gp", "mp4", "mkv", "webm", "ts"};
    private static final String[] audioExtensions = {"mp3", "m4a", "aac", "flac", "mid", "xmf", "mxmf",
            "rtx", "rtttl", "ota", "imy", "wav", "ogg"};
    private static final String[] wordExtensions = {"doc", "docx"};
    private static final String[] excelExtensions = {"xls", "xlsx"};
    private static final String[] powerpointExtensions = {"ppt", "pptx"};
    private static final String[] textExtensions = {"txt", "rtf"};

    /**
     * Get the file type based on the extension
     */
    public static FileType getFileType(String filename) {

        String ext = StringUtils.getExtension(filename);

        if (FileNameUtil.hasExtension(ext, "pdf")) {
            return FileType.PDF;
        } else if (FileNameUtil.hasExtension(ext, imageExtensions)) {
            return FileType.IMAGE;
        } else if (FileNameUtil.hasExtension(ext, videoExtensions)) {
            return FileType.VIDEO;
        } else if (FileNameUtil.hasExtension(ext, wordExtensions)) {
            return FileType.WORD;
        } else if (FileNameUtil.hasExtension(ext, excelExtensions)) {
            return FileType.EXCEL;
        } else if (FileNameUtil.hasExtension(ext, powerpointExtensions)) {
            return FileType.POWERPOINT;
        } else if (FileNameUtil.hasExtension(ext, textExtensions)) {
            return FileType.TEXT;
        } else if (FileNameUtil.hasExtension(ext, audioExtensions)) {
            return FileType.AUDIO;
        }
        // Reached when no list matches, for example for an extension such as zip.
        return FileType.UNKNOWN;
    }

    public enum FileType {
        UNKNOWN, PDF, IMAGE, VIDEO, WORD, EXCEL, POWERPOINT, TEXT, AUDIO
    }
}
