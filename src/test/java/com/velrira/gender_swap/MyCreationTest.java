package com.velrira.gender_swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velrira.gender_swap.Activities.MyCreationActivity;
import com.velrira.gender_swap.Activities.OptionsActivity;
import com.velrira.gender_swap.Activities.ViewImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    @Test
    public void savedPicturesAreListedOpenedAtTheirPlaceAndShared() throws Exception {
        File[] pictures = savedPictures();
        MyCreationActivity creations = open();
        RecyclerView grid = creations.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The grid lists the folder in reverse of listFiles order: item 0 is pictures[1], item 1
        // is pictures[0].
        assertEquals(Uri.fromFile(pictures[1]), ((MyCreationActivity.GalleryAdapter) grid.getAdapter()).items.get(0).uri);

        grid.getChildAt(1).performClick();
        ViewImageActivity viewer = Host.next(creations, ViewImageActivity.class);
        // The viewer gets the tapped file as the "Uri" string extra and opens the pager at its
        // position, here 1.
        assertEquals(Uri.fromFile(pictures[0]).toString(), viewer.getIntent().getStringExtra("Uri"));
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());

        // Pager position 0 holds pictures[1], the same order as the grid, so Share must send that
        // file.
        pager.setCurrentItem(0, false);
        viewer.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(pictures[1]), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksAndOnlyYesDeletes() throws Exception {
        File[] pictures = savedPictures();
        MyCreationActivity creations = open();
        ((RecyclerView) creations.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        ViewImageActivity viewer = Host.next(creations, ViewImageActivity.class);

        viewer.findViewById(R.id.delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // No keeps the file and leaves the viewer open.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();
        assertTrue(pictures[1].exists());
        assertFalse(viewer.isFinishing());

        viewer.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertFalse(pictures[1].exists());
        assertTrue(pictures[0].exists());
        assertEquals("Image Deleted", ShadowToast.getTextOfLatestToast());
        MyCreationActivity reopened = Host.next(viewer, MyCreationActivity.class);
        assertEquals(1, ((RecyclerView) reopened.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * Two one-byte files in a fresh storage. They are returned in listFiles order, and the tests
     * index into that order rather than going by name.
     */
    public static File[] savedPictures() throws IOException {
        File folder = new File(Host.storage(), "Pictures/Gender Swap");
        folder.mkdirs();
        File[] pictures = {new File(folder, "IMG1.jpg"), new File(folder, "IMG2.jpg")};
        for (File picture : pictures) {
            Files.write(picture.toPath(), new byte[]{1});
        }
        return folder.listFiles();
    }

    /**
     * Permissions come first. Without them the home screen toasts instead of opening the creations
     * list.
     */
    public static MyCreationActivity open() {
        Host.grantPermissions();
        OptionsActivity home = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        home.findViewById(R.id.myCreation).performClick();
        return Host.next(home, MyCreationActivity.class);
    }
}
