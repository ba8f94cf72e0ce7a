package app.ads;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.velrira.gender_swap.Activities.OptionsActivity;

/**
 * Receives the billing client's answer to a purchase acknowledgement, holding the options screen
 * that asked for it.
 */
public class AcknowledgeListener implements AcknowledgePurchaseResponseListener {
    public final OptionsActivity activity;

    public AcknowledgeListener(OptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
