package com.velrira.gender_swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.velrira.gender_swap.Activities.OptionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

    @Test
    public void homeScreenShowsItsThreeChoices() {
        OptionsActivity activity = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        for (int id : new int[]{R.id.throughAI, R.id.byYourself, R.id.myCreation}) {
            TextView choice = activity.findViewById(id);
            assertEquals(View.VISIBLE, choice.getVisibility());
            assertTrue(choice.hasOnClickListeners());
        }
    }
}
