package app.ads;

import com.velrira.gender_swap.Activities.ResultActivity;

public class ResultAdListener extends c.d.b.b.a.c_2 {
    public final ResultActivity activity;
    public ResultAdListener(ResultActivity activity) {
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
