package app.ads;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import c.a.a.a.l;
import c.a.a.a.m;
import c.a.a.a.s;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.velrira.gender_swap.Activities.OptionsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Enables the remove-ads button and attaches a click handler that builds and launches the purchase
 * flow for the queried SKU.
 */
public class SkuDetailsListener implements SkuDetailsResponseListener {
    public final OptionsActivity activity;

    /**
     * Short-circuit && means the list is only read when the response code is OK.
     */
    @Override
    public void onSkuDetailsResponse(
            BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // Process the result.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !skuDetailsList.isEmpty()) {


            // Each pass replaces the previous click listener, so with several SKUs the button buys
            // the last one in the list.
            for (final SkuDetails skuDetails : skuDetailsList) {
                activity.removeAdsButton.setEnabled(true);
                activity.removeAdsButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The purchase list holds this SKU alone, and its first entry
                                // becomes the primary SKU below.
                                ArrayList<SkuDetails> l = new ArrayList<>();
                                l.add(skuDetails);
                                if (l.isEmpty()) {
                                    throw new IllegalArgumentException("SkuDetails must be provided.");
                                }
                                for (SkuDetails skuDetails : l) {
                                    if (skuDetails == null) {
                                        throw new IllegalArgumentException("SKU cannot be null.");
                                    }
                                }
                                // A multi-SKU purchase must share one type and one package name,
                                // where an empty name on the first SKU requires every other name
                                // to be empty too.
                                if (l.size() > 1) {
                                    SkuDetails skuDetails = l.get(0);
                                    String type = skuDetails.getType();
                                    for (SkuDetails skuDetailsToBeChecked : l) {
                                        if (!type.equals(skuDetailsToBeChecked.getType())) {
                                            throw new IllegalArgumentException("SKUs should have the same type.");
                                        }
                                    }
                                    String packageName = skuDetails.c();
                                    if (TextUtils.isEmpty(packageName)) {
                                        for (SkuDetails skuDetailsToBeChecked : l) {
                                            if (!TextUtils.isEmpty(skuDetailsToBeChecked.c())) {
                                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                                            }
                                        }
                                    } else {
                                        for (SkuDetails skuDetailsToBeChecked : l) {
                                            if (!packageName.equals(skuDetailsToBeChecked.c())) {
                                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                                            }
                                        }
                                    }
                                }
                                c.a.a.a.f_2 f = new c.a.a.a.f_2(null);
                                f.a = null;
                                f.d = null;
                                f.b = null;
                                f.c = null;
                                f.e = 0;
                                f.f = l;
                                f.g = false;
                                c.a.a.a.d_2 billingClient = (c.a.a.a.d_2) activity.billingClient;
                                BillingResult g2 ;
                                if (billingClient.a()) {
                                    ArrayList arrayList = new ArrayList();
                                    arrayList.addAll(f.f);
                                    SkuDetails skuDetails = (SkuDetails) arrayList.get(0);
                                    String type = skuDetails.getType();
                                    // A "subs" item needs billingClient.h, otherwise s.n is
                                    // reported and no intent is built.
                                    if (type.equals("subs") && !billingClient.h) {
                                        c.d.b.b.g.h.b_2.f("BillingClient", "Current client doesn't support subscriptions.");
                                        g2 = s.n;
                                    } else {
                                        boolean z;
                                        // z is set only when f.b is non-null, which also selects
                                        // the k callable when billingClient.j is false.
                                        if (f.b != null) {
                                            z = true;
                                        } else {
                                            z = false;
                                        }
                                        if (z && !billingClient.i) {
                                            c.d.b.b.g.h.b_2.f("BillingClient", "Current client doesn't support subscriptions update.");
                                            g2 = s.o;
                                        } else {
                                            ArrayList<SkuDetails> h2 = f.f;
                                            int length = h2.size();
                                            // Cleared as soon as one SKU has an empty package name.
                                            boolean z2 = true;
                                            int i2 = 0;
                                            while (true) {
                                                if (i2 >= length) {
                                                    break;
                                                }
                                                SkuDetails skuDetails2 = h2.get(i2);
                                                i2++;
                                                if (skuDetails2.c().isEmpty()) {
                                                    z2 = false;
                                                    break;
                                                }
                                            }
                                            boolean z3;
                                            // z3 is true when any extra parameter is set or every
                                            // SKU has a package name. For example, one SKU with an
                                            // empty package name and all fields cleared gives z3
                                            // false, so the flow continues even without
                                            // billingClient.j.
                                            if (!f.g && f.a == null && f.d == null && f.e == 0 && !z2) {
                                                z3 = false;
                                            } else {
                                                z3 = true;
                                            }
                                            if (!z3 || billingClient.j) {
                                                String str = "";
                                                // Joins the entries with ", " only between them, so
                                                // two SKUs log as "A, B" with no trailing separator.
                                                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                                                    str += arrayList.get(i3);
                                                    if (i3 < arrayList.size() - 1) {
                                                        str += ", ";
                                                    }
                                                }
                                                c.d.b.b.g.h.b_2.c("BillingClient", "Constructing buy intent for " + str + ", item type: " + type);
                                                Callable callable;
                                                if (billingClient.j) {
                                                    boolean z4 = billingClient.k;
                                                    boolean z5 = billingClient.n;
                                                    String str4 = billingClient.b;
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("playBillingLibraryVersion", str4);
                                                    // Each key is added only when its value is non-zero,
                                                    // non-empty or true, so unset fields never reach the
                                                    // bundle.
                                                    if (f.e != 0) {
                                                        bundle.putInt("prorationMode", f.e);
                                                    }
                                                    if (!TextUtils.isEmpty(f.a)) {
                                                        bundle.putString("accountId", f.a);
                                                    }
                                                    if (!TextUtils.isEmpty(f.d)) {
                                                        bundle.putString("obfuscatedProfileId", f.d);
                                                    }
                                                    if (f.g) {
                                                        bundle.putBoolean("vr", true);
                                                    }
                                                    if (!TextUtils.isEmpty(f.b)) {
                                                        bundle.putStringArrayList("skusToReplace", new ArrayList(Arrays.asList(f.b)));
                                                    }
                                                    if (!TextUtils.isEmpty(f.c)) {
                                                        bundle.putString("oldSkuPurchaseToken", f.c);
                                                    }
                                                    // The pending-purchases flag is sent only when both
                                                    // billingClient.k and billingClient.n are true.
                                                    if (z4 && z5) {
                                                        bundle.putBoolean("enablePendingPurchases", true);
                                                    }
                                                    if (!skuDetails.b.optString("skuDetailsToken").isEmpty()) {
                                                        bundle.putString("skuDetailsToken", skuDetails.b.optString("skuDetailsToken"));
                                                    }
                                                    if (!TextUtils.isEmpty(skuDetails.c())) {
                                                        bundle.putString("skuPackageName", skuDetails.c());
                                                    }
                                                    // SKUs after the first travel by id under
                                                    // additionalSkus. Three SKUs give a list of two ids.
                                                    if (arrayList.size() > 1) {
                                                        ArrayList<String> arrayList2 = new ArrayList<>(arrayList.size() - 1);
                                                        for (int i4 = 1; i4 < arrayList.size(); i4++) {
                                                            arrayList2.add(((SkuDetails) arrayList.get(i4)).getSku());
                                                        }
                                                        bundle.putStringArrayList("additionalSkus", arrayList2);
                                                    }
                                                    // The second argument is 9 when billingClient.k is
                                                    // set, else 7 when f.g is set, else 6. With both
                                                    // false, it is 6.
                                                    callable = new l(billingClient, billingClient.k ? 9 : f.g ? 7 : 6, skuDetails, type, f, bundle);
                                                } else {
                                                    callable = z ? new c.a.a.a.k(billingClient, f, skuDetails) : new m(billingClient, skuDetails, type);
                                                }
                                                // Both the submission and the wait below are bounded
                                                // by 5000 ms.
                                                Future future = billingClient.c(callable, 5000L, null);
                                                try {
                                                    Bundle bundle2 = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                    int a = c.d.b.b.g.h.b_2.a(bundle2, "BillingClient");
                                                    String debugMessage = c.d.b.b.g.h.b_2.e(bundle2, "BillingClient");
                                                    // A non-OK code is passed on with its debug message,
                                                    // and the purchase screen is not started.
                                                    if (a != BillingClient.BillingResponseCode.OK) {
                                                        c.d.b.b.g.h.b_2.f("BillingClient", "Unable to buy item, Error response code: " + a);
                                                        BillingResult.Builder a2 = BillingResult.newBuilder();
                                                        a2.setResponseCode(a);
                                                        a2.setDebugMessage(debugMessage);
                                                        billingClient.b(a2.build());
                                                        return;
                                                    }
                                                    // The proxy activity receives the result receiver
                                                    // and the pending buy intent under these extra keys.
                                                    Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                                    intent.putExtra("result_receiver", billingClient.p);
                                                    intent.putExtra("BUY_INTENT", (PendingIntent) bundle2.getParcelable("BUY_INTENT"));
                                                    activity.startActivity(intent);
                                                } catch (TimeoutException | CancellationException e) {
                                                    c.d.b.b.g.h.b_2.f("BillingClient", "Time out while launching billing flow: ; for sku: " + str + "; try to reconnect");
                                                    g2 = s.m;
                                                    billingClient.b(g2);
                                                    return;
                                                } catch (Exception e3) {
                                                    c.d.b.b.g.h.b_2.f("BillingClient", "Exception while launching billing flow: ; for sku: " + str + "; try to reconnect");
                                                    g2 = s.l;
                                                    billingClient.b(g2);
                                                    return;
                                                }
                                                // After a successful launch this returns without
                                                // calling billingClient.b. The call after the
                                                // branches only receives the early-exit results.
                                                return;
                                            } else {
                                                c.d.b.b.g.h.b_2.f("BillingClient", "Current client doesn't support extra params for buy intent.");
                                                g2 = s.h;
                                            }
                                        }
                                    }
                                } else {
                                    // When billingClient.a() is false, s.l is reported and nothing
                                    // is built.
                                    g2 = s.l;
                                }
                                billingClient.b(g2);
                            }
                        });
            }
        }
    }

    public SkuDetailsListener(OptionsActivity activity) {
        this.activity = activity;
    }
}
