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

import b.b.c.j;

import c.d.b.b.a.e_2;
import c.d.b.b.a.f_2;
import c.d.b.b.a.k;

import com.facebook.ads.AudienceNetworkAds;
import com.velrira.gender_swap.GalleryItem;
import com.velrira.gender_swap.R;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class MainActivity extends j {

    public TextView createButton, girlToBoyButton;
    public int permissionRequestCode = 1;
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    public static Uri selectedImageUri;
    public static Bitmap selectedBitmap;
    public static boolean isFlagged, isGirlToBoy;

    public AdView bannerAdView;
    public k interstitialAd;

    public LinearLayout adFreeLayout;


    public static void loadInterstitial(final MainActivity context) {
        try {
            e_2 adRequest = new e_2(new e_2.a_2());
            context.interstitialAd.b(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (b.i.c.a_2.a(context, permission) != PackageManager.PERMISSION_GRANTED) {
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

        if (OptionsActivity.premiumUser) {
            adFreeLayout.setVisibility(View.GONE);
        } else {
            AudienceNetworkAds.initialize(this);
        }


        b.s.a_2.s(MainActivity.this, new c.d.b.b.a.w.c_2() {
            @Override
            public void a(c.d.b.b.a.w.b_2 initializationStatus) {

                if (!OptionsActivity.premiumUser) {

                    bannerAdView = new AdView(MainActivity.this);
                    bannerAdView.setAdSize(f_2.h);
                    bannerAdView.setAdUnitId(getString(R.string.bannerad));
                    bannerAdView = findViewById(R.id.admain);
                    e_2 adRequest1 = new e_2(new e_2.a_2());
                    bannerAdView.a(adRequest1);


                    interstitialAd = new k(MainActivity.this);
                    interstitialAd.d(getString(R.string.interestitialad));
                    e_2 adRequest2 = new e_2(new e_2.a_2());
                    interstitialAd.b(adRequest2);
                    interstitialAd.c(new GalleryItem(MainActivity.this));
                }
            }
        });

        isFlagged = getIntent().getBooleanExtra("flag", false);

        if (!hasPermissions(getApplicationContext(), permissions)) {
            b.i.b.a_2.d(this, permissions, permissionRequestCode);
        }

        createButton = findViewById(R.id.create);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (hasPermissions(MainActivity.this, permissions)) {
                    isGirlToBoy = false;
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 10);
                } else {
                    Toast.makeText(MainActivity.this, "Permission not Given", Toast.LENGTH_SHORT).show();
                    b.i.b.a_2.d(MainActivity.this, permissions, permissionRequestCode);
                }

            }
        });

        girlToBoyButton = findViewById(R.id.girltoboy);
        girlToBoyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (hasPermissions(MainActivity.this, permissions)) {
                    isGirlToBoy = true;
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 10);
                } else {
                    Toast.makeText(MainActivity.this, "Permission not Given", Toast.LENGTH_SHORT).show();
                    b.i.b.a_2.d(MainActivity.this, permissions, permissionRequestCode);
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), OptionsActivity.class));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case (10):
                    if (resultCode == Activity.RESULT_OK) {
                        selectedImageUri = data.getData();

                        try {
                            if (isGirlToBoy) {
                                selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                                if (OptionsActivity.premiumUser) {
                                    if (isFlagged) {
                                        startActivity(new Intent(getApplicationContext(), AddGenderEffectActivity.class));
                                    } else {
                                        startActivity(new Intent(getApplicationContext(), ByYourselfBoyActivity.class));
                                    }

                                } else {

                                    try {
                                        if (interstitialAd.a()) {
                                            interstitialAd.f();
                                        } else {
                                            if (isFlagged) {
                                                startActivity(new Intent(getApplicationContext(), AddGenderEffectActivity.class));
                                            } else {
                                                startActivity(new Intent(getApplicationContext(), ByYourselfBoyActivity.class));
                                            }
                                        }
                                        interstitialAd.c(new c.d.b.b.a.c_2() {
                                            @Override
                                            public void e() {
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
                                selectedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);

                                if (OptionsActivity.premiumUser) {
                                    if (isFlagged) {
                                        startActivity(new Intent(getApplicationContext(), AddStickerActivity.class));
                                    } else {
                                        startActivity(new Intent(getApplicationContext(), ByYourselfGirlActivity.class));
                                    }
                                } else {

                                    try {
                                        if (interstitialAd.a()) {
                                            interstitialAd.f();
                                        } else {
                                            if (isFlagged) {
                                                startActivity(new Intent(getApplicationContext(), AddStickerActivity.class));
                                            } else {
                                                startActivity(new Intent(getApplicationContext(), ByYourselfGirlActivity.class));
                                            }
                                        }
                                        interstitialAd.c(new c.d.b.b.a.c_2() {
                                            @Override
                                            public void e() {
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
                            Toast.makeText(this, "Error Occur, Try Again!", Toast.LENGTH_SHORT).show();
                        }


                    }
            }
        }
    }

}
