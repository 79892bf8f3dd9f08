package com.dorrorix.germanforall;

import android.app.Application;

import com.firebase.client.Firebase;

/**
 * The app's start. The Firebase client throws unless it has been handed the Android context
 * before the first database reference is made, so that happens here, before any screen opens.
 */
public class GermanForAllApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Firebase.setAndroidContext(this);
    }
}
