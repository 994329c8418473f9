// Stand-in for Google Mobile Ads' AdRequest: the request that the ad stand-ins take; it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
