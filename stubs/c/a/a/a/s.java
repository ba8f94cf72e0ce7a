// Stand-in for Google Play Billing (not served here): the client's fixed billing results.
package c.a.a.a;

import com.android.billingclient.api.BillingClient.BillingResponseCode;

public class s {
    public static final com.android.billingclient.api.BillingResult
            h = d_2.result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support extra params."),
            k = d_2.result(BillingResponseCode.OK, ""),
            l = d_2.result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected."),
            m = d_2.result(BillingResponseCode.SERVICE_TIMEOUT, "Timeout communicating with service."),
            n = d_2.result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support subscriptions."),
            o = d_2.result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support subscription update.");
}
