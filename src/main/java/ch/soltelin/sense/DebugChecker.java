/*
 * Reports whether the running application carries the debuggable flag in its ApplicationInfo, and
 * logs the result with the raw flags.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DebugChecker {
    private static final Logger logger = LoggerFactory.getLogger(DebugChecker.class);
    private DebugChecker() {}
    
    public static boolean isDebuggable(Context ctx) {
        int flags = ctx.getApplicationInfo().flags;
        // Tests just the FLAG_DEBUGGABLE bit; other flag bits are ignored.
        boolean isDebug = (0 != (flags & ApplicationInfo.FLAG_DEBUGGABLE));
        logger.debug("Application debuggable: {} (flags: {})", isDebug, flags);
        return isDebug;
    }
}
