package app.ads;

import com.velrira.gender_swap.Activities.YourselfResultActivity;

public class YourselfResultAdListener extends c.d.b.b.a.c_2 {
    public final YourselfResultActivity activity;
    public YourselfResultAdListener(YourselfResultActivity activity) {
        this.activity = activity;
    }
    @Override
    public void e() {
        activity.interstitialAd.b(new c.d.b.b.a.e_2(new c.d.b.b.a.e_2.a_2()));
    }
    @Override
    public void g(int i) {
        activity.interstitialAd.b(new c.d.b.b.a.e_2(new c.d.b.b.a.e_2.a_2()));
    }
    @Override
    public void u() {
        activity.interstitialAd.b(new c.d.b.b.a.e_2(new c.d.b.b.a.e_2.a_2()));
    }
}
