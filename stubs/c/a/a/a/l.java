// Stand-in for Google Play Billing (not served here): the buy intent asked with extra params.
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

public class l extends m {
    public l(d_2 client, int apiVersion, SkuDetails skuDetails, String type, f_2 params, Bundle extraParams) {
        super(client, skuDetails, type);
    }
}
