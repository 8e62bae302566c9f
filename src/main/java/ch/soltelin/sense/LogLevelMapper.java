package ch.soltelin.sense;

import android.util.Log;

import ch.soltelin.sense.common.enums.LoggingLevel;

/** Maps the logging level of the session policy to an {@link android.util.Log} priority. */
public class LogLevelMapper {

    /** The priority below which nothing is logged; DISABLED gives one above every priority. */
    public static int toLevel(LoggingLevel level) {
        if (level == null) {
            return Log.ASSERT + 1;
        }
        switch (level) {
        case TRACE:
            return Log.VERBOSE;
        case DEBUG:
            return Log.DEBUG;
        case INFO:
            return Log.INFO;
        case WARN:
            return Log.WARN;
        case ERROR:
            return Log.ERROR;
        case DISABLED:
        default:
            return Log.ASSERT + 1;
        }
    }
}
