/*
 * Lets the user decorate a chosen photo with hair, eraser, beard and lips images, optionally pan,
 * zoom and rotate the base photo, and then hand a rendered copy to a result screen. onCreate sizes
 * a square editing area to the screen width, takes the bitmap and URI shared through MainActivity,
 * corrects the bitmap's EXIF orientation using a file path resolved from the URI, and wires the
 * tool buttons to onClick. Each decoration button opens a bottom sheet grid, and tapping an item
 * decodes that resource at half size and adds it to the PhotoEditor. The move toggle installs
 * MoveTouchListener, which keeps its matrices and pointer state in activity fields between touch
 * events. Saving goes through saveAndOpenResult, which stores the render in the static
 * resultBitmap before starting YourselfResultActivity; for non-premium users this can happen only
 * after an interstitial closes.
 */
package com.velrira.gender_swap.Activities;

import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import app.ads.InterstitialCallback;
import sticker.picker.DecorResources;
import sticker.picker.DecorateAdapter;
import sticker.picker.StickerItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.facebook.ads.AudienceNetworkAds;
import com.velrira.gender_swap.R;
import com.google.android.gms.ads.AdView;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.ViewType;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Acts as its own click handler for the tool buttons and as the PhotoEditor listener, whose
 * callbacks are all left empty.
 */
public class ByYourselfGirlActivity extends AppCompatActivity implements OnPhotoEditorListener, View.OnClickListener {

    public PhotoEditorView photoEditorView;
    public ImageView saveButton, backButton, moveIcon;
    public LinearLayout moveButton, undoButton, redoButton, eraserButton, lipsButton, hairButton, beardButton;
    public PhotoEditor photoEditor;
    public LinearLayout adFreeLayout;
    public ProgressDialog savingDialog;
    public FrameLayout stickerLayout;
    public RelativeLayout.LayoutParams photoLayoutParams;
    /**
     * True while MoveTouchListener is installed on the editor view; btnMove flips it and swaps the
     * lock icon to match.
     */
    public boolean moveEnabled = false;
    /**
     * Current transform of the source image, rebuilt on every move event and pushed to the
     * ImageView at the end of each touch event; it persists when move mode is switched off.
     */
    public Matrix chestMatrix = new Matrix();
    /**
     * Snapshot of chestMatrix at the start of a drag or pinch; move events restart from it, so
     * each offset or scale is measured from the gesture's start instead of piling up per event.
     */
    public Matrix savedMatrix = new Matrix();
    // 0 = none, 1 = drag, 2 = pinch
    public int touchMode = 0;
    /**
     * First finger position at ACTION_DOWN; the drag offset is the current position minus this
     * point.
     */
    public PointF startPoint = new PointF();
    /**
     * Midpoint between the two fingers when a pinch starts, used as the pivot for scaling.
     */
    public PointF midPoint = new PointF();
    /**
     * Finger spacing recorded at each second-finger down; the pinch scale is the current spacing
     * divided by this value.
     */
    public float oldDistance = 1f;
    /**
     * Angle of the line between the two fingers when the second finger goes down; rotation is
     * measured relative to it.
     */
    public float startRotation = 0f;
    public float currentRotation = 0f;
    /**
     * Stays null until the first second-finger touch; the move handling only checks that it is
     * non-null to decide whether to rotate, and it is never reset afterwards.
     */
    public float[] pointerCoords = null;
    public DecorateAdapter decorateAdapter;
    public RecyclerView decorateList;
    public BottomSheetDialog bottomSheetDialog;
    public AdView bannerAd;
    public InterstitialAd interstitialAd;
    /**
     * Static so the result activity can read the last rendered image after saveAndOpenResult
     * starts it.
     */
    public static Bitmap resultBitmap;

    /**
     * Mirrors the bitmap by scaling the chosen axis by -1, so horizontal=true gives a scale of
     * (-1, 1); createBitmap with the matrix returns a new, filtered bitmap.
     */
    public static Bitmap flipBitmap(Bitmap source, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Reads the "_data" column from the first matching row, returning null when the query gives no
     * cursor or no rows; the finally block closes the cursor even if getColumnIndexOrThrow throws
     * because the column is absent.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String path;
        Cursor cursor = null;
        String[] projection = {"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            } else {
                path = null;
            }
            return path;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Rotates about the origin, and createBitmap sizes the result to the rotated bounds, so a
     * quarter turn swaps dimensions: a 4000x3000 source becomes 3000x4000.
     */
    public static Bitmap rotateBitmap(Bitmap source, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Euclidean distance between pointers 0 and 1, so the event must carry at least two pointers;
     * points (0,0) and (30,40) give 50.
     */
    public static float pointerDistance(ByYourselfGirlActivity act, MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle in degrees of the vector from pointer 1 to pointer 0, in the range -180 to 180; dx =
     * 10 and dy = 10 give 45.
     */
    public static float pointerAngle(ByYourselfGirlActivity act, MotionEvent event) {
        double x = (event.getX(0) - event.getX(1));
        double y = (event.getY(0) - event.getY(1));
        return (float) Math.toDegrees(Math.atan2(y, x));
    }

    /**
     * Turns a picker URI into a filesystem path for ExifInterface. Document URIs are handled by
     * authority: an external storage id such as "primary:DCIM/a.jpg" becomes the external storage
     * directory plus "/DCIM/a.jpg", a downloads id is parsed as a number and looked up, and a
     * media id such as "image:42" is queried by _id 42 in the images table. Other content URIs are
     * queried for "_data" directly, file URIs return their path, and any other case returns null.
     */
    public String getPathFromUri(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                // Only the primary volume is mapped; ids on other volumes fall through to the
                // final null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                String documentId = DocumentsContract.getDocumentId(uri);
                // Long.valueOf throws NumberFormatException for a non-numeric id; in onCreate the
                // surrounding catch turns that into a toast.
                return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(documentId)), null, null);
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                // Remains null for media types other than image, video and audio.
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    /**
     * Clears the editor's helper box first so the selection frame on added images is not drawn
     * into the output. The render uses the view's current width and height, so the view must
     * already be laid out; the background is painted before the view itself because view.draw is
     * called separately.
     */
    public void saveAndOpenResult() {
        photoEditor.clearHelperBox();
        View view = photoEditorView;
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(Color.TRANSPARENT);
        }
        view.draw(canvas);
        resultBitmap = createBitmap;
        // The bitmap is published to the static field before the activity starts, so the result
        // screen can read it when it is created.
        Intent gotoResult = new Intent(getApplicationContext(), YourselfResultActivity.class);
        gotoResult.putExtra("fromBoy", false);
        startActivity(gotoResult);
    }

    @Override
    public void onClick(View v) {
        // Every sheet-based tool builds a new BottomSheetDialog on each tap. Hair keeps it in a
        // final local that its item listener captures, while eraser, beard and lips store it in
        // the shared bottomSheetDialog field, which their listeners read at tap time.
        switch (v.getId()) {
            case R.id.btnHair: {
                final BottomSheetDialog dialog = new BottomSheetDialog(this, 0);
                dialog.setContentView(R.layout.layout_decorate);
                // Makes the sheet's container transparent so only the inflated layout's own
                // background is visible.
                dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                decorateList = dialog.findViewById(R.id.rvDecorate);
                // Items are shown two per row.
                decorateList.setLayoutManager(new GridLayoutManager(this, 2));
                ArrayList<StickerItem> hairStickers = new ArrayList<>();
                for (int i = 0; i < DecorResources.hairImages.length; i++) {
                    hairStickers.add(new StickerItem(DecorResources.hairImages[i]));
                }
                DecorateAdapter hairAdapter = new DecorateAdapter(ByYourselfGirlActivity.this, hairStickers);
                decorateList.setAdapter(hairAdapter);
                hairAdapter.clickListener = new DecorateAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, StickerItem stickerItem, int position) {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // A sample size of 2 halves each dimension of the decoded image, so a
                            // 800x600 decode becomes 400x300 and uses a quarter of the memory.
                            options.inSampleSize = 2;
                            Bitmap bm = BitmapFactory.decodeResource(ByYourselfGirlActivity.this.getResources(), stickerItem.resId, options);
                            photoEditor.addImage(bm);
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                dialog.show();
                break;
            }
            case R.id.btnMove:
                // Switching move mode off removes the touch listener but keeps the current matrix
                // on the image, so the photo stays where it was left.
                if (moveEnabled) {
                    moveEnabled = false;
                    moveIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_move_lock));
                    photoEditorView.setOnTouchListener(null);
                } else {
                    moveEnabled = true;
                    moveIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_move_open));
                    photoEditorView.setOnTouchListener(new MoveTouchListener());
                }
                break;
            case R.id.btnUndo:
                // Undo and redo are delegated entirely to the PhotoEditor's own history of added
                // views.
                photoEditor.undo();
                break;
            case R.id.btnRedo:
                photoEditor.redo();
                break;
            case R.id.btnEraser:
                bottomSheetDialog = new BottomSheetDialog(this, 0);
                bottomSheetDialog.setContentView(R.layout.layout_decorate);
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                decorateList = bottomSheetDialog.findViewById(R.id.rvDecorate);
                decorateList.setLayoutManager(new GridLayoutManager(this, 2));
                ArrayList<StickerItem> eraserStickers = new ArrayList<>();
                for (int i2 = 0; i2 < DecorResources.eraserImages.length; i2++) {
                    eraserStickers.add(new StickerItem(DecorResources.eraserImages[i2]));
                }
                decorateAdapter = new DecorateAdapter(ByYourselfGirlActivity.this, eraserStickers);
                decorateList.setAdapter(decorateAdapter);
                decorateAdapter.clickListener = new DecorateAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, StickerItem stickerItem, int position) {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 2;
                            Bitmap bm = BitmapFactory.decodeResource(ByYourselfGirlActivity.this.getResources(), stickerItem.resId, options);
                            photoEditor.addImage(bm);
                            // Dismisses whatever sheet the field refers to now, which is the one
                            // most recently opened through the eraser, beard or lips buttons.
                            bottomSheetDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                bottomSheetDialog.show();
                break;
            case R.id.btnBeard:
                bottomSheetDialog = new BottomSheetDialog(this, 0);
                bottomSheetDialog.setContentView(R.layout.layout_decorate);
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                decorateList = bottomSheetDialog.findViewById(R.id.rvDecorate);
                decorateList.setLayoutManager(new GridLayoutManager(this, 2));
                // Beard items come prebuilt from DecorResources instead of being wrapped from a
                // resource array like the other tools.
                ArrayList<StickerItem> beardStickers = DecorResources.beardItems();
                decorateAdapter = new DecorateAdapter(ByYourselfGirlActivity.this, beardStickers);
                decorateList.setAdapter(decorateAdapter);
                decorateAdapter.clickListener = new DecorateAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, StickerItem stickerItem, int position) {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 2;
                            Bitmap bm = BitmapFactory.decodeResource(ByYourselfGirlActivity.this.getResources(), stickerItem.resId, options);
                            photoEditor.addImage(bm);
                            bottomSheetDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                bottomSheetDialog.show();
                break;
            case R.id.lips:
                bottomSheetDialog = new BottomSheetDialog(this, 0);
                bottomSheetDialog.setContentView(R.layout.layout_decorate);
                bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
                decorateList = bottomSheetDialog.findViewById(R.id.rvDecorate);
                decorateList.setLayoutManager(new GridLayoutManager(this, 2));
                ArrayList<StickerItem> mouthStickers = new ArrayList<>();
                for (int i3 = 0; i3 < DecorResources.lipsImages.length; i3++) {
                    mouthStickers.add(new StickerItem(DecorResources.lipsImages[i3]));
                }
                decorateAdapter = new DecorateAdapter(ByYourselfGirlActivity.this, mouthStickers);
                decorateList.setAdapter(decorateAdapter);
                decorateAdapter.clickListener = new DecorateAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, StickerItem stickerItem, int position) {
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inSampleSize = 2;
                            Bitmap bm = BitmapFactory.decodeResource(ByYourselfGirlActivity.this.getResources(), stickerItem.resId, options);
                            photoEditor.addImage(bm);
                            bottomSheetDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                bottomSheetDialog.show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_by_yourself_girl);

        adFreeLayout = findViewById(R.id.adFree);
        // Premium users get the ad-free layout hidden and skip initialising the second ad SDK.
        if (OptionsActivity.premiumUser) adFreeLayout.setVisibility(View.GONE);
        else AudienceNetworkAds.initialize(this);

        // interstitialAd stays null until this callback runs, which is why the save handler checks
        // for null before using it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (!OptionsActivity.premiumUser) {
                    bannerAd = new AdView(ByYourselfGirlActivity.this);
                    bannerAd.setAdSize(AdSize.BANNER);
                    bannerAd.setAdUnitId(ByYourselfGirlActivity.this.getString(R.string.bannerad));
                    bannerAd = findViewById(R.id.admain);
                    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                    AdRequest adRequest = adRequestBuilder.build();
                    bannerAd.loadAd(adRequest);
                    interstitialAd = new InterstitialAd(ByYourselfGirlActivity.this);
                    interstitialAd.setAdUnitId(ByYourselfGirlActivity.this.getString(R.string.interestitialad));
                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdRequest adRequest1 = builder.build();
                    interstitialAd.loadAd(adRequest1);
                    // The listener set here lasts only until the first save tap, which replaces
                    // it.
                    interstitialAd.setAdListener(new InterstitialCallback(ByYourselfGirlActivity.this));
                }
            }
        });

        saveButton = findViewById(R.id.mysave);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Premium users save at once. Otherwise a loaded interstitial is shown and the
                // save happens in onAdClosed; with no ad ready, the image is saved immediately.
                if (OptionsActivity.premiumUser) saveAndOpenResult();
                else {
                    try {
                        if (interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show();
                        else saveAndOpenResult();

                        // The close callback arrives only after the user dismisses the ad, so
                        // registering it after show() still catches it; on close it saves and then
                        // requests the next interstitial.
                        if (interstitialAd != null) interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                saveAndOpenResult();
                                try {
                                    AdRequest.Builder builder = new AdRequest.Builder();
                                    AdRequest adRequest = builder.build();
                                    interstitialAd.loadAd(adRequest);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) { e.printStackTrace(); }
                }
            }
        });

        backButton = findViewById(R.id.onBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) { finish(); }
        });

        savingDialog = new ProgressDialog(this);
        // Back can cancel the dialog, but a tap outside it cannot.
        savingDialog.setCancelable(true);
        savingDialog.setCanceledOnTouchOutside(false);
        savingDialog.setMessage("Saving Image");

        stickerLayout = findViewById(R.id.imgStickerMainLayout);
        // A square of screen width by screen width; the same params are later given to the source
        // ImageView so both share the size.
        photoLayoutParams = new RelativeLayout.LayoutParams(getScreenWidth(), getScreenWidth());
        stickerLayout.setLayoutParams(photoLayoutParams);

        moveButton = findViewById(R.id.btnMove);
        undoButton = findViewById(R.id.btnUndo);
        redoButton = findViewById(R.id.btnRedo);
        eraserButton = findViewById(R.id.btnEraser);
        lipsButton = findViewById(R.id.lips);
        hairButton = findViewById(R.id.btnHair);
        beardButton = findViewById(R.id.btnBeard);
        moveIcon = findViewById(R.id.imgMove);

        photoEditorView = findViewById(R.id.photoEditorView);
        PhotoEditor.Builder builder = new PhotoEditor.Builder(this, photoEditorView);
        // Lets text added through the editor be resized with a pinch.
        builder.isTextPinchScalable = true;
        photoEditor = builder.build();
        photoEditorView.getSource().setLayoutParams(photoLayoutParams);
        photoEditor.setOnPhotoEditorListener(this);

        ImageView imgSource = photoEditorView.getSource();
        Uri imageUri = MainActivity.selectedImageUri;

        InputStream stream = null;
        try {
            stream = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // With inJustDecodeBounds set, decodeStream only fills outWidth and outHeight and
        // allocates no pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        try {
            getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The pixels shown come from the shared bitmap, not from the stream opened above.
        Bitmap bitmap = MainActivity.selectedBitmap;

        try {

            // When the path can't be resolved or the file can't be read, the exception goes to the
            // catch below and the bitmap is shown without orientation correction.
            String imagePath = getPathFromUri(this, imageUri);
            ExifInterface exif = new ExifInterface(imagePath);
            String orientation = ExifInterface.TAG_ORIENTATION;
            int orientationInt = exif.getAttributeInt(orientation, ExifInterface.ORIENTATION_NORMAL);

            // Orientations other than these five, including normal and the transpose variants,
            // leave the bitmap unchanged.
            switch (orientationInt) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    bitmap = rotateBitmap(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    bitmap = rotateBitmap(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    bitmap = rotateBitmap(bitmap, 270);
                    break;
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    bitmap = flipBitmap(bitmap, true, false);
                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    bitmap = flipBitmap(bitmap, false, true);
                    break;
            }
        } catch (Exception e) {
            // The toast shows the exception's own string form.
            Toast.makeText(this, "" + e, Toast.LENGTH_SHORT).show();
        }

        imgSource.setImageBitmap(bitmap);
        eraserButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
        hairButton.setOnClickListener(this);
        beardButton.setOnClickListener(this);
        lipsButton.setOnClickListener(this);
    }


    /**
     * These PhotoEditor callbacks are required by the listener interface and do nothing here.
     */
    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onEditTextChangeListener(View rootView, String text, int numberOfAddedViews) {
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onTouchSourceImage(MotionEvent event) {
    }

    /**
     * Width in pixels from the default display's metrics, used as both sides of the square editing
     * area.
     */
    public int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    /**
     * Pans with one finger and scales and rotates with two, writing the result into chestMatrix.
     */
    public class MoveTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The ImageView must be in MATRIX scale type for setImageMatrix to take effect, so
            // this is set on every event.
            photoEditorView.getSource().setScaleType(ImageView.ScaleType.MATRIX);

            // Masking strips the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP
            // match for any finger.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Snapshots the matrix and finger so a drag from (100,200) to (130,180)
                    // translates by (30,-20) from the saved state.
                    savedMatrix.set(chestMatrix);
                    startPoint.set(event.getX(), event.getY());
                    touchMode = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == 1) {
                        chestMatrix.set(savedMatrix);
                        chestMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    } else if (touchMode == 2 && event.getPointerCount() == 2) {
                        float distance = pointerDistance(ByYourselfGirlActivity.this, event);
                        chestMatrix.set(savedMatrix);
                        // Spacing of 10 pixels or less skips scaling; otherwise a spread from 100
                        // to 150 gives a scale of 1.5 about the starting midpoint.
                        if (distance > 10f) {
                            float scale = distance / oldDistance;
                            chestMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                        if (pointerCoords != null) {
                            currentRotation = pointerAngle(ByYourselfGirlActivity.this, event);
                            float delta = currentRotation - startRotation;
                            // Rotation pivots on the centre of the ImageView, not the finger
                            // midpoint; a line that moves from 30 to 45 degrees adds a 15 degree
                            // turn. The halves use integer division, so odd sizes round down.
                            chestMatrix.postRotate(delta, photoEditorView.getSource().getMeasuredWidth() / 2, photoEditorView.getSource().getMeasuredHeight() / 2);
                        }
                    }
                    break;
                // Lifting either finger of a pinch ends all gestures; the remaining finger does
                // nothing until every finger lifts and a new ACTION_DOWN starts a drag.
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Pinch mode starts only when the two fingers are more than 10 pixels apart,
                    // but the coordinates and starting angle are recorded either way.
                    oldDistance = pointerDistance(ByYourselfGirlActivity.this, event);
                    if (oldDistance > 10f) {
                        savedMatrix.set(chestMatrix);
                        midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                        touchMode = 2;
                    }
                    pointerCoords = new float[4];
                    pointerCoords[0] = event.getX(0);
                    pointerCoords[1] = event.getX(1);
                    pointerCoords[2] = event.getY(0);
                    pointerCoords[3] = event.getY(1);
                    startRotation = pointerAngle(ByYourselfGirlActivity.this, event);
                    break;
                case MotionEvent.ACTION_UP:
                    touchMode = 0;
                    break;
            }
            // The matrix is applied after every event, including ones that leave it unchanged.
            photoEditorView.getSource().setImageMatrix(chestMatrix);
            // Returning true keeps the view receiving the rest of the gesture's events.
            return true;
        }
    }

}
