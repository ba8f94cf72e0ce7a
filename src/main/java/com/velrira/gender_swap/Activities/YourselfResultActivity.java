/*
 * Displays a generated bitmap taken from a static field of one of two earlier screens, chosen by
 * the "fromBoy" extra, and saves it to the shared Pictures/Gender Swap folder when the save button
 * is pressed. Below Android Q the bytes go straight to a file after a permission check. From Q on,
 * a MediaStore entry is inserted and the bytes are streamed into it. Both routes then start
 * OptionsActivity. For users who are not premium, a loaded interstitial is shown first and its
 * close handler performs the save.
 */
package com.velrira.gender_swap.Activities;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.ads.YourselfResultAdListener;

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

public class YourselfResultActivity extends AppCompatActivity {
    public boolean isBoy;
    public ImageView resultImage, saveButton;
    /**
     * saveBitmapToFile checks these permissions but does not request them; it writes only when
     * every entry is granted.
     */
    public String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public LinearLayout adFreeLayout;

    public AdView bannerAd;
    public InterstitialAd interstitialAd;


    /**
     * On M and later, one missing permission stops the save and shows a toast; on older versions
     * the check is skipped.
     */
    public void saveBitmapToFile(Bitmap savedbitmap) {
        boolean granted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissions != null) {
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
            }
        }

        if (granted) {

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole bitmap is compressed into memory at quality 100 first, so the write below
            // is a single call.
            savedbitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            File wallpaperDirectory = Environment.getExternalStoragePublicDirectory("/Pictures/Gender Swap");
            // have the object build the directory structure, if needed.
            try {
                if (!wallpaperDirectory.exists()) {
                    wallpaperDirectory.mkdirs();
                }

                // The name is IMG_ followed by the current time in milliseconds, so saves made in
                // different milliseconds get distinct names.
                File f = new File(wallpaperDirectory, "IMG_" + System.currentTimeMillis() + ".png");
                FileOutputStream fo = new FileOutputStream(f);
                fo.write(bytes.toByteArray());
                fo.close();
                // On success the next screen starts, the media scanner is told about the new file
                // so galleries list it, and this activity finishes. An IOException anywhere above
                // skips all of that and shows the error toast.
                startActivity(new Intent(getApplicationContext(), OptionsActivity.class));
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scanIntent.setData(Uri.fromFile(f));
                sendBroadcast(scanIntent);
                finish();
                Toast.makeText(YourselfResultActivity.this, "Image Saved!", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Image not Saved, An Error Occur", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Permission not Given", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * RELATIVE_PATH places the entry under Pictures/Gender Swap without direct file access. The
     * bitmap is compressed to PNG in memory. An IOException from the write is only printed, so the
     * user sees no message.
     */
    public void saveBitmapToMediaStore(Bitmap savedbitmap) {
        String resultsDirectory = Environment.DIRECTORY_PICTURES +
                File.separator + "Gender Swap";
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME,
                "IMG" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, resultsDirectory);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        savedbitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();

        try {
            writeToMediaStore(values, byteArray);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Inserts a new row for values into the shared images collection, then opens the returned URI
     * and writes data into it. An IOException is raised if insert returns null or no stream opens.
     * On any IOException, a row that was already created is deleted before rethrowing, so no empty
     * entry is left behind. On success, OptionsActivity is started and the new URI is returned.
     */
    public final Uri writeToMediaStore(ContentValues values, byte[] data)
            throws IOException {
        Context context = getApplication();

        ContentResolver resolver = context.getContentResolver();
        Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        Uri uri = null;
        try {
            uri = resolver.insert(collection, values);
            if (uri != null) {
                OutputStream stream = resolver.openOutputStream(uri);
                if (stream != null) {
                    stream.write(data);
                    stream.close();
                } else throw new IOException("Failed to get output stream.");
            } else throw new IOException("Failed to create new MediaStore record.");
        } catch (IOException e) {
            if (uri != null) {
                resolver.delete(uri, null, null);
            }
            throw e;
        }

        startActivity(new Intent(getApplicationContext(), OptionsActivity.class));

        return uri;
    }

    @Override
    public void onBackPressed() {
        // Closes this screen with no further handling; the back arrow in the layout routes here
        // too.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yourself_result);

        adFreeLayout = findViewById(R.id.adFree);
        // Premium users get the adFree container hidden, and Audience Network is not initialised
        // for them.
        if (OptionsActivity.premiumUser) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);
        }

        // Ads are requested only once MobileAds reports that initialisation is complete, and the
        // premium flag is checked again at that point.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (!OptionsActivity.premiumUser) {
                    loadBannerAd();
                    loadInterstitialAd();
                }
            }
        });

        // Defaults to false, which selects ByYourselfGirlActivity.resultBitmap for display and
        // saving.
        isBoy = getIntent().getBooleanExtra("fromBoy", false);
        findViewById(R.id.onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        resultImage = findViewById(R.id.img);
        resultImage.setImageBitmap(isBoy ? ByYourselfBoyActivity.savedBitmap : ByYourselfGirlActivity.resultBitmap);

        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read once per click and captured by the ad close handler below.
                int sdkVersion = Build.VERSION.SDK_INT;
                if (OptionsActivity.premiumUser) {
                    if (isBoy) {
                        if (sdkVersion < Build.VERSION_CODES.Q) {
                            saveBitmapToFile(ByYourselfBoyActivity.savedBitmap);
                        } else {
                            saveBitmapToMediaStore(ByYourselfBoyActivity.savedBitmap);
                        }
                    } else {

                        if (sdkVersion < Build.VERSION_CODES.Q) {
                            saveBitmapToFile(ByYourselfGirlActivity.resultBitmap);
                        } else {
                            saveBitmapToMediaStore(ByYourselfGirlActivity.resultBitmap);
                        }
                    }
                } else {
                    try {
                        // When no interstitial exists or none has loaded yet, the image is saved
                        // at once instead of waiting for an ad.
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            if (isBoy) {
                                if (sdkVersion >= Build.VERSION_CODES.Q) {
                                    saveBitmapToMediaStore(ByYourselfBoyActivity.savedBitmap);
                                } else {
                                    saveBitmapToFile(ByYourselfBoyActivity.savedBitmap);
                                }
                            } else {
                                if (sdkVersion >= Build.VERSION_CODES.Q) {
                                    saveBitmapToMediaStore(ByYourselfGirlActivity.resultBitmap);
                                } else {
                                    saveBitmapToFile(ByYourselfGirlActivity.resultBitmap);
                                }
                            }
                        }

                        // Replaces the listener set in loadInterstitialAd with one that saves when
                        // the ad closes and then requests a fresh interstitial for the next click.
                        // It is attached even when the save already ran above, and it fires only
                        // when a shown ad is closed.
                        if (interstitialAd != null) interstitialAd.setAdListener(new AdListener() {

                            @Override
                            public void onAdClosed() {
                                if (isBoy) {
                                    if (sdkVersion >= Build.VERSION_CODES.Q) {
                                        saveBitmapToMediaStore(ByYourselfBoyActivity.savedBitmap);
                                    } else {
                                        saveBitmapToFile(ByYourselfBoyActivity.savedBitmap);
                                    }
                                } else {
                                    if (sdkVersion >= Build.VERSION_CODES.Q) {
                                        saveBitmapToMediaStore(ByYourselfGirlActivity.resultBitmap);
                                    } else {
                                        saveBitmapToFile(ByYourselfGirlActivity.resultBitmap);
                                    }
                                }

                                try {
                                    AdRequest adRequestI =
                                            new AdRequest.Builder().build();
                                    interstitialAd.loadAd(adRequestI);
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

    private void loadBannerAd() {
        bannerAd = new AdView(this);
        bannerAd.setAdSize(AdSize.BANNER);
        bannerAd.setAdUnitId(getString(R.string.bannerad));
        // The field is reassigned here, so the request below loads into the layout's admain view
        // rather than the AdView built above.
        bannerAd = findViewById(R.id.admain);
        AdRequest adRequest =
                new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interestitialad));

        AdRequest adRequestI =
                new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequestI);
        // This listener stays in place until the first non-premium save click replaces it.
        interstitialAd.setAdListener(new YourselfResultAdListener(this));
    }

}
