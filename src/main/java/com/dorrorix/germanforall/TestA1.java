package com.dorrorix.germanforall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Test menu for level A1: ten quiz levels. Level 1 is open from the start, each other level is
 * locked until the one before it is won. ShowTestA1 stores a win as true under "levelN" in the
 * SharedPreferences BUTTONMOD and marks the buttons through the static fields below.
 */
public class TestA1 extends AppCompatActivity {

    public static Button level1, level2, level3, level4, level5, level6, level7, level8, level9, level10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_a1);
        level1 = findViewById(R.id.level1);
        level2 = findViewById(R.id.level2);
        level3 = findViewById(R.id.level3);
        level4 = findViewById(R.id.level4);
        level5 = findViewById(R.id.level5);
        level6 = findViewById(R.id.level6);
        level7 = findViewById(R.id.level7);
        level8 = findViewById(R.id.level8);
        level9 = findViewById(R.id.level9);
        level10 = findViewById(R.id.level10);

        // Shows the wins that the quiz stored: a won level looks won and the next one is open.
        SharedPreferences settings = getSharedPreferences("BUTTONMOD", MODE_PRIVATE);
        Button[] levels = {level1, level2, level3, level4, level5, level6, level7, level8, level9, level10};
        for (int i = 0; i < levels.length; i++) {
            if (settings.getBoolean("level" + (i + 1), false)) {
                buttonAfterWinLevel(levels[i]);
                if (i + 1 < levels.length) {
                    buttonDefaultLeve(levels[i + 1]);
                }
            }
        }
    }

    /**
     * Reached only from an open level: a locked one is disabled. The quiz builds its database
     * path from the level's name when it is constructed, so the name is set first.
     */
    public void onClick_level(View v) {
        new ShowTestA1().setFirebase_child_Name(getResources().getResourceEntryName(v.getId()));
        startActivity(new Intent(TestA1.this, ShowTestA1.class));
    }

    /**
     * Change the lock icon with free icon for the Win.
     */
    public void buttonAfterWinLevel(Button button) {
        button.setBackgroundResource(R.drawable.level_win);
    }

    /**
     * Change the level's lock icon to the unlock icon and open it.
     */
    public void buttonDefaultLeve(Button button) {
        button.setEnabled(true);
        button.setBackgroundResource(R.drawable.level_unlock);
    }
}
