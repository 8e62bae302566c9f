/*
 * Base for requests whose first response value is a numeric status that decides success or
 * failure. processResponse parses that value and keeps it for getStatus. Every status other than 0
 * and 14 becomes a specific exception, so subclasses can read the stored status after catching the
 * error.
 */
package ch.soltelin.sense;

import ch.soltelin.sense.common.enums.AccessDeniedReason;
import ch.soltelin.sense.common.server.exception.AccessDeniedException;
import ch.soltelin.sense.common.server.exception.AccountLockedException;
import ch.soltelin.sense.common.server.exception.AuthenticationException;
import ch.soltelin.sense.common.server.exception.PasswordChangeRequiredException;
import ch.soltelin.sense.common.server.exception.PasswordExpiredException;
import ch.soltelin.sense.common.server.exception.PasswordPolicyException;
import ch.soltelin.sense.common.server.exception.ServerException;
import ch.soltelin.sense.common.server.exception.SessionException;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

/** A SENSE request to authenticate the usage of a device. */
public abstract class AuthenticationRequest extends SenseRequest {
    /**
     * Starts at 1, the wrong-credential code, so getStatus reports a failure until a response has
     * been parsed.
     */
    private int status = 1;

    public AuthenticationRequest(String serviceName, byte[] symmetricKey) throws IOException, InvalidKeyException, InvalidAlgorithmParameterException {
        super(serviceName, symmetricKey);
    }

    @Override
    protected void processResponse(String[] responses) throws SessionException, AuthenticationException, ServerException, AccountLockedException, AccessDeniedException {
        // Assigned before the switch so the value stays readable through getStatus when an
        // exception leaves this method. A non-numeric value throws NumberFormatException and
        // leaves the previous status in place.
        status = Integer.valueOf(responses[0]);
        switch (status) {
        case 2:
            throw new AccountLockedException("Account locked");
        case 1:
            throw new AuthenticationException("Wrong credential");
        case 3:
            throw new AccessDeniedException("Device locked", AccessDeniedReason.UNTRUSTED_DEVICE);
        case 21:
            throw new PasswordExpiredException("Password expired");
        case 22:
            throw new PasswordChangeRequiredException("Password change required");
        case 23:
            throw new PasswordPolicyException("New credentials rejected");
        // statuses 0 and 14 are accepted
        case 14:
        case 0:
            break;
        default:
            // Any unlisted code, such as 5, ends as a generic access denial that subclasses may
            // refine.
            throw new AccessDeniedException(AccessDeniedReason.NO_REASON);
        }
    }

    public int getStatus() {
        return status;
    }

}
