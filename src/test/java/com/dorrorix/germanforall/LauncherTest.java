/*
 * Checks that the launcher's six buttons, in layout order, each start the matching screen, and
 * that every started screen can be created from the captured intent without throwing.
 */
package com.dorrorix.germanforall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void eachButtonOpensItsScreen() {
        List<Class<? extends Activity>> screens = Arrays.asList(
                CoursA1.class, CoursA2.class, CoursB1.class, TestA1.class, TestA2.class, TestB1.class);
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The buttons are the children of the first view under android.R.id.content, so the
        // layout's button order must match the screens list.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(screens.size(), buttons.getChildCount());
        for (int i = 0; i < screens.size(); i++) {
            buttons.getChildAt(i).performClick();
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
            // Only setup is run; a crash in the new screen's onCreate fails the test.
            Robolectric.buildActivity(screens.get(i), started).setup();
        }
    }
}
