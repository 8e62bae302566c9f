/*
 * Creates typed remote clients for contacts, mail, meetings and sync info as dynamic proxies. Each
 * method call on a proxy goes to a RemoteInvocationHandler built from the caller's StreamOpener.
 * The static block registers a codec for each transported type. It runs when the class is
 * initialized, so the codecs are in place before any factory method returns a client.
 */
package ch.soltelin.sense;

import java.lang.reflect.Proxy;

public class ClientFactory {
    static {
        Codec.register(new ContactXmlCodec(), PimContact.class);
        Codec.register(new ContactResultCodec(), ContactService.ContactPage.class);
        Codec.register(new ContactChangesCodec(), ContactService.ContactSyncResult.class);
        Codec.register(new MailXmlSerializer(), Mail.class);
        Codec.register(new MailSyncSerializer(), MailService.MailSyncResult.class);
        Codec.register(new MailboxSerializer(), MailService.FolderListing.class);
        Codec.register(new SyncChangesSerializer(), MeetingService.MeetingChanges.class);
        Codec.register(new MeetingXmlSerializer(), CalendarEvent.class);
        Codec.register(new IdVersionSerializer(), ContactIdVersion.class);
    }

    public static ContactService createContactClient(StreamOpener streamOpener) {
        return createProxy(ContactService.class, streamOpener);
    }

    public static MailService createMailClient(StreamOpener streamOpener) {
        return createProxy(MailService.class, streamOpener);
    }

    public static MeetingService createMeetingClient(StreamOpener streamOpener) {
        return createProxy(MeetingService.class, streamOpener);
    }

    public static SyncInfo createSyncInfoClient(StreamOpener streamOpener) {
        return createProxy(SyncInfo.class, streamOpener);
    }

    /**
     * Each proxy gets its own handler. The unchecked cast holds because the proxy implements
     * exactly the requested interface.
     */
    private static <T> T createProxy(Class<T> type, StreamOpener streamOpener) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new RemoteInvocationHandler(streamOpener));
    }
}
