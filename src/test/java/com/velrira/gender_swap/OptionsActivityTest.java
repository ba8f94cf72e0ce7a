package com.velrira.gender_swap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import com.velrira.gender_swap.Activities.HowtouseActivity;
import com.velrira.gender_swap.Activities.MyCreationActivity;
import com.velrira.gender_swap.Activities.OptionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

    @Test
    public void homeScreenShowsItsChoicesAndHowToUse() {
        OptionsActivity home = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        for (int id : new int[]{R.id.throughAI, R.id.byYourself, R.id.myCreation}) {
            TextView choice = home.findViewById(id);
            assertEquals(View.VISIBLE, choice.getVisibility());
            assertTrue(choice.hasOnClickListeners());
        }

        // Drops any start made while home was set up, so next() reads the one from this tap.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.how).performClick();
        HowtouseActivity how = Host.next(home, HowtouseActivity.class);
        ArrayList<View> steps = new ArrayList<>();
        // The steps are found by their text, not by an id.
        how.getWindow().getDecorView().findViewsWithText(steps, how.getString(R.string.how_to_use_steps), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, steps.get(0).getVisibility());
        how.findViewById(R.id.onBack).performClick();
        assertTrue(how.isFinishing());

        // No permissions yet: the tap toasts, starts nothing and requests every entry of
        // Host.PERMISSIONS.
        home.findViewById(R.id.myCreation).performClick();
        assertEquals("Permission not Given", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(Host.PERMISSIONS.length, shadowOf(home).getLastRequestedPermission().requestedPermissions.length);
        Host.grantPermissions();
        home.findViewById(R.id.myCreation).performClick();
        Host.next(home, MyCreationActivity.class);
    }

    @Test
    public void menuRatesLowOrHighAndOpensThePrivacyPolicy() {
        Host.grantPermissions();
        OptionsActivity home = Robolectric.buildActivity(OptionsActivity.class).setup().get();

        // The rating bar opens at 3.5 stars.
        RatingBar stars = rate(home);
        assertEquals(3.5f, stars.getRating(), 0);
        // A 3-star rating is thanked and starts nothing, while 4.5 opens the store listing. Either
        // way the dialog closes.
        stars.setRating(3f);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());

        rate(home).setRating(4.5f);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.velrira.gender_swap"), store.getData());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Menu item 1 opens the privacy policy in a browser view.
        home.findViewById(R.id.menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(1));
        Intent policy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("docs.google.com", policy.getData().getHost());
    }

    @Test
    public void secondBackWithinTwoSecondsCloses() {
        OptionsActivity home = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        // The first back press only toasts.
        home.onBackPressed();
        assertEquals("Double TAP to Exit", ShadowToast.getTextOfLatestToast());
        // After 2.1 s the earlier press has expired, so this one counts as a first again. The
        // third press, with no wait, finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowToast.reset();
        home.onBackPressed();
        assertEquals("Double TAP to Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Opens the menu, checks that item 0 is "Rate us", picks it and returns the rating bar of the
     * dialog it shows.
     */
    public static RatingBar rate(OptionsActivity home) {
        home.findViewById(R.id.menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals("Rate us", menu.getMenu().getItem(0).getTitle());
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.findViewById(R.id.ratingBar);
    }
}
