// Stand-in for the Google Mobile Ads library's InterstitialAd: it never loads, so it is never
// shown and its listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Short form of setAdUnitId. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    /** Short form of loadAd. */
    public void a(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Short form of isLoaded. */
    public boolean a() {
        return false;
    }

    public void show() {
    }

    /** Short form of show. */
    public void b() {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Short form of setAdListener. */
    public void a(AdListener listener) {
        this.listener = listener;
    }
}
