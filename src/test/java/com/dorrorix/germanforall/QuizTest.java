/*
 * Plays the quizzes of all three test menus against QuizDatabaseServer serving
 * stubs/quiz-data.json. Each test opens level 1 from its menu, waits until the screen and the
 * quiz's private mAnswer agree with the same JSON, then clicks a choice picked by comparing texts
 * with mAnswer. Timers are tested by advancing the main looper's clock, database replies by idling
 * it in real time. The server and parsed data are made once; quizController holds the quiz opened
 * last.
 */
package com.dorrorix.germanforall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.firebase.client.Firebase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import standin.QuizDatabaseServer;

/** The quizzes, opened from their level menus, on the stand-in database and its sample data. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    private static QuizDatabaseServer server;
    private static JsonNode data;
    /**
     * answer scans these in this order and clicks the first fit, so a wrong answer always picks
     * the earliest non-matching choice.
     */
    private static final int[] CHOICES = {R.id.choice1, R.id.choice2, R.id.choice3, R.id.choice4};
    /**
     * Replaced by each openLevel1 call, so after a second quiz is opened the first can no longer
     * be destroyed through it.
     */
    private ActivityController<? extends Activity> quizController;

    /** One quiz level of each course: its menu, its quiz and its name in the data. */
    private interface Level {
        void run(Class<? extends Activity> menuClass, Class<? extends Activity> quizClass, String level);
    }

    /**
     * Runs one body per course, A1 then A2 then B1, within a single test; an assertion failing in
     * one run skips the runs after it.
     */
    private static void eachLevel(Level test) {
        test.run(TestA1.class, ShowTestA1.class, "A1");
        test.run(TestA2.class, ShowTestA2.class, "A2");
        test.run(TestB1.class, ShowTestB1.class, "B1");
    }

    @Before
    public void serveSampleData() throws Exception {
        if (server == null) {
            server = QuizDatabaseServer.start(new File("stubs/quiz-data.json"), new File("target/stub-server.p12"));
            data = new ObjectMapper().readTree(new File("stubs/quiz-data.json")).path("Test");
        }
        // Without a provider ShadowMediaPlayer rejects data sources it has no media info for; this
        // one gives every source an empty MediaInfo. It is set before every test, not once with
        // the server.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void tenRightAnswersWinAndUnlockTheNextLevel() {
        Activity quiz = openLevel1(TestA1.class, ShowTestA1.class);
        for (int i = 0; i < 10; i++) {
            answer(quiz, "A1", i, true);
        }
        assertEquals("10", text(quiz, R.id.score));
        // Ten right answers score "10" and store level1 as true in the BUTTONMOD preferences that
        // TestA1 reads.
        assertTrue(quiz.getSharedPreferences("BUTTONMOD", 0).getBoolean("level1", false));

        // The rebuilt TestA1 replays its loop: level1 is true, so level1 gets the win background
        // and level2 is enabled; level2 is false, so level3 stays locked.
        returnToMenu(quiz, R.id.btn_win_continu, TestA1.class);
        assertEquals(R.drawable.level_win, shadowOf(TestA1.level1.getBackground()).getCreatedFromResId());
        assertTrue(TestA1.level2.isEnabled());
        assertFalse(TestA1.level3.isEnabled());
    }

    @Test
    public void aWrongAnswerShowsItsDialogAndTheTenthQuestionEndsInALoss() {
        Activity quiz = openLevel1(TestA1.class, ShowTestA1.class);
        // Question 0 is missed, 1 to 8 and then 9 are right, giving 9 of 10: a loss, so the key
        // level1 must be absent, not merely false.
        answer(quiz, "A1", 0, false);
        assertTrue(shows(ShadowDialog.getLatestDialog(), "Falsch!"));
        assertEquals("0", text(quiz, R.id.score));
        for (int i = 1; i < 9; i++) {
            answer(quiz, "A1", i, true);
            assertTrue(shows(ShadowDialog.getLatestDialog(), "Richtig!"));
        }
        answer(quiz, "A1", 9, true);
        assertEquals("9", text(quiz, R.id.score));
        assertFalse(quiz.getSharedPreferences("BUTTONMOD", 0).contains("level1"));

        returnToMenu(quiz, R.id.btn_loss_continu, TestA1.class);
        assertFalse(TestA1.level2.isEnabled());
    }

    @Test
    public void missingTheTenthQuestionEndsInALossAtOnce() {
        eachLevel((menuClass, quizClass, level) -> {
            // Nine right answers leave the tenth question on screen with score 9; missing it shows
            // the loss dialog while the counter stays at 10.
            Activity quiz = nineRightAnswers(menuClass, quizClass, level);
            answer(quiz, level, 9, false);
            assertTrue(shows(ShadowDialog.getLatestDialog(), "Verloren!"));
            assertEquals("10", text(quiz, R.id.counter_question_number));
            returnToMenu(quiz, R.id.btn_loss_continu, menuClass);
        });
    }

    @Test
    public void theTenthQuestionTimingOutEndsInOneLoss() {
        eachLevel((menuClass, quizClass, level) -> {
            Activity quiz = nineRightAnswers(menuClass, quizClass, level);
            // Nothing is clicked, so the tenth question's timer runs out within these 90 seconds;
            // the next 90 must raise no further dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
            Dialog loss = ShadowDialog.getLatestDialog();
            assertTrue(shows(loss, "Verloren!"));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
            assertSame(loss, ShadowDialog.getLatestDialog());
            assertEquals("10", text(quiz, R.id.counter_question_number));
        });
    }

    @Test
    public void aQuestionLeftFor30SecondsMovesOn() {
        Activity quiz = openLevel1(TestA1.class, ShowTestA1.class);
        // openLevel1 has already idled 1 second, so this makes 29: the first question is still
        // showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(28));
        assertEquals("1", text(quiz, R.id.counter_question_number));
        // At 30 seconds the quiz moves to question 2 unanswered, and the skipped question scores
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2", text(quiz, R.id.counter_question_number));
        answer(quiz, "A1", 1, true);
        assertEquals("1", text(quiz, R.id.score));
    }

    @Test
    public void muteSwitchesTheButtonAndTheVolume() {
        Activity quiz = openLevel1(TestA1.class, ShowTestA1.class);
        View mute = quiz.findViewById(R.id.btn_mute);
        // Reads the quiz's private field mediaPlayer_tru by reflection, so renaming it breaks this
        // test.
        ShadowMediaPlayer sound = shadowOf((MediaPlayer) ReflectionHelpers.getField(quiz, "mediaPlayer_tru"));
        mute.performClick();
        // The mute button's text switches between two spaces when muted and one when not; only the
        // left volume is checked, 0 muted and 1 after unmuting.
        assertEquals("  ", text(quiz, R.id.btn_mute));
        assertEquals(R.drawable.mute_speaker_sound, shadowOf(mute.getBackground()).getCreatedFromResId());
        assertEquals(0f, sound.getLeftVolume(), 0f);
        mute.performClick();
        assertEquals(" ", text(quiz, R.id.btn_mute));
        assertEquals(R.drawable.speaker_sound, shadowOf(mute.getBackground()).getCreatedFromResId());
        assertEquals(1f, sound.getLeftVolume(), 0f);
    }

    @Test
    public void withoutNetworkTheLoadingDialogStaysAndBackStillCloses() {
        eachLevel((menuClass, quizClass, level) -> {
            // Networks are removed before the quiz opens, so its start sees none and shows the
            // toast and loading dialog checked below.
            NetworkInfo[] online = goOffline();
            Activity quiz = openLevel1(menuClass, quizClass);
            assertEquals("تحقق من الأتصال في الشبكة", ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            // After 5 more seconds the countdown still reads " 30", with its leading space, so no
            // question timer has started.
            assertEquals(" 30", text(quiz, R.id.counterdown));
            quiz.onBackPressed();
            assertTrue(quiz.isFinishing());
            // Destroyed before the networks come back, so this quiz cannot start during the next
            // course's run.
            quizController.destroy();
            goOnline(online);
        });
    }

    @Test
    public void theQuizStartsWhenTheNetworkReturns() {
        eachLevel((menuClass, quizClass, level) -> {
            NetworkInfo[] online = goOffline();
            Activity quiz = openLevel1(menuClass, quizClass);
            Dialog loading = ShadowDialog.getLatestDialog();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            goOnline(online);
            // Within 2 seconds of the networks returning the loading dialog must close and the
            // countdown leave " 30".
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertFalse(loading.isShowing());
            assertNotEquals(" 30", text(quiz, R.id.counterdown));
        });
    }

    @Test
    public void backClosesTheQuizAndStopsItsTimer() {
        Activity quiz = openLevel1(TestA1.class, ShowTestA1.class);
        quiz.onBackPressed();
        assertTrue(quiz.isFinishing());
        // A finishing quiz must stop its timer: after a full 30 seconds the counter still shows
        // question 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("1", text(quiz, R.id.counter_question_number));
    }

    @Test
    public void aDestroyedQuizStopsItsTimerAndLoading() {
        eachLevel((menuClass, quizClass, level) -> {
            Activity quiz = openLevel1(menuClass, quizClass);
            quizController.destroy();
            // 60 seconds would pass two question timeouts; the counter staying at 1 shows that
            // destroy stopped the timer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertEquals("1", text(quiz, R.id.counter_question_number));
            NetworkInfo[] online = goOffline();
            quiz = openLevel1(menuClass, quizClass);
            quizController.destroy();
            // This quiz was destroyed while offline, so restoring the networks must not start it:
            // its countdown stays at " 30".
            goOnline(online);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            assertEquals(" 30", text(quiz, R.id.counterdown));
        });
    }

    @Test
    public void aChangeToAnEarlierQuestionLeavesTheScreenAlone() {
        eachLevel((menuClass, quizClass, level) -> {
            Activity quiz = openLevel1(menuClass, quizClass);
            answer(quiz, level, 0, true);
            List<String> second = awaitQuestion(quiz, level, 1);
            AtomicBoolean written = new AtomicBoolean();
            // Writes new text to question 0 under the quiz's own database path, read from its
            // private field firebaseDatabaseLinke.
            new Firebase(ReflectionHelpers.getField(quiz, "firebaseDatabaseLinke") + "0/question")
                    .setValue("Geändert?", (error, ref) -> written.set(true));
            await("the write was never confirmed", written::get);
            // Once the server confirms the write, the screen must still show question 1 as the
            // JSON has it.
            assertEquals(second, shown(quiz));
        });
    }

    @Test
    public void aRightAnswerScoresInA2() {
        rightAnswersScore(TestA2.class, ShowTestA2.class, "A2");
    }

    @Test
    public void aRightAnswerScoresInB1() {
        rightAnswersScore(TestB1.class, ShowTestB1.class, "B1");
    }

    private void rightAnswersScore(Class<? extends Activity> menuClass, Class<? extends Activity> quizClass, String level) {
        Activity quiz = openLevel1(menuClass, quizClass);
        answer(quiz, level, 0, true);
        assertEquals("1", text(quiz, R.id.score));
        answer(quiz, level, 1, true);
        assertEquals("2", text(quiz, R.id.score));
    }

    private Activity openLevel1(Class<? extends Activity> menuClass, Class<? extends Activity> quizClass) {
        Activity menu = Robolectric.setupActivity(menuClass);
        // The menu's onClick_level names the quiz's database child after this button's resource
        // name, "level1", before starting the quiz.
        menu.findViewById(R.id.level1).performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(quizClass.getName(), started.getComponent().getClassName());
        // The click only records the intent; the quiz is built from it here, and the second idled
        // next counts toward its first 30-second timer.
        quizController = Robolectric.buildActivity(quizClass, started).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return quizController.get();
    }

    private Activity nineRightAnswers(Class<? extends Activity> menuClass, Class<? extends Activity> quizClass, String level) {
        Activity quiz = openLevel1(menuClass, quizClass);
        for (int i = 0; i < 9; i++) {
            answer(quiz, level, i, true);
        }
        return quiz;
    }

    /** Takes both networks away and returns what they were. */
    private static NetworkInfo[] goOffline() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] online = {network.getNetworkInfo(ConnectivityManager.TYPE_MOBILE),
                network.getNetworkInfo(ConnectivityManager.TYPE_WIFI)};
        // A two-element array of nulls sets both mobile and Wi-Fi info to null; the saved infos
        // let goOnline restore them later.
        goOnline(new NetworkInfo[2]);
        return online;
    }

    private static void goOnline(NetworkInfo[] networks) {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, networks[0]);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, networks[1]);
    }

    /** Waits for question i of level 1 to be shown and answered by the database; returns what it shows. */
    private static List<String> awaitQuestion(Activity quiz, String level, int i) {
        // The path is Test/<level>/levels/level1/<i>, with question numbers as keys "0" to "9".
        JsonNode node = data.path(level).path("levels").path("level1").path(String.valueOf(i));
        List<String> expected = Arrays.asList(node.path("question").asText(), node.path("choice1").asText(),
                node.path("choice2").asText(), node.path("choice3").asText(), node.path("choice4").asText());
        // Both the five shown texts and mAnswer must match the file, so a screen showing new texts
        // before mAnswer changes does not yet count.
        await("question " + i + " never arrived", () -> shown(quiz).equals(expected)
                && node.path("answer").asText().equals(ReflectionHelpers.getField(quiz, "mAnswer")));
        return expected;
    }

    /** Runs the main looper until the database's answers make done true, for up to 20 seconds. */
    private static void await(String failure, BooleanSupplier done) {
        // The limit is real time, not looper time; each pass idles the main looper to run posted
        // callbacks, then sleeps 20 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue(failure, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /** Waits for question i of level 1, then picks a right or a wrong choice. */
    private void answer(Activity quiz, String level, int i, boolean right) {
        awaitQuestion(quiz, level, i);
        Object answer = ReflectionHelpers.getField(quiz, "mAnswer");
        for (int choice : CHOICES) {
            // With right true this clicks the first choice equal to mAnswer, with right false the
            // first that differs; if none qualifies nothing is clicked.
            if (text(quiz, choice).equals(answer) == right) {
                quiz.findViewById(choice).performClick();
                return;
            }
        }
    }

    private static List<String> shown(Activity quiz) {
        return Arrays.asList(text(quiz, R.id.question), text(quiz, R.id.choice1), text(quiz, R.id.choice2),
                text(quiz, R.id.choice3), text(quiz, R.id.choice4));
    }

    /** Presses the button of the dialog that holds it and opens the menu that the quiz starts. */
    private static void returnToMenu(Activity quiz, int button, Class<? extends Activity> menuClass) {
        // Every shown dialog holding the button gets the click, not just the latest one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(button) != null) {
                dialog.findViewById(button).performClick();
            }
        }
        // The button must finish the quiz and start the menu; building that menu runs its
        // onCreate, which reassigns the static level buttons read afterwards.
        assertTrue(quiz.isFinishing());
        Intent started = shadowOf(quiz).getNextStartedActivity();
        assertEquals(menuClass.getName(), started.getComponent().getClassName());
        Robolectric.buildActivity(menuClass, started).setup();
    }

    private static boolean shows(Dialog dialog, String word) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches case-insensitively against any part of a view's text, so a
        // word inside longer dialog text still counts.
        dialog.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static String text(Activity activity, int id) {
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
