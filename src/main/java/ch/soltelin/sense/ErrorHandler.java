/*
 * Logs a failure and, unless it is a session or interrupted-I/O error, shows a localized toast
 * describing it. handleError unwraps one level of UndeclaredThrowableException, logs according to
 * the throwable's type, and delegates the toast to showErrorToast. showErrorToast posts to the
 * main looper so it can be called from any thread, and picks the message by the cause's type first
 * and then by the throwable's own type.
 */
package ch.soltelin.sense;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import ch.soltelin.sense.common.server.exception.AccessDeniedException;
import ch.soltelin.sense.common.server.exception.ServerException;
import ch.soltelin.sense.common.server.exception.SessionException;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.UndeclaredThrowableException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErrorHandler {

    private static final Logger log = LoggerFactory.getLogger(ErrorHandler.class);

    public static void handleError(final Context context, Throwable throwable) {
        if (throwable instanceof UndeclaredThrowableException) {
            throwable = throwable.getCause();
        }
        // Index 3 relies on a fixed number of frames between this line and the caller, so wrapping
        // handleError in another method shifts which method name gets logged.
        final StackTraceElement element = Thread.currentThread().getStackTrace()[3];
        final String callerMethod = element.getClassName() + "." + element.getMethodName();
        // Session expiry and interrupted requests are only logged; neither shows a toast.
        if (throwable instanceof SessionException) {
            log.warn("Server session is not valid anymore. Client's session will be closed");
        } else if (throwable instanceof InterruptedIOException) {
            log.debug("Request interrupted in method {}", callerMethod);
        } else {
            log.error("Service error in method " + callerMethod, throwable);
            showErrorToast(context, throwable);
        }
    }

    private static void showErrorToast(final Context context, final Throwable throwable) {
        // The toast is created on the main thread through this Handler, which lets background
        // threads report errors safely.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String toastText;
                // The cause is checked before the throwable's own type, so a wrapper whose cause
                // is a SessionException or AccessDeniedException gets that message whatever its
                // own class.
                if (throwable.getCause() instanceof SessionException) {
                    toastText = context.getString(R.string.session_exception);
                } else if (throwable.getCause() instanceof AccessDeniedException) {
                    toastText = context.getString(R.string.access_denied_exception);
                } else if (throwable instanceof SenseException) {
                    toastText = context.getString(R.string.service_exception);
                } else if (throwable instanceof ServerException) {
                    toastText = context.getString(R.string.server_exception);
                } else if (throwable instanceof IOException) {
                    // For I/O errors the wording depends on connectivity when the toast runs, not
                    // when the error occurred.
                    if (ConnectivityUtils.isNetworkAvailable(context)) {
                        toastText = context.getString(R.string.io_exception);
                    } else {
                        toastText = context.getString(R.string.network_exception);
                    }
                } else {
                    toastText = context.getString(R.string.unknown_exception);
                }
                Toast.makeText(context, toastText, Toast.LENGTH_LONG).show();
            }
        });
    }
}
