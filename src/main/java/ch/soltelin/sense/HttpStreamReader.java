package ch.soltelin.sense;

import ch.soltelin.sense.common.enums.AccessDeniedReason;
import ch.soltelin.sense.common.server.exception.AccessDeniedException;
import ch.soltelin.sense.common.server.exception.AccountLockedException;
import ch.soltelin.sense.common.server.exception.AuthenticationException;
import ch.soltelin.sense.common.server.exception.ServerException;
import ch.soltelin.sense.common.server.exception.SessionException;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Reads the response of a session-channel request. A body of exactly one byte is a status code
 * of the server (1 server, 2 session, 3 authentication, 4 account locked, 5 access denied), raised
 * here as an IOException whose cause is the matching exception; any other body is passed on.
 */
public class HttpStreamReader extends FilterInputStream {

    public HttpStreamReader(InputStream in) throws IOException {
        super(new PushbackInputStream(in, 2));
        PushbackInputStream pushback = (PushbackInputStream) this.in;
        int a = pushback.read();
        int b = pushback.read();
        if (a != -1 && b == -1) {
            throw new IOException(toException(a));
        }
        if (b != -1) {
            pushback.unread(b);
        }
        if (a != -1) {
            pushback.unread(a);
        }
    }

    static Exception toException(int status) {
        switch (status) {
        case 1:
            return new ServerException("Server exception");
        case 2:
            return new SessionException("Session exception");
        case 3:
            return new AuthenticationException("Authentication exception");
        case 4:
            return new AccountLockedException("Account locked exception");
        case 5:
            return new AccessDeniedException(AccessDeniedReason.NO_REASON);
        default:
            return new IllegalArgumentException("Server response unknown!");
        }
    }
}
