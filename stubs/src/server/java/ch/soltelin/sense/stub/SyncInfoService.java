// Stand-in for the server's SyncInfo service (api level and sync settings of the PIM apps), always
// served over XML-RPC as the clients call it.
package ch.soltelin.sense.stub;

import ch.soltelin.sense.SyncInfo;

/**
 * Answers {@code getApiLevel} (up to 3 the PIM clients use XML-RPC, above JSON-RPC) and
 * {@code getSyncSettings} (a JSON object, e.g. {@code {"mailSyncRange":"ONE_WEEK"}}) to the mail,
 * calendar, contacts and tasks apps.
 */
public class SyncInfoService implements SyncInfo {

    private static final String[] APPLICATIONS = { "pim-mails", "pim-calendars", "pim-contacts", "pim-tasks" };

    private volatile int apiLevel = 3;
    private volatile String syncSettings = "{\"mailSyncRange\":\"USER_CHOICE\"}";

    public static SyncInfoService install(StubServer server) {
        SyncInfoService service = new SyncInfoService();
        for (String application : APPLICATIONS) {
            XmlRpcService.register(server, application, SyncInfo.class, service);
        }
        return service;
    }

    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public void setSyncSettings(String syncSettings) {
        this.syncSettings = syncSettings;
    }

    @Override
    public int getApiLevel() {
        return apiLevel;
    }

    @Override
    public String getSyncSettings() {
        return syncSettings;
    }
}
