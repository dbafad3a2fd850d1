// Stand-in for the ad service's interstitial: serves no ad, so each load fails and it is never loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "interstitial asked for an ad; the stand-in serves none");
        if (listener != null) {
            // Fails inside loadAd; real loads answer later.
            listener.onAdFailedToLoad(3); // 3: no ad to serve
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
