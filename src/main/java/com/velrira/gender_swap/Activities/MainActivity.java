/*
 * Shows the start screen where the user picks a gallery image for one of two transform directions
 * and is then sent on to an editing screen. Storage and camera permissions are requested at
 * startup and checked again on each button tap. For non-premium users a banner and an interstitial
 * ad are set up after the ad SDK finishes initializing. The picked URI, its decoded bitmap, the
 * direction and the incoming "flag" extra are kept in static fields. onActivityResult uses the
 * direction, the flag and premium status to choose among four activities, showing the interstitial
 * first when one is loaded.
 */
package com.velrira.gender_swap.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

import com.facebook.ads.AudienceNetworkAds;
import app.ads.MainAdListener;
import com.velrira.gender_swap.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.IOException;

public class MainActivity extends AppCompatActivity {

    public TextView createButton, girlToBoyButton;
    public int permissionRequestCode = 1;
    /**
     * All three must be granted before the picker opens; one missing grant counts as not
     * permitted.
     */
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Static, so the picked image and the mode flags outlive this activity instance and any class
     * can read them without intent extras.
     */
    public static Uri selectedImageUri;
    public static Bitmap selectedBitmap;
    public static boolean isFlagged, isGirlToBoy;

    public AdView bannerAdView;
    /**
     * Stays null until the ad SDK callback runs, and is never created for premium users, which is
     * why later code checks it for null.
     */
    public InterstitialAd interstitialAd;

    public LinearLayout adFreeLayout;


    /**
     * Requests a new ad into the activity's existing interstitial so one is ready for the next
     * pick; any exception, such as a null interstitial, is only printed.
     */
    public static void loadInterstitial(final MainActivity context) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            context.interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false at the first permission not granted and true only if every one is granted.
     * Below API 23 permissions are granted at install, so it returns true without checking; a null
     * context or array also yields true.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.onBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adFreeLayout = findViewById(R.id.adFree);

        // Premium status is read from a static flag on OptionsActivity; premium users get the ad
        // container hidden and Audience Network is not initialized.
        if (OptionsActivity.premiumUser) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);
        }


        // The callback runs later, after SDK startup, so the ad fields can still be null when a
        // picked image comes back.
        MobileAds.initialize(MainActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                if (!OptionsActivity.premiumUser) {

                    bannerAdView = new AdView(MainActivity.this);
                    bannerAdView.setAdSize(AdSize.BANNER);
                    bannerAdView.setAdUnitId(getString(R.string.bannerad));
                    bannerAdView = findViewById(R.id.admain);
                    AdRequest adRequest1 = new AdRequest.Builder().build();
                    bannerAdView.loadAd(adRequest1);


                    // The interstitial starts loading right away and gets MainAdListener;
                    // onActivityResult later replaces that listener with its own.
                    interstitialAd = new InterstitialAd(MainActivity.this);
                    interstitialAd.setAdUnitId(getString(R.string.interestitialad));
                    AdRequest adRequest2 = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest2);
                    interstitialAd.setAdListener(new MainAdListener(MainActivity.this));
                }
            }
        });

        // Defaults to false when the launching intent has no "flag" extra; it later chooses
        // between the two target screens of each direction.
        isFlagged = getIntent().getBooleanExtra("flag", false);

        // Asks once at startup; the buttons check again because the user may have denied the
        // request.
        if (!hasPermissions(getApplicationContext(), permissions)) {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }

        createButton = findViewById(R.id.create);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 10 must match the case in onActivityResult; the two buttons differ
                // only in the isGirlToBoy value they set before picking.
                if (hasPermissions(MainActivity.this, permissions)) {
                    isGirlToBoy = false;
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 10);
                } else {
                    Toast.makeText(MainActivity.this, "Permission not Given", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(MainActivity.this, permissions, permissionRequestCode);
                }

            }
        });

        girlToBoyButton = findViewById(R.id.girltoboy);
        girlToBoyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // true selects the AddGenderEffectActivity / ByYourselfBoyActivity pair in
                // onActivityResult.
                if (hasPermissions(MainActivity.this, permissions)) {
                    isGirlToBoy = true;
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 10);
                } else {
                    Toast.makeText(MainActivity.this, "Permission not Given", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(MainActivity.this, permissions, permissionRequestCode);
                }
            }
        });


    }

    /**
     * Goes to OptionsActivity and finishes this screen instead of popping back through the task
     * stack.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), OptionsActivity.class));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null result intent does nothing, and the previous selection stays
        // in the static fields.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case (10):
                    if (resultCode == Activity.RESULT_OK) {
                        selectedImageUri = data.getData();

                        try {
                            if (isGirlToBoy) {
                                // getBitmap can throw IOException, which is caught at the end with
                                // a toast before any navigation happens.
                                selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                                if (OptionsActivity.premiumUser) {
                                    if (isFlagged) {
                                        startActivity(new Intent(getApplicationContext(), AddGenderEffectActivity.class));
                                    } else {
                                        startActivity(new Intent(getApplicationContext(), ByYourselfBoyActivity.class));
                                    }

                                } else {

                                    // Non-premium path: a loaded interstitial is shown and
                                    // navigation waits for it to close; with no ad ready the
                                    // target screen opens at once.
                                    try {
                                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                                            interstitialAd.show();
                                        } else {
                                            if (isFlagged) {
                                                startActivity(new Intent(getApplicationContext(), AddGenderEffectActivity.class));
                                            } else {
                                                startActivity(new Intent(getApplicationContext(), ByYourselfBoyActivity.class));
                                            }
                                        }
                                        // Set right after show(); when the ad is dismissed it
                                        // starts loading the next ad and then opens the target, so
                                        // the user reaches the editor after the ad.
                                        if (interstitialAd != null) interstitialAd.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClosed() {
                                                loadInterstitial(MainActivity.this);
                                                if (isFlagged) {
                                                    startActivity(new Intent(getApplicationContext(), AddGenderEffectActivity.class));
                                                } else {
                                                    startActivity(new Intent(getApplicationContext(), ByYourselfBoyActivity.class));
                                                }
                                            }
                                        });
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                }
                            } else {
                                // Same flow as the girlToBoy branch, but it routes to
                                // AddStickerActivity or ByYourselfGirlActivity.
                                selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);

                                if (OptionsActivity.premiumUser) {
                                    if (isFlagged) {
                                        startActivity(new Intent(getApplicationContext(), AddStickerActivity.class));
                                    } else {
                                        startActivity(new Intent(getApplicationContext(), ByYourselfGirlActivity.class));
                                    }
                                } else {

                                    try {
                                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                                            interstitialAd.show();
                                        } else {
                                            if (isFlagged) {
                                                startActivity(new Intent(getApplicationContext(), AddStickerActivity.class));
                                            } else {
                                                startActivity(new Intent(getApplicationContext(), ByYourselfGirlActivity.class));
                                            }
                                        }
                                        // Dismissing the ad reloads one for the next pick and then
                                        // opens the sticker or girl screen chosen by isFlagged.
                                        if (interstitialAd != null) interstitialAd.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClosed() {
                                                loadInterstitial(MainActivity.this);

                                                if (isFlagged) {
                                                    startActivity(new Intent(getApplicationContext(), AddStickerActivity.class));
                                                } else {
                                                    startActivity(new Intent(getApplicationContext(), ByYourselfGirlActivity.class));
                                                }
                                            }
                                        });
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                    }

                                }
                            }
                        } catch (IOException io) {
                            // A failed decode leaves the user on this screen to pick again.
                            Toast.makeText(this, "Error Occur, Try Again!", Toast.LENGTH_SHORT).show();
                        }


                    }
            }
        }
    }

}
