/*
 * Sends a getSessionContextSettings request and reads one JSON response. The first parameter is a
 * JSON array of the constructor's extra arguments, followed by the application id when one is
 * given. The response is parsed into an AccessResult. A refusal becomes an AccessDeniedException
 * carrying the server's reason, while a grant stores the session context for getSessionContext.
 */
package ch.soltelin.sense;

import ch.soltelin.sense.common.server.exception.AccessDeniedException;
import ch.soltelin.sense.common.server.exception.AccountLockedException;
import ch.soltelin.sense.common.server.exception.AuthenticationException;
import ch.soltelin.sense.common.server.exception.ServerException;
import ch.soltelin.sense.common.server.exception.SessionException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** A SENSE request to fetch the session context settings. */
public class SessionContextRequest extends SenseRequest {
    private final Logger log = LoggerFactory.getLogger(SessionContextRequest.class);

    private final Gson gson;
    private final Object[] params;
    private final String appId;

    private SessionContext sessionContext;

    public SessionContextRequest(String serviceName, byte[] symmetricKey, String appId, Object... params) throws IOException, InvalidKeyException, InvalidAlgorithmParameterException {
        super(serviceName, symmetricKey);
        // Dates travel as epoch milliseconds
        this.gson = new GsonBuilder().registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                // A JSON null gives a null Date; any other element is read as a long, so 1000
                // becomes one second after the epoch.
                if (json.isJsonNull()) {
                    return null;
                }
                return new Date(json.getAsLong());
            }
        }).create();
        this.appId = appId;
        this.params = params;
    }

    @Override
    protected String[] getRequestParams() {
        // Dates among the parameters use Gson's default format, because the registered adapter
        // only deserializes. A null varargs array serializes to "null".
        String json = gson.toJson(params);
        if (appId != null) {
            // Parameter order matters: the JSON comes first and the application id second.
            return new String[] { json, appId };
        }
        return new String[] { json };
    }

    @Override
    protected void processResponse(String[] responses) throws SessionException, AuthenticationException, ServerException, AccountLockedException, AccessDeniedException {
        String json = responses[0];
        log.debug("Received from server: {}", json);
        AccessResult accessResult = gson.fromJson(json, AccessResult.class);
        if (!accessResult.isAccessGranted()) {
            throw new AccessDeniedException("Access denied.", accessResult.getAccessDeniedReason());
        } else {
            sessionContext = accessResult.getSessionContext();
        }

    }

    /**
     * Null until a granted response has been processed.
     */
    public SessionContext getSessionContext() {
        return sessionContext;
    }

    @Override
    protected String getRequestName() {
        return "getSessionContextSettings";
    }

    @Override
    protected int getExpectedResponseCount() {
        return 1;
    }

}
