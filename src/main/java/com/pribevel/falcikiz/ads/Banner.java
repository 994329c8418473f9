/*
 * Loads a banner ad into the AdView the caller passes in, using a default request with no extra
 * settings.
 */
package com.pribevel.falcikiz.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Banner {
    Context context;

    public Banner(Context context) {
        this.context = context;
    }

    public void bannerkisa(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }
}
