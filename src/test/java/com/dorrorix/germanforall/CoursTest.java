/*
 * Drives the three course menus under Robolectric: a topic button is clicked, the ShowDerSatz
 * intent it records is captured, and that screen is built from it so its list adapter can be read.
 * One test pins the exact sentences of two named topics; the other walks every topic of every
 * menu.
 */
package com.dorrorix.germanforall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The course menus and the topic screen, on the database that ships with the app. */
@RunWith(RobolectricTestRunner.class)
public class CoursTest {

    @Test
    public void aTopicShowsItsSentences() {
        assertEquals(Arrays.asList("Das ist meine Mutter.", "Mein Bruder heißt Ali.", "Wir sind eine große Familie."),
                open(topic(Robolectric.setupActivity(CoursA1.class), "Die Familie")));
        assertEquals(Arrays.asList("Ich weiß nicht, ob er kommt.", "Kannst du mir sagen, ob der Zug pünktlich ist?"),
                open(topic(Robolectric.setupActivity(CoursB1.class), "ob")));
    }

    @Test
    public void everyTopicOfEveryMenuOpensATableOfItsOwn() {
        HashSet<List<String>> tables = new HashSet<>();
        int topics = 0;
        for (Class<? extends Activity> menuClass : Arrays.asList(CoursA1.class, CoursA2.class, CoursB1.class)) {
            ViewGroup menu = topics(Robolectric.setupActivity(menuClass));
            // Child 0 of the container is skipped, here and in topic(); every later child is
            // treated as a topic.
            for (int i = 1; i < menu.getChildCount(); i++) {
                List<String> sentences = open(menu.getChildAt(i));
                assertTrue(sentences.size() >= 2);
                tables.add(sentences);
                topics++;
            }
        }
        assertEquals(64, topics);
        // A HashSet of lists compares by content, so two topics that list the same sentences count
        // once: 64 topics giving 64 entries shows that each topic lists a table of its own.
        assertEquals(64, tables.size());
    }

    private static ViewGroup topics(Activity menu) {
        // Topic buttons are found as the siblings of R.id.adView, so moving the adView to another
        // container changes what this returns.
        return (ViewGroup) menu.findViewById(R.id.adView).getParent();
    }

    private static View topic(Activity menu, String name) {
        ViewGroup topics = topics(menu);
        for (int i = 1; i < topics.getChildCount(); i++) {
            if (((Button) topics.getChildAt(i)).getText().toString().equals(name)) {
                return topics.getChildAt(i);
            }
        }
        throw new AssertionError("no topic " + name);
    }

    /** Clicks a topic and returns what the screen that it opens lists. */
    private static List<String> open(View topic) {
        topic.performClick();
        Intent started = shadowOf((Activity) topic.getContext()).getNextStartedActivity();
        assertEquals(ShowDerSatz.class.getName(), started.getComponent().getClassName());
        // The click only records the intent; building ShowDerSatz from it runs its onCreate, which
        // reads the table named through DatabaseHelper's static field.
        ShowDerSatz screen = Robolectric.buildActivity(ShowDerSatz.class, started).setup().get();
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.list_satze)).getAdapter();
        List<String> sentences = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            sentences.add((String) adapter.getItem(i));
        }
        return sentences;
    }
}
