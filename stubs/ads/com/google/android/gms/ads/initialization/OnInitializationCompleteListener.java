/*
 * Stand-in for the ad library's initialization callback, which no registry serves. The stand-in
 * never calls it.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

    void onInitializationComplete(InitializationStatus initializationStatus);
}
