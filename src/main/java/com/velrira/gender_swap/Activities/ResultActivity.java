/*
 * Shows the edited image held in FaceEditView.displayBitmap and saves it to a shared pictures
 * folder named Gender Swap. Below Android Q, saveToPictures writes a file directly after checking
 * storage permissions; from Q on, saveToMediaStore builds a MediaStore row and insertImage writes
 * the bytes into it. Both paths start OptionsActivity on success. For users whom
 * OptionsActivity.premiumUser marks as non-premium, the save button shows a loaded interstitial
 * first and saves when it closes. A banner and an interstitial load once the Mobile Ads SDK is
 * initialised.
 */
package com.velrira.gender_swap.Activities;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ads.ResultAdListener;
import face.editor.FaceEditView;

import com.facebook.ads.AudienceNetworkAds;
import com.velrira.gender_swap.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ResultActivity extends AppCompatActivity {
    public ImageView resultImage,saveButton;
    public AdView bannerAdView;
    public LinearLayout adFreeLayout;
    public InterstitialAd interstitialAd;
    /**
     * Both must be granted for saveToPictures to write. Nothing in this activity requests them, so
     * a denied permission only produces a toast.
     */
    public String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final int defaultRequestCode = 0;

    /**
     * Stops checking at the first denied permission. With all permissions granted, or below M, it
     * compresses the bitmap and writes it as IMG_ plus the current milliseconds into the public
     * pictures folder. It then opens OptionsActivity, announces the file to the media scanner and
     * finishes this activity.
     */
    public void saveToPictures(Bitmap bitmap){

        boolean hasPermissions = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && storagePermissions != null) {
            for (String permission : storagePermissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermissions = false;
                    break;
                }
            }
        }
        if (hasPermissions) {
            ByteArrayOutputStream bytes=new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG,100,bytes);
            File wallpaperDirectory=Environment.getExternalStoragePublicDirectory("/Pictures/Gender Swap");
            try {
                // mkdirs creates the Gender Swap folder and any missing parents on the first save.
                if (!wallpaperDirectory.exists()) { wallpaperDirectory.mkdirs();}
                // Millisecond timestamps keep saves made at different moments from overwriting
                // each other.
                File file=new File(wallpaperDirectory, "IMG_" + System.currentTimeMillis() + ".png");
                FileOutputStream fileOutputStream=new FileOutputStream(file);
                fileOutputStream.write(bytes.toByteArray());
                fileOutputStream.close();

                startActivity(new Intent(getApplicationContext(),OptionsActivity.class));

                // Without this broadcast, the new file may not appear in gallery apps until the
                // next media scan.
                Intent mediaScanIntent=new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(file));
                sendBroadcast(mediaScanIntent);

                finish();
                Toast.makeText(ResultActivity.this, "Image Saved!", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Image not Saved, An Error Occur", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "Permission not Given", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * From Q on, the image is written through MediaStore rather than a file path, and
     * RELATIVE_PATH places it under Pictures/Gender Swap. Any IOException from insertImage is only
     * printed, so a failed save shows no message and stays on this screen.
     */
    public void saveToMediaStore(Bitmap bitmap) {
        String directory = Environment.DIRECTORY_PICTURES;
        String mInsertedDirectory = directory + File.separator + "Gender Swap";

        ContentValues mContentValues = new ContentValues();

        mContentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,
                "IMG" + System.currentTimeMillis() + ".jpg");
        mContentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
        mContentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, mInsertedDirectory);

        ByteArrayOutputStream bytes=new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100,bytes);
        byte[] bArray=bytes.toByteArray();
        try {
           insertImage(mContentValues,bArray);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a row, then streams the bytes into it. On failure the half-created row is deleted so
     * no empty entry remains, and the exception is rethrown. On success it starts OptionsActivity
     * and returns the new content Uri.
     */
    public final Uri insertImage(ContentValues contentValues,byte[] bArray) throws IOException {
        Uri mInsertedUri = null;
        ContentResolver contentResolver = this.getApplication().getContentResolver();

        try {
            mInsertedUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            if (mInsertedUri == null) {
                throw new IOException("Failed to create new MediaStore record.");
            }
            // try-with-resources closes the stream even when write throws.
            try (OutputStream stream = contentResolver.openOutputStream(mInsertedUri)) {
                if (stream == null) {
                    throw new IOException("Failed to get output stream.");
                }
                stream.write(bArray);
            }
        } catch (IOException e) {
            if (mInsertedUri != null) {
                contentResolver.delete(mInsertedUri, null, null);
            }
            throw e;
        }
        startActivity(new Intent(getApplicationContext(), OptionsActivity.class));

        return mInsertedUri;
    }

    /**
     * Back always goes to AddGenderEffectActivity and finishes this activity, instead of returning
     * to whatever screen was below it.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(getApplicationContext(), AddGenderEffectActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        adFreeLayout = findViewById(R.id.adFree);
        // premiumUser is a static set in OptionsActivity.onCreate, so it is false if that activity
        // has not run in this process.
        if(OptionsActivity.premiumUser) {
            adFreeLayout.setVisibility(View.GONE);
        }else {
            AudienceNetworkAds.initialize(this);
        }

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {

                // interstitialAd stays null until this callback runs, and always for premium
                // users; the save handler checks for null.
                if(!OptionsActivity.premiumUser){

                    bannerAdView = new AdView(ResultActivity.this);
                    bannerAdView.setAdSize(AdSize.BANNER);
                    bannerAdView.setAdUnitId(getString(R.string.bannerad));
                    bannerAdView=findViewById(R.id.admain);

                    AdRequest.Builder builder1 = new AdRequest.Builder();
                    AdRequest adRequest1 = builder1.build();
                    bannerAdView.loadAd(adRequest1);

                    interstitialAd=new InterstitialAd(ResultActivity.this);
                    interstitialAd.setAdUnitId(getString(R.string.interestitialad));

                    AdRequest.Builder builder= new AdRequest.Builder();
                    AdRequest adRequest=builder.build();
                    interstitialAd.loadAd(adRequest);

                    // The first non-premium save replaces this listener with its own.
                    interstitialAd.setAdListener(new ResultAdListener(ResultActivity.this));

                }

            }
        });

        findViewById(R.id.onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        resultImage = findViewById(R.id.img);
        // Displays the static editor bitmap; the save handler reads that same field when tapped,
        // not the ImageView.
        resultImage.setImageBitmap(FaceEditView.displayBitmap);

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int SDK_INT = Build.VERSION.SDK_INT;
                // Premium users save at once, with the path chosen by SDK level.
                if(OptionsActivity.premiumUser==true){

                    if (SDK_INT < Build.VERSION_CODES.Q) {
                        saveToPictures(FaceEditView.displayBitmap);
                    } else {
                        saveToMediaStore(FaceEditView.displayBitmap);
                    }

                }else {
                    try{
                        // When no ad is loaded the image is saved right away; otherwise saving
                        // waits for onAdClosed.
                        if(interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();

                        }else if (SDK_INT < Build.VERSION_CODES.Q) {
                                saveToPictures(FaceEditView.displayBitmap);
                            } else {
                                saveToMediaStore(FaceEditView.displayBitmap);
                            }
                        // Attached after show(); onAdClosed fires once the user dismisses the ad,
                        // so the save runs then, followed by a request for the next interstitial.
                        if (interstitialAd != null) interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                if (SDK_INT < Build.VERSION_CODES.Q) {
                                    saveToPictures(FaceEditView.displayBitmap);
                                } else {
                                    saveToMediaStore(FaceEditView.displayBitmap);
                                }
                                // Load the next interstitial
                                try {
                                    AdRequest.Builder builder = new AdRequest.Builder();
                                    AdRequest adRequest = builder.build();
                                    interstitialAd.loadAd(adRequest);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        });

    }

}
