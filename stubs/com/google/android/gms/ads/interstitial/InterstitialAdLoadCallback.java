// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: gets the loaded interstitial.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback {
    public abstract void onAdLoaded(InterstitialAd interstitialAd);
}
