/*
 * Drives the documents app's remote repository screens through Robolectric, against document
 * services installed on the harness's server. Every test first calls open, which seeds two
 * repositories (one holding a folder with a file), enrolls a user and shows the repository list;
 * tearDown stops that harness afterwards. A test then taps rows, menu items and dialog buttons. It
 * idles the main looper, or polls with AppHarness.waitFor while a server call runs asynchronously,
 * and finally checks the server's store, the latest toast, a started intent or the broadcast
 * reply.
 */
package ch.soltelin.sense.android.document.activity;

import static ch.soltelin.sense.android.document.activity.DocumentScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.FileOperations;
import ch.soltelin.sense.FilePickerDialog;
import ch.soltelin.sense.FolderPickerDialog;
import ch.soltelin.sense.ItemNameDialog;
import ch.soltelin.sense.R;
import ch.soltelin.sense.SandboxedFile;
import ch.soltelin.sense.SaveFileDialogFragment;
import ch.soltelin.sense.SenseContext;
import ch.soltelin.sense.android.core.service.SenseRemoteBusinessActivityRequest;
import ch.soltelin.sense.stub.DocumentServices;

/** Jobs of the remote repositories (documents app) against the stand-in's document services. */
@RunWith(RobolectricTestRunner.class)
public class RemoteDriveJobsTest {

    /**
     * Content of spec.txt on the server; the download tests compare the bytes handed to the viewer
     * and kept in the drive against this same array.
     */
    private static final byte[] SPEC = "Specification, version 1".getBytes(StandardCharsets.UTF_8);

    /**
     * A new harness is built by each open call and stopped in tearDown, so no server or session
     * state is shared between tests.
     */
    private AppHarness app;
    /**
     * Server-side document store, used both to seed content in open and to check by path what the
     * app changed.
     */
    private DocumentServices documents;
    private MainActivity main;
    /**
     * The documents app's own context; its files directory holds downloaded documents and the
     * local files offered for upload, and the read and put helpers receive it.
     */
    private SenseContext drive;

    /** Logs in (with or without local storage), fills the server and opens the repository list from the drawer. */
    private void open(boolean localStorage) throws Exception {
        forgetEarlierSessions();
        app = new AppHarness();
        documents = DocumentServices.install(app.server);
        // This policy property decides whether downloads may be kept in the drive: tests that pass
        // false expect a temporary file for the viewer and a refused store request.
        app.server.getPolicy().addProperty("localStorageEnabled", localStorage);
        documents.addRepository("bob", "team", "Team");
        // An empty parent path places Specs at the repository root, and its null content makes it
        // the container spec.txt is added to next, later found as "Specs/spec.txt".
        documents.add("bob", "team", "", "Specs", null);
        documents.add("bob", "team", "Specs", "spec.txt", SPEC);
        // Archive is added after Team and stays empty, yet the first listing expects it on top, so
        // rows are ordered by name rather than by insertion.
        documents.addRepository("bob", "archive", "Archive");
        app.enroll("bob", "secret1");
        signApp();
        drive = new SenseContext(app.services().getSenseContext(), "sense-desk-document");
        main = app.openFromDrawer("sense-desk-document", MainActivity.class);
        // Switching context opens the repository list, which every test expects to be on screen
        // once open returns.
        menu(R.id.action_switch_context);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Asserts the item was handled, then idles the main looper so that whatever the click posted
     * has run before the caller's next check.
     */
    private void menu(int itemId) {
        assertTrue(shadowOf(main).clickMenuItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsRepositoriesAndBrowsesTheirFolders() throws Exception {
        open(true);
        // Both repositories are listed, and each tap descends one level: repository root, then the
        // Specs folder.
        assertEquals(Arrays.asList("Archive", "Team"), rows(main));
        tap(main, "Team");
        assertEquals(Arrays.asList("Specs"), rows(main));
        tap(main, "Specs");
        assertEquals(Arrays.asList("spec.txt"), rows(main));
    }

    @Test
    public void aFolderDeletedMeanwhileDoesNotKeepTheOldListing() throws Exception {
        open(true);
        tap(main, "Team");
        rows(main);
        // another client deletes the folder while this one still lists it
        assertTrue(main.getServiceBinder().deleteFolder("team", documents.find("bob", "team", "Specs"), true));
        tap(main, "Specs");
        assertEquals(Arrays.asList(), rows(main));
    }

    @Test
    public void createRenameAndDeleteOnTheServer() throws Exception {
        open(true);
        tap(main, "Team");
        rows(main);
        menu(R.id.action_create_folder);
        answer(main, ItemNameDialog.class, R.id.item_name, "Drafts");
        // Creation runs asynchronously, so the listing is polled until the new row appears; the
        // server is checked afterwards.
        AppHarness.waitFor(() -> rows(main).contains("Drafts"));
        assertNotNull(documents.find("bob", "team", "Drafts"));

        menu(R.id.action_create_folder);
        // A second folder named Specs collides with the existing one, so the server refuses it and
        // the app shows only its generic service error toast.
        answer(main, ItemNameDialog.class, R.id.item_name, "Specs");
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(main.getString(R.string.sense_core_service_exception), ShadowToast.getTextOfLatestToast());

        action(main, "Drafts", R.id.action_rename_file);
        answer(main, ItemNameDialog.class, R.id.item_name, "Plans");
        AppHarness.waitFor(() -> rows(main).contains("Plans"));
        // Renaming is checked on the server, where the old name must be gone, and not only in the
        // listing.
        assertNull(documents.find("bob", "team", "Drafts"));

        action(main, "Plans", R.id.action_delete_file);
        AppHarness.waitFor(() -> !rows(main).contains("Plans"));
        assertNull(documents.find("bob", "team", "Plans"));
    }

    @Test
    public void aStaleChangeTokenIsRefused() throws Exception {
        open(true);
        tap(main, "Team");
        rows(main);
        // The folder is changed on the server after it was listed, so the token the app holds for
        // it is stale. The rename must fail with the service error toast and leave both names as
        // they were.
        documents.touch("bob", "team", "Specs");
        action(main, "Specs", R.id.action_rename_file);
        answer(main, ItemNameDialog.class, R.id.item_name, "Specifications");
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(main.getString(R.string.sense_core_service_exception), ShadowToast.getTextOfLatestToast());
        assertNotNull(documents.find("bob", "team", "Specs"));
        assertNull(documents.find("bob", "team", "Specifications"));
    }

    @Test
    public void deletingANonEmptyFolderRemovesItsTree() throws Exception {
        open(true);
        tap(main, "Team");
        action(main, "Specs", R.id.action_delete_file);
        AppHarness.waitFor(() -> rows(main).isEmpty());
        // Both the contained file and the folder itself are gone, so a delete of a non-empty
        // folder takes its whole subtree.
        assertNull(documents.find("bob", "team", "Specs/spec.txt"));
        assertNull(documents.find("bob", "team", "Specs"));
    }

    @Test
    public void downloadStoresTheDocumentInTheDriveAndOpensIt() throws Exception {
        open(true);
        tap(main, "Team");
        tap(main, "Specs");
        tap(main, "spec.txt");
        // The download and the start of the viewer happen asynchronously; the test waits until
        // some activity start is recorded.
        AppHarness.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent display = shadowOf(main).getNextStartedActivity();
        assertEquals("ch.soltelin.sense.android.core.action.DISPLAY_DOCUMENT", display.getAction());
        // The viewer receives only a file path, whose content must equal what the server holds.
        assertArrayEquals(SPEC, read(new File(display.getStringExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH")), drive));
        String downloads = main.getString(R.string.document_file_list_download_folder);
        // With local storage enabled, a copy also stays under the drive's download folder, named
        // by a string resource.
        assertArrayEquals(SPEC, read(new SandboxedFile(drive.getFilesDir(), downloads + "/spec.txt", drive), drive));
    }

    @Test
    public void withoutLocalStorageDownloadGoesToATempFileForTheViewer() throws Exception {
        open(false);
        tap(main, "Team");
        tap(main, "Specs");
        tap(main, "spec.txt");
        AppHarness.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent display = shadowOf(main).getNextStartedActivity();
        assertEquals("ch.soltelin.sense.android.core.action.DISPLAY_DOCUMENT", display.getAction());
        // Without local storage the display intent sets EXTRA_DELETE_FILE, marking the handed-over
        // file as a temporary copy rather than one kept in the drive.
        assertTrue(display.getBooleanExtra("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", false));
        assertArrayEquals(SPEC, read(new File(display.getStringExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH")), drive));
    }

    @Test
    public void storingIsRefusedWithoutLocalStorage() throws Exception {
        open(false);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "spec.txt");
        Files.write(file.toPath(), SPEC);
        // The store request goes through the session's intent launcher with request code 1;
        // app.follow then builds the activity that this launch started.
        main.getSession().getIntentLauncher().startServiceForResult(new Intent("ch.soltelin.sense.android.core.action.STORE_FILE")
                .putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", file.getAbsolutePath())
                .putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME", "spec.txt"), 1);
        StoreFileActivity store = app.follow(main, StoreFileActivity.class);
        AppHarness.waitFor(store::isFinishing);
        assertEquals(store.getString(R.string.document_label_error_no_local_storage), ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The refusal travels back as the last broadcast sent, whose request data carries a
        // canceled result code.
        SenseRemoteBusinessActivityRequest reply = sent.get(sent.size() - 1).getParcelableExtra("EXTRA_REQUEST_DATA");
        assertEquals(Activity.RESULT_CANCELED, reply.getResultCode());
    }

    @Test
    public void uploadsALocalFileIntoTheRemoteFolder() throws Exception {
        byte[] report = "quarterly report".getBytes(StandardCharsets.UTF_8);
        open(true);
        // The local file is placed in the drive before the upload starts, so the file picker can
        // offer it; the test expects it at row 0.
        put(drive, "report.txt", report);
        tap(main, "Team");
        rows(main);
        menu(R.id.action_upload_file);
        // The upload menu starts the folder picker; the same intent is used again below to deliver
        // the picker's result to the main activity.
        Intent pick = shadowOf(main).getNextStartedActivity();
        PickFolderActivity picker = app.start(PickFolderActivity.class, pick);
        FilePickerDialog files = fragment(picker, FilePickerDialog.class);
        ListView list = firstList(files.getDialog().getWindow().getDecorView());
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        // The picker's result intent is fed back to the main activity by hand, which then starts
        // the actual upload.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent upload = shadowOf(main).getNextStartedActivity();
        assertEquals("ch.soltelin.sense.android.document.action.UPLOAD_LOCAL_FILE_ON_REMOTE", upload.getAction());
        StoreFileActivity store = app.start(StoreFileActivity.class, upload);
        ((AlertDialog) fragment(store, SaveFileDialogFragment.class).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(() -> store.isFinishing());
        assertArrayEquals(report, documents.getContent("bob", "team", "report.txt"));
    }

    @Test
    public void selectingInTheFolderPickerOfARemovedRepositoryPicksNothing() throws Exception {
        open(true);
        // No repository with this id exists on the server, so confirming the folder picker must
        // finish it with a canceled result instead of a selection.
        Intent pick = new Intent(main, PickFolderActivity.class)
                .putExtra("ch.soltelin.sense.android.core.EXTRA_REQUEST_TYPE", FileOperations.FileOperation.UPLOAD_FILE_ON_REMOTE)
                .putExtra("ch.soltelin.sense.android.core.EXTRA_REPOSITORY_ID", "removed");
        PickFolderActivity picker = app.start(PickFolderActivity.class, pick);
        ((AlertDialog) fragment(picker, FolderPickerDialog.class).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void uploadsADeviceFileHandedOverByAnotherApp() throws Exception {
        byte[] photo = "device photo bytes".getBytes(StandardCharsets.UTF_8);
        open(true);
        // The file lies in the application's external files directory, outside the drive, as one
        // handed over by another app would.
        File device = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo.jpg");
        Files.write(device.toPath(), photo);
        Intent request = new Intent("ch.soltelin.sense.android.document.action.UPLOAD_DEVICE_FILE_ON_REMOTE");
        request.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", device.getAbsolutePath());
        request.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME", "photo.jpg");
        request.putExtra("ch.soltelin.sense.android.core.EXTRA_REPOSITORY_ID", "team");
        // The destination folder is given by the id the server assigned to Specs, so the upload is
        // expected under "Specs/photo.jpg".
        request.putExtra("ch.soltelin.sense.android.core.EXTRA_DESTINATION_FOLDER_ID", documents.find("bob", "team", "Specs"));
        request.putExtra("ch.soltelin.sense.android.core.EXTRA_DESTINATION_FOLDER_NAME", "Specs");
        main.getSession().getIntentLauncher().startServiceForResult(request, 1);
        StoreFileActivity store = app.follow(main, StoreFileActivity.class);
        ((AlertDialog) fragment(store, SaveFileDialogFragment.class).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(() -> store.isFinishing());
        assertArrayEquals(photo, documents.getContent("bob", "team", "Specs/photo.jpg"));
    }

    @Test
    public void offlineTheConnectivityReceiverDisablesStoringAndUploading() throws Exception {
        open(true);
        ComponentName store = new ComponentName(main, StoreFileActivity.class);
        Intent change = new Intent("ch.soltelin.sense.android.ACTION_SENSE_CONNECTIVITY_CHANGE");
        // A connectivity change with the no-connectivity flag set disables the store activity
        // component and makes the launcher refuse the local upload action.
        main.sendBroadcast(change.putExtra("ch.soltelin.sense.android.EXTRA_NO_SENSE_CONNECTIVITY", true));
        shadowOf(Looper.getMainLooper()).idle();
        PackageManager packages = main.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(store));
        assertFalse(main.getSession().getIntentLauncher().isAllowed("ch.soltelin.sense.android.document.action.UPLOAD_LOCAL_FILE_ON_REMOTE"));
        // The same intent is sent again with the flag overwritten to false, which must enable the
        // store component again.
        main.sendBroadcast(change.putExtra("ch.soltelin.sense.android.EXTRA_NO_SENSE_CONNECTIVITY", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(store));
    }
}
