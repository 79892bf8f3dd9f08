/*
 * Runs one timed ten-question quiz level. Each question, its four choices and its answer are read
 * from a Firebase path built from the static firebase_child_Name, and a 30-second countdown per
 * question moves on by itself when it runs out. Start-up shows a loading overlay that waits for a
 * network connection before the countdown begins. Each tap on a choice scores the answer and
 * either loads the next question with a short feedback overlay or, on the tenth question, ends the
 * level, and only ten correct answers out of ten win. A win records the level in shared
 * preferences and passes level buttons to a TestA1 instance; win and loss both show a dialog whose
 * button opens the TestA1 screen and may show an interstitial ad.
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

public class ShowTestA1 extends AppCompatActivity {
    /**
     * Count of questions loaded so far. updateQuestion reads the database entry at this index and
     * then increments it, so after a load it holds the 1-based number of the question on screen,
     * from 1 to 10.
     */
    private int mQuestionNumber =0;
    private TextView mScoreView;
    /**
     * Correct answers in this level. Only a value of 10 when mQuestionNumber is 10 leads to
     * winMethod.
     */
    private int mScore;
    private TextView mQuestion;
    private Button mButtonChoice1;
    private Button mButtonChoice2;
    private Button mButtonChoice3;
    private Button mButtonChoice4;
    /**
     * Filled asynchronously by the answer read in updateQuestion. It holds whatever the most
     * recent completed read returned, and the choice handlers compare button text against it.
     */
    private String mAnswer;
    private Button button_sound_mute_unmute;
    private ProgressBar progressBarCountDownTimer;
    private TextView counter_question_number;
    private MediaPlayer mediaPlayer_tru;
    private MediaPlayer mediaPlayer_false;
    private MediaPlayer mediaPlayer_win;
    private MediaPlayer mediaPlayer_loss;
    /**
     * Seconds left on the current question, shown in mCounter and the progress bar (max 30).
     * Because it is static, every instance of this screen shares it.
     */
    private static int counter=30;
    /**
     * Static level key, such as "level1", that selects the database branch and the preference key
     * in winMethod. It is read when an instance is constructed, so it must be set before the
     * activity is created.
     */
    public  static String firebase_child_Name;
    private Firebase mAnswerRef;
    private Firebase mQuestionRef;
    private Firebase mchoice1Ref;
    private Firebase mchoice2Ref;
    private Firebase mchoice3Ref;
    private Firebase mchoice4Ref;
    /**
     * Built once, when the instance is constructed. A later change to firebase_child_Name does not
     * move this screen to another branch.
     */
    private String firebaseDatabaseLinke="https://quiz-app-db.example/Test/A1/levels/"+firebase_child_Name+"/";
    private TextView mCounter;
    /**
     * Length of one question's countdown in milliseconds. It matches the 30 used for counter and
     * the progress bar maximum.
     */
    public static final long STAR_TIME_IN_MILIS = 30000;
    /**
     * Static, like counter, so the value is shared across instances. restTimer puts it back to the
     * full 30000 before each question.
     */
    private static long mTimeLeftInMilis = STAR_TIME_IN_MILIS;
    CountDownTimer mycountDownTimer;
    CountDownTimer loadingCountDownTimer;
    /**
     * Shared by every overlay (loading, true, false, win, loss). Each new overlay replaces this
     * reference, and later dismiss calls act on whichever overlay was assigned last.
     */
    ProgressDialog progressDialog;
    SharedPreferences settings;
    /**
     * Receives the stored flag for the current level inside winMethod's if conditions.
     */
    boolean b_buttonMod;
    TestA1 testA1 ;

    /**
     * After each close, the ad listener requests a new ad so one may be ready for the next win or
     * loss dialog.
     */
    private InterstitialAd interstitial;


    /**
     * Writes the static level key through the instance and returns the argument unchanged. Only
     * instances constructed afterward use the new value in their database path.
     */
    public String setFirebase_child_Name(String firebase_child_Name) {
        this.firebase_child_Name = firebase_child_Name;
        return firebase_child_Name;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: updateQuestion and restTimer write to mCounter and the progress
        // bar, so both run only after the findViewById calls. The loading timer's callbacks arrive
        // later on the main thread, after onCreate has found those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_test_a1);

        // The completion callback is empty, so the ad requests below do not wait for
        // initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView bannerAd = findViewById(R.id.adView);
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequestBanner);

        AdRequest adRequestInter= new AdRequest.Builder().build();
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
        interstitial.loadAd(adRequestInter);

        interstitial.setAdListener(new AdListener(){

            @Override
            public void onAdClosed() {
                interstitial.loadAd(new AdRequest.Builder().build());

            }
        });

        // Per-level flags that winMethod reads and writes; the file is private to the app.
        settings = getSharedPreferences("BUTTONMOD", MODE_PRIVATE);
        progresDialogLoading();
        progressBarCountDownTimer =findViewById(R.id.progres);
        // The bar counts whole seconds, so its maximum equals the 30 that counter starts from.
        progressBarCountDownTimer.setMax(30);
        mCounter=findViewById(R.id.counterdown);
        mScoreView = findViewById(R.id.score);
        mQuestion = findViewById(R.id.question);
        mButtonChoice1=findViewById(R.id.choice1);
        mButtonChoice2=findViewById(R.id.choice2);
        mButtonChoice3=findViewById(R.id.choice3);
        mButtonChoice4=findViewById(R.id.choice4);
        button_sound_mute_unmute=findViewById(R.id.btn_mute);
        counter_question_number=findViewById(R.id.counter_question_number);
        // Wires the mute toggle before the sound players exist. Its listener only reads them when
        // tapped, by which time they are created.
        button_sound_TowonClick();
        mediaPlayer_false = MediaPlayer.create(this,R.raw.false_sound);
        mediaPlayer_tru = MediaPlayer.create(ShowTestA1.this, R.raw.true_sound);
        mediaPlayer_win = MediaPlayer.create(ShowTestA1.this, R.raw.win_sound);
        mediaPlayer_loss = MediaPlayer.create(ShowTestA1.this, R.raw.loss_sound);
        // Loads database index 0 and shows "1" as the question number. The countdown itself starts
        // later, from the loading overlay, once a network connection is found.
        updateQuestion();
        testA1 = new TestA1();
        restTimer();
    }


    /**
     * Only the current mScore is shown; the argument is not read. A level ends only when
     * mQuestionNumber is 10. Example: 9 correct answers on question 10 gives mScore 9, which leads
     * to lossDialog.
     */
    private void updateScore(int point){
        mScoreView.setText(""+mScore);
        if (mScore == 10 && mQuestionNumber==10){
            winMethod();
        }
        else if(mScore != 10 && mQuestionNumber==10){
            lossDialog();
        }

    }
    public void updateQuestion() {

        // Resets the countdown first, so every path that loads a question (a tap or a timeout)
        // gives it a full 30 seconds.
        restTimer();
        // Each of the six reads below fetches one child of the entry at the current index, once.
        // The results arrive asynchronously and in no fixed order, each one filling its own view.
        // A cancelled read leaves its view as it was.
        mQuestionRef=new Firebase(firebaseDatabaseLinke + mQuestionNumber +"/question");
        mQuestionRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String question=dataSnapshot.getValue(String.class);
                mQuestion.setText(question);
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        mchoice1Ref=new Firebase(firebaseDatabaseLinke + mQuestionNumber +"/choice1");
        mchoice1Ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String choice1=dataSnapshot.getValue(String.class);
                mButtonChoice1.setText(choice1);
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });


        mchoice2Ref=new Firebase(firebaseDatabaseLinke + mQuestionNumber +"/choice2");
        mchoice2Ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String choice2=dataSnapshot.getValue(String.class);
                mButtonChoice2.setText(choice2);
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });


        mchoice3Ref=new Firebase(firebaseDatabaseLinke + mQuestionNumber +"/choice3");
        mchoice3Ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String choice3=dataSnapshot.getValue(String.class);
                mButtonChoice3.setText(choice3);
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });


        mchoice4Ref=new Firebase(firebaseDatabaseLinke + mQuestionNumber +"/choice4");
        mchoice4Ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String choice4=dataSnapshot.getValue(String.class);
                mButtonChoice4.setText(choice4);
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        // The answer is only stored, not shown. Taps that arrive before this read returns are
        // compared against the previous value of mAnswer.
        mAnswerRef=new Firebase(firebaseDatabaseLinke + mQuestionNumber+"/answer");
        mAnswerRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                mAnswer=dataSnapshot.getValue(String.class);

            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        // The increment runs right away, before any read returns. The paths above have already
        // used the old index, so the first call reads index 0 and displays 1.
        mQuestionNumber++;
        counter_question_number.setText(Integer.toString(mQuestionNumber));
    }

    public void counterDwonTimer(){
        // Ticks every second for up to 30 seconds. updateQuestion and restTimer set counter back
        // to 30 on each new question, so this one timer keeps serving every question.
        mycountDownTimer=new CountDownTimer(mTimeLeftInMilis,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeftInMilis=millisUntilFinished;
                counter--;
                mCounter.setText(" "+counter);
                progressBarCountDownTimer.setProgress(counter);
                // counter is decremented once per one-second tick, independent of
                // millisUntilFinished. At 0 the next question loads, and updateQuestion resets
                // counter to 30. On the tenth question, time running out ends the quiz in a loss.
                if (counter==0 && mQuestionNumber<10){
                    updateQuestion();
                }else if (counter==0){
                    lossDialog();
                }

            }

            @Override
            public void onFinish() {
                // onFinish only runs if counter did not reach 0 first. It resets the display and
                // restarts this same timer for another 30 seconds.
                mCounter.setText("إِنْتهى");
                restTimer();
                mycountDownTimer.start();
            }
        }.start();
        // Called right after start(); it resets counter and the display only, and does not stop or
        // shorten the timer just started.
        restTimer();

    }
    /**
     * The four choice handlers below run the same logic, each on its own button. Because
     * mQuestionNumber never goes above 10, the else branch of the < 11 test is not reached from a
     * normal flow. On question 10 a correct tap only scores, and updateScore decides win or loss.
     */
    public void button1_onclick(View view){
        if (mButtonChoice1.getText().equals(mAnswer)){
            if (mQuestionNumber< 11){
                mScore++;
                updateScore(mScore);
                if (mQuestionNumber < 10){
                    // The next question loads before the feedback overlay opens, so the new texts
                    // and the reset countdown appear behind it.
                    updateQuestion();
                    trueAnswer();
                }

            }else {
                mScore++;
                updateScore(mScore);
                if (mScore!=10){
                    lossDialog();
                }
            }

        }else {
            // A wrong answer before the tenth question does not end the level; it moves on without
            // scoring, so that level can no longer be won.
            if (mQuestionNumber < 10){
                falseAnswer();
                updateQuestion();
            }else {
                lossDialog();
            }
        }
    }
    /**
     * Same as button1_onclick, applied to the second choice.
     */
    public void button2_onclick(View view){
        if (mButtonChoice2.getText().equals(mAnswer)){
            if (mQuestionNumber<11){
                mScore++;
                updateScore(mScore);
                if (mQuestionNumber < 10){
                    updateQuestion();
                    trueAnswer();
                }
            }else {
                mScore++;
                updateScore(mScore);
                if (mScore!=10){
                    lossDialog();
                }

            }

        }else {
            if (mQuestionNumber < 10){
                falseAnswer();
                updateQuestion();
            }else {

                lossDialog();
            }
        }
    }
    /**
     * Same as button1_onclick, applied to the third choice.
     */
    public void button3_onclick(View view){
        if (mButtonChoice3.getText().equals(mAnswer)){
            if (mQuestionNumber<11){
                mScore++;
                updateScore(mScore);
                if (mQuestionNumber < 10){
                    updateQuestion();
                    trueAnswer();
                }
            }else {
                mScore++;
                updateScore(mScore);
                if (mScore!=10){
                    lossDialog();
                }
            }

        }else {
            if (mQuestionNumber < 10){
                falseAnswer();
                updateQuestion();
            }else {
                lossDialog();
            }
        }
    }
    /**
     * Same as button1_onclick, applied to the fourth choice.
     */
    public void button4_onclick(View view){
        if (mButtonChoice4.getText().equals(mAnswer)){
            if (mQuestionNumber<11){
                mScore++;
                updateScore(mScore);
                if (mQuestionNumber < 10){
                    updateQuestion();
                    trueAnswer();
                }
            }else {
                mScore++;
                updateScore(mScore);
                if (mScore!=10){
                    lossDialog();
                }
            }

        }else {
            if (mQuestionNumber < 10){
                falseAnswer();
                updateQuestion();
            }else {
                lossDialog();
            }
        }

    }
    /**
     * A one-second timer drives the overlay. Each tick keeps the countdown display at 30, and
     * onFinish starts the question countdown once a connection exists.
     */
    public  void progresDialogLoading(){
        progressDialog=new ProgressDialog(this);
        progressDialog.show();
        // Only outside touches are blocked. The back key may still close the overlay, but that
        // does not stop the network check.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(R.layout.progres_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingCountDownTimer=new CountDownTimer(1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                restTimer();
            }
            // The countdown starts only if a mobile or wifi network is connected. Otherwise a toast
            // appears, the overlay stays up and the check runs again a second later.
            @Override
            public void onFinish() {
                if (internetConnection(true)){
                    progressDialog.dismiss();
                    restTimer();
                    counterDwonTimer();
                }else {
                    Toast.makeText(ShowTestA1.this, "تحقق من الأتصال في الشبكة", Toast.LENGTH_SHORT).show();
                    // Restarts this same one-second timer, so the check repeats about every second
                    // until a connection appears or onDestroy cancels it.
                    start();
                }
            }
        }.start();
    }

    /**
     * The argument is overwritten before use. The result depends only on whether the mobile or
     * wifi network reports CONNECTED; other network types count as no connection.
     */
    public boolean internetConnection(boolean connected) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // Devices without a mobile or wifi radio report no NetworkInfo for that type
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ( (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            connected = true;
        } else {
            connected = false;
        }
        return connected;
    }

    /**
     * Shows the correct-answer overlay and sound for one second. The dismissal reads the shared
     * progressDialog field when the second ends, so it closes the overlay assigned most recently.
     */
    public void trueAnswer(){
        progressDialog=new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progres_true_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mediaPlayer_tru.start();
        new CountDownTimer(1000,1000) {
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        }.start();
    }

    /**
     * Same one-second pattern as trueAnswer, with the wrong-answer layout and sound.
     */
    public void falseAnswer(){
        progressDialog=new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progres_false_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mediaPlayer_false.start();
        new CountDownTimer(1000,1000) {
            @Override
            public void onTick(long l) {

            }
            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        }.start();
    }

    /**
     * Resets the static countdown state and its display to a full 30 seconds. It does not cancel
     * or restart any CountDownTimer.
     */
    private void restTimer(){
        mTimeLeftInMilis=STAR_TIME_IN_MILIS;
        counter=30;
        progressBarCountDownTimer.setMax(30);
        mCounter.setText(" "+counter);
        progressBarCountDownTimer.setProgress(counter);
    }
    /**
     * Sets the volume of all four players at once. Volumes persist on the player objects, so the
     * choice holds for the rest of this screen's life.
     */
    public void button_sound_TowonClick(){

        button_sound_mute_unmute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text (one or two spaces) marks whether sound is on or muted
                if (button_sound_mute_unmute.getText().toString().equals(" ")){
                    button_sound_mute_unmute.setBackgroundResource(R.drawable.mute_speaker_sound);
                    mediaPlayer_tru.setVolume(0,0);
                    mediaPlayer_false.setVolume(0,0);
                    mediaPlayer_win.setVolume(0,0);
                    mediaPlayer_loss.setVolume(0,0);
                    Toast.makeText(ShowTestA1.this, "تم كتم الصوت", Toast.LENGTH_SHORT).show();
                    // Switches to the two-space marker, so the next tap takes the else branch and
                    // turns sound back on. Any text other than a single space is treated as muted.
                    button_sound_mute_unmute.setText("  ");
                }else {
                    button_sound_mute_unmute.setBackgroundResource(R.drawable.speaker_sound);
                    mediaPlayer_tru.setVolume(1,1);
                    mediaPlayer_false.setVolume(1,1);
                    mediaPlayer_win.setVolume(1,1);
                    mediaPlayer_loss.setVolume(1,1);
                    Toast.makeText(ShowTestA1.this, "تم تشغيل الصوت", Toast.LENGTH_SHORT).show();
                    button_sound_mute_unmute.setText(" ");
                }

            }
        });

    }
    /**
     * The win dialog opens first, then the level flags are handled. A firebase_child_Name that
     * matches no case changes no flags, and a null one makes the String switch throw
     * NullPointerException.
     */
    public void winMethod(){
        Toast.makeText(this, "You have won", Toast.LENGTH_SHORT).show();
        winDialog();
        switch (firebase_child_Name){

            case "level1":
                // Assignment, not comparison: b_buttonMod takes the stored flag, which is true
                // when the key is missing. So the buttons are updated on every win unless the flag
                // was stored as false, and the value written back is always true.
                if (b_buttonMod = settings.getBoolean("level1", true)){
                    testA1.buttonAfterWinLevel(TestA1.level1);
                    testA1.buttonDefaultLeve(TestA1.level2);
                    saveSettingsBoolean("level1",b_buttonMod);

                }
                break;
            case "level2":
                if (b_buttonMod = settings.getBoolean("level2", true)){
                    testA1.buttonAfterWinLevel(TestA1.level2);
                    testA1.buttonDefaultLeve(TestA1.level3);
                    saveSettingsBoolean("level2",b_buttonMod);

                }
                break;
            case "level3":
                if (b_buttonMod = settings.getBoolean("level3", true)){
                    testA1.buttonAfterWinLevel(TestA1.level3);
                    testA1.buttonDefaultLeve(TestA1.level4);
                    saveSettingsBoolean("level3",b_buttonMod);

                }
                break;
            case "level4":
                if (b_buttonMod = settings.getBoolean("level4", true)){
                    testA1.buttonAfterWinLevel(TestA1.level4);
                    testA1.buttonDefaultLeve(TestA1.level5);
                    saveSettingsBoolean("level4",b_buttonMod);

                }
                break;
            case "level5":
                if (b_buttonMod = settings.getBoolean("level5", true)){
                    testA1.buttonAfterWinLevel(TestA1.level5);
                    testA1.buttonDefaultLeve(TestA1.level6);
                    saveSettingsBoolean("level5",b_buttonMod);

                }
                break;
            case "level6":
                if (b_buttonMod = settings.getBoolean("level6", true)){
                    testA1.buttonAfterWinLevel(TestA1.level6);
                    testA1.buttonDefaultLeve(TestA1.level7);
                    saveSettingsBoolean("level6",b_buttonMod);

                }
                break;
            case "level7":
                if (b_buttonMod = settings.getBoolean("level7", true)){
                    testA1.buttonAfterWinLevel(TestA1.level7);
                    testA1.buttonDefaultLeve(TestA1.level8);
                    saveSettingsBoolean("level7",b_buttonMod);

                }
                break;
            case "level8":
                if (b_buttonMod = settings.getBoolean("level8", true)){
                    testA1.buttonAfterWinLevel(TestA1.level8);
                    testA1.buttonDefaultLeve(TestA1.level9);
                    saveSettingsBoolean("level8",b_buttonMod);

                }
                break;
            case "level9":
                if (b_buttonMod = settings.getBoolean("level9", true)){
                    testA1.buttonAfterWinLevel(TestA1.level9);
                    testA1.buttonDefaultLeve(TestA1.level10);
                    saveSettingsBoolean("level9",b_buttonMod);

                }
                break;
            case "level10":
                if (b_buttonMod = settings.getBoolean("level10", true)){
                    // The last level has no following level, so only its own button is passed on.
                    testA1.buttonAfterWinLevel(TestA1.level10);
                    saveSettingsBoolean("level10",b_buttonMod);
                }
                break;

        }

    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the value is readable right away.
     */
    public void saveSettingsBoolean(String key, boolean bool) {
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, bool);
        editor.apply();
    }
    public void winDialog(){
        // Cancelling first stops later ticks from loading a question or opening lossDialog behind
        // the win dialog.
        if (mycountDownTimer != null) mycountDownTimer.cancel();
        progressDialog=new ProgressDialog(this);
        progressDialog.show();
        mediaPlayer_win.start();
        progressDialog.setContentView(R.layout.progress_win_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside touches cannot close the dialog, so its button is the usual way out.
        progressDialog.setCanceledOnTouchOutside(false);
        Button btn_win_continu= progressDialog.findViewById(R.id.btn_win_continu);
        btn_win_continu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    progressDialog.dismiss();
                    // Opens the TestA1 screen and finishes this one. The interstitial, if one has
                    // loaded, is shown afterward.
                    startActivity(new Intent(ShowTestA1.this, TestA1.class));
                    if (mycountDownTimer != null) mycountDownTimer.cancel();
                    finish();
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }

                }catch (NullPointerException e){}
            }
        });

    }

    public void lossDialog(){
        // Reached on a wrong tenth answer, on a tenth question that times out, or from updateScore
        // when the final score is under 10. Cancelling the countdown keeps further ticks from
        // firing behind the dialog.
        if (mycountDownTimer != null) mycountDownTimer.cancel();
        progressDialog=new ProgressDialog(this);
        progressDialog.show();
        mediaPlayer_loss.start();
        progressDialog.setContentView(R.layout.progress_loss_dialog);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCanceledOnTouchOutside(false);
        Button btn_loss_continu=progressDialog.findViewById(R.id.btn_loss_continu);
        btn_loss_continu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    progressDialog.dismiss();
                    // Same exit as the win dialog: back to the TestA1 screen, then an interstitial
                    // if one is ready.
                    startActivity(new Intent(ShowTestA1.this, TestA1.class));
                    if (mycountDownTimer != null) mycountDownTimer.cancel();
                    finish();
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }


                }catch (NullPointerException e){}
            }
        });
    }

    /**
     * Replaces the default back handling: it stops the countdown so no tick runs while the screen
     * closes, then finishes.
     */
    @Override
    public void onBackPressed() {

        try {
            if (mycountDownTimer != null) mycountDownTimer.cancel();
            finish();
        }catch (NullPointerException e){}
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
