/*
 * Stand-in for the ad library's ad listener, which no registry serves. The stand-in ads never
 * call it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
