/*
 * Builds an identifyApplication request that carries an application id and an operating-system
 * code, then reads a single status value from the reply. The inherited status handling runs first.
 * If it throws and the recorded status is 5, the error is replaced by an access denial naming a
 * disallowed application. Any other failure propagates unchanged.
 */
package ch.soltelin.sense;

import ch.soltelin.sense.common.enums.AccessDeniedReason;
import ch.soltelin.sense.common.server.exception.AccessDeniedException;
import ch.soltelin.sense.common.server.exception.AccountLockedException;
import ch.soltelin.sense.common.server.exception.AuthenticationException;
import ch.soltelin.sense.common.server.exception.ServerException;
import ch.soltelin.sense.common.server.exception.SessionException;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A SENSE request to authenticate and identify the application usage.
 */
public class ApplicationIdentificationRequest extends AuthenticationRequest {

    private final Logger log = LoggerFactory.getLogger(AuthenticationRequest.class);

    private final String applicationId;

    private final OperatingSystem credentials;

    public ApplicationIdentificationRequest(String serviceName, byte[] symmetricKey, String applicationId, OperatingSystem credentials) throws IOException, InvalidKeyException, InvalidAlgorithmParameterException {
        super(serviceName, symmetricKey);
        this.applicationId = applicationId;
        this.credentials = credentials;
    }

    @Override
    protected String[] getRequestParams() {
        // Parameter order matters: the application id goes first, then the code taken from the
        // credentials object. A null credentials value fails here with a NullPointerException.
        return new String[] { applicationId, credentials.getCode() };
    }

    @Override
    protected void processResponse(String[] responses) throws SessionException, AuthenticationException, ServerException, AccountLockedException, AccessDeniedException {
        try {
            super.processResponse(responses);
        } catch (Exception e) {
            // getStatus() holds the value the superclass parsed before it threw. For example, a
            // response of "5" hits the superclass default and becomes a generic denial, which is
            // refined here. If parsing itself failed, the status keeps its previous value and the
            // default branch rethrows.
            switch (getStatus()) {
            case 5:
                log.warn("User does not have access to application \"{}\", check authorizations.", applicationId);
                throw new AccessDeniedException(AccessDeniedReason.DISALLOWED_APPLICATION);
            default:
                throw e;
            }
        }
    }

    @Override
    protected String getRequestName() {
        return "identifyApplication";
    }

    @Override
    protected int getExpectedResponseCount() {
        return 1;
    }

}
