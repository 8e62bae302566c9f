/*
 * Each logger formats its slf4j message and drops it if it is below the factory's level. It then
 * prints the line to logcat and passes it to collect. While a client and session are attached,
 * collect buffers lines under the factory's lock. When the batch fills, it joins the lines into
 * newline-separated text and hands them to a single background thread. That thread sends them only
 * if the session is still open. attachSession swaps the target and discards the buffered lines.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MarkerIgnoringBase;
import org.slf4j.helpers.MessageFormatter;

/**
 * slf4j logger factory of the SDK: its loggers write to {@link Log} at or above the level set with
 * {@link #setLogLevel(int)} (an {@link Log} priority, see {@link LogLevelMapper}) and, while a
 * session is attached, also collect those lines and send them to the server
 * ({@code SecurityService/reportLogs}) every {@value #BATCH} lines.
 */
public class SenseLoggerFactory implements ILoggerFactory {

    private static final int BATCH = 100;

    /**
     * A single thread sends the batches one at a time, in the order they were submitted.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    /**
     * Guarded by the factory's monitor; entries have the form "priority tag: line".
     */
    private final List<String> pending = new ArrayList<String>();
    /**
     * Volatile so a new level reaches the logging threads without locking.
     */
    private volatile int logLevel = Log.INFO;
    private Context context;
    private AndroidAuthenticationClient client;
    private Session session;

    public void init(Context context) {
        this.context = context;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * Synchronized with collect, so lines buffered for the previous session are dropped and never
     * sent with the new one.
     */
    public synchronized void attachSession(AndroidAuthenticationClient client, Session session) {
        this.client = client;
        this.session = session;
        pending.clear();
    }

    @Override
    public Logger getLogger(String name) {
        return new SenseLogger(name);
    }

    /**
     * With the level at INFO (4), WARN (5) passes and DEBUG (3) is dropped.
     */
    private boolean isEnabled(int priority) {
        return priority >= logLevel;
    }

    private void collect(int priority, String tag, String line) {
        final AndroidAuthenticationClient target;
        final Session targetSession;
        final StringBuilder batch = new StringBuilder();
        synchronized (this) {
            // With no session attached, lines reach only logcat and are not buffered.
            if (client == null || session == null) {
                return;
            }
            pending.add(priority + " " + tag + ": " + line);
            if (pending.size() < BATCH) {
                return;
            }
            // The batch is built and the buffer cleared inside the lock, so no concurrent line is
            // lost or sent twice.
            for (String entry : pending) {
                batch.append(entry).append('\n');
            }
            pending.clear();
            // Copied into finals so the task sends to the client and session current when the
            // batch filled, even if attachSession replaces them first.
            target = client;
            targetSession = session;
        }
        sender.submit(new Runnable() {
            @Override
            public void run() {
                // If the session has closed before the task runs, the batch is discarded.
                if (!targetSession.isOpen()) {
                    return;
                }
                try {
                    target.reportLogs(targetSession, new ByteArrayInputStream(batch.toString().getBytes(Charset.forName("UTF-8"))));
                } catch (IOException e) {
                    // Failures go straight to Log rather than to a SenseLogger, so they are not
                    // collected back into the batch; the batch is lost.
                    Log.w("SenseLoggerFactory", "Logs could not be sent", e);
                }
            }
        });
    }

    /**
     * Ignores markers; every level method goes through one log path that applies the factory's
     * level check.
     */
    private final class SenseLogger extends MarkerIgnoringBase {

        private static final long serialVersionUID = 1L;

        private final String tag;

        SenseLogger(String name) {
            // Sets the name field inherited from the slf4j base class, which getName returns.
            this.name = name;
            // android log tags are limited to 23 characters
            String simple = name.substring(name.lastIndexOf('.') + 1);
            // For example, "ch.soltelin.sense.SenseContext" gives the tag "SenseContext". A name
            // without a dot is used whole, since lastIndexOf returns -1.
            this.tag = simple.length() > 23 ? simple.substring(0, 23) : simple;
        }

        private void log(int priority, FormattingTuple tuple) {
            // The tuple's throwable is set when MessageFormatter finds a trailing Throwable
            // argument, so it is logged like the (msg, t) overloads.
            log(priority, tuple.getMessage(), tuple.getThrowable());
        }

        private void log(int priority, String msg, Throwable t) {
            if (!isEnabled(priority)) {
                return;
            }
            // The stack trace is appended to the message, so both logcat and the server batch
            // receive it.
            String line = t != null ? msg + '\n' + Log.getStackTraceString(t) : msg;
            Log.println(priority, tag, line);
            // Printed to logcat first, so a failure to send never suppresses local output.
            collect(priority, tag, line);
        }

        @Override
        public boolean isTraceEnabled() {
            return isEnabled(Log.VERBOSE);
        }

        @Override
        public void trace(String msg) {
            log(Log.VERBOSE, msg, null);
        }

        @Override
        public void trace(String format, Object arg) {
            log(Log.VERBOSE, MessageFormatter.format(format, arg));
        }

        @Override
        public void trace(String format, Object arg1, Object arg2) {
            log(Log.VERBOSE, MessageFormatter.format(format, arg1, arg2));
        }

        @Override
        public void trace(String format, Object... arguments) {
            // arrayFormat also takes a trailing Throwable from the varargs as the tuple's
            // throwable.
            log(Log.VERBOSE, MessageFormatter.arrayFormat(format, arguments));
        }

        @Override
        public void trace(String msg, Throwable t) {
            log(Log.VERBOSE, msg, t);
        }

        @Override
        public boolean isDebugEnabled() {
            return isEnabled(Log.DEBUG);
        }

        @Override
        public void debug(String msg) {
            log(Log.DEBUG, msg, null);
        }

        @Override
        public void debug(String format, Object arg) {
            log(Log.DEBUG, MessageFormatter.format(format, arg));
        }

        @Override
        public void debug(String format, Object arg1, Object arg2) {
            log(Log.DEBUG, MessageFormatter.format(format, arg1, arg2));
        }

        @Override
        public void debug(String format, Object... arguments) {
            log(Log.DEBUG, MessageFormatter.arrayFormat(format, arguments));
        }

        @Override
        public void debug(String msg, Throwable t) {
            log(Log.DEBUG, msg, t);
        }

        @Override
        public boolean isInfoEnabled() {
            return isEnabled(Log.INFO);
        }

        @Override
        public void info(String msg) {
            log(Log.INFO, msg, null);
        }

        @Override
        public void info(String format, Object arg) {
            log(Log.INFO, MessageFormatter.format(format, arg));
        }

        @Override
        public void info(String format, Object arg1, Object arg2) {
            log(Log.INFO, MessageFormatter.format(format, arg1, arg2));
        }

        @Override
        public void info(String format, Object... arguments) {
            log(Log.INFO, MessageFormatter.arrayFormat(format, arguments));
        }

        @Override
        public void info(String msg, Throwable t) {
            log(Log.INFO, msg, t);
        }

        @Override
        public boolean isWarnEnabled() {
            return isEnabled(Log.WARN);
        }

        @Override
        public void warn(String msg) {
            log(Log.WARN, msg, null);
        }

        @Override
        public void warn(String format, Object arg) {
            log(Log.WARN, MessageFormatter.format(format, arg));
        }

        @Override
        public void warn(String format, Object arg1, Object arg2) {
            log(Log.WARN, MessageFormatter.format(format, arg1, arg2));
        }

        @Override
        public void warn(String format, Object... arguments) {
            log(Log.WARN, MessageFormatter.arrayFormat(format, arguments));
        }

        @Override
        public void warn(String msg, Throwable t) {
            log(Log.WARN, msg, t);
        }

        @Override
        public boolean isErrorEnabled() {
            return isEnabled(Log.ERROR);
        }

        @Override
        public void error(String msg) {
            log(Log.ERROR, msg, null);
        }

        @Override
        public void error(String format, Object arg) {
            log(Log.ERROR, MessageFormatter.format(format, arg));
        }

        @Override
        public void error(String format, Object arg1, Object arg2) {
            log(Log.ERROR, MessageFormatter.format(format, arg1, arg2));
        }

        @Override
        public void error(String format, Object... arguments) {
            log(Log.ERROR, MessageFormatter.arrayFormat(format, arguments));
        }

        @Override
        public void error(String msg, Throwable t) {
            // Error lines with a throwable follow the same path as the others, so the batch holds
            // their full stack trace.
            log(Log.ERROR, msg, t);
        }
    }
}
