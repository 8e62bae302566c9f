package ch.soltelin.sense.android.document.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.Signature;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

import ch.soltelin.sense.AppHarness;
import ch.soltelin.sense.DocumentNames;
import ch.soltelin.sense.ObjectData;
import ch.soltelin.sense.RepositoryInfo;
import ch.soltelin.sense.EncryptedFileInputStream;
import ch.soltelin.sense.EncryptedFileOutputStream;
import ch.soltelin.sense.StreamUtils;
import ch.soltelin.sense.SandboxedFile;
import ch.soltelin.sense.SenseContext;

/** Test helpers for the documents screens: the drive's files, list rows, dialogs and the contextual action mode. */
final class DocumentScreens {

    private DocumentScreens() {
    }

    /** An installed APK is signed: ServiceLauncher hands requests only to components signed alike. */
    static void signApp() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[] {new Signature("5e17")};
    }

    /**
     * The process-wide DocumentServiceManager keeps the session of the first activity until every
     * activity that took it is destroyed; activities of an earlier test are never destroyed here.
     */
    static void forgetEarlierSessions() throws Exception {
        Field instance = field(ch.soltelin.sense.DocumentServiceManager.class, "instance");
        instance.set(null, null);
    }

    /** Writes a file into the drive through the drive's own encrypting stream. */
    static SandboxedFile put(SenseContext drive, String path, byte[] content) throws Exception {
        SandboxedFile file = new SandboxedFile(drive.getFilesDir(), path, drive);
        EncryptedFileOutputStream out = new EncryptedFileOutputStream(file);
        out.write(content);
        out.close();
        return file;
    }

    static byte[] read(File file, SenseContext drive) throws Exception {
        EncryptedFileInputStream in = new EncryptedFileInputStream(file, drive);
        try {
            return StreamUtils.toByteArray(in);
        } finally {
            in.close();
        }
    }

    static ListView list(FragmentActivity activity) {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    /** The names of the rows once the list shows an adapter (waits for the list task). */
    static List<String> rows(final FragmentActivity activity) throws Exception {
        AppHarness.waitFor(() -> list(activity) != null && list(activity).getAdapter() != null
                && activity.findViewById(ch.soltelin.sense.R.id.listContainer).getVisibility() == android.view.View.VISIBLE);
        List<String> names = new ArrayList<String>();
        Adapter adapter = list(activity).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            names.add(item instanceof File ? ((File) item).getName() : item instanceof RepositoryInfo ? ((RepositoryInfo) item).getName()
                    : DocumentNames.getName((ObjectData) item));
        }
        return names;
    }

    static int position(FragmentActivity activity, String name) throws Exception {
        int position = rows(activity).indexOf(name);
        if (position < 0) {
            throw new AssertionError(name + " not listed in " + rows(activity));
        }
        return position;
    }

    static void tap(FragmentActivity activity, String name) throws Exception {
        int position = position(activity, name);
        ListView list = list(activity);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Checks the row in the list's contextual action mode and clicks the action item. */
    static void action(FragmentActivity activity, String name, int itemId) throws Exception {
        ListView list = list(activity);
        list.setItemChecked(position(activity, name), true);
        Object wrapper = field(AbsListView.class, "mMultiChoiceModeCallback").get(list);
        AbsListView.MultiChoiceModeListener listener = (AbsListView.MultiChoiceModeListener) field(wrapper.getClass(), "mWrapped").get(wrapper);
        ActionMode mode = (ActionMode) field(AbsListView.class, "mChoiceActionMode").get(list);
        assertNotNull("no action mode", mode);
        Menu menu = mode.getMenu();
        listener.onPrepareActionMode(mode, menu);
        listener.onActionItemClicked(mode, menu.findItem(itemId));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Types the name into the shown name dialog and presses its positive button. */
    static void answer(FragmentActivity activity, Class<? extends DialogFragment> type, int inputId, String text) {
        AlertDialog dialog = (AlertDialog) fragment(activity, type).getDialog();
        ((EditText) dialog.findViewById(inputId)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The first list in a view tree (the picker dialogs build theirs without an id). */
    static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = firstList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
