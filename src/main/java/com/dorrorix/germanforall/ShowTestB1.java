/*
 * Runs one timed, ten-question multiple-choice quiz level, reading each question, its four choices
 * and its answer from a Firebase path chosen by the static level name. onCreate sets up ads, sound
 * players and views, loads question node 0 and shows a loading dialog. The dialog's one-second
 * timer starts the per-question countdown once a mobile or wifi connection is seen. Answer clicks
 * and the counter reaching zero both go through updateQuestion, which issues single-value reads
 * and advances mQuestionNumber. On the tenth question updateScore or the click handlers end the
 * quiz with a win or loss dialog. A win records the level in the BUTTONMOD_B1 preferences and
 * calls TestB1; the continue button of either dialog returns to TestB1 and may show an
 * interstitial ad.
 */
package com.dorrorix.germanforall;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class ShowTestB1 extends AppCompatActivity {

    /**
     * Level node name, read when each instance of this activity is constructed to build
     * firebaseDatabaseLinke, so it must be set before the activity is created. Being static, it
     * stays set for later instances in the same process.
     */
    public static String firebase_child_Name;
    /**
     * 30000 ms matches the 30-step counter and the progress bar maximum of 30 set in restTimer.
     */
    public static final long STAR_TIME_IN_MILIS = 30000;

    /**
     * Base path for the question nodes; updateQuestion appends the numbered children 0, 1, 2 and
     * so on. It is built once in the field initializer, so a later change to firebase_child_Name
     * does not affect an instance that already exists.
     */
    private String firebaseDatabaseLinke = "https://quiz-db.example/Test/B1/levels/" + firebase_child_Name + "/";

    private TextView mCounter;
    /**
     * Static, so it is shared across instances. restTimer sets it back to 30000, counterDwonTimer
     * reads it when it builds the timer, and onTick overwrites it with the remaining time.
     */
    private static long mTimeLeftInMilis = STAR_TIME_IN_MILIS;
    /**
     * Seconds shown in the label and on the progress bar. Each tick decrements it rather than
     * deriving it from the timer's remaining time, and restTimer puts it back to 30, so it
     * restarts for every question while the CountDownTimer itself keeps running.
     */
    private static int counter = 30;

    private TextView mScoreView;
    /**
     * Count of correct answers; ten out of ten on the tenth question is the only win.
     */
    private int mScore;

    /**
     * Index of the next question node to read. updateQuestion increments it right after issuing
     * its reads, so while node k is on screen it holds k + 1, which is also the number shown in
     * counter_question_number.
     */
    private int mQuestionNumber = 0;
    private TextView counter_question_number;

    private TextView mQuestion;
    private Button mButtonChoice1;
    private Button mButtonChoice2;
    private Button mButtonChoice3;
    private Button mButtonChoice4;

    /**
     * Correct answer text for the question on screen, compared with the clicked button's text.
     */
    private String mAnswer;

    private Firebase mQuestionRef = null;
    private Firebase mAnswerRef;
    private Firebase mchoice1Ref;
    private Firebase mchoice2Ref;
    private Firebase mchoice3Ref;
    private Firebase mchoice4Ref;

    private MediaPlayer mediaPlayer_false;
    private MediaPlayer mediaPlayer_tru;
    private MediaPlayer mediaPlayer_win;
    private MediaPlayer mediaPlayer_loss;
    private Button button_sound_mute_unmute;

    /**
     * The per-question countdown. It stays null until the network check in progresDialogLoading
     * passes, which is why every cancel is guarded by a null check.
     */
    CountDownTimer mycountDownTimer;
    CountDownTimer loadingCountDownTimer;
    /**
     * Preferences file BUTTONMOD_B1, holding one boolean per level key, written by winMethod.
     */
    SharedPreferences settings;
    boolean b_buttonMod;
    private ProgressBar progressBarCountDownTimer;
    /**
     * Shared by the loading, true, false, win and loss dialogs. Each of those methods replaces it
     * with a new dialog, and a later dismiss acts on whichever dialog the field refers to at that
     * moment.
     */
    ProgressDialog progressDialog;
    TestB1 testB1;
    private InterstitialAd interstitial;


    /**
     * Writes the static field through this, so the new name applies to every instance constructed
     * afterwards; returns the argument unchanged.
     */
    public String setFirebase_child_Name(String firebase_child_Name) {
        this.firebase_child_Name = firebase_child_Name;
        return firebase_child_Name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_test_b1);

        // The completion callback is empty, and the ad loads below are issued without waiting for
        // it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequest2);
        // Loading a new request on close keeps an interstitial ready for the next time a win or
        // loss dialog is left.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });

        settings = getSharedPreferences("BUTTONMOD_B1", MODE_PRIVATE);

        // Called before the views below are looked up. Its timer callbacks run on the main thread
        // only after onCreate returns, so restTimer inside them finds the progress bar and the
        // counter label already assigned.
        progresDialogLoading();

        progressBarCountDownTimer = findViewById(R.id.progres);
        progressBarCountDownTimer.setMax(30);

        mCounter = findViewById(R.id.counterdown);
        mScoreView = findViewById(R.id.score);

        mQuestion = findViewById(R.id.question);
        mButtonChoice1 = findViewById(R.id.choice1);
        mButtonChoice2 = findViewById(R.id.choice2);
        mButtonChoice3 = findViewById(R.id.choice3);
        mButtonChoice4 = findViewById(R.id.choice4);

        button_sound_mute_unmute = findViewById(R.id.btn_mute);
        counter_question_number = findViewById(R.id.counter_question_number);


        // Runs after the mute button is found. The listener uses the players created next, and
        // those exist before any click can arrive.
        button_sound_TowonClick();

        mediaPlayer_false = MediaPlayer.create(ShowTestB1.this, R.raw.false_sound);
        mediaPlayer_tru = MediaPlayer.create(ShowTestB1.this, R.raw.true_sound);
        mediaPlayer_win = MediaPlayer.create(ShowTestB1.this, R.raw.win_sound);
        mediaPlayer_loss = MediaPlayer.create(ShowTestB1.this, R.raw.loss_sound);

        // Loads question node 0 while the loading dialog still covers the screen; the countdown
        // itself starts only after the connectivity check.
        updateQuestion();

        // winMethod calls this TestB1 instance, which is created with new rather than started by
        // an intent, and passes it TestB1's static level fields.
        testB1 = new TestB1();

        restTimer();

    }


    /**
     * Refreshes the score text and decides the outcome once the tenth question is on screen.
     * Example: nine correct answers and then a correct tenth give mScore 10 with mQuestionNumber
     * 10, which is a win; a correct tenth after one miss gives 9 with 10, which is a loss. On
     * earlier questions only the text changes.
     */
    private void updateScore(int point) {
        mScoreView.setText("" + mScore);

        if (mScore == 10 && mQuestionNumber == 10) {
            winMethod();
        } else if (mScore != 10 && mQuestionNumber == 10) {
            lossDialog();
        }

    }

    /**
     * Each listener fills its view once, when its data arrives. Until the answer callback fires,
     * mAnswer still holds the previous question's answer.
     */
    public void updateQuestion() {
        // Gives the new question a full 30-count before the reads go out.
        restTimer();

        // The current index is concatenated into each of the six paths here, before the increment
        // at the end of the method, so all reads target the same node.
        mQuestionRef = new Firebase(firebaseDatabaseLinke + mQuestionNumber + "/question");
        mQuestionRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                mQuestion.setText(value);
            }


            // A cancelled read leaves the previous question's text in place, and the same holds
            // for each choice button below.
            @Override
            public void onCancelled(@NonNull FirebaseError firebaseError) {

            }
        });
        mchoice1Ref = new Firebase(firebaseDatabaseLinke + mQuestionNumber + "/choice1");
        mchoice1Ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                mButtonChoice1.setText(value);
            }

            @Override
            public void onCancelled(@NonNull FirebaseError firebaseError) {

            }
        });
        mchoice2Ref = new Firebase(firebaseDatabaseLinke + mQuestionNumber + "/choice2");
        mchoice2Ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                mButtonChoice2.setText(value);
            }

            @Override
            public void onCancelled(@NonNull FirebaseError firebaseError) {

            }
        });
        mchoice3Ref = new Firebase(firebaseDatabaseLinke + mQuestionNumber + "/choice3");
        mchoice3Ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                mButtonChoice3.setText(value);
            }

            @Override
            public void onCancelled(@NonNull FirebaseError firebaseError) {

            }
        });
        mchoice4Ref = new Firebase(firebaseDatabaseLinke + mQuestionNumber + "/choice4");
        mchoice4Ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                String value = dataSnapshot.getValue(String.class);
                mButtonChoice4.setText(value);
            }

            @Override
            public void onCancelled(@NonNull FirebaseError firebaseError) {

            }
        });
        mAnswerRef = new Firebase(firebaseDatabaseLinke + mQuestionNumber + "/answer");
        mAnswerRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                mAnswer = dataSnapshot.getValue(String.class);
            }

            @Override
            public void onCancelled(@NonNull FirebaseError firebaseError) {

            }
        });


        // Runs synchronously right after the reads are issued, before any data arrive. Example:
        // the call from onCreate reads node 0, then mQuestionNumber becomes 1 and the label shows
        // 1.
        mQuestionNumber++;
        counter_question_number.setText(Integer.toString(mQuestionNumber));
    }

    /**
     * Builds and starts the countdown with a one-second interval from mTimeLeftInMilis, which its
     * only caller has just reset to 30000. One timer object serves the whole quiz: when it
     * finishes it resets the counter and starts itself again. Only the win and loss dialogs, the
     * back button and onDestroy stop it.
     */
    public void counterDwonTimer() {

        mycountDownTimer = new CountDownTimer(mTimeLeftInMilis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Kept in step with the timer, but read again only when a new timer is built.
                mTimeLeftInMilis = millisUntilFinished;

                counter--;

                mCounter.setText(" " + counter);

                progressBarCountDownTimer.setProgress(counter);

                // Thirty ticks after the last reset the counter reaches 0. Before the tenth
                // question this loads the next one, whose restTimer puts the counter back to 30
                // while the same timer keeps ticking.
                if (counter == 0) {
                    if (mQuestionNumber < 10) {
                        updateQuestion();
                    } else {
                        // Time running out on the tenth question ends the quiz in a loss.
                        lossDialog();
                    }
                }
            }

            @Override
            public void onFinish() {
                mCounter.setText("إِنْتهى");

                restTimer();

                // start() restarts this CountDownTimer from its original 30000 ms, so the
                // countdown repeats without a new timer being created.
                mycountDownTimer.start();
            }
        }.start();
        // start() has only posted the first tick, so this reset runs first: the screen shows 30
        // and the first tick counts down from 30.
        restTimer();
    }

    /**
     * Bound to the first choice button. A wrong answer before the tenth question shows the
     * one-second false dialog and moves on without scoring. A wrong answer on the tenth question
     * loses at once, whatever the score.
     */
    public void button1_onclick(View v) {
        if (mButtonChoice1.getText().equals(mAnswer)) {
            if (mQuestionNumber < 11) {
                // A correct answer scores and checks for win or loss. Before the tenth question it
                // then loads the next question and shows the one-second green dialog.
                mScore++;
                updateScore(mScore);
                if (mQuestionNumber < 10) {
                    // The next question's reads are issued before the feedback dialog opens, so
                    // they load behind it.
                    updateQuestion();
                    trueAnswer();
                }
            } else {
                ++mScore;
                updateScore(mScore);

                if (mScore != 10) {
                    lossDialog();
                }
            }
        } else {
            if (mQuestionNumber < 10) {
                falseAnswer();
                updateQuestion();
            } else {
                lossDialog();
            }
        }

    }

    /**
     * Same branches as button1_onclick, reading the second button's text.
     */
    public void button2_onclick(View v) {
        if (mButtonChoice2.getText().equals(mAnswer)) {
            if (mQuestionNumber < 11) {
                mScore++;
                updateScore(mScore);
                if (mQuestionNumber < 10) {
                    updateQuestion();
                    trueAnswer();
                }
            } else {
                ++mScore;
                updateScore(mScore);
                if (mScore != 10) {
                    lossDialog();
                }
            }
        } else {
            if (mQuestionNumber < 10) {
                falseAnswer();
                updateQuestion();
            } else {
                lossDialog();
            }
        }
    }

    /**
     * Same branches as button1_onclick, reading the third button's text.
     */
    public void button3_onclick(View v) {
        if (mButtonChoice3.getText().equals(mAnswer)) {
            if (mQuestionNumber < 11) {
                mScore++;
                updateScore(mScore);
                if (mQuestionNumber < 10) {
                    updateQuestion();
                    trueAnswer();
                }
            } else {
                ++mScore;
                updateScore(mScore);
                if (mScore != 10) {
                    lossDialog();
                }
            }
        } else {
            if (mQuestionNumber < 10) {
                falseAnswer();
                updateQuestion();
            } else {
                lossDialog();
            }
        }
    }

    /**
     * Same branches as button1_onclick, reading the fourth button's text.
     */
    public void button4_onclick(View v) {
        if (mButtonChoice4.getText().equals(mAnswer)) {
            if (mQuestionNumber < 11) {
                mScore++;
                updateScore(mScore);
                if (mQuestionNumber < 10) {
                    updateQuestion();
                    trueAnswer();
                }
            } else {
                ++mScore;
                updateScore(mScore);

                if (mScore != 10) {
                    lossDialog();
                }
            }
        } else {
            if (mQuestionNumber < 10) {
                falseAnswer();
                updateQuestion();
            } else {
                lossDialog();
            }
        }
    }

    /**
     * Shows the loading dialog and checks connectivity once a second. It is the only path that
     * starts the question countdown.
     */
    public void progresDialogLoading() {
        progressDialog = new ProgressDialog(ShowTestB1.this);
        progressDialog.show();
        // Touching outside does not close it, so the quiz stays covered until the connection check
        // passes.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.progres_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        loadingCountDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // A tick keeps the countdown display at its full 30 while the dialog waits.
                restTimer();

            }

            @Override
            public void onFinish() {
                // Only when connected is the dialog dismissed and the question countdown started.
                // Otherwise a toast is shown, the dialog stays and the check runs again a second
                // later.
                if (internetConnection(true)) {
                    progressDialog.dismiss();

                    restTimer();
                    counterDwonTimer();
                } else {
                    Toast.makeText(ShowTestB1.this, "تحقق من الأتصال في الشبكة", Toast.LENGTH_SHORT).show();
                    // The unqualified start() is this CountDownTimer's own method, so it restarts
                    // the one-second wait.
                    start();
                }
            }
        }.start();
    }

    /**
     * Queries only the mobile and wifi network types; other transports are not checked.
     */
    public boolean internetConnection(boolean connected) {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        // Devices without a mobile or wifi radio report no info for that type
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Either one being CONNECTED counts as online.
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Shows the true-answer layout and plays the correct sound, then a one-shot timer closes the
     * dialog after one second. The question countdown keeps running underneath.
     */
    public void trueAnswer() {
        progressDialog = new ProgressDialog(ShowTestB1.this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progres_true_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        mediaPlayer_tru.start();

        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        }.start();
    }

    /**
     * Same as trueAnswer, with the false layout and sound.
     */
    public void falseAnswer() {
        progressDialog = new ProgressDialog(ShowTestB1.this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progres_false_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        mediaPlayer_false.start();

        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        }.start();

    }

    /**
     * Resets the shared countdown state: the static millis go back to 30000 and the counter to 30,
     * and the label and progress bar are redrawn as full. It touches views, so it must not run
     * before onCreate has found them.
     */
    private void restTimer() {
        mTimeLeftInMilis = STAR_TIME_IN_MILIS;
        counter = 30;
        progressBarCountDownTimer.setMax(30);
        mCounter.setText(" " + counter);
        progressBarCountDownTimer.setProgress(counter);
    }

    /**
     * The button's text holds the mute state. A single space means sound is on, so a click mutes
     * and switches to two spaces; any other text takes the unmute path and restores a single
     * space.
     */
    public void button_sound_TowonClick() {
        button_sound_mute_unmute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (button_sound_mute_unmute.getText().toString().equals(" ")) {
                    button_sound_mute_unmute.setBackgroundResource(R.drawable.mute_speaker_sound);
                    // Volume 0 leaves the players usable so they can be unmuted later. The state
                    // is not saved, so each new screen starts from the text the layout gives the
                    // button.
                    mediaPlayer_tru.setVolume(0, 0);
                    mediaPlayer_false.setVolume(0, 0);
                    mediaPlayer_win.setVolume(0, 0);
                    mediaPlayer_loss.setVolume(0, 0);
                    Toast.makeText(ShowTestB1.this, "تم كتم الصوت", Toast.LENGTH_SHORT).show();

                    button_sound_mute_unmute.setText("  ");
                } else {
                    button_sound_mute_unmute.setBackgroundResource(R.drawable.speaker_sound);
                    mediaPlayer_tru.setVolume(1, 1);
                    mediaPlayer_false.setVolume(1, 1);
                    mediaPlayer_win.setVolume(1, 1);
                    mediaPlayer_loss.setVolume(1, 1);
                    Toast.makeText(ShowTestB1.this, "تم تشغيل الصوت", Toast.LENGTH_SHORT).show();

                    button_sound_mute_unmute.setText(" ");
                }
            }
        });
    }

    /**
     * Shows the win dialog, then handles level1 to level10 through TestB1 and records the level.
     * Each case reads its key with a default of true, so a key never written takes the branch, and
     * the value written is that same true. A name outside these ten cases gets only the dialog.
     */
    public void winMethod() {
        Toast.makeText(ShowTestB1.this, "You have won", Toast.LENGTH_SHORT).show();

        winDialog();

        switch (firebase_child_Name) {
            case "level1":
                b_buttonMod = settings.getBoolean("level1", true);
                if (b_buttonMod) {
                    //Change the lock icon with free icon for the Win
                    testB1.buttonAfterWinLevel(TestB1.level1);
                    //change the next level lock icon to unlock icon
                    testB1.buttonDefaultLeve(TestB1.level2);

                    saveSettingsBoolean("level1", b_buttonMod);
                }
                break;

            case "level2":
                b_buttonMod = settings.getBoolean("level2", true);
                if (b_buttonMod) {
                    testB1.buttonAfterWinLevel(TestB1.level2);
                    testB1.buttonDefaultLeve(TestB1.level3);
                    saveSettingsBoolean("level2", b_buttonMod);
                }
                break;

            case "level3":
                b_buttonMod = settings.getBoolean("level3", true);
                if (b_buttonMod) {
                    testB1.buttonAfterWinLevel(TestB1.level3);
                    testB1.buttonDefaultLeve(TestB1.level4);
                    saveSettingsBoolean("level3", b_buttonMod);
                }
                break;

            case "level4":
                b_buttonMod = settings.getBoolean("level4", true);
                if (b_buttonMod) {
                    testB1.buttonAfterWinLevel(TestB1.level4);
                    testB1.buttonDefaultLeve(TestB1.level5);
                    saveSettingsBoolean("level4", b_buttonMod);
                }
                break;

            case "level5":
                b_buttonMod = settings.getBoolean("level5", true);
                if (b_buttonMod) {
                    testB1.buttonAfterWinLevel(TestB1.level5);
                    testB1.buttonDefaultLeve(TestB1.level6);
                    saveSettingsBoolean("level5", b_buttonMod);
                }
                break;
            case "level6":
                b_buttonMod = settings.getBoolean("level6", true);
                if (b_buttonMod) {
                    testB1.buttonAfterWinLevel(TestB1.level6);
                    testB1.buttonDefaultLeve(TestB1.level7);
                    saveSettingsBoolean("level6", b_buttonMod);
                }
                break;
            case "level7":
                b_buttonMod = settings.getBoolean("level7", true);
                if (b_buttonMod) {
                    testB1.buttonAfterWinLevel(TestB1.level7);
                    testB1.buttonDefaultLeve(TestB1.level8);
                    saveSettingsBoolean("level7", b_buttonMod);
                }
                break;
            case "level8":
                b_buttonMod = settings.getBoolean("level8", true);
                if (b_buttonMod) {
                    testB1.buttonAfterWinLevel(TestB1.level8);
                    testB1.buttonDefaultLeve(TestB1.level9);
                    saveSettingsBoolean("level8", b_buttonMod);
                }
                break;
            case "level9":
                b_buttonMod = settings.getBoolean("level9", true);
                if (b_buttonMod) {
                    testB1.buttonAfterWinLevel(TestB1.level9);
                    testB1.buttonDefaultLeve(TestB1.level10);
                    saveSettingsBoolean("level9", b_buttonMod);
                }
                break;
            // The last level has no next level to open, so only its own button is changed.
            case "level10":
                b_buttonMod = settings.getBoolean("level10", true);
                if (b_buttonMod) {
                    testB1.buttonAfterWinLevel(TestB1.level10);
                    saveSettingsBoolean("level10", b_buttonMod);
                }
                break;
        }
    }

    /**
     * apply() writes in the background, so the call returns before the value reaches storage.
     */
    public void saveSettingsBoolean(String key, boolean value) {

        // Save the boolean in SharedPreferences
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Cancels the countdown first, so no tick loads a question or raises a loss dialog behind the
     * win dialog. It then plays the win sound and waits for the continue button; touching outside
     * does not close the dialog.
     */
    public void winDialog() {
        if (mycountDownTimer != null) mycountDownTimer.cancel();
        progressDialog = new ProgressDialog(ShowTestB1.this);
        progressDialog.show();
        mediaPlayer_win.start();
        progressDialog.setContentView(R.layout.progress_win_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCanceledOnTouchOutside(false);

        Button continu = progressDialog.findViewById(R.id.btn_win_continu);
        continu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to TestB1 and closes this screen, then shows the interstitial if one has
                // loaded. A NullPointerException anywhere in the block is caught and ignored, and
                // the steps after it are skipped.
                try {
                    progressDialog.dismiss();
                    startActivity(new Intent(ShowTestB1.this, TestB1.class));
                    // mycountDownTimer is assigned only once the network check has passed. If it
                    // is still null, there is nothing to cancel.
                    if (mycountDownTimer != null) mycountDownTimer.cancel();
                    finish();

                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                } catch (NullPointerException e) {
                }
            }
        });
    }

    /**
     * Mirrors winDialog with the loss layout, sound and button. It is reached from updateScore,
     * from a wrong tenth answer and from the counter running out on the tenth question.
     */
    public void lossDialog() {
        if (mycountDownTimer != null) mycountDownTimer.cancel();
        progressDialog = new ProgressDialog(ShowTestB1.this);
        progressDialog.show();
        mediaPlayer_loss.start();
        progressDialog.setContentView(R.layout.progress_loss_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCanceledOnTouchOutside(false);

        Button continu = progressDialog.findViewById(R.id.btn_loss_continu);
        continu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    progressDialog.dismiss();
                    startActivity(new Intent(ShowTestB1.this, TestB1.class));
                    // Same order as the win dialog.
                    if (mycountDownTimer != null) mycountDownTimer.cancel();
                    finish();

                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                } catch (NullPointerException e) {
                }
            }
        });
    }

    /**
     * Does not call super. The timer must be cancelled before finish so its ticks stop loading
     * questions. If it was never created, there is nothing to cancel.
     */
    @Override
    public void onBackPressed() {
        try {
            if (mycountDownTimer != null) mycountDownTimer.cancel();
            finish();
        } catch (NullPointerException e) {
        }
    }

    @Override
    protected void onDestroy() {
        // Stops both timers, so neither starts or moves a quiz on a destroyed screen, and frees
        // the sound players.
        loadingCountDownTimer.cancel();
        if (mycountDownTimer != null) mycountDownTimer.cancel();
        // The players are released only after both timers are cancelled, so no tick can reach
        // lossDialog and start a released player.
        mediaPlayer_tru.release();
        mediaPlayer_false.release();
        mediaPlayer_win.release();
        mediaPlayer_loss.release();
        super.onDestroy();
    }
}
