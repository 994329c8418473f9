// Stand-in for Google Mobile Ads' AdView: ad services are not rebuilt here. A plain view that layouts can hold;
// loading a banner succeeds and nothing is drawn or fetched.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }
}
