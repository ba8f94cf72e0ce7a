// Stand-in for Google Play Billing (not served here): the buy-flow parameters that SkuDetailsListener fills.
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class f_2 {
    // account id, old sku, old sku's purchase token, obfuscated profile id
    public String a, b, c, d;
    // proration mode
    public int e;
    public ArrayList<SkuDetails> f;
    // VR purchase flow
    public boolean g;

    public f_2(Object unused) {
    }
}
