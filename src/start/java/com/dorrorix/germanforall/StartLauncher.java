package com.dorrorix.germanforall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

import standin.QuizDatabaseServer;

/**
 * The app's start under Robolectric, the Android host here (see README): brings up the stand-in
 * database server from stubs/, tells the host about the sounds, opens the launcher as Android
 * would and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        QuizDatabaseServer.start(new File("stubs/quiz-data.json"), new File("target/stub-server.p12"));
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        System.out.println("Screen: " + launcher.getTitle());
        print(launcher.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
