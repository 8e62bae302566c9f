/*
 * Sends a deviceEnrollment request with the device name and an operating-system code, and expects
 * one response value read as a boolean. Enrollment counts as successful only when that value
 * parses to true. Anything else raises an access denial for an untrusted device.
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

/**
 * A SENSE request to enroll a device.
 */
public class DeviceEnrollmentRequest extends SenseRequest {
    
    private final String deviceName;
    /**
     * Holds the OperatingSystem given to the constructor; only its getCode() value is sent.
     */
    private final OperatingSystem enrollmentCode;

    public DeviceEnrollmentRequest(String serviceName, byte[] symmetricKey, String deviceName, OperatingSystem operatingSystem) throws IOException, InvalidKeyException, InvalidAlgorithmParameterException {
        super(serviceName, symmetricKey);
        this.deviceName = deviceName;
        this.enrollmentCode = operatingSystem;
    }

    @Override
    protected String[] getRequestParams() {
        return new String[] { deviceName, enrollmentCode.getCode() };
    }

    @Override
    protected void processResponse(String[] responses) throws AccessDeniedException, SessionException, AuthenticationException, ServerException, AccountLockedException {
        // Reponse is "true" or "false" string
        boolean result = Boolean.valueOf(responses[0]);
        // Boolean.valueOf accepts only "true", ignoring case, so null, "false" or any other text
        // all land here.
        if (!result) {
            throw new AccessDeniedException("Device enrollment failed, server returned \"false\"", AccessDeniedReason.UNTRUSTED_DEVICE);
        }
    }

    @Override
    protected String getRequestName() {
        return "deviceEnrollment";
    }

    @Override
    protected int getExpectedResponseCount() {
        return 1;
    }
}
