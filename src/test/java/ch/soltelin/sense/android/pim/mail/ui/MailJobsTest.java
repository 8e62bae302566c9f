package ch.soltelin.sense.android.pim.mail.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.AttachmentsDialog;
import ch.soltelin.sense.CalendarEvent;
import ch.soltelin.sense.EncryptedFileOutputStream;
import ch.soltelin.sense.FileOperations;
import ch.soltelin.sense.FolderListFragment;
import ch.soltelin.sense.Mail;
import ch.soltelin.sense.MailDetailsFragment;
import ch.soltelin.sense.MailAttachment;
import ch.soltelin.sense.MailSearchFragment;
import ch.soltelin.sense.MailListFragment;
import ch.soltelin.sense.MailManager;
import ch.soltelin.sense.MailPreferences;
import ch.soltelin.sense.MailRecipient;
import ch.soltelin.sense.MailResources;
import ch.soltelin.sense.Participant;
import ch.soltelin.sense.PimContact;
import ch.soltelin.sense.R;
import ch.soltelin.sense.SyncPeriod;
import ch.soltelin.sense.android.pim.mail.settings.MailSettingsActivity;
import ch.soltelin.sense.android.pim.calendar.service.ReplyToMeetingRequestService;
import ch.soltelin.sense.android.workspace.core.push.SenseFirebaseMessagingService;
import ch.soltelin.sense.stub.CalendarServices;
import ch.soltelin.sense.stub.MailServices;
import ch.soltelin.sense.stub.SyncInfoService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaintMetricsShadow.class)
public class MailJobsTest {

    private AppHarness app;
    private MailServices mail;
    private SyncInfoService syncInfo;
    private Intent first;
    private final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
        syncInfo = SyncInfoService.install(app.server);
        mail = MailServices.install(app.server);
        long now = System.currentTimeMillis();
        mail.deliver("alice", "bob", "Lunch", "Lunch at noon?", now - 3600000L);
        mail.deliver("alice", "carol", "Report", "The report is attached.", now - 7200000L);
        // the app's own components are trusted by their signature, which an installed APK has
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[] {new Signature("5e17")};
        app.server.authorizeApp("document-viewer", "Viewer", "Viewer");
        first = app.enroll("alice", "secret-1");
    }

    @After
    public void tearDown() {
        // destroying releases the app's shared MailManager, as leaving the screens does
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        app.stop();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private MainActivity openInbox() throws Exception {
        final MainActivity screen = start(MainActivity.class, first);
        final RecyclerView list = (RecyclerView) screen.findViewById(MailResources.Ids.mail_list_recyclerView);
        AppHarness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2
                && list.findViewHolderForAdapterPosition(0) != null);
        return screen;
    }

    private static String rowText(Activity screen, int position) {
        RecyclerView list = (RecyclerView) screen.findViewById(MailResources.Ids.mail_list_recyclerView);
        return texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    private MailDetailsActivity openMail(MainActivity inbox, int position) throws Exception {
        RecyclerView list = (RecyclerView) inbox.findViewById(MailResources.Ids.mail_list_recyclerView);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_layout).performClick();
        return follow(inbox, MailDetailsActivity.class);
    }

    private Mail serverMail(String user, String folder, String subject) {
        for (Mail m : mail.getFolderMails(user, folder)) {
            if (subject.equals(m.getSubject())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void inboxListsTheServerMailsNewestFirst() throws Exception {
        MainActivity inbox = openInbox();
        assertTrue(rowText(inbox, 0), rowText(inbox, 0).contains("Lunch"));
        assertTrue(rowText(inbox, 1).contains("Report"));
    }

    @Test
    public void inboxListsOverJsonRpcAboveApiLevelThree() throws Exception {
        syncInfo.setApiLevel(4);
        MainActivity inbox = openInbox();
        assertTrue(rowText(inbox, 0).contains("Lunch"));
    }

    @Test
    public void readingAMailMarksItReadAndTheMenuMarksItUnread() throws Exception {
        final MailDetailsActivity details = openMail(openInbox(), 0);
        AppHarness.waitFor(() -> !serverMail("alice", "inbox", "Lunch").isNew());
        // the screen's own mark-read task has finished: the menu now offers "mark unread"
        AppHarness.waitFor(() -> {
            for (Fragment shown : details.getSupportFragmentManager().getFragments()) {
                Mail mail = shown instanceof MailDetailsFragment ? ReflectionHelpers.getField(shown, "mail") : null;
                if (mail != null && "Lunch".equals(mail.getSubject())) {
                    return !mail.isNew() && !ReflectionHelpers.<Boolean>getField(shown, "busy");
                }
            }
            return false;
        });
        // the pager also made the neighbouring page, which the user has not seen: its mail stays new
        AppHarness.waitFor(() -> {
            for (Fragment shown : details.getSupportFragmentManager().getFragments()) {
                if (shown instanceof MailDetailsFragment && ReflectionHelpers.<Boolean>getField(shown, "busy")) {
                    return false;
                }
            }
            return true;
        });
        assertTrue(serverMail("alice", "inbox", "Report").isNew());
        shadowOf(details).clickMenuItem(R.id.action_mark);
        AppHarness.waitFor(() -> serverMail("alice", "inbox", "Lunch").isNew());
    }

    @Test
    public void deleteFromDetailsMovesTheMailToTheTrash() throws Exception {
        MailDetailsActivity details = openMail(openInbox(), 1);
        shadowOf(details).clickMenuItem(R.id.action_delete);
        AppHarness.waitFor(() -> serverMail("alice", "trash", "Report") != null);
        assertEquals(null, serverMail("alice", "inbox", "Report"));
    }

    @Test
    public void sendtoMailtoSendsToTheRecipientAndTheSentFolder() throws Exception {
        openInbox();
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:bob@stub.local?subject=Hello&body=Hi%20%20Bob"));
        intent.setClass(RuntimeEnvironment.getApplication(), ComposeMailActivity.class);
        final ComposeMailActivity compose = start(ComposeMailActivity.class, intent);
        AppHarness.waitFor(() -> ((EditText) compose.findViewById(R.id.subjectEditText)).getText().toString().equals("Hello"));
        shadowOf(compose).clickMenuItem(R.id.action_send);
        AppHarness.waitFor(() -> serverMail("bob", "inbox", "Hello") != null);
        assertTrue(serverMail("bob", "inbox", "Hello").getContent().contains("Hi  Bob"));
        assertEquals("alice@stub.local", serverMail("bob", "inbox", "Hello").getMailFrom().getMail());
        AppHarness.waitFor(() -> compose.isFinishing());
        assertTrue(serverMail("alice", "sent", "Hello") != null);
    }

    @Test
    public void sharingAContentUriShowsAnErrorAndKeepsCompose() throws Exception {
        openInbox();
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://ch.example.files/notes.txt"));
        intent.setClass(RuntimeEnvironment.getApplication(), ComposeMailActivity.class);
        final ComposeMailActivity compose = start(ComposeMailActivity.class, intent);
        AppHarness.waitFor(() -> compose.getString(R.string.mail_attachment_insert_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(compose.isFinishing());
    }

    @Test
    public void folderTreeListsTheServerFolders() throws Exception {
        openInbox();
        final FoldersListActivity folders = start(FoldersListActivity.class, new Intent(RuntimeEnvironment.getApplication(), FoldersListActivity.class));
        final ListView list = (ListView) folders.findViewById(R.id.listview_folders);
        AppHarness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 6);
        String all = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            all += texts(list.getAdapter().getView(i, null, list));
        }
        assertTrue(all, all.startsWith("Inbox"));
        assertTrue(all, all.contains("Sent Items") && all.contains("Deleted Items"));
    }
    private static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static PIMMailRecipientEditText recipients(Activity compose, int field) {
        return (PIMMailRecipientEditText) compose.findViewById(field).findViewById(R.id.editTextRecipients);
    }

    private ComposeMailActivity composeNew(MainActivity inbox, String to, String subject, String text) throws Exception {
        inbox.findViewById(MailResources.Ids.mail_list_fab).performClick();
        final ComposeMailActivity compose = follow(inbox, ComposeMailActivity.class);
        AppHarness.waitFor(() -> compose.findViewById(R.id.subjectEditText) != null);
        if (to != null) {
            addRecipient(compose, to);
        }
        if (subject != null) {
            ((EditText) compose.findViewById(R.id.subjectEditText)).setText(subject);
            ((EditText) compose.findViewById(R.id.contentEditText)).setText(text);
        }
        return compose;
    }

    /** Adds a token as the contact picker does (the field adds it on the next main-loop turn). */
    private static void addRecipient(Activity compose, String address) {
        recipients(compose, R.id.to_recipients).addObject(new MailRecipient("", address));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void moveFromDetailsPutsTheMailInTheChosenFolder() throws Exception {
        mail.addFolder("alice", "Projects", null);
        MailDetailsActivity details = openMail(openInbox(), 1);
        shadowOf(details).clickMenuItem(R.id.action_move);
        AppHarness.waitFor(() -> fragment(details, FolderListFragment.class) != null);
        FolderListFragment picker = fragment(details, FolderListFragment.class);
        ListView list = (ListView) picker.getDialog().findViewById(R.id.listview_folders);
        int projects = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains("Projects")) {
                projects = i;
            }
        }
        list.performItemClick(null, projects, projects);
        AppHarness.waitFor(() -> serverMail("alice", mail.folderId("alice", "Projects"), "Report") != null);
        assertEquals(null, serverMail("alice", "inbox", "Report"));
    }

    @Test
    public void searchFindsMailsLocallyAndOnTheServer() throws Exception {
        final MainActivity inbox = openInbox();
        shadowOf(inbox).clickMenuItem(MailResources.Ids.action_search);
        AppHarness.waitFor(() -> fragment(inbox, MailSearchFragment.class) != null);
        final MailSearchFragment search = fragment(inbox, MailSearchFragment.class);
        search.onQueryTextSubmit("report");
        AppHarness.waitFor(() -> search.getListAdapter() != null && search.getListAdapter().getCount() == 1);
        assertTrue(texts(search.getListAdapter().getView(0, null, search.getListView())).contains("Report"));
        mail.deliver("alice", "dave", "Second report", "Numbers", System.currentTimeMillis());
        ((TabLayout) inbox.findViewById(R.id.tabLayout)).getTabAt(1).select();
        search.onQueryTextSubmit("report");
        AppHarness.waitFor(() -> search.getListAdapter() != null && search.getListAdapter().getCount() == 2);
        // words typed on two lines are searched as words apart
        search.onQueryTextSubmit("second\nreport");
        AppHarness.waitFor(() -> search.getListAdapter() != null && search.getListAdapter().getCount() == 1);
        assertTrue(texts(search.getListAdapter().getView(0, null, search.getListView())).contains("Second report"));
    }

    @Test
    public void sendWithoutRecipientStaysInTheToFieldAndABadAddressIsRefused() throws Exception {
        MainActivity inbox = openInbox();
        final ComposeMailActivity compose = composeNew(inbox, null, "No one", "Text");
        shadowOf(compose).clickMenuItem(R.id.action_send);
        AppHarness.waitFor(() -> recipients(compose, R.id.to_recipients).hasFocus());
        addRecipient(compose, "bo\u0001b@stub.local");
        shadowOf(compose).clickMenuItem(R.id.action_send);
        AppHarness.waitFor(() -> compose.getString(R.string.mail_invalid_character).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mail.getFolderMails("alice", "sent").isEmpty());
        assertFalse(compose.isFinishing());
    }

    @Test
    public void replyQuotesTheMailAndGoesToItsSender() throws Exception {
        MailDetailsActivity details = openMail(openInbox(), 0);
        shadowOf(details).clickMenuItem(R.id.action_reply);
        final ComposeMailActivity compose = follow(details, ComposeMailActivity.class);
        final EditText subject = (EditText) compose.findViewById(R.id.subjectEditText);
        AppHarness.waitFor(() -> subject.getText().toString().endsWith("Lunch"));
        assertEquals("bob@stub.local", recipients(compose, R.id.to_recipients).getRecipients().get(0).getMail());
        shadowOf(compose).clickMenuItem(R.id.action_send);
        AppHarness.waitFor(() -> serverMail("bob", "inbox", subject.getText().toString()) != null);
        assertTrue(subject.getText().toString().startsWith(compose.getString(R.string.mail_label_prefix_reply)));
    }

    @Test
    public void forwardWithAttachmentsSendsTheOriginalFile() throws Exception {
        String report = serverMail("alice", "inbox", "Report").getIdVersion().getId();
        mail.attach("alice", report, "report.txt", "figures".getBytes("UTF-8"));
        MailDetailsActivity details = openMail(openInbox(), 1);
        shadowOf(details).clickMenuItem(R.id.action_forward);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        final ComposeMailActivity compose = follow(details, ComposeMailActivity.class);
        final EditText subject = (EditText) compose.findViewById(R.id.subjectEditText);
        AppHarness.waitFor(() -> subject.getText().toString().endsWith("Report"));
        addRecipient(compose, "dave@stub.local");
        shadowOf(compose).clickMenuItem(R.id.action_send);
        AppHarness.waitFor(() -> serverMail("dave", "inbox", subject.getText().toString()) != null);
        MailAttachment sent = serverMail("dave", "inbox", subject.getText().toString()).getAttachments().get(0);
        assertEquals("report.txt", sent.getName());
        assertEquals(7, sent.getFileSize());
    }

    @Test
    public void draftIsSavedOnLeavingThenRestoredAndDeleted() throws Exception {
        MainActivity inbox = openInbox();
        ComposeMailActivity compose = composeNew(inbox, "bob@stub.local", "Plan", "Draft text");
        compose.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        AppHarness.waitFor(() -> serverMail("alice", "drafts", "Plan") != null);
        Intent draftsIntent = MainActivity.createIntent(RuntimeEnvironment.getApplication())
                .putExtra("ch.soltelin.sense.android.pim.mail.ui.FolderListFragment.FOLDER_ID", "drafts");
        final MainActivity drafts = start(MainActivity.class, draftsIntent);
        final RecyclerView list = (RecyclerView) drafts.findViewById(MailResources.Ids.mail_list_recyclerView);
        AppHarness.waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
        final ComposeMailActivity reopened = follow(drafts, ComposeMailActivity.class);
        AppHarness.waitFor(() -> ((EditText) reopened.findViewById(R.id.subjectEditText)).getText().toString().equals("Plan"));
        assertEquals("bob@stub.local", recipients(reopened, R.id.to_recipients).getRecipients().get(0).getMail());
        reopened.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        AppHarness.waitFor(() -> serverMail("alice", "trash", "Plan") != null);
        assertEquals(null, serverMail("alice", "drafts", "Plan"));
    }

    @Test
    public void openingAnAttachmentHandsItToTheViewer() throws Exception {
        String report = serverMail("alice", "inbox", "Report").getIdVersion().getId();
        mail.attach("alice", report, "report.txt", "figures".getBytes("UTF-8"));
        final MailDetailsActivity details = openMail(openInbox(), 1);
        AppHarness.waitFor(() -> details.findViewById(R.id.layoutAttachmentsDetails) != null
                && details.findViewById(R.id.layoutAttachmentsDetails).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.layoutAttachmentsDetails).performClick();
        AppHarness.waitFor(() -> fragment(details, AttachmentsDialog.class) != null);
        AttachmentsDialog dialog = fragment(details, AttachmentsDialog.class);
        AttachmentsLayout rows = find(dialog.getDialog().getWindow().getDecorView(), AttachmentsLayout.class);
        rows.getChildAt(0).performClick();
        AppHarness.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(details).getNextStartedActivity();
        assertEquals("ch.soltelin.sense.android.core.action.DISPLAY_DOCUMENT", viewer.getAction());
        assertEquals("report.txt", viewer.getStringExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME"));
        // saving hands the same file to the documents drive
        details.findViewById(R.id.layoutAttachmentsDetails).performClick();
        AppHarness.waitFor(() -> fragment(details, AttachmentsDialog.class) != null && fragment(details, AttachmentsDialog.class).getDialog() != null);
        rows = find(fragment(details, AttachmentsDialog.class).getDialog().getWindow().getDecorView(), AttachmentsLayout.class);
        rows.getChildAt(0).findViewById(R.id.downloadAttachmentLayout).performClick();
        AppHarness.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent drive = shadowOf(details).getNextStartedActivity();
        assertEquals("ch.soltelin.sense.android.core.action.STORE_FILE", drive.getAction());
        assertEquals("report.txt", drive.getStringExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME"));
    }

    @Test
    public void settingsChangeTheSyncPeriodAndTheSignature() throws Exception {
        openInbox();
        ActivityController<MailSettingsActivity> controller = Robolectric.buildActivity(MailSettingsActivity.class).setup();
        final MailSettingsActivity settings = controller.get();
        AppHarness.waitFor(() -> settings.findViewById(R.id.mail_settings_signature).getVisibility() == View.VISIBLE);
        settings.findViewById(R.id.mail_settingsSyncLayout).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        assertEquals(SyncPeriod.ONE_WEEK, MailPreferences.getSyncPeriod(settings));
        ((EditText) settings.findViewById(R.id.mail_settingsSignatureEditText)).setText("Cheers, Alice");
        controller.pause().stop().destroy();
        final ComposeMailActivity compose = composeNew(start(MainActivity.class, first), null, null, null);
        AppHarness.waitFor(() -> ((EditText) compose.findViewById(R.id.contentEditText)).getText().toString().contains("Cheers, Alice"));
    }

    @Test
    public void composeIsDisabledWhileOffline() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ComponentName compose = new ComponentName(application, ComposeMailActivity.class);
        application.sendBroadcast(new Intent("ch.soltelin.sense.android.ACTION_SENSE_CONNECTIVITY_CHANGE")
                .putExtra("ch.soltelin.sense.android.EXTRA_NO_SENSE_CONNECTIVITY", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, application.getPackageManager().getComponentEnabledSetting(compose));
        application.sendBroadcast(new Intent("ch.soltelin.sense.android.ACTION_SENSE_CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, application.getPackageManager().getComponentEnabledSetting(compose));
    }

    @Test
    public void aServerSyncRangeListsOnlyTheMailsOfThatPeriod() throws Exception {
        syncInfo.setSyncSettings("{\"mailSyncRange\":\"ONE_DAY\"}");
        mail.deliver("alice", "bob", "Old news", "From last week", System.currentTimeMillis() - 5 * 86400000L);
        final MainActivity inbox = openInbox();
        // the server's range replaces the user's choice once the mail configuration is loaded
        AppHarness.waitFor(() -> MailPreferences.getSyncPeriod(inbox) == SyncPeriod.ONE_DAY);
        assertFalse(MailPreferences.getSyncUserChoice(inbox));
        fragment(inbox, MailListFragment.class).onRefresh();
        final RecyclerView list = (RecyclerView) inbox.findViewById(MailResources.Ids.mail_list_recyclerView);
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        assertFalse(rowText(inbox, 0).contains("Old news") || rowText(inbox, 1).contains("Old news"));
    }

    @Test
    public void pullToRefreshShowsNewServerMails() throws Exception {
        final MainActivity inbox = openInbox();
        mail.deliver("alice", "dave", "Fresh", "Just arrived", System.currentTimeMillis());
        // the list drops a pull while the first sync still runs: the user pulls again
        AppHarness.waitFor(() -> {
            fragment(inbox, MailListFragment.class).onRefresh();
            return rowText(inbox, 0).contains("Fresh");
        });
    }

    @Test
    public void aMailPushAfterPausingTheListShowsTheNewMail() throws Exception {
        final MainActivity inbox = openInbox();
        ActivityController<?> screen = started.get(started.size() - 1);
        screen.pause().resume();
        // the reload on resuming has finished before the mail arrives
        AppHarness.waitFor(() -> !ReflectionHelpers.<Boolean>getField(fragment(inbox, MailListFragment.class), "loading"));
        mail.deliver("alice", "dave", "Pushed", "Just arrived", System.currentTimeMillis());
        Bundle data = new Bundle();
        data.putString("application-ref", "pim-mails");
        data.putString("user-message", "dave: Pushed");
        Robolectric.buildService(SenseFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        AppHarness.waitFor(() -> rowText(inbox, 0).contains("Pushed"));
    }

    @Test
    public void linksInAMailOpenComposeAndTheBrowser() throws Exception {
        final MailDetailsActivity details = openMail(openInbox(), 0);
        AppHarness.waitFor(() -> details.findViewById(R.id.webViewMailContent) != null
                && shadowOf((WebView) details.findViewById(R.id.webViewMailContent)).getWebViewClient() != null);
        WebView content = (WebView) details.findViewById(R.id.webViewMailContent);
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "mailto:carol@stub.local");
        Intent compose = shadowOf(application).getNextStartedActivity();
        // the app's own activities are reached under the "SENSE." action (stripped again when they start)
        assertEquals("SENSE." + Intent.ACTION_SENDTO, compose.getAction());
        assertEquals("mailto:carol@stub.local", compose.getDataString());
        shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "https://example.org/menu");
        Intent browser = shadowOf(application).getNextStartedActivity();
        assertEquals("ch.soltelin.sense.android.browser.action.OPEN_URL", browser.getAction());
        assertEquals("https://example.org/menu", browser.getSerializableExtra("ch.soltelin.sense.android.browser.EXTRA_URL").toString());
    }

    @Test
    public void acceptingAnInvitationFromTheMailAnswersTheOrganiser() throws Exception {
        // bob invites alice: the invitation reaches her calendar and, as a meeting request, her inbox
        CalendarServices calendar = CalendarServices.install(app.server, mail);
        CalendarEvent lunch = new CalendarEvent();
        lunch.setSubject("Team lunch");
        lunch.setStartDate(new java.util.Date());
        lunch.setEndDate(new java.util.Date(lunch.getStartDate().getTime() + 3600000L));
        lunch.getParticipants().add(new Participant(MailServices.address("alice")));
        calendar.add("bob", lunch);
        final MailDetailsActivity details = openMail(openInbox(), 0);
        AppHarness.waitFor(() -> details.findViewById(R.id.action_accept) != null);
        details.findViewById(R.id.action_accept).performClick();
        Intent reply = null;
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (started.getComponent().getClassName().endsWith(".ReplyToMeetingRequestService")) {
                reply = started;
            }
        }
        // the calendar's service runs as the platform starts it and answers the mail screen
        ServiceController<ReplyToMeetingRequestService> service = Robolectric.buildService(ReplyToMeetingRequestService.class, reply);
        service.create().startCommand(0, 1);
        AppHarness.waitFor(details::isFinishing);
        service.destroy();
        assertEquals(Participant.Availability.PRESENT, calendar.eventsOf("bob").get(0).getParticipants().get(0).getDisponibility());
        assertFalse(calendar.eventsOf("alice").get(0).isRequest());
        assertEquals(2, MailManager.getInstance(details).getLocalMails("inbox").size());
        assertEquals(2, mail.getFolderMails("alice", "inbox").size());
    }

    /** What the documents picker answers: the path of an encrypted file of the user's drive. */
    private static Intent pickedFile(ComposeMailActivity compose, String name, String text) throws Exception {
        File file = new File(compose.getSdk().getSenseContext().getFilesDir(), name);
        OutputStream out = new EncryptedFileOutputStream(file, compose.getSdk().getSenseContext());
        out.write(text.getBytes("UTF-8"));
        out.close();
        return new Intent().putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", file.getAbsolutePath())
                .putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME", name);
    }

    @Test
    public void composeAttachesAPickedFileAndAPickedContact() throws Exception {
        final ComposeMailActivity compose = composeNew(openInbox(), null, "Notes", "See the file");
        ActivityController<?> screen = started.get(started.size() - 1);
        // the contact picker answers with the chosen contact
        compose.findViewById(R.id.to_recipients).findViewById(R.id.buttonAddRecipient).performClick();
        Intent contactPicker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("ch.soltelin.sense.android.pim.contact.action.PICK_CONTACT", contactPicker.getAction());
        compose.onActivityResult(R.id.buttonAddRecipient, Activity.RESULT_OK, new Intent()
                .putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_LASTNAME", "Bob")
                .putExtra("ch.soltelin.sense.android.pim.contact.EXTRA_EMAIL", "bob@stub.local"));
        shadowOf(Looper.getMainLooper()).idle();
        // the documents picker covers compose and answers with a file of the drive
        final TextView count = (TextView) compose.findViewById(R.id.composeMailTextViewAttachmentNumber);
        compose.findViewById(R.id.composeMailLayoutAttachmentsDetails).performClick();
        Intent filePicker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("ch.soltelin.sense.android.core.action.SELECT_FILE", filePicker.getAction());
        int request = FileOperations.FileOperation.SELECT_APPLICATION_FILE.getCode();
        screen.pause().stop();
        compose.onActivityResult(request, Activity.RESULT_OK, pickedFile(compose, "notes.txt", "first"));
        screen.start().resume();
        AppHarness.waitFor(() -> "1".equals(count.getText().toString()));
        // removed in the attachments dialog, then another file picked
        compose.findViewById(R.id.composeMailLayoutAttachmentsDetails).performClick();
        AppHarness.waitFor(() -> fragment(compose, AttachmentsDialog.class) != null);
        AttachmentsLayout rows = find(fragment(compose, AttachmentsDialog.class).getDialog().getWindow().getDecorView(), AttachmentsLayout.class);
        rows.getChildAt(0).findViewById(R.id.deleteAttachmentLayout).performClick();
        AppHarness.waitFor(() -> "+".equals(count.getText().toString()));
        screen.pause().stop();
        compose.onActivityResult(request, Activity.RESULT_OK, pickedFile(compose, "plan.txt", "second!"));
        screen.start().resume();
        AppHarness.waitFor(() -> "1".equals(count.getText().toString()));
        shadowOf(compose).clickMenuItem(R.id.action_send);
        AppHarness.waitFor(() -> serverMail("bob", "inbox", "Notes") != null);
        List<MailAttachment> received = serverMail("bob", "inbox", "Notes").getAttachments();
        assertEquals(1, received.size());
        assertEquals("plan.txt", received.get(0).getName());
        assertEquals(7, received.get(0).getFileSize());
    }
    @Test
    public void recipientAutocompleteOffersFrequentAndFoundContacts() throws Exception {
        MainActivity inbox = openInbox();
        final ComposeMailActivity earlier = composeNew(inbox, "bob@stub.local", "Hi", "Hello");
        shadowOf(earlier).clickMenuItem(R.id.action_send);
        AppHarness.waitFor(() -> earlier.isFinishing());
        ComposeMailActivity compose = composeNew(inbox, null, null, null);
        PIMMailRecipientEditText to = recipients(compose, R.id.to_recipients);
        to.setText("bo");
        Intent search = null;
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if ("ch.soltelin.sense.android.pim.contact.action.SEARCH_CONTACT".equals(started.getAction())) {
                search = started;
            }
        }
        assertEquals("bo", search.getStringExtra("ch.soltelin.sense.android.pim.contact.EXTRA_SEARCH_QUERY"));
        // the contacts' search service answers with the contacts it found
        PimContact bea = new PimContact();
        bea.setDisplayName("Bea Bond");
        bea.setEmail("bea@example.org");
        compose.onResult(2, Activity.RESULT_OK, new Intent().putExtra(
                "ch.soltelin.sense.android.pim.contact.EXTRA_SEARCH_CONTACTS_FOUND", new ArrayList<PimContact>(Collections.singletonList(bea))));
        assertEquals(2, to.getAdapter().getCount());
        assertEquals("bob@stub.local", ((MailRecipient) to.getAdapter().getItem(0)).getMail());
        assertEquals("bea@example.org", ((MailRecipient) to.getAdapter().getItem(1)).getMail());
    }
    @Test
    public void anAttachedMailOpensReadOnly() throws Exception {
        syncInfo.setApiLevel(4);
        mail.attachMail("alice", serverMail("alice", "inbox", "Report").getIdVersion().getId(), "dave", "Figures", "All figures");
        final MailDetailsActivity details = openMail(openInbox(), 1);
        AppHarness.waitFor(() -> details.findViewById(R.id.layoutAttachmentsDetails).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.layoutAttachmentsDetails).performClick();
        AppHarness.waitFor(() -> fragment(details, AttachmentsDialog.class) != null && fragment(details, AttachmentsDialog.class).getDialog() != null);
        find(fragment(details, AttachmentsDialog.class).getDialog().getWindow().getDecorView(), AttachmentsLayout.class).getChildAt(0).performClick();
        final MailDetailsActivity attached = follow(details, MailDetailsActivity.class);
        AppHarness.waitFor(() -> texts(attached.getWindow().getDecorView()).contains("Figures"));
        assertFalse(shadowOf(attached).getOptionsMenu().findItem(R.id.action_delete).isVisible());
    }
}
