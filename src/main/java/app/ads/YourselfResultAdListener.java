package app.ads;

import com.velrira.gender_swap.Activities.YourselfResultActivity;

/**
 * Requests a fresh interstitial after it closes, fails to load, or the user leaves the app,
 * keeping one available for later showings.
 */
public class YourselfResultAdListener extends com.google.android.gms.ads.AdListener {
    public final YourselfResultActivity activity;
    public YourselfResultAdListener(YourselfResultActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }
    @Override
    public void onAdFailedToLoad(int i) {
        activity.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }
    @Override
    public void onAdLeftApplication() {
        activity.interstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
    }
}
