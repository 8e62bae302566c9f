/*
 * Checks the order AppMenuComparator gives drawer entries: the known components in their fixed
 * rank, then every other entry by name.
 */
package ch.soltelin.sense;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class AppMenuComparatorTest {

    private static AppInfo app(String ref, String name) {
        AppInfo info = new AppInfo();
        info.setApplicationRef(ref);
        info.setName(name);
        return info;
    }

    @Test
    public void drawerOrdersKnownComponentsByRankThenUnknownByName() {
        // The known refs come last in the input and zeta has a null ref, so the sort must rank
        // Mail, Tasks, Camera first and place the unknown entries behind them.
        List<AppInfo> apps = new ArrayList<>(Arrays.asList(app(null, "zeta"), app("x-other", "Alpha"),
                app("sense-desk-camera", "Camera"), app("pim-mails", "Mail"), app("pim-tasks", "Tasks")));
        Collections.sort(apps, new AppMenuComparator());
        List<String> names = new ArrayList<>();
        for (AppInfo info : apps) {
            names.add(info.getName());
        }
        assertEquals(Arrays.asList("Mail", "Tasks", "Camera", "Alpha", "zeta"), names);
    }
}
