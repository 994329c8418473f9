/*
 * Starts loading one interstitial ad when the object is built, and later uses it to cover a move
 * to another screen. The load callback stores the ad in gecisReklam, and goster reads that field
 * to decide between opening the screen at once or showing the ad first, with the screen then
 * opened from the dismiss callback. Only the constructor loads an ad, so one instance shows at
 * most one ad.
 */
package com.pribevel.falcikiz.ads;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Gecis {
    Activity activity;
    InterstitialAd gecisReklam;

    public Gecis(Activity activity) {
        this.activity = activity;
        InterstitialAd.load(activity, "ca-app-pub-3940256099942544/1033173712", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        gecisReklam = interstitialAd;
                    }
                });
    }

    // Reklam yüklüyse gösterir, kapanınca sayfayı açar; yüklü değilse sayfayı hemen açar.
    public void goster(Class<?> sayfa) {
        if (gecisReklam == null) {
            activity.startActivity(new Intent(activity, sayfa));
            return;
        }
        gecisReklam.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                activity.startActivity(new Intent(activity, sayfa));
            }
        });
        // Clearing the field before show means a second goster call cannot reuse the ad that is
        // already on screen.
        InterstitialAd gosterilen = gecisReklam;
        gecisReklam = null;
        gosterilen.show(activity);
    }
}
