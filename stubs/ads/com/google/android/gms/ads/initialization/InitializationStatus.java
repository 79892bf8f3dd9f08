/*
 * Stand-in for the ad library's initialization status, which no registry serves.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
