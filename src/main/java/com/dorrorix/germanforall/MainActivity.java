/*
 * Launcher screen: onCreate only inflates its layout, and each of the six handlers starts one
 * course or test screen with an explicit intent, leaving this activity on the back stack.
 */
package com.dorrorix.germanforall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: one button per course menu and per test menu, each reaching its handler through
 * android:onClick in the layout.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     * android:onClick finds these handlers by name through reflection, so each must stay public,
     * return void and take one View; renaming one here without the layout breaks that button at
     * runtime.
     */
    public void onClick_CoursA1(View v) {
        startActivity(new Intent(MainActivity.this, CoursA1.class));
    }

    public void onClick_CoursA2(View v) {
        startActivity(new Intent(MainActivity.this, CoursA2.class));
    }

    public void onClick_CoursB1(View v) {
        startActivity(new Intent(MainActivity.this, CoursB1.class));
    }

    public void onClick_TestA1(View v) {
        startActivity(new Intent(MainActivity.this, TestA1.class));
    }

    public void onClick_TestA2(View v) {
        startActivity(new Intent(MainActivity.this, TestA2.class));
    }

    public void onClick_TestB1(View v) {
        startActivity(new Intent(MainActivity.this, TestB1.class));
    }
}
