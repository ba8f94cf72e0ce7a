// Stand-in for Google Play Billing (not served here): the buy intent of a subscription update.
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

public class k extends m {
    public k(d_2 client, f_2 params, SkuDetails skuDetails) {
        super(client, skuDetails, skuDetails.getType());
    }
}
