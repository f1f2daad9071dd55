// Stand-in for Google Mobile Ads (an ad service, not rebuilt here): ad events, never fired.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
