/*
 * Lombok-generated data holder that lets an Android client session be Java-serialized and
 * restored, together with its key material, context and expiry timestamps.
 */
package ch.soltelin.sense.client.android.impl;

import ch.soltelin.sense.SessionContext;

import java.io.Serializable;

import lombok.Data;

@Data
public class AndroidSerializableSession implements Serializable {

    private static final long serialVersionUID = 1L;

    private String username;
    private String sessionId;
    private byte[] sessionKey;
    private byte[] storageKey;
    private SessionContext sessionContext;
    private long sessionExpirationTimeStamp;
    private long userInactivityExpirationTimeStamp;
}
