package com.velrira.gender_swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrira.gender_swap.Activities.ByYourselfBoyActivity;
import com.velrira.gender_swap.Activities.ByYourselfGirlActivity;
import com.velrira.gender_swap.Activities.MainActivity;
import com.velrira.gender_swap.Activities.OptionsActivity;
import com.velrira.gender_swap.Activities.YourselfResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Native graphics makes bitmaps really decode, draw and compress. The matrix checks and the saved
 * file's length depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ByYourselfTest {

    @Test
    public void decoratedPhotoIsSavedToPictures() throws Exception {
        File external = Host.storage();
        ByYourselfGirlActivity editor = Host.next(pick(R.id.create, external), ByYourselfGirlActivity.class);
        ImageView photo = editor.photoEditorView.getSource();
        assertSame(MainActivity.selectedBitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        // The picked picture is 500 by 300, yet the source view must come out square.
        assertEquals(photo.getWidth(), photo.getHeight());

        ViewGroup stickers = editor.photoEditorView;
        // Each decoration button opens a sheet with two columns and three pictures. Tapping the
        // second picture adds exactly one sticker and closes the sheet.
        for (int button : new int[]{R.id.btnHair, R.id.btnEraser, R.id.lips, R.id.btnBeard}) {
            int before = stickers.getChildCount();
            editor.findViewById(button).performClick();
            Host.settle();
            Dialog sheet = ShadowDialog.getLatestDialog();
            RecyclerView pictures = sheet.findViewById(R.id.rvDecorate);
            assertEquals(2, ((GridLayoutManager) pictures.getLayoutManager()).getSpanCount());
            assertEquals(3, pictures.getAdapter().getItemCount());
            pictures.getChildAt(1).performClick();
            Host.settle();
            assertEquals(before + 1, stickers.getChildCount());
            assertFalse(sheet.isShowing());
        }
        int decorated = stickers.getChildCount();
        // Undo takes the last sticker off and redo puts it back, so the count moves by exactly one
        // each way.
        editor.findViewById(R.id.btnUndo).performClick();
        assertEquals(decorated - 1, stickers.getChildCount());
        editor.findViewById(R.id.btnRedo).performClick();
        assertEquals(decorated, stickers.getChildCount());

        editor.findViewById(R.id.btnMove).performClick();
        // a tap on the photo first lets go of the sticker that is still selected
        drag(editor, 0, 0);
        // With move on, a drag of (20, 10) shifts the photo's image matrix by exactly that much.
        drag(editor, 20, 10);
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        assertEquals(20, values[Matrix.MTRANS_X], 0.01);
        assertEquals(10, values[Matrix.MTRANS_Y], 0.01);
        // A second tap turns move off, so the next drag leaves the translation at 20.
        editor.findViewById(R.id.btnMove).performClick();
        drag(editor, 50, 50);
        photo.getImageMatrix().getValues(values);
        assertEquals(20, values[Matrix.MTRANS_X], 0.01);

        editor.findViewById(R.id.mysave).performClick();
        YourselfResultActivity result = Host.next(editor, YourselfResultActivity.class);
        assertSame(ByYourselfGirlActivity.resultBitmap, ((BitmapDrawable) ((ImageView) result.findViewById(R.id.img)).getDrawable()).getBitmap());
        Host.assertSavesAndGoesHome(result, external);
    }

    @Test
    public void girlToBoyResultIsTheBoyEditorsOwn() throws Exception {
        File external = Host.storage();
        ByYourselfBoyActivity editor = Host.next(pick(R.id.girltoboy, external), ByYourselfBoyActivity.class);
        // The field is static. It is cleared so that the result can only show the boy editor's
        // bitmap, never one left from an earlier girl-editor test.
        ByYourselfGirlActivity.resultBitmap = null;
        editor.findViewById(R.id.mysave).performClick();
        YourselfResultActivity result = Host.next(editor, YourselfResultActivity.class);
        assertTrue(result.isBoy);
        assertSame(ByYourselfBoyActivity.savedBitmap, ((BitmapDrawable) ((ImageView) result.findViewById(R.id.img)).getDrawable()).getBitmap());
        Host.assertSavesAndGoesHome(result, external);
    }

    @Test
    public void girlToBoyGoesOnBeforeTheAdsHaveStarted() throws Exception {
        File external = Host.storage();
        Host.grantPermissions();
        // until the ad SDK calls back, a screen has no interstitial
        OptionsActivity home = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        // Each screen's interstitial is nulled as soon as it starts, and the flow must still reach
        // Save and go home.
        home.interstitialAd = null;
        home.findViewById(R.id.byYourself).performClick();
        MainActivity main = Host.next(home, MainActivity.class);
        main.interstitialAd = null;
        ByYourselfBoyActivity editor = Host.next(Host.pick(main, R.id.girltoboy, external), ByYourselfBoyActivity.class);
        editor.interstitialAd = null;
        editor.findViewById(R.id.mysave).performClick();
        YourselfResultActivity result = Host.next(editor, YourselfResultActivity.class);
        result.interstitialAd = null;
        Host.assertSavesAndGoesHome(result, external);
    }

    /**
     * Goes from home to the main screen with permissions granted. It taps button and answers the
     * gallery pick with a 500 by 300 picture.
     */
    public static MainActivity pick(int button, File external) throws Exception {
        Host.grantPermissions();
        OptionsActivity home = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        home.findViewById(R.id.byYourself).performClick();
        MainActivity main = Host.next(home, MainActivity.class);
        assertFalse(MainActivity.isFlagged);
        return Host.pick(main, button, external);
    }

    /**
     * One finger drags from (10, 10) by (dx, dy): down, move and up, 10 ms apart. With (0, 0) it
     * is a plain tap.
     */
    public static void drag(ByYourselfGirlActivity editor, float dx, float dy) {
        editor.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        editor.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        editor.photoEditorView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
    }
}
