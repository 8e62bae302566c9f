/*
 * Receives Firebase push messages and routes them by the application reference in the data map.
 * Core pushes may close the session and show a security notice. Mail pushes show a notification,
 * set the launcher badge and broadcast an in-app intent. Calendar pushes show a reminder. Text
 * comes from a localized string resource when a key is sent, or else from the raw user message.
 * New tokens are registered with the core service, or stored locally when registration throws.
 */
package ch.soltelin.sense.android.workspace.core.push;

import static ch.soltelin.sense.common.services.push.PushNotificationMessageData.APPLICATION_REF;
import static ch.soltelin.sense.common.services.push.PushNotificationMessageData.BADGE;
import static ch.soltelin.sense.common.services.push.PushNotificationMessageData.LOCALIZATION_ARGS;
import static ch.soltelin.sense.common.services.push.PushNotificationMessageData.LOCALIZATION_KEY;
import static ch.soltelin.sense.common.services.push.PushNotificationMessageData.SECURITY_ACTION;
import static ch.soltelin.sense.common.services.push.PushNotificationMessageData.USER_MESSAGE;
import static ch.soltelin.sense.common.services.push.PushNotificationMessageData.Action.CLOSE_SESSION;
import static ch.soltelin.sense.common.services.push.PushNotificationMessageData.Action.UPDATE_SECURITY_SETTINGS;

import android.content.Context;
import android.content.Intent;

import ch.soltelin.sense.BadgeUpdater;
import ch.soltelin.sense.NotificationHelper;
import ch.soltelin.sense.NotificationIds;
import ch.soltelin.sense.SenseException2;
import ch.soltelin.sense.StringUtils;
import ch.soltelin.sense.android.application.SenseWorkspaceApplication;
import ch.soltelin.sense.android.core.service.SenseSessionService;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SenseFirebaseMessagingService extends FirebaseMessagingService {
    private final Logger logger = LoggerFactory.getLogger(SenseFirebaseMessagingService.class);

    @Override
    public void onMessageReceived(RemoteMessage message) {
        logger.debug("Push received from {}", message.getFrom());
        // Messages whose data map is empty are only logged; nothing else is done with them.
        if(!message.getData().isEmpty()) {
            final String applicationRef = message.getData().get(APPLICATION_REF);
            final String securityAction = message.getData().get(SECURITY_ACTION);
            final String userMessage = getMessageText(message);
            logger.debug("Push notification received for component {} (userMessage : {}, action : {})", applicationRef, userMessage, securityAction);
            // The reference is compared with literal component names; an unrecognized reference
            // matches no branch, so nothing is shown.
            if(StringUtils.isEqual("sense-core", applicationRef)) {
                // Core pushes are handled even without text, because the action alone can close
                // the session.
                handleSecurityAction(getApplicationContext(), securityAction, userMessage);
            } else if(StringUtils.isEqual("pim-mails", applicationRef) && StringUtils.hasText(userMessage)) {
                final String badgeValue = message.getData().get(BADGE);
                // Mail notifications use the fixed id 1, while calendar and security notices take
                // the default id from NotificationIds.
                NotificationHelper.showNotification(getApplicationContext(), "pim-mails-new-mails", userMessage, 1, "email", badgeValue);
                // The badge is set only when the payload carries one; the text is parsed as an
                // integer, so "3" sets the badge to 3.
                if(badgeValue != null) {
                    BadgeUpdater.setBadge(getApplicationContext(), Integer.valueOf(badgeValue));
                }
                // The broadcast action is the reference itself ("pim-mails"), and setPackage
                // limits delivery to receivers inside this app.
                Intent updateMailBadgeIntent = new Intent(applicationRef);
                updateMailBadgeIntent.setPackage(getPackageName());
                sendBroadcast(updateMailBadgeIntent);
            } else if(StringUtils.isEqual("pim-calendars", applicationRef) && StringUtils.hasText(userMessage)) {
                NotificationHelper.showNotification(getApplicationContext(), "pim-calendars-reminders", userMessage, NotificationIds.getDefaultId(), "reminder", null);
            }
        }
    }

    /**
     * The token is registered at once while a session is open, else kept for the next login.
     */
    @Override
    public void onNewToken(String token) {
        try {
            ((SenseWorkspaceApplication) getApplicationContext()).getWorkspaceCoreService().registerPushToken(token);
        } catch (SenseException2 e) {
            // The token is handed to the session service to keep, so it is not dropped.
            SenseSessionService.storePushToken(this, token);
        }
    }

    /**
     * A localization key takes priority over a raw user message; with neither present the result
     * is null, which every caller's hasText check rejects.
     */
    private String getMessageText(final RemoteMessage message) {
        if(message.getData().containsKey(LOCALIZATION_KEY)) {
            final String localizationKeyStr = message.getData().get(LOCALIZATION_KEY);
            // The name is looked up as a string resource in the core package, not in this
            // service's package; getIdentifier returns 0 when no resource has that name.
            final int localizationKeyId = getResources().getIdentifier(localizationKeyStr, "string", "ch.soltelin.sense.android.core");
            if(localizationKeyId == 0) {
                logger.warn("Localization for key \"{}\" is missing", localizationKeyStr);
                // The raw key is returned so the user still sees some text.
                return localizationKeyStr;
            } else {
                if(message.getData().containsKey(LOCALIZATION_ARGS)) {
                    try {
                        // The arguments arrive as a JSON string array, e.g. ["2","Inbox"], and
                        // fill the resource's format placeholders in that order.
                        final String[] localizationArgs = new ObjectMapper().readValue(message.getData().get(LOCALIZATION_ARGS), String[].class);
                        return getString(localizationKeyId, (Object[]) localizationArgs);
                    } catch (IOException e) {
                        // On a parse failure execution falls through, so the string is shown
                        // unformatted.
                        logger.error("Error while parsing localization arguments", e);
                    }
                }
                // Reached when no arguments were sent or they could not be parsed.
                return getString(localizationKeyId);
            }
        } else if(message.getData().containsKey(USER_MESSAGE)) {
            return message.getData().get(USER_MESSAGE);
        }
        return null;
    }

    private void handleSecurityAction(final Context context, final String securityAction, String userMessage) {
        // Both known actions close the session; any other action value skips straight to the
        // notice.
        if (StringUtils.isEqual(CLOSE_SESSION.name(), securityAction) || StringUtils.isEqual(UPDATE_SECURITY_SETTINGS.name(), securityAction)) {
            try {
                logger.debug("{} action received. Closing session", securityAction);
                ((SenseWorkspaceApplication) context.getApplicationContext()).getWorkspaceCoreService().closeSession();
            } catch(SenseException2 e) {
                // A SenseException2 from closeSession is taken to mean there was no open session;
                // the notice below is still shown.
                logger.debug("Session already closed");
            }
        }
        // The notice is shown whenever text exists, whether or not an action was recognized.
        if(StringUtils.hasText(userMessage)) {
            NotificationHelper.showNotification(context, "sense-core-security", userMessage, NotificationIds.getDefaultId(), "msg", null);
        }
    }
}
