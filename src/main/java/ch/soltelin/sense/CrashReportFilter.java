package ch.soltelin.sense;

import java.io.File;
import java.io.FileFilter;

/** Accepts the crash report files written by {@link CrashHandler}. */
public class CrashReportFilter implements FileFilter {

    static final String PREFIX = "crash-";
    static final String SUFFIX = ".txt";

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().startsWith(PREFIX) && file.getName().endsWith(SUFFIX);
    }
}
