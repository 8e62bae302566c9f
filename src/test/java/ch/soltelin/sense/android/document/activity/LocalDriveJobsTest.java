/*
 * Exercises the document app's main activity against the encrypted local drive: setUp enrols a
 * user, signs the package, writes a Reports folder holding one file and a notes.txt at the root
 * through the drive's encrypting stream, then opens the activity from its drawer entry. Tests act
 * through the shared helpers rows, tap, action, answer and fragment, and confirm each job both on
 * screen and by reading the drive back with its own context. Several tests carry intents by hand
 * into StoreFileActivity, PickFolderActivity or the viewer and deliver results back themselves.
 * containsPlain scans the whole data dir to show that no plaintext reached disk.
 */
package ch.soltelin.sense.android.document.activity;

import static ch.soltelin.sense.android.document.activity.DocumentScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.privenex.stub.ShadowEvNative;

import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.FileOperations;
import ch.soltelin.sense.FilePickerDialog;
import ch.soltelin.sense.ItemNameDialog;
import ch.soltelin.sense.R;
import ch.soltelin.sense.SaveFileDialogFragment;
import ch.soltelin.sense.SandboxedFile;
import ch.soltelin.sense.SearchFileFragment;
import ch.soltelin.sense.SenseContext;
import ch.soltelin.sense.VideoFragment;
import ch.soltelin.sense.android.documentviewer.activity.BaseActivity;

/** Jobs of the local encrypted drive (documents app), run from the drawer against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEvNative.class, instrumentedPackages = "com.privenex.office.evengine")
public class LocalDriveJobsTest {

    /**
     * Known plaintext of notes.txt; decrypted reads are compared with it and its length, 34, sets
     * the expected size text.
     */
    private static final byte[] NOTES = "Minutes of the meeting: plain text".getBytes(StandardCharsets.UTF_8);

    private AppHarness app;
    private MainActivity main;
    private SenseContext drive;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness();
        app.enroll("alice", "secret1");
        signApp();
        // The document app's own drive; files written here are the ones the activity lists.
        drive = new SenseContext(app.services().getSenseContext(), "sense-desk-document");
        // The folder is made first so the nested file has a parent.
        new SandboxedFile(drive.getFilesDir(), "Reports", drive).mkdir();
        put(drive, "Reports/Q1 plan.txt", "plan".getBytes(StandardCharsets.UTF_8));
        put(drive, "notes.txt", NOTES);
        // Opened last so its first listing already holds both root entries.
        main = app.openFromDrawer("sense-desk-document", MainActivity.class);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void menu(int itemId) {
        // clickMenuItem returns false for an unhandled item; idling the main looper runs the work
        // the click posted.
        assertTrue(shadowOf(main).clickMenuItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browseListsFoldersAndFilesWithSizeAndDate() throws Exception {
        // The file is listed before the folder.
        assertEquals(Arrays.asList("notes.txt", "Reports"), rows(main));
        View row = list(main).getAdapter().getView(0, null, list(main));
        // The size text is the plaintext length with a B suffix, 34 B for NOTES.
        assertEquals(NOTES.length + " B", ((TextView) row.findViewById(R.id.file_size)).getText().toString());
        assertFalse(((TextView) row.findViewById(R.id.file_date)).getText().toString().isEmpty());
        tap(main, "Reports");
        // Tapping a folder reloads the list asynchronously with its content, so the check is
        // polled.
        AppHarness.waitFor(() -> Arrays.asList("Q1 plan.txt").equals(rows(main)));
    }

    @Test
    public void openHandsADecryptedCopyToTheViewerWhichRemovesIt() throws Exception {
        tap(main, "notes.txt");
        AppHarness.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The display intent carries the path of an extracted copy, still readable only through
        // the drive's context, and asks the viewer to delete it.
        Intent display = shadowOf(main).getNextStartedActivity();
        assertEquals("ch.soltelin.sense.android.core.action.DISPLAY_DOCUMENT", display.getAction());
        File copy = new File(display.getStringExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH"));
        assertArrayEquals(NOTES, read(copy, drive));
        assertTrue(display.getBooleanExtra("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", false));
        // Finishing and destroying the viewer is what removes the copy.
        ActivityController<BaseActivity> viewer = Robolectric.buildActivity(BaseActivity.class, display).setup();
        viewer.get().finish();
        viewer.pause().stop().destroy();
        assertFalse(copy.exists());
    }

    @Test
    public void deleteAndRenameStillWorkAfterOpeningAFileWasCancelled() throws Exception {
        // the copy is extracted only once the user has pressed Cancel in the opening dialog
        PausedExecutorService extraction = new PausedExecutorService();
        // AsyncTask work goes into a paused executor, so the extraction stays queued while the
        // dialog is answered.
        ShadowPausedAsyncTask.overrideExecutor(extraction);
        tap(main, "notes.txt");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default executor is restored before runAll so later tasks run normally; the idle
        // after it delivers the cancelled task's completion.
        ShadowPausedAsyncTask.overrideExecutor(null);
        extraction.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled open must start no activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Delete and rename afterwards show that the cancelled task left the list usable.
        action(main, "Reports", R.id.action_delete_file);
        AppHarness.waitFor(() -> !rows(main).contains("Reports"));
        assertFalse(new SandboxedFile(drive.getFilesDir(), "Reports", drive).exists());
        action(main, "notes.txt", R.id.action_rename_file);
        answer(main, ItemNameDialog.class, R.id.item_name, "minutes");
        AppHarness.waitFor(() -> rows(main).contains("minutes.txt"));
    }

    @Test
    public void shareSendsAPlainCopyToAnotherSenseApp() throws Exception {
        action(main, "notes.txt", R.id.action_send_file);
        AppHarness.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The action is the SENSE.-prefixed SEND, and the shared file is read directly, without
        // the drive, as plain bytes.
        assertEquals("SENSE.android.intent.action.SEND", send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertArrayEquals(NOTES, Files.readAllBytes(new File(stream.getPath()).toPath()));
    }

    @Test
    public void createFolderAndRenameKeepTheCodesNameRules() throws Exception {
        menu(R.id.action_create_folder);
        AlertDialog dialog = (AlertDialog) fragment(main, ItemNameDialog.class).getDialog();
        // The name dialog opens with its positive button disabled until a name is typed.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        answer(main, ItemNameDialog.class, R.id.item_name, "Archive");
        AppHarness.waitFor(() -> rows(main).contains("Archive"));
        menu(R.id.action_create_folder);
        // Reusing an existing folder name shows the folder-exists toast instead.
        answer(main, ItemNameDialog.class, R.id.item_name, "Reports");
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(main.getString(R.string.document_label_error_folder_exists), ShadowToast.getTextOfLatestToast());

        action(main, "notes.txt", R.id.action_rename_file);
        // A bare name keeps the .txt extension: minutes becomes minutes.txt with unchanged
        // content.
        answer(main, ItemNameDialog.class, R.id.item_name, "minutes");
        AppHarness.waitFor(() -> rows(main).contains("minutes.txt"));
        assertArrayEquals(NOTES, read(new SandboxedFile(drive.getFilesDir(), "minutes.txt", drive), drive));
        action(main, "Reports", R.id.action_rename_file);
        answer(main, ItemNameDialog.class, R.id.item_name, "Archive");
        // A count above 1 waits for the second toast, since the first is already counted.
        AppHarness.waitFor(() -> ShadowToast.shownToastCount() > 1);
        assertEquals(main.getString(R.string.document_label_error_folder_exists), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moveGoesThroughInternalStoreFileActivityIntoThePickedFolder() throws Exception {
        action(main, "notes.txt", R.id.action_move_file);
        Intent move = shadowOf(main).getNextStartedActivity();
        // Move starts InternalStoreFileActivity by class name in this package; the same intent is
        // then started as StoreFileActivity.
        assertEquals(MainActivity.class.getPackage().getName() + ".InternalStoreFileActivity", move.getComponent().getClassName());
        StoreFileActivity store = app.start(StoreFileActivity.class, move);
        SaveFileDialogFragment dialog = fragment(store, SaveFileDialogFragment.class);
        // Clicking the target row asks for a folder through a started activity.
        dialog.getDialog().findViewById(R.id.rowLayout).performClick();
        Intent pick = shadowOf(store).getNextStartedActivity();
        PickFolderActivity picker = app.start(PickFolderActivity.class, pick);
        FilePickerDialog folders = fragment(picker, FilePickerDialog.class);
        // The picker's list has no id, so it is found in the dialog's view tree, and position 0 is
        // picked.
        ListView list = firstList(folders.getDialog().getWindow().getDecorView());
        list.performItemClick(null, 0, 0);
        ((AlertDialog) folders.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        // The picker's result is delivered by hand to the store activity together with the intent
        // it started.
        shadowOf(store).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(() -> store.isFinishing());
        // After the move the root file is gone and Reports holds the same content.
        assertFalse(new SandboxedFile(drive.getFilesDir(), "notes.txt", drive).exists());
        assertArrayEquals(NOTES, read(new SandboxedFile(drive.getFilesDir(), "Reports/notes.txt", drive), drive));
    }

    @Test
    public void deleteRemovesAFolderWithItsContent() throws Exception {
        action(main, "Reports", R.id.action_delete_file);
        AppHarness.waitFor(() -> !rows(main).contains("Reports"));
        // Deleting a folder removes its nested file as well as the folder itself.
        assertFalse(new SandboxedFile(drive.getFilesDir(), "Reports/Q1 plan.txt", drive).exists());
        assertFalse(new SandboxedFile(drive.getFilesDir(), "Reports", drive).exists());
    }

    @Test
    public void searchFindsFilesByNameInSubfolders() throws Exception {
        menu(R.id.action_search);
        fragment(main, SearchFileFragment.class);
        // The search view sits in the toolbar menu; submitting q1 finds Q1 plan.txt inside
        // Reports, so this match ignores case and descends into folders.
        SearchView view = (SearchView) ((android.support.v7.widget.Toolbar) main.findViewById(R.id.sense_toolbar)).getMenu()
                .findItem(R.id.action_search_file).getActionView();
        view.setQuery("q1", true);
        AppHarness.waitFor(() -> list(main).getAdapter() != null && list(main).getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("Q1 plan.txt"), rows(main));
    }

    @Test
    public void storeFileFromAnotherAppEncryptsItIntoTheDrive() throws Exception {
        byte[] plain = "attachment saved from mail".getBytes(StandardCharsets.UTF_8);
        // The incoming file is written encrypted into the drive's temp area before it is handed
        // over.
        File temp = drive.createTempFile("mail", ".txt");
        ch.soltelin.sense.EncryptedFileOutputStream out = new ch.soltelin.sense.EncryptedFileOutputStream(temp, drive);
        out.write(plain);
        out.close();
        Intent request = new Intent("ch.soltelin.sense.android.core.action.STORE_FILE");
        request.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", temp.getAbsolutePath());
        request.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME", "invoice.txt");
        // DELETE_FILE true asks the store job to remove the temp file; the request goes through
        // the session's intent launcher and the harness follows it into StoreFileActivity.
        request.putExtra("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", true);
        main.getSession().getIntentLauncher().startServiceForResult(request, 1);
        StoreFileActivity store = app.follow(main, StoreFileActivity.class);
        SaveFileDialogFragment dialog = fragment(store, SaveFileDialogFragment.class);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitFor(() -> store.isFinishing());
        // The drive copy decrypts to the text, the temp file is gone, and no file under the data
        // dir holds the plaintext.
        assertArrayEquals(plain, read(new SandboxedFile(drive.getFilesDir(), "invoice.txt", drive), drive));
        assertFalse(temp.exists());
        assertFalse("plain bytes on disk", containsPlain(RuntimeEnvironment.getApplication().getDataDir(), plain));
        // A fresh open from the drawer lists the stored file.
        main = app.openFromDrawer("sense-desk-document", MainActivity.class);
        assertTrue(rows(main).contains("invoice.txt"));
    }

    @Test
    public void driveStreamsKeepOnlyCipherTextOnDisk() throws Exception {
        byte[] plain = "salary table, confidential".getBytes(StandardCharsets.UTF_8);
        SandboxedFile file = put(drive, "Reports/salaries.txt", plain);
        // length() reports the plaintext length even though the bytes on disk are encrypted.
        assertEquals(plain.length, file.length());
        assertArrayEquals(plain, read(file, drive));
        assertFalse("plain bytes on disk", containsPlain(RuntimeEnvironment.getApplication().getDataDir(), plain));
    }

    private static boolean containsPlain(File dir, byte[] plain) throws Exception {
        for (File file : dir.listFiles()) {
            // Files are read as ISO-8859-1, so each byte maps to one char and the byte search
            // becomes a substring search; directories are searched recursively.
            if (file.isDirectory() ? containsPlain(file, plain) : new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1)
                    .contains(new String(plain, StandardCharsets.ISO_8859_1))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pickFolderActivityReturnsADecryptedTempCopyForMail() throws Exception {
        Intent request = new Intent("ch.soltelin.sense.android.core.action.SELECT_FILE");
        request.putExtra("ch.soltelin.sense.android.core.EXTRA_REQUEST_TYPE", FileOperations.FileOperation.SELECT_APPLICATION_FILE);
        // The request type's code doubles as the request code.
        main.getSession().getIntentLauncher().startServiceForResult(request, FileOperations.FileOperation.SELECT_APPLICATION_FILE.getCode());
        PickFolderActivity picker = app.follow(main, PickFolderActivity.class);
        FilePickerDialog files = fragment(picker, FilePickerDialog.class);
        ListView list = firstList(files.getDialog().getWindow().getDecorView());
        list.performItemClick(null, 0, 0);
        // The result comes back as a broadcast; the last broadcast is polled until it carries a
        // file name.
        final java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        AppHarness.waitFor(() -> sent.get(sent.size() - 1).hasExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME"));
        Intent result = sent.get(sent.size() - 1);
        assertEquals("notes.txt", result.getStringExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME"));
        // The returned path is decrypted with the drive's context.
        assertArrayEquals(NOTES, read(new File(result.getStringExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH")), drive));
    }

    @Test
    public void videoFragmentPlaysADecryptedCopyAndRemovesIt() throws Exception {
        byte[] video = "not really an mp4".getBytes(StandardCharsets.UTF_8);
        // The clip is stored encrypted in a temp file and handed to the viewer with deletion
        // requested.
        File temp = drive.createTempFile("temp", ".mp4");
        ch.soltelin.sense.EncryptedFileOutputStream out = new ch.soltelin.sense.EncryptedFileOutputStream(temp, drive);
        out.write(video);
        out.close();
        Intent display = new Intent("ch.soltelin.sense.android.core.action.DISPLAY_DOCUMENT");
        display.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_PATH", temp.getAbsolutePath());
        display.putExtra("ch.soltelin.sense.android.core.EXTRA_FILE_NAME", "clip.mp4");
        display.putExtra("ch.soltelin.sense.android.core.EXTRA_DELETE_FILE", true);
        ActivityController<BaseActivity> viewer = Robolectric.buildActivity(BaseActivity.class, display).setup();
        // The viewer's fragment container ends up holding a VideoFragment.
        AppHarness.waitFor(() -> viewer.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof VideoFragment);
        // Playback reads a plain copy named temp.mp4 in the application files dir, holding the
        // original bytes.
        File playing = new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp.mp4");
        assertArrayEquals(video, Files.readAllBytes(playing.toPath()));
        viewer.get().finish();
        viewer.pause().stop().destroy();
        // Destroying the viewer removes both the plain copy and the encrypted temp file.
        assertFalse(playing.exists());
        assertFalse(temp.exists());
    }
}
