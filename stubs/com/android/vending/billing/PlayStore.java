// Stand-in for the Google Play Store's billing service (not reachable here). It knows every sku it is
// asked for and answers unpaid: the buy screen is cancelled. Only a test may make it sell (sellForTests).
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

public class PlayStore {
    private static boolean selling;

    public static void sellForTests(boolean sell) {
        selling = sell;
    }

    public static String skuDetails(String packageName, String sku, String type) throws JSONException {
        return new JSONObject().put("productId", sku).put("type", type).put("packageName", packageName)
                .put("skuDetailsToken", UUID.randomUUID().toString()).toString();
    }

    public static Bundle getBuyIntent(Context context, String sku, String type) {
        Bundle answer = new Bundle();
        if (!selling) {
            answer.putInt("RESPONSE_CODE", 1);
            answer.putString("DEBUG_MESSAGE", "The purchase was cancelled.");
            return answer;
        }
        ArrayList<String> purchases = new ArrayList<>();
        try {
            purchases.add(new JSONObject().put("productId", sku).put("packageName", context.getPackageName())
                    .put("purchaseToken", UUID.randomUUID().toString()).put("purchaseState", 1)
                    .put("acknowledged", false).toString());
        } catch (JSONException e) {
            answer.putInt("RESPONSE_CODE", 6);
            return answer;
        }
        Intent buyScreen = new Intent("com.android.vending.billing.PURCHASE");
        buyScreen.putExtra("RESPONSE_CODE", 0);
        buyScreen.putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", purchases);
        answer.putInt("RESPONSE_CODE", 0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buyScreen, PendingIntent.FLAG_UPDATE_CURRENT));
        return answer;
    }

    public static int acknowledge(String purchaseToken) {
        return 0;
    }
}
