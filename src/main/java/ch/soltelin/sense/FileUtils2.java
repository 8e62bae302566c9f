package ch.soltelin.sense;

/**
 * Another name of the file helper {@link FileUtils}.
 */
public class FileUtils2 extends FileUtils {
}
