package ch.soltelin.sense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import ch.soltelin.sense.android.pim.task.list.TaskListActivity;
import ch.soltelin.sense.android.workspace.core.controller.WorkspaceCoreService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainDrawerTest {

    private AppHarness app;

    @Before
    public void setUp() {
        app = new AppHarness();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void drawerListsTheAuthorizedComponentsAndStartsTheChosenOne() throws Exception {
        // authorized, but no component of the app carries this application-ref
        app.server.authorizeApp("ios-notes", "Notes", "Notes");
        // login returns the activity the app opens after enrollment, which is the mail screen.
        Activity first = app.login("alice", "secret-1");
        NavigationView navigation = first.findViewById(R.id.navigation_view);
        // The components are listed as the submenu of the drawer's first item.
        Menu apps = navigation.getMenu().getItem(0).getSubMenu();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            names.add(apps.getItem(i).getTitle().toString());
        }
        List<String> expected = new ArrayList<>();
        for (String[] component : AppHarness.COMPONENTS) {
            expected.add(component[1]);
        }
        // ios-notes is authorized on the server but must not appear, because the expected list
        // holds only the names from COMPONENTS, in that order.
        assertEquals(expected, names);
        // The first entry, Mail, is checked because the mail screen is the one showing.
        assertTrue(apps.getItem(0).isChecked());

        ArrayList<View> tasks = new ArrayList<>();
        navigation.findViewsWithText(tasks, "Tasks", View.FIND_VIEWS_WITH_TEXT);
        View item = tasks.get(0);
        // findViewsWithText returns the text view, which need not be clickable itself, so the loop
        // climbs to the first clickable ancestor.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent started = shadowOf(first).getNextStartedActivity();
        assertEquals(TaskListActivity.class.getName(), started.getComponent().getClassName());
        // Drawer entries start the component with the core service's start action.
        assertEquals(WorkspaceCoreService.ACTION_START_APPLICATION, started.getAction());
    }
}
