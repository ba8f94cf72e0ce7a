package com.velrira.gender_swap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.vending.billing.PlayStore;
import com.velrira.gender_swap.Activities.OptionsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoveAdsTest {

    /**
     * The store's sale flag outlives the test, so it is reset to unpaid after each one.
     */
    @After
    public void storeAnswersUnpaidAgain() {
        PlayStore.sellForTests(false);
    }

    @Test
    public void unpaidTapLeavesTheAds() {
        OptionsActivity home = homeOnceTheStoreAnswered();
        // Unpaid: the billing client logs the error, starts nothing, and remove_ads is never
        // written.
        home.removeAdsButton.performClick();
        Host.settle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream()
                .anyMatch(log -> log.msg.equals("Unable to buy item, Error response code: 1")));
        assertFalse(preferences().contains("remove_ads"));
        assertFalse(OptionsActivity.premiumUser);
    }

    @Test
    public void saleMakesTheNextStartPremium() throws Exception {
        PlayStore.sellForTests(true);
        OptionsActivity home = homeOnceTheStoreAnswered();
        home.removeAdsButton.performClick();
        ProxyBillingActivity proxy = Host.next(home, ProxyBillingActivity.class);
        // The proxy carries the buy screen as a PendingIntent. Its saved intent is fed back as the
        // successful purchase result.
        PendingIntent buyScreen = proxy.getIntent().getParcelableExtra("BUY_INTENT");
        shadowOf(proxy).callOnActivityResult(ProxyBillingActivity.REQUEST_CODE_LAUNCH_ACTIVITY, Activity.RESULT_OK,
                shadowOf(buyScreen).getSavedIntent());
        Host.settle();
        assertTrue(proxy.isFinishing());
        assertTrue(preferences().getBoolean("remove_ads", false));
        assertEquals("Purchase done. you are now a premium member.", ShadowToast.getTextOfLatestToast());

        // A new home screen reads remove_ads at start. The button and ad-free layout are gone, and
        // the billing client and both ads are never made.
        OptionsActivity premium = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        assertTrue(OptionsActivity.premiumUser);
        assertEquals(View.GONE, premium.removeAdsButton.getVisibility());
        assertEquals(View.GONE, premium.adFreeLayout.getVisibility());
        assertNull(premium.billingClient);
        assertNull(premium.interstitialAd);
        assertNull(premium.bannerAdView);
    }

    /**
     * The remove-ads button stays disabled until the store answers on the main looper. create
     * alone leaves it off, and idling the looper turns it on.
     */
    public static OptionsActivity homeOnceTheStoreAnswered() {
        Host.grantPermissions();
        ActivityController<OptionsActivity> controller = Robolectric.buildActivity(OptionsActivity.class).create();
        assertFalse(controller.get().removeAdsButton.isEnabled());
        shadowOf(getMainLooper()).idle();
        controller.start().resume().visible();
        assertTrue(controller.get().removeAdsButton.isEnabled());
        return controller.get();
    }

    public static android.content.SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myPref", Context.MODE_PRIVATE);
    }
}
