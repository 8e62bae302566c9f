/*
 * Contract for validating and changing a user's password and for reading when it expires.
 * Validation and change can fail with an authentication error or an account-locked error.
 */
package ch.soltelin.sense.common.services;

import ch.soltelin.sense.common.server.exception.AccountLockedException;
import ch.soltelin.sense.common.server.exception.AuthenticationException;

import java.util.Date;

public interface PasswordService {

    String SERVICE_NAME = "PasswordService";

    public void validatePassword(String userPassword) throws AuthenticationException, AccountLockedException;


    Date getPasswordExpirationDate();

    void changePassword(String oldPassword, String newPassword) throws AuthenticationException, AccountLockedException;

}
