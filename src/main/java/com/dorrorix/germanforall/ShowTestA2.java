/*
 * Runs a timed ten-question multiple-choice quiz for one level, reading each question, its four
 * choices and its answer from a Firebase path built from the static level name. onCreate binds the
 * views, ads and sounds, requests the first question, and shows a loading dialog that starts the
 * 30-tick countdown once a mobile or Wi-Fi connection is seen. Each click or countdown timeout
 * either loads the next node through updateQuestion or, on the tenth question, ends the quiz. Only
 * ten right answers give the win dialog, which also updates level buttons through TestA2 and a
 * preferences file; anything else gives the loss dialog. Both end dialogs open TestA2 and close
 * this screen.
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

public class ShowTestA2 extends AppCompatActivity {
    private TextView mScoreView, mCounter, mQuestion, counter_question_number;
    private Button mButtonChoice1, mButtonChoice2, mButtonChoice3, mButtonChoice4, button_sound_mute_unmute;

    /**
     * Written only by the answer listener in updateQuestion, when its read returns; the four click
     * handlers compare the clicked button's text with it.
     */
    private String mAnswer;
    /**
     * Raised by one on each right click and never lowered; updateScore compares it with 10 once
     * ten questions are loaded.
     */
    private int mScore;
    /**
     * Count of questions loaded so far, and also the index of the node the next updateQuestion
     * reads. The first call reads node 0 and leaves 1, so after the tenth load it is 10 and nodes
     * 0 to 9 have been used.
     */
    private int mQuestionNumber = 0;
    /**
     * Holds the flag winMethod reads for the current level; settings stores one such flag per
     * level name, in the file BUTTONMOD_A2.
     */
    boolean b_buttonMod;
    SharedPreferences settings;
    /**
     * Created with new in onCreate, not started as a screen; only winMethod uses it, to call its
     * level-button methods.
     */
    TestA2 testA2;

    private ProgressBar progressBarCountDownTimer;
    /**
     * One field shared by the loading, right, wrong, win and loss dialogs. Each newly shown dialog
     * replaces the reference, and a one-second timer that dismisses it later acts on whatever the
     * field holds at that time.
     */
    ProgressDialog progressDialog;
    /**
     * Set only in counterDwonTimer, after the loading check has seen a network; until then it is
     * null.
     */
    CountDownTimer mycountDownTimer;
    /**
     * Set in onCreate by progresDialogLoading and restarted while no network is found; onDestroy
     * cancels it without a null check, relying on onCreate having run.
     */
    CountDownTimer loadingCountDownTimer;

    private InterstitialAd interstitial;

    /**
     * gestioen der Zeit
     */
    public static final long STAR_TIME_IN_MILIS = 30000;//30000
    /**
     * Static, so one value is shared by every instance of this screen; restTimer puts it back to
     * 30000 before counterDwonTimer reads it as the timer length.
     */
    private static long mTimeLeftInMilis = STAR_TIME_IN_MILIS;
    /**
     * Seconds left on the current question, shown in mCounter and used as the progress value
     * against a maximum of 30. The tick handler counts it down, and restTimer sets it back to 30.
     * It is static, so it outlives one screen instance.
     */
    private static int counter = 30;//30

    private Firebase mQuestionRef, mchoice1Ref, mchoice2Ref,
            mchoice3Ref, mchoice4Ref, mAnswerRef;
    /**
     * Friebase
     **/
    //conect to database fierebase
    public static String firebase_child_Name;
    /**
     * Built once, when the object is created, from the static level name at that moment, so
     * setFirebase_child_Name must run before this screen is constructed; a later change does not
     * reach this instance's path. Each question's nodes sit under this prefix plus its index, e.g.
     * index 0 gives the prefix plus 0/question.
     */
    private String firebaseDatabaseLinke = "https://quiz-app-db.example/Test/A2/levels/" + firebase_child_Name + "/";
    private MediaPlayer mediaPlayer_false, mediaPlayer_tru, mediaPlayer_win, mediaPlayer_loss;

    /**
     * Sets the static name that both the database path and winMethod's switch read, and returns
     * the argument unchanged.
     */
    public String setFirebase_child_Name(String firebase_child) {
        firebase_child_Name = firebase_child;
        return firebase_child;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_test_a2);
        // The callback is empty, so nothing here waits for initialization; the banner and
        // interstitial requests below are issued at once.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


// Load an ad into the AdMob banner view.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);


//interstitial
        AdRequest request = new AdRequest.Builder()
                .build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(request);
        // Requests a new ad each time one is closed, since a shown interstitial cannot be shown
        // again.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest interstetialRequest = new AdRequest.Builder()
                        .build();

                interstitial.loadAd(interstetialRequest);
            }
        });
        /*** shaerpreference vor button moding**/
        settings = getSharedPreferences("BUTTONMOD_A2", MODE_PRIVATE);

        /*** progress dial boxes for loading ****/
        progresDialogLoading();

        //Progres bar for icounter dowen timer
        progressBarCountDownTimer = findViewById(R.id.progres);
        // Matches the 30 in counter, so the bar moves one of 30 steps per tick.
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

        // Needs button_sound_mute_unmute bound first; the listener uses the four media players
        // only when clicked, so they can be created after it.
        button_sound_TowonClick();

        //for false Answer
        mediaPlayer_false = MediaPlayer.create(this, R.raw.false_sound);
        //for trueAnswer
        mediaPlayer_tru = MediaPlayer.create(this, R.raw.true_sound);
        //for winDialog
        mediaPlayer_win = MediaPlayer.create(this, R.raw.win_sound);
        //for losed
        mediaPlayer_loss = MediaPlayer.create(this, R.raw.loss_sound);

        // Starts reading node 0 before the network check and before testA2 exists; restTimer
        // inside it needs the views bound above.
        updateQuestion();

        testA2 = new TestA2();


        restTimer();

    }

    /**
     * point is not read; the shown and tested value is mScore, which callers have already raised.
     * Nothing happens before ten questions are loaded; at ten, a score of 10 wins and any other
     * score loses. For example, nine right before the tenth plus a right tenth gives 10 and the
     * win, while eight plus a right tenth gives 9 and the loss.
     */
    private void updateScore(int point) {
        mScoreView.setText("" + mScore);
        if (mScore == 10 && mQuestionNumber == 10) {
            winMethod();
        }else if (mScore != 10 && mQuestionNumber == 10){
            lossDialog();
        }
    }

    /**
     * Resets the countdown display, starts six reads for the node at the current mQuestionNumber,
     * then increments it and shows the new value. The reads return later, so the number on screen
     * changes before the texts do.
     */
    public void updateQuestion() {
        restTimer();
        mQuestionRef = new Firebase(firebaseDatabaseLinke + mQuestionNumber + "/question");
        // Each of the six listeners reads its node once and is then removed.
        mQuestionRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String firebase_key_question = dataSnapshot.getValue(String.class);
                mQuestion.setText(firebase_key_question);
            }

            // A cancelled read does nothing, so the view keeps the previous question's text.
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });


        mchoice1Ref = new Firebase(firebaseDatabaseLinke + mQuestionNumber + "/choice1");
        mchoice1Ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String firebase_key_choice1 = dataSnapshot.getValue(String.class);
                mButtonChoice1.setText(firebase_key_choice1);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });


        mchoice2Ref = new Firebase(firebaseDatabaseLinke + mQuestionNumber + "/choice2");
        mchoice2Ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String firebase_key_choice2 = dataSnapshot.getValue(String.class);
                mButtonChoice2.setText(firebase_key_choice2);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });


        mchoice3Ref = new Firebase(firebaseDatabaseLinke + mQuestionNumber + "/choice3");
        mchoice3Ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String firebase_key_choice3 = dataSnapshot.getValue(String.class);
                mButtonChoice3.setText(firebase_key_choice3);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });


        mchoice4Ref = new Firebase(firebaseDatabaseLinke + mQuestionNumber + "/choice4");
        mchoice4Ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String firebase_key_choice4 = dataSnapshot.getValue(String.class);
                mButtonChoice4.setText(firebase_key_choice4);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });


        mAnswerRef = new Firebase(firebaseDatabaseLinke + mQuestionNumber + "/answer");
        mAnswerRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Until this read returns, mAnswer still holds the previous node's answer, or null
                // before the first, which no button text equals.
                mAnswer = dataSnapshot.getValue(String.class);

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        // Must stay after the six paths are built; incrementing earlier would make them read the
        // following node.
        mQuestionNumber++;
        // Displayed number is one-based: after node 0 is requested it shows 1.
        counter_question_number.setText(Integer.toString(mQuestionNumber));

    }


    /*** counter *****/
    public void counterDwonTimer() {

        // The only caller runs restTimer just before, so each run lasts 30000 ms with a tick about
        // every second.
        mycountDownTimer = new CountDownTimer(mTimeLeftInMilis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Recorded on each tick but read only when a new timer is built here.
                mTimeLeftInMilis = millisUntilFinished;
                counter--;
                mCounter.setText(" " + counter);
                progressBarCountDownTimer.setProgress(counter);
                // The question advances when this tick counter reaches zero, not when the
                // CountDownTimer finishes. updateQuestion resets counter to 30 through restTimer,
                // so a question that times out simply scores nothing. The tenth ends in a loss.
                if (counter == 0) {
                    if (mQuestionNumber < 10) {
                        updateQuestion();
                    } else {
                        lossDialog();
                    }
                }
            }

            @Override
            public void onFinish() {
                mCounter.setText("إِنْتهى");

                // This timer is not restarted when a question changes; only counter is reset. When
                // its 30 seconds run out, it resets counter again and reruns from the full length,
                // so counter, not this timer, decides when a question times out.
                restTimer();
                mycountDownTimer.start();

            }
        }.start();
        // start only queues the first tick, so this reset still comes before any tick and counter
        // begins at 30.
        restTimer();
    }

    /**
     * Compares the first button's text with mAnswer. A right answer raises the score and updates
     * the display; a wrong one before the tenth question shows the wrong-answer dialog and moves
     * on without changing the score.
     */
    public void button1_onclick(View view) {

        if (mButtonChoice1.getText().equals(mAnswer)) {

            // Before the tenth question the next node loads. The tenth answer ends the quiz:
            // updateScore shows the win or loss for a right one, and a miss shows the loss.
            if (mQuestionNumber < 11) {
                updateScore(++mScore);
                // updateQuestion runs before the right-answer dialog, so the next node is already
                // being read while the dialog shows.
                if (mQuestionNumber < 10) {
                    updateQuestion();
                    trueAnswer();
                }
            } else {
                updateScore(++mScore);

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
     * Same steps as button1_onclick, applied to the second choice.
     */
    public void button2_onclick(View view) {
        if (mButtonChoice2.getText().equals(mAnswer)) {
            if (mQuestionNumber < 11) {
                updateScore(++mScore);
                if (mQuestionNumber < 10) {
                    updateQuestion();
                    trueAnswer();
                }
            } else {
                updateScore(++mScore);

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
     * Same steps as button1_onclick, applied to the third choice.
     */
    public void button3_onclick(View view) {
        if (mButtonChoice3.getText().equals(mAnswer)) {

            if (mQuestionNumber < 11) {
                updateScore(++mScore);
                if (mQuestionNumber < 10) {
                    updateQuestion();
                    trueAnswer();
                }
            } else {
                updateScore(++mScore);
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
     * Same steps as button1_onclick, applied to the fourth choice.
     */
    public void button4_onclick(View view) {
        if (mButtonChoice4.getText().equals(mAnswer)) {

            if (mQuestionNumber < 11) {
                updateScore(++mScore);
                if (mQuestionNumber < 10) {
                    updateQuestion();
                    trueAnswer();
                }
            } else {
                updateScore(++mScore);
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
     * Shows the loading dialog, then checks the network once a second, starting the quiz countdown
     * only after a check succeeds.
     */
    public void progresDialogLoading() {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);
        // setContentView comes after show(), since showing builds the dialog's standard progress
        // layout, which would replace a layout set earlier.
        progressDialog.setContentView(R.layout.progres_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingCountDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {
                // Keeps the display at 30 while loading; the tick comes through the main thread's
                // queue after onCreate has bound the views restTimer uses.
                restTimer();

            }

            @Override
            public void onFinish() {
                // Only when mobile or Wi-Fi is connected is the dialog dismissed and the countdown
                // started. Otherwise the dialog stays up, cannot be closed by an outside touch,
                // and the check runs again a second later.
                if (internetConnection(true)) {
                    progressDialog.dismiss();
                    restTimer();
                    // Starts the countdown after restTimer, so the new timer is built with the
                    // full 30000 ms.
                    counterDwonTimer();

                } else {
                    Toast.makeText(ShowTestA2.this, "تحقق من الأتصال في الشبكة", Toast.LENGTH_SHORT).show();
                    // Unqualified start() resolves to the enclosing CountDownTimer's own method,
                    // so the same one-second check is queued again.
                    start();
                }
            }
        }.start();

    }

    /**
     * The argument is not read; the result is true only when the mobile or the Wi-Fi network
     * reports CONNECTED.
     */
    public boolean internetConnection(boolean isConnected) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // either network type may be absent on the device
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {

            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the right-answer layout with its sound, then dismisses after one second the dialog
     * held in progressDialog.
     */
    public void trueAnswer() {

        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progres_true_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mediaPlayer_tru.start();
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                // Dismisses whatever progressDialog holds at this moment, which is a newer dialog
                // if another one was shown within the second.
                progressDialog.dismiss();
            }
        }.start();

    }

    /**
     * Same as trueAnswer, with the wrong-answer layout and sound.
     */
    public void falseAnswer() {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progres_false_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mediaPlayer_false.start();
        new CountDownTimer(1000, 1000) {
            @Override
            public void onTick(long l) {


            }

            @Override
            public void onFinish() {
                // Like the timer in trueAnswer, this acts on the shared field at the time it
                // fires.
                progressDialog.dismiss();
            }
        }.start();

    }

    /**
     * Puts the countdown back to its start: 30000 ms for the next timer built, and 30 on the
     * counter, label and bar. A timer already running keeps its own schedule.
     */
    private void restTimer() {
        mTimeLeftInMilis = STAR_TIME_IN_MILIS;
        counter = 30;
        progressBarCountDownTimer.setMax(30);
        mCounter.setText(" " + counter);
        progressBarCountDownTimer.setProgress(counter);

    }

    public void button_sound_TowonClick() {

        button_sound_mute_unmute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button's own text holds the state: exactly one space means sound is on, so
                // this click mutes and writes two spaces. Any other text, two spaces or anything
                // the layout sets, takes the unmute branch and writes one space.
                if (button_sound_mute_unmute.getText().toString().equals(" ")) {
                    button_sound_mute_unmute.setBackgroundResource(R.drawable.mute_speaker_sound);
                    // Volume zero keeps the players prepared, so unmuting needs only setVolume
                    // back to 1.
                    mediaPlayer_tru.setVolume(0, 0);
                    mediaPlayer_false.setVolume(0, 0);
                    mediaPlayer_win.setVolume(0, 0);
                    mediaPlayer_loss.setVolume(0, 0);
                    Toast.makeText(ShowTestA2.this, "تم كتم الصوت", Toast.LENGTH_SHORT).show();
                    button_sound_mute_unmute.setText("  ");
                } else {
                    button_sound_mute_unmute.setBackgroundResource(R.drawable.speaker_sound);
                    mediaPlayer_tru.setVolume(1, 1);
                    mediaPlayer_false.setVolume(1, 1);
                    mediaPlayer_win.setVolume(1, 1);
                    mediaPlayer_loss.setVolume(1, 1);
                    Toast.makeText(ShowTestA2.this, "تم تشغيل الصوت", Toast.LENGTH_SHORT).show();
                    button_sound_mute_unmute.setText(" ");
                }

            }
        });

    }


    /**
     * Shows the win dialog, then, for level1 to level10, passes the won level's static member to
     * buttonAfterWinLevel and, up to level9, the next level's to buttonDefaultLeve, and stores the
     * flag under the level name. The flag defaults to true and this method writes back only the
     * value it read, so with no other writer each win takes the branch. A name with no matching
     * case changes no buttons.
     */
    public void winMethod() {
        Toast.makeText(ShowTestA2.this, "You have won", Toast.LENGTH_SHORT).show();
        winDialog();

        switch (firebase_child_Name) {

            case "level1":
                b_buttonMod = settings.getBoolean(firebase_child_Name, true); //default is true
                if (b_buttonMod) {
                    testA2.buttonAfterWinLevel(TestA2.level1);
                    testA2.buttonDefaultLeve(TestA2.level2);

                    saveSettingsBoolean(firebase_child_Name, b_buttonMod);
                }
                break;
            case "level2":
                b_buttonMod = settings.getBoolean(firebase_child_Name, true); //default is true
                if (b_buttonMod) {
                    testA2.buttonAfterWinLevel(TestA2.level2);
                    testA2.buttonDefaultLeve(TestA2.level3);

                    saveSettingsBoolean(firebase_child_Name, b_buttonMod);
                }
                break;
            case "level3":
                b_buttonMod = settings.getBoolean(firebase_child_Name, true); //default is true
                if (b_buttonMod) {
                    testA2.buttonAfterWinLevel(TestA2.level3);
                    testA2.buttonDefaultLeve(TestA2.level4);

                    saveSettingsBoolean(firebase_child_Name, b_buttonMod);
                }
                break;
            case "level4":
                b_buttonMod = settings.getBoolean(firebase_child_Name, true); //default is true
                if (b_buttonMod) {
                    testA2.buttonAfterWinLevel(TestA2.level4);
                    testA2.buttonDefaultLeve(TestA2.level5);

                    saveSettingsBoolean(firebase_child_Name, b_buttonMod);
                }
                break;
            case "level5":
                b_buttonMod = settings.getBoolean(firebase_child_Name, true); //default is true
                if (b_buttonMod) {
                    testA2.buttonAfterWinLevel(TestA2.level5);
                    testA2.buttonDefaultLeve(TestA2.level6);

                    saveSettingsBoolean(firebase_child_Name, b_buttonMod);
                }
                break;
            case "level6":
                b_buttonMod = settings.getBoolean(firebase_child_Name, true); //default is true
                if (b_buttonMod) {
                    testA2.buttonAfterWinLevel(TestA2.level6);
                    testA2.buttonDefaultLeve(TestA2.level7);

                    saveSettingsBoolean(firebase_child_Name, b_buttonMod);
                }
                break;
            case "level7":
                b_buttonMod = settings.getBoolean(firebase_child_Name, true); //default is true
                if (b_buttonMod) {
                    testA2.buttonAfterWinLevel(TestA2.level7);
                    testA2.buttonDefaultLeve(TestA2.level8);

                    saveSettingsBoolean(firebase_child_Name, b_buttonMod);
                }
                break;
            case "level8":
                b_buttonMod = settings.getBoolean(firebase_child_Name, true); //default is true
                if (b_buttonMod) {
                    testA2.buttonAfterWinLevel(TestA2.level8);
                    testA2.buttonDefaultLeve(TestA2.level9);

                    saveSettingsBoolean(firebase_child_Name, b_buttonMod);
                }
                break;
            case "level9":
                b_buttonMod = settings.getBoolean(firebase_child_Name, true); //default is true
                if (b_buttonMod) {
                    testA2.buttonAfterWinLevel(TestA2.level9);
                    testA2.buttonDefaultLeve(TestA2.level10);

                    saveSettingsBoolean(firebase_child_Name, b_buttonMod);
                }
                break;
            case "level10":
                // Last level: there is no next level to pass to buttonDefaultLeve.
                b_buttonMod = settings.getBoolean(firebase_child_Name, true); //default is true
                if (b_buttonMod) {
                    testA2.buttonAfterWinLevel(TestA2.level10);

                    saveSettingsBoolean(firebase_child_Name, b_buttonMod);
                }
                break;

        }

    }

    /**
     * apply updates the in-memory values at once and writes the file in the background, so later
     * reads see the flag right away.
     */
    public void saveSettingsBoolean(String key, boolean dataSave) {
        SharedPreferences.Editor ed = settings.edit();
        ed.putBoolean(key, dataSave);
        ed.apply();
    }

    public void winDialog() {
        // Cancelled first so no tick can load a question or open the loss dialog behind the win
        // dialog.
        if (mycountDownTimer != null) mycountDownTimer.cancel();
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        mediaPlayer_win.start();
        progressDialog.setContentView(R.layout.progress_win_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Together with the dialog's button, this leaves the button as the intended way to close
        // the dialog.
        progressDialog.setCanceledOnTouchOutside(false);

        // findViewById finds the button only after the custom layout is set, so this must stay
        // after setContentView.
        Button btn_win_New = progressDialog.findViewById(R.id.btn_win_continu);
        btn_win_New.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    progressDialog.dismiss();

                    // Opens TestA2 before this screen finishes; finish then removes this screen
                    // from the back stack.
                    startActivity(new Intent(ShowTestA2.this, TestA2.class));
                    // If the countdown never started because there was no connection at load,
                    // mycountDownTimer is null and there is nothing to cancel.
                    if (mycountDownTimer != null) mycountDownTimer.cancel();
                    finish();
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                }catch (NullPointerException e){

                }



            }

        });

    }

    /**
     * Same flow as winDialog with the loss layout and sound; reached from updateScore, a wrong
     * tenth answer or a tenth timeout.
     */
    public void lossDialog() {
        if (mycountDownTimer != null) mycountDownTimer.cancel();
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        mediaPlayer_loss.start();
        progressDialog.setContentView(R.layout.progress_loss_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The continue button below is the intended way to leave the loss dialog.
        progressDialog.setCanceledOnTouchOutside(false);
        Button btn_lossdialog = progressDialog.findViewById(R.id.btn_loss_continu);
        btn_lossdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              try {
                    progressDialog.dismiss();
                    // Opens TestA2 and then finishes, so going back from TestA2 does not return to
                    // this ended quiz.
                    startActivity(new Intent(ShowTestA2.this, TestA2.class));
                    // If the countdown never started, mycountDownTimer is null and there is
                    // nothing to cancel.
                    if (mycountDownTimer != null) mycountDownTimer.cancel();
                    finish();
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }

                }catch (NullPointerException e){

              }
            }
        });

    }
    @Override
    public void onBackPressed() {
        try{
            // Without a started countdown there is nothing to cancel. super.onBackPressed is not
            // called, so finish() is the only way out from here.
            if (mycountDownTimer != null) mycountDownTimer.cancel();
            finish();
        }catch (NullPointerException e){


        }
    }

    @Override
    protected void onDestroy() {
        // Stops both timers, so neither starts or moves a quiz on a destroyed screen, and frees
        // the sound players.
        loadingCountDownTimer.cancel();
        if (mycountDownTimer != null) mycountDownTimer.cancel();
        mediaPlayer_tru.release();
        mediaPlayer_false.release();
        mediaPlayer_win.release();
        mediaPlayer_loss.release();
        super.onDestroy();
    }
}
