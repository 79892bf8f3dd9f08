/*
 * Checks the three level menus in one shared way through checkLevels. A fresh menu must ignore a
 * tap on level 2 and open its quiz for level 1. After a win for level 1 is stored in the menu's
 * preferences file, a newly built menu must show level 1 as won, level 2 as unlocked and level 3
 * as disabled, and must open the quiz for level 2.
 */
package com.dorrorix.germanforall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The three test menus: which levels open their quiz, before and after a stored win. */
@RunWith(RobolectricTestRunner.class)
public class TestMenuTest {

    @Test
    public void menuA1() {
        checkLevels(TestA1.class, "BUTTONMOD", ShowTestA1.class);
    }

    @Test
    public void menuA2() {
        checkLevels(TestA2.class, "BUTTONMOD_A2", ShowTestA2.class);
    }

    @Test
    public void menuB1() {
        checkLevels(TestB1.class, "BUTTONMOD_B1", ShowTestB1.class);
    }

    private static void checkLevels(Class<? extends Activity> menuClass, String preferences, Class<?> quizClass) {
        Activity menu = Robolectric.setupActivity(menuClass);
        tap(menu.findViewById(R.id.level2));
        // getNextStartedActivity gives null when nothing was started, so a locked level must start
        // no activity.
        assertNull(shadowOf(menu).getNextStartedActivity());
        tap(menu.findViewById(R.id.level1));
        assertStartsQuiz(menu, quizClass, "level1");

        // commit writes before it returns, so the menu built on the next line sees the stored win.
        menu.getSharedPreferences(preferences, 0).edit().putBoolean("level1", true).commit();
        menu = Robolectric.setupActivity(menuClass);
        assertEquals(R.drawable.level_win, shadowOf(menu.findViewById(R.id.level1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.level_unlock, shadowOf(menu.findViewById(R.id.level2).getBackground()).getCreatedFromResId());
        // With only level 1 won, level 3 stays locked.
        assertFalse(menu.findViewById(R.id.level3).isEnabled());
        tap(menu.findViewById(R.id.level3));
        assertNull(shadowOf(menu).getNextStartedActivity());
        tap(menu.findViewById(R.id.level2));
        assertStartsQuiz(menu, quizClass, "level2");
    }

    /** A finger's tap, which a locked (disabled) level ignores. */
    private static void tap(View level) {
        level.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        level.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs the work the tap posted to the main looper, so any started activity is recorded
        // before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStartsQuiz(Activity menu, Class<?> quizClass, String level) {
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(quizClass.getName(), started.getComponent().getClassName());
        // The level reaches the quiz through a static field of the quiz class, read here by name.
        assertEquals(level, ReflectionHelpers.getStaticField(quizClass, "firebase_child_Name"));
    }
}
