// Stand-in for Google Play Billing (not served here): asks the store for the buy intent of a sku.
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;
import com.android.vending.billing.PlayStore;

import java.util.concurrent.Callable;

public class m implements Callable<Bundle> {
    public final d_2 client;
    public final SkuDetails skuDetails;
    public final String type;

    public m(d_2 client, SkuDetails skuDetails, String type) {
        this.client = client;
        this.skuDetails = skuDetails;
        this.type = type;
    }

    @Override
    public Bundle call() {
        return PlayStore.getBuyIntent(client.context, skuDetails.getSku(), type);
    }
}
