package ch.soltelin.sense.stub;

import ch.soltelin.sense.CachedEvent;
import ch.soltelin.sense.CalendarEvent;
import ch.soltelin.sense.ContactIdVersion;
import ch.soltelin.sense.IsoDateUtils;
import ch.soltelin.sense.MeetingService;
import ch.soltelin.sense.Participant;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the server's calendar service of app-ref pim-calendars (XML-RPC MeetingService up to
 * api level 3, JSON-RPC "CalendarService" above): meetings per user in memory. A created meeting
 * reaches each participant that is a user (by e-mail or user name) as a request in that user's
 * calendar and, when joined to the mail services, as a meeting-request mail whose id is the
 * invitation's associatedEmailItemId; a reply (by meeting or mail id) updates the participant's
 * availability in the organiser's and the attendee's copy and drops the request mail; getMeetings
 * answers the meetings in the range that the client does not hold in that version, and the ids it
 * holds that are gone.
 */
public class CalendarServices {

    /**
     * The JSON calls as the server reads them: events arrive as the client sends them (a
     * CachedEvent, with its local flags), so they are read as such.
     */
    public interface CalendarApi {
        CalendarEvent getFullMeeting(String id);

        void replyToMeetingRequest(List<String> accepted, List<String> declined);

        MeetingService.MeetingChanges getMeetings(String start, String end, List<String> knownItems, List<String> knownVersions);

        List<CalendarEvent> searchMeetings(String searchString, int mode, int pageNum);

        String removeMeeting(String id, boolean isCancelled);

        ContactIdVersion createMeeting(CachedEvent event, boolean doSave);

        ContactIdVersion updateMeeting(CachedEvent event, boolean doSave, boolean forceUpdate);
    }

    /** user -> meeting id -> that user's copy */
    private final Map<String, Map<String, CalendarEvent>> calendars = new HashMap<String, Map<String, CalendarEvent>>();
    /** meeting id -> organiser */
    private final Map<String, String> organisers = new HashMap<String, String>();
    private final StubServer server;
    /** where invitations arrive as meeting-request mails, or null */
    private final MailServices mails;
    private int lastId;

    private CalendarServices(StubServer server, MailServices mails) {
        this.server = server;
        this.mails = mails;
    }

    public static CalendarServices install(StubServer server) {
        return install(server, null);
    }

    /** As {@link #install(StubServer)}, with invitations also delivered as meeting-request mails by {@code mails}. */
    public static CalendarServices install(StubServer server, MailServices mails) {
        CalendarServices services = new CalendarServices(server, mails);
        Api api = services.new Api();
        server.registerJsonService("pim-calendars", "CalendarService", CalendarApi.class, api);
        XmlRpcService.register(server, "pim-calendars", MeetingService.class, api);
        return services;
    }

    /** The user's e-mail address as participants name it. */
    public static String emailOf(String user) {
        return user.contains("@") ? user : user + "@stub.local";
    }

    /** Adds a meeting organised by the user (and invitations to its participants). */
    public synchronized ContactIdVersion add(String user, CalendarEvent event) {
        return create(user, event);
    }

    /** Removes a meeting from the user's calendar, as another client of the user would. */
    public synchronized void remove(String user, String id) {
        calendar(user).remove(id);
    }

    public synchronized List<CalendarEvent> eventsOf(String user) {
        return new ArrayList<CalendarEvent>(calendar(user).values());
    }

    private Map<String, CalendarEvent> calendar(String user) {
        Map<String, CalendarEvent> map = calendars.get(user);
        if (map == null) {
            map = new LinkedHashMap<String, CalendarEvent>();
            calendars.put(user, map);
        }
        return map;
    }

    /** The user's meeting by its id or by the id of the invitation mail. */
    private CalendarEvent find(String user, String id) {
        CalendarEvent event = calendar(user).get(id);
        if (event == null) {
            for (CalendarEvent candidate : calendar(user).values()) {
                if (id.equals(candidate.getAssociatedEmailItemId())) {
                    return candidate;
                }
            }
            throw new IllegalArgumentException("No meeting " + id);
        }
        return event;
    }

    /** The user a participant's address names, or null. */
    private String userOf(Participant participant) {
        String email = participant.getEmail();
        if (email == null) {
            return null;
        }
        if (server.getPassword(email) != null) {
            return email;
        }
        String user = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        return server.getPassword(user) != null && emailOf(user).equalsIgnoreCase(email) ? user : null;
    }

    private static CalendarEvent copy(CalendarEvent event) {
        CalendarEvent copy = new CachedEvent(event);
        copy.setIdVersion(new ContactIdVersion(event.getIdVersion().getId(), event.getIdVersion().getVersion()));
        List<Participant> participants = new ArrayList<Participant>();
        for (Participant participant : event.getParticipants()) {
            Participant p = new Participant(participant.getEmail());
            p.setIdVersion(participant.getIdVersion());
            p.setName(participant.getName());
            p.setNote(participant.getNote());
            p.setDisponibility(participant.getDisponibility());
            p.setType(participant.getType());
            participants.add(p);
        }
        copy.setParticipants(participants);
        copy.setRooms(event.getRooms());
        copy.setAssociatedEmailItemId(event.getAssociatedEmailItemId());
        return copy;
    }

    private static String next(String version) {
        return String.valueOf(Integer.parseInt(version) + 1);
    }

    private ContactIdVersion create(String user, CalendarEvent event) {
        String id = "meeting-" + (++lastId);
        CalendarEvent stored = copy(event);
        stored.setIdVersion(new ContactIdVersion(id, "1"));
        stored.setFrom(user);
        stored.setFromEmail(emailOf(user));
        stored.setRequest(false);
        for (Participant participant : stored.getParticipants()) {
            if (participant.getIdVersion() == null || participant.getIdVersion().getId().isEmpty()) {
                participant.setIdVersion(new ContactIdVersion(id + "-" + participant.getEmail(), "1"));
            }
        }
        calendar(user).put(id, stored);
        organisers.put(id, user);
        invite(stored);
        return stored.getIdVersion();
    }

    /** Puts the organiser's meeting into each participant's calendar, as a request if new there. */
    private void invite(CalendarEvent meeting) {
        String id = meeting.getIdVersion().getId();
        for (Participant participant : meeting.getParticipants()) {
            String user = userOf(participant);
            if (user == null || user.equals(organisers.get(id))) {
                continue;
            }
            CalendarEvent old = calendar(user).get(id);
            CalendarEvent invitation = copy(meeting);
            invitation.setRequest(old == null || old.isRequest());
            String mailId = old == null ? "invitation-" + id + "-" + user : old.getAssociatedEmailItemId();
            if (mails != null) {
                // a new request mail replaces the one of an earlier version
                mails.deleteMail(user, mailId);
                mailId = mails.deliver(user, organisers.get(id), meeting.getSubject(), "When: " + meeting.getStartDate()
                        + " - " + meeting.getEndDate() + "\nWhere: " + meeting.getLocation(), System.currentTimeMillis());
                mails.makeMeetingRequest(user, mailId);
            }
            invitation.setAssociatedEmailItemId(mailId);
            invitation.setIdVersion(new ContactIdVersion(id, old == null ? "1" : next(old.getIdVersion().getVersion())));
            calendar(user).put(id, invitation);
        }
    }

    private void reply(String user, String id, boolean accepted) {
        CalendarEvent event = find(user, id);
        String meetingId = event.getIdVersion().getId();
        if (mails != null) {
            mails.deleteMail(user, event.getAssociatedEmailItemId());
        }
        if (accepted) {
            event.setRequest(false);
            answer(event, user, true);
        } else {
            calendar(user).remove(meetingId);
        }
        String organiser = organisers.get(meetingId);
        CalendarEvent meeting = organiser == null ? null : calendar(organiser).get(meetingId);
        if (meeting != null) {
            answer(meeting, user, accepted);
        }
    }

    /** Records the user's answer in a copy of the meeting, which becomes a new version. */
    private void answer(CalendarEvent meeting, String user, boolean accepted) {
        for (Participant participant : meeting.getParticipants()) {
            if (user.equals(userOf(participant))) {
                participant.setDisponibility(accepted ? Participant.Availability.PRESENT : Participant.Availability.NOT_PRESENT);
            }
        }
        meeting.setIdVersion(new ContactIdVersion(meeting.getIdVersion().getId(), next(meeting.getIdVersion().getVersion())));
    }

    private static boolean contains(String text, String query) {
        return text != null && text.toLowerCase().contains(query.toLowerCase());
    }

    private final class Api implements CalendarApi, MeetingService {

        @Override
        public CalendarEvent getFullMeeting(String id) {
            synchronized (CalendarServices.this) {
                return copy(find(XmlRpcService.currentUser(), id));
            }
        }

        @Override
        public void replyToMeetingRequest(List<String> accepted, List<String> declined) {
            synchronized (CalendarServices.this) {
                for (String id : accepted) {
                    reply(XmlRpcService.currentUser(), id, true);
                }
                for (String id : declined) {
                    reply(XmlRpcService.currentUser(), id, false);
                }
            }
        }

        @Override
        public MeetingService.MeetingChanges getMeetings(String start, String end, List<String> knownItems, List<String> knownVersions) {
            synchronized (CalendarServices.this) {
                Date from;
                Date to;
                try {
                    from = IsoDateUtils.parse(start);
                    to = IsoDateUtils.parse(end);
                } catch (ParseException e) {
                    throw new IllegalArgumentException("Bad range " + start + " - " + end, e);
                }
                Map<String, CalendarEvent> calendar = calendar(XmlRpcService.currentUser());
                List<CalendarEvent> changed = new ArrayList<CalendarEvent>();
                for (CalendarEvent event : calendar.values()) {
                    if (!event.getStartDate().after(to) && !event.getEndDate().before(from)) {
                        int known = knownItems.indexOf(event.getIdVersion().getId());
                        if (known < 0 || !knownVersions.get(known).equals(event.getIdVersion().getVersion())) {
                            changed.add(copy(event));
                        }
                    }
                }
                List<String> deleted = new ArrayList<String>();
                for (String id : knownItems) {
                    if (!calendar.containsKey(id)) {
                        deleted.add(id);
                    }
                }
                MeetingService.MeetingChanges changes = new MeetingService.MeetingChanges();
                changes.setNewEvents(changed);
                changes.setDeletedEvents(deleted);
                return changes;
            }
        }

        @Override
        public List<CalendarEvent> searchMeetings(String searchString, int mode, int pageNum) {
            synchronized (CalendarServices.this) {
                List<CalendarEvent> found = new ArrayList<CalendarEvent>();
                for (CalendarEvent event : calendar(XmlRpcService.currentUser()).values()) {
                    if (contains(event.getSubject(), searchString) || contains(event.getLocation(), searchString)
                            || contains(event.getDescription(), searchString)) {
                        found.add(copy(event));
                    }
                }
                // mode is the page size, pageNum the page
                int first = (int) Math.min(found.size(), (long) pageNum * mode);
                return new ArrayList<CalendarEvent>(found.subList(first, (int) Math.min(found.size(), (long) first + mode)));
            }
        }

        @Override
        public String removeMeeting(String id, boolean isCancelled) {
            synchronized (CalendarServices.this) {
                String user = XmlRpcService.currentUser();
                CalendarEvent event = find(user, id);
                calendar(user).remove(id);
                if (user.equals(organisers.get(id))) {
                    organisers.remove(id);
                    for (Participant participant : event.getParticipants()) {
                        String invitee = userOf(participant);
                        if (invitee != null) {
                            calendar(invitee).remove(id);
                        }
                    }
                }
                return id;
            }
        }

        @Override
        public ContactIdVersion createMeeting(CachedEvent event, boolean doSave) {
            synchronized (CalendarServices.this) {
                return create(XmlRpcService.currentUser(), event);
            }
        }

        @Override
        public ContactIdVersion createMeeting(CalendarEvent event, boolean doSave) {
            return createMeeting(new CachedEvent(event), doSave);
        }

        @Override
        public ContactIdVersion updateMeeting(CalendarEvent event, boolean doSave, boolean forceUpdate) {
            return updateMeeting(new CachedEvent(event), doSave, forceUpdate);
        }

        @Override
        public ContactIdVersion updateMeeting(CachedEvent event, boolean doSave, boolean forceUpdate) {
            synchronized (CalendarServices.this) {
                String user = XmlRpcService.currentUser();
                String id = event.getIdVersion().getId();
                CalendarEvent old = find(user, id);
                CalendarEvent stored = copy(event);
                stored.setIdVersion(new ContactIdVersion(id, next(old.getIdVersion().getVersion())));
                stored.setFrom(old.getFrom());
                stored.setFromEmail(old.getFromEmail());
                stored.setRequest(old.isRequest());
                stored.setAssociatedEmailItemId(old.getAssociatedEmailItemId());
                calendar(user).put(id, stored);
                if (user.equals(organisers.get(id))) {
                    invite(stored);
                }
                return stored.getIdVersion();
            }
        }
    }
}
