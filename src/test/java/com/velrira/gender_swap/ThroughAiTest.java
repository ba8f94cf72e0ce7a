package com.velrira.gender_swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrira.gender_swap.Activities.AddGenderEffectActivity;
import com.velrira.gender_swap.Activities.AddStickerActivity;
import com.velrira.gender_swap.Activities.MainActivity;
import com.velrira.gender_swap.Activities.OptionsActivity;
import com.velrira.gender_swap.Activities.ResultActivity;

import face.editor.FaceEditView;
import face.editor.FaceMarker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import sticker.picker.EmojiPickerDialog;

/**
 * Walks the "through AI" screens. State passes between screens through static fields
 * (MainActivity.selectedBitmap, AddStickerActivity.capturedBitmap, FaceEditView.viewWidth), so
 * these asserts read them directly.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThroughAiTest {

    @Test
    public void pickedPhotoGetsAStickerAndTheMarkedFaceIsSaved() throws Exception {
        // The same folder is handed to the last check, which expects the result to be saved there.
        File external = Host.storage();
        Host.grantPermissions();
        MainActivity main = Host.pick(openMain(), R.id.create, external);
        assertTrue(MainActivity.isFlagged);
        // The picked photo is expected to arrive 500 px wide.
        assertEquals(500, MainActivity.selectedBitmap.getWidth());

        AddStickerActivity sticker = Host.next(main, AddStickerActivity.class);
        ViewGroup editor = sticker.photoEditorView;
        // The child count as the screen opens. The undo test shows this already includes one
        // removable view, so a sticker adds exactly one to it.
        int withTry7 = editor.getChildCount();
        assertNotNull(sticker.photoEditorView.getSource().getDrawable());

        sticker.findViewById(R.id.btnBeard).performClick();
        // The picker is shown through a fragment transaction, so queued main-thread work must run
        // before isAdded() and getDialog() hold.
        Host.settle();
        EmojiPickerDialog picker = sticker.stickerFragment;
        assertTrue(picker.isAdded());
        RecyclerView emojis = picker.getDialog().findViewById(R.id.rvEmoji);
        assertEquals(8, emojis.getAdapter().getItemCount());
        // getChildAt(0) needs the list laid out. Clicking the first emoji must add one view to the
        // editor and dismiss the picker.
        emojis.getChildAt(0).performClick();
        Host.settle();
        assertEquals(withTry7 + 1, editor.getChildCount());
        assertFalse(picker.isAdded());

        sticker.findViewById(R.id.save).performClick();
        // Save must set the static capture before the next screen opens, because that screen reads
        // it.
        assertNotNull(AddStickerActivity.capturedBitmap);
        AddGenderEffectActivity effect = Host.next(sticker, AddGenderEffectActivity.class);
        assertEquals(4, effect.faceEditView.markers.markers.size());
        // The face editor takes its width from the captured picture.
        assertEquals(AddStickerActivity.capturedBitmap.getWidth(), FaceEditView.viewWidth);

        effect.findViewById(R.id.next).performClick();
        ResultActivity result = Host.next(effect, ResultActivity.class);
        Host.assertSavesAndGoesHome(result, external);
    }

    @Test
    public void undoRedoTakeTheStickerOffAndPutItBackAndBackAsksFirst() throws Exception {
        File external = Host.storage();
        Host.grantPermissions();
        AddStickerActivity sticker = Host.next(Host.pick(openMain(), R.id.create, external), AddStickerActivity.class);
        ViewGroup editor = sticker.photoEditorView;
        int withTry7 = editor.getChildCount();

        sticker.findViewById(R.id.btnUndo).performClick();
        assertEquals(withTry7 - 1, editor.getChildCount());
        sticker.findViewById(R.id.btnRedo).performClick();
        assertEquals(withTry7, editor.getChildCount());

        // Back must ask first. The negative button keeps the screen, and the positive button
        // finishes it.
        sticker.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Changes will be lost?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.settle();
        assertFalse(sticker.isFinishing());
        sticker.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle();
        assertTrue(sticker.isFinishing());
    }

    @Test
    public void girlToBoyMarksThePickedPictureAndMarkersStayInside() throws Exception {
        File external = Host.storage();
        Host.grantPermissions();
        AddGenderEffectActivity effect = Host.next(Host.pick(openMain(), R.id.girltoboy, external), AddGenderEffectActivity.class);
        // Girl-to-boy skips the sticker screen, so the face editor gets the very bitmap that was
        // picked, not a copy.
        assertSame(MainActivity.selectedBitmap, FaceEditView.sourceBitmap);
        FaceEditView face = effect.faceEditView;
        FaceMarker eye = face.markers.getMarker(0);
        float x = eye.x, y = eye.y;

        // Coordinates are in the view's pixels. Pressing on the marker selects it, and moves then
        // carry it by the same offset.
        touch(face, MotionEvent.ACTION_DOWN, x, y);
        touch(face, MotionEvent.ACTION_MOVE, x + 5, y - 50);
        assertEquals(x + 5, eye.x, 0.01);
        assertEquals(y - 50, eye.y, 0.01);
        // Moving past the right edge clamps x to viewWidth rather than letting the marker leave
        // the picture.
        touch(face, MotionEvent.ACTION_MOVE, x + 5 + FaceEditView.viewWidth, y - 50);
        assertEquals(FaceEditView.viewWidth, eye.x, 0.01);
        touch(face, MotionEvent.ACTION_UP, x, y);
        assertFalse(eye.selected);
        // After lifting the finger, the selected index no longer names a marker.
        assertNull(face.markers.getMarker(face.markers.selectedIndex));
    }

    /**
     * Each screen must move on even when its interstitial was never created.
     */
    @Test
    public void everyScreenGoesOnBeforeTheAdsHaveStarted() throws Exception {
        File external = Host.storage();
        Host.grantPermissions();
        // until the ad SDK calls back, a screen has no interstitial
        OptionsActivity home = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        // Set after setup(), because creating the screen is what assigns the ad.
        home.interstitialAd = null;
        home.findViewById(R.id.throughAI).performClick();
        MainActivity main = Host.next(home, MainActivity.class);
        main.interstitialAd = null;
        AddStickerActivity sticker = Host.next(Host.pick(main, R.id.create, external), AddStickerActivity.class);
        sticker.interstitialAd = null;
        sticker.findViewById(R.id.save).performClick();
        AddGenderEffectActivity effect = Host.next(sticker, AddGenderEffectActivity.class);
        effect.findViewById(R.id.next).performClick();
        ResultActivity result = Host.next(effect, ResultActivity.class);
        result.interstitialAd = null;
        Host.assertSavesAndGoesHome(result, external);
    }

    @Test
    public void createWithoutPermissionAsksAgain() {
        MainActivity main = openMain();
        main.findViewById(R.id.create).performClick();
        assertEquals("Permission not Given", ShadowToast.getTextOfLatestToast());
        // Tapping create without the grants must ask for all 3 permissions again.
        assertEquals(3, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
    }

    public static MainActivity openMain() {
        OptionsActivity home = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        home.findViewById(R.id.throughAI).performClick();
        return Host.next(home, MainActivity.class);
    }

    public static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0, and metaState is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
