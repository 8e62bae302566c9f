package ch.soltelin.sense;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * Writes the stack trace of an uncaught exception into the {@code crash_reports} directory (one
 * {@code crash-<time>.txt} file per crash, sent to the server at the next login, see
 * {@link CrashReportFilter}), then hands the exception to the previous handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context, Thread.UncaughtExceptionHandler previous) {
        this.context = context;
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            File dir = context.getDir("crash_reports", Context.MODE_PRIVATE);
            File report = new File(dir, CrashReportFilter.PREFIX + System.currentTimeMillis() + CrashReportFilter.SUFFIX);
            PrintStream out = new PrintStream(new FileOutputStream(report), false, "UTF-8");
            try {
                out.println("Thread: " + thread.getName());
                throwable.printStackTrace(out);
            } finally {
                out.close();
            }
        } catch (Exception ignored) {
            // the report is lost, the crash still goes to the previous handler
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
