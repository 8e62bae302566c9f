/*
 * Turns any throwable into a user-facing string resource id, and getErrorMessage also logs the
 * error and resolves the text. The checks run in a fixed order and the first matching type wins.
 * Moving a branch can therefore change the message for an exception that is an instance of two of
 * the tested types. Types that match nothing fall back to a generic unknown-error message.
 */
package ch.soltelin.sense;

import android.content.Context;

import ch.soltelin.sense.common.enums.AccessDeniedReason;
import ch.soltelin.sense.common.server.exception.AccessDeniedException;
import ch.soltelin.sense.common.server.exception.AccountLockedException;
import ch.soltelin.sense.common.server.exception.AuthenticationException;
import ch.soltelin.sense.common.server.exception.PasswordChangeRequiredException;
import ch.soltelin.sense.common.server.exception.PasswordExpiredException;
import ch.soltelin.sense.common.server.exception.ServerException;
import ch.soltelin.sense.common.server.exception.SessionException;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErrorMessages {

    private static final Logger logger = LoggerFactory.getLogger(ErrorMessages.class);

    public static String getErrorMessage(Context context, Throwable e) {
        // Every error passed here is logged with its stack trace before it is mapped, even if the
        // caller only shows the text.
        logger.error("Error in SENSE application", e);
        return context.getString(getErrorStringId(context, e));
    }

    public static int getErrorStringId(Context context, Throwable e) {
        // This type is tested before all others, so it keeps its own message even if it also
        // extends one of the types below.
        if (e instanceof DeviceNotCompliantNoReasonException) {
            return CoreResources.Strings.sense_core_device_not_compliant_without_reason_exception;
        }
        // Expired passwords and required password changes share one message.
        if (e instanceof PasswordExpiredException || e instanceof PasswordChangeRequiredException) {
            return CoreResources.Strings.sense_core_password_expired;
        } else if (e instanceof PasswordNotChangedException) {
            return CoreResources.Strings.sense_core_password_not_changed;
        } else if (e instanceof InvalidNewPasswordException) {
            return CoreResources.Strings.sense_core_invalid_new_password_exception;
        } else if (e instanceof AccessDeniedException2) {
            return CoreResources.Strings.sense_core_info_disenrollment;
        } else if (e instanceof AuthenticationException) {
            return CoreResources.Strings.sense_core_authentication_exception;
        } else if (e instanceof SenseException) {
            return CoreResources.Strings.sense_core_service_exception;
        } else if (e instanceof SessionException) {
            return CoreResources.Strings.sense_core_session_exception;
        } else if (e instanceof ServerException) {
            return CoreResources.Strings.sense_core_server_exception;
        } else if (e instanceof IOException) {
            // An IOException is worded by current connectivity: with a network available it reads
            // as an I/O error, and without one as a network error.
            return (ConnectivityUtils.isNetworkAvailable(context)) ? CoreResources.Strings.sense_core_io_exception : CoreResources.Strings.sense_core_network_exception;
        } else if (e instanceof AccessDeniedException) {
            // Access denials are refined by their reason in getAccessDeniedStringId.
            return getAccessDeniedStringId(context, (AccessDeniedException) e);
        } else if (e instanceof LocationNotAvailableException) {
            return CoreResources.Strings.sense_core_label_location_not_available;
        } else if (e instanceof AccountLockedException) {
            return CoreResources.Strings.sense_core_account_exception;
        } else if (e instanceof UserAlreadyEnrolledException) {
            return CoreResources.Strings.sense_core_user_already_enrolled_exception;
        }

        // This is reached for any type not matched above, including plain runtime exceptions.
        return CoreResources.Strings.sense_core_unknown_exception;
    }

    /**
     * Three reasons get their own text. Any other reason, including a null one, falls through to
     * the general device message, since the comparisons are by reference.
     */
    private static int getAccessDeniedStringId(Context context, AccessDeniedException e) {

        if (e.getReason() == AccessDeniedReason.UNTRUSTED_NETWORK) {
            return CoreResources.Strings.sense_core_device_not_compliant_untrusted_network_exception;
        } else if (e.getReason() == AccessDeniedReason.UNTRUSTED_DEVICE) {
            return CoreResources.Strings.sense_core_device_not_compliant_exception;
        } else if (e.getReason() == AccessDeniedReason.DISALLOWED_APPLICATION) {
            return CoreResources.Strings.sense_core_disallowed_application;
        }


        return CoreResources.Strings.sense_core_device_exception;
    }
}
