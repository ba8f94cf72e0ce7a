/*
 * Lets the user place sticker images over a chosen photo, then flattens the composed view into a
 * bitmap and opens the next screen with it. onCreate loads the photo from
 * MainActivity.selectedImageUri into a square editor sized to the screen width, adds a starting
 * sticker, and routes the undo, redo, sticker and save buttons to onClick. For non-premium users
 * it starts the ad SDKs and loads a banner and an interstitial. On save, a loaded interstitial is
 * shown and the capture waits until it closes; otherwise captureAndOpenResult runs at once.
 */
package com.velrira.gender_swap.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.facebook.ads.AudienceNetworkAds;
import com.velrira.gender_swap.R;
import com.velrira.gender_swap.ads.InterstitialAdCallback;
import sticker.picker.EmojiPickerDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import ja.burhanrashid52.photoeditor.OnPhotoEditorListener;
import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.ViewType;

public class AddStickerActivity extends AppCompatActivity  implements OnPhotoEditorListener, View.OnClickListener, EmojiPickerDialog.StickerCallback {

    public FrameLayout stickerLayout;
    /**
     * Shared by the container and the source image so both are square with a side equal to the
     * screen width in pixels, e.g. a 1080 px wide screen gives 1080x1080.
     */
    public RelativeLayout.LayoutParams stickerLayoutParams;
    public ImageView backButton;
    public ImageView saveButton;
    public InterstitialAd interstitialAd;
    public PhotoEditorView photoEditorView;
    public LinearLayout beardButton;
    public LinearLayout adFreeLayout;
    public AdView bannerAd;
    public LinearLayout undoButton;
    public LinearLayout redoButton;
    public EmojiPickerDialog stickerFragment;
    public PhotoEditor photoEditor;
    public ProgressDialog progressDialog;
    /**
     * Static, so the composite outlives this activity instance; it is overwritten on each capture,
     * just before the next activity starts.
     */
    public static Bitmap capturedBitmap;

    /**
     * Request code for the startup permission request; the save path requests with 2000 instead.
     */
    public int permissionRequestCode = 1;
    public String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_sticker);

        adFreeLayout = findViewById(R.id.adFree);

        // Premium users get the adFree layout hidden and skip the Audience Network initialization.
        if (OptionsActivity.premiumUser) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);
        }
        // starts the ad SDK; the listener runs once initialization completes
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Checked again here because this listener runs later, once initialization
                // completes.
                if (!OptionsActivity.premiumUser) {
                    bannerAd = new AdView(AddStickerActivity.this);
                    bannerAd.setAdSize(AdSize.BANNER);
                    bannerAd.setAdUnitId(getString(R.string.bannerad));
                    bannerAd = findViewById(R.id.admain);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerAd.loadAd(adRequest);

                    interstitialAd = new InterstitialAd(AddStickerActivity.this);
                    interstitialAd.setAdUnitId(getString(R.string.interestitialad));
                    AdRequest request = new AdRequest.Builder().build();
                    interstitialAd.loadAd(request);
                    // This listener stays in place only until the first save tap, which replaces
                    // it.
                    interstitialAd.setAdListener(new InterstitialAdCallback(AddStickerActivity.this));
                }
            }
        });


        Context context = getApplicationContext();
        boolean granted = true;
        // Runtime checks apply only from API 23; on older versions granted stays true and nothing
        // is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && storagePermissions != null) {
            for(String permission : storagePermissions) {
                if(ContextCompat.checkSelfPermission(context, permission) !=
                        PackageManager.PERMISSION_GRANTED)granted = false;
            }
        }

        // A single missing permission is enough to request the whole array.
        if(!granted) {
            ActivityCompat.requestPermissions(this, storagePermissions, permissionRequestCode);
        }
        backButton = findViewById(R.id.onBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through the confirmation dialog in onBackPressed rather than closing
                // directly.
                onBackPressed();
            }
        });


        progressDialog=new ProgressDialog(this);
        // The user can dismiss it with back, but not by touching outside it.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Saving Image");


        stickerLayout=findViewById(R.id.imgStickerMainLayout);
        stickerLayoutParams = new RelativeLayout.LayoutParams(getScreenWidth(), getScreenWidth());
        stickerLayout.setLayoutParams(stickerLayoutParams);

        saveButton=findViewById(R.id.save);


        stickerFragment = new EmojiPickerDialog();
        stickerFragment.callback = this;
        undoButton = findViewById(R.id.btnUndo);
        redoButton = findViewById(R.id.btnRedo);
        beardButton = findViewById(R.id.btnBeard);

        photoEditorView = findViewById(R.id.photoEditorView);

        // Glide loads the image asynchronously, so the source view may still be empty when
        // onCreate returns.
        Glide.with(this).load(MainActivity.selectedImageUri).into(photoEditorView.getSource());

        PhotoEditor.Builder editorBuilder = new PhotoEditor.Builder(this, photoEditorView);
        editorBuilder.isTextPinchScalable = true;
        photoEditor = editorBuilder.build();
        // The source image gets the same square params as the container, so the photo fills the
        // capture area.
        photoEditorView.getSource().setLayoutParams(stickerLayoutParams);
        // receive the editor's view events
        photoEditor.setOnPhotoEditorListener(this);


        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        beardButton.setOnClickListener(this);

        // A sticker from the try7 drawable is placed as soon as the screen opens, before the user
        // picks one.
        Bitmap beardImage = BitmapFactory.decodeResource(getResources(), R.drawable.try7);

        photoEditor.addImage(beardImage);
    }
    /**
     * Measures the default display's width in pixels; onCreate uses this value for both sides of
     * the square layout.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    /**
     * The editor callbacks below are required by OnPhotoEditorListener and do nothing here.
     */
    @Override
    public void onEditTextChangeListener(View rootView, String text, int value) {
    }

    @Override
    public void onRemoveViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onAddViewListener(ViewType viewType, int numberOfAddedViews) {
    }

    @Override
    public void onStopViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onStartViewChangeListener(ViewType viewType) {
    }

    @Override
    public void onTouchSourceImage(MotionEvent event) {
    }

    /**
     * Replaces the default back behaviour with a confirmation; only "Got it" finishes the
     * activity, and "Cancel" keeps the current edits.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alert=new AlertDialog.Builder(this);
        alert.setMessage("Changes will be lost?");
        alert.setPositiveButton("Got it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    public void captureAndOpenResult() {
        try {
            // Removes the selection frame so it is not drawn into the captured bitmap.
            photoEditor.clearHelperBox();

            // The bitmap takes the view's current size; if the view has not been laid out, a zero
            // size makes createBitmap throw, the catch prints it, and no screen opens.
            Bitmap bitmap = Bitmap.createBitmap(photoEditorView.getWidth(), photoEditorView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The background is drawn first and the view with its stickers on top; with no
            // background the canvas stays transparent.
            Drawable backgroundDrawable = photoEditorView.getBackground();
            if (backgroundDrawable != null) {
                backgroundDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.TRANSPARENT);
            }
                photoEditorView.draw(canvas);
                // Stored before startActivity so the value is in place before the next screen is
                // launched.
                capturedBitmap = bitmap;
                startActivity(new Intent(getApplicationContext(), AddGenderEffectActivity.class));
        }catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:


                // Saving needs WRITE_EXTERNAL_STORAGE; without it the code requests it on API 23
                // and above and returns without capturing.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    if (OptionsActivity.premiumUser) {
                        captureAndOpenResult();
                    } else {
                        try {
                            // With a loaded ad the capture is deferred to onAdClosed; with no ad
                            // or one still loading, the capture happens immediately.
                            if (interstitialAd != null && interstitialAd.isLoaded()) {
                                interstitialAd.show();

                            } else {
                                captureAndOpenResult();

                            }

                            // Set after show() and on every save tap, replacing any earlier
                            // listener; when the ad closes it starts loading a new ad and then
                            // captures.
                            if (interstitialAd != null) interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    loadInterstitialAd();
                                    captureAndOpenResult();
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Capture does not resume from this request, since the class handles no
                        // permission result; save must be tapped again once access is granted.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2000);
                    }
                    return;
                }
                break;

            case R.id.btnUndo:
                photoEditor.undo();
                break;

            case R.id.btnRedo:
                photoEditor.redo();
                break;

            case R.id.btnBeard:
                // Opens the sticker picker; its callback field was set to this activity in
                // onCreate.
                stickerFragment.show(getSupportFragmentManager(), stickerFragment.getTag());
                break;

        }
    }
    /**
     * Reuses the same InterstitialAd instance for a fresh request, so the next save tap can show
     * an ad again; a failure is only printed.
     */
    private void loadInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            this.interstitialAd.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
