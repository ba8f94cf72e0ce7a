/*
 * Lets the user choose how to build a gender-swapped image, open saved creations, buy ad removal,
 * rate the app or open a document from a popup menu. onCreate reads the "remove_ads" flag from the
 * "myPref" preferences into the static premiumUser. That flag decides whether Play Billing and ads
 * are set up here, and ResultActivity reads it too. For non-premium users, a tap on either
 * creation option shows a loaded interstitial first and starts MainActivity only when the ad
 * closes; otherwise MainActivity starts at once, with the "flag" extra telling the two options
 * apart. onPurchasesUpdated, called by the billing client, stores the flag after a purchase.
 */
package com.velrira.gender_swap.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.BounceInterpolator;
import app.ads.BillingSetupListener;
import app.ads.AcknowledgeListener;
import app.ads.InterstitialAdListener;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the billing client's purchase listener in onCreate, so purchase results arrive
 * through onPurchasesUpdated.
 */
public class OptionsActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    public TextView throughAiText,byYourselfText,myCreationText;
    public ImageView menuButton,removeAdsButton;
    public AdView bannerAdView;
    public LinearLayout adFreeLayout;
    public InterstitialAd interstitialAd;
    /**
     * Static so other activities can read it without touching the preferences. Only onCreate sets
     * it, so it stays false in a new process until this activity has been created. A purchase
     * saved in onPurchasesUpdated does not change it until onCreate runs again.
     */
    public static boolean premiumUser;
    public int permissionRequestCode = 1;
    /**
     * Storage and camera permissions, requested together under permissionRequestCode;
     * hasPermissions needs every one of them granted.
     */
    public String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    public List skuList = new ArrayList();
    public BillingClient billingClient;


    /**
     * On OK it looks for a "remove_ads" purchase in the PURCHASED state, acknowledges it if that
     * has not happened yet, and saves the premium flag. A cancel is ignored, and
     * ITEM_ALREADY_OWNED also saves the flag. Any other response code changes nothing.
     */
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {

        int responseCode = billingResult.getResponseCode();

        // The purchase list may be null even when the response is OK, so both are checked before
        // looping.
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals("remove_ads")
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // A completed purchase has to be acknowledged once
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build();
                        AcknowledgeListener acknowledgeListener = new AcknowledgeListener(OptionsActivity.this);
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
                    }

                    // commit() writes synchronously, so the flag is on disk before the toast; it
                    // takes effect on the next onCreate, which reads it back into premiumUser.
                    SharedPreferences.Editor edit = getSharedPreferences("myPref", Context.MODE_PRIVATE).edit();
                    edit.putBoolean("remove_ads", true);
                    edit.commit();
                    Toast.makeText(OptionsActivity.this, "Purchase done. you are now a premium member.", Toast.LENGTH_SHORT).show();

                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Nothing to do when the user cancels the purchase flow.
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Treats an already owned item as bought, saving the flag without an acknowledgement
            // or a toast.
            SharedPreferences.Editor edit = getSharedPreferences("myPref", Context.MODE_PRIVATE).edit();
            edit.putBoolean("remove_ads", true);
            edit.commit();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_options);
       
        // Asks up front for any missing permission; the My Creation handler checks again because
        // the user may deny the request here.
        if (!hasPermissions(getApplicationContext(), permissions)) {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }
        
        findViewById(R.id.how).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), HowtouseActivity.class));
            }
        });

        menuButton = findViewById(R.id.menu);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopup(view);
            }
        });

        adFreeLayout = findViewById(R.id.adFree);
        removeAdsButton = findViewById(R.id.removeAds);

        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        BounceInterpolator interpolator = new BounceInterpolator(0.2, 20);
        myAnim.setInterpolator(interpolator);
        removeAdsButton.startAnimation(myAnim);
        // The remove-ads button starts disabled while its bounce animation plays; no code in this
        // activity enables it again.
        removeAdsButton.setEnabled(false);

        skuList.add("remove_ads");

        // A missing key reads as false, so a fresh install is treated as non-premium.
        premiumUser = getSharedPreferences("myPref", Context.MODE_PRIVATE).getBoolean("remove_ads", false);
        if (premiumUser) {
            removeAdsButton.setVisibility(View.GONE);
            adFreeLayout.setVisibility(View.GONE);

        } else {
            // billingClient stays null for premium users, so code that uses it must only run on
            // this path; the connection result goes to BillingSetupListener.
            billingClient = BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build();
            billingClient.startConnection(new BillingSetupListener(this));
            AudienceNetworkAds.initialize(this);
        }

        // Ads are built inside the SDK's initialisation callback, so the banner and interstitial
        // load only after MobileAds is ready; premiumUser is checked again inside the callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
                if (!premiumUser) {
                    bannerAdView = new AdView(OptionsActivity.this);
                    bannerAdView.setAdSize(AdSize.BANNER);
                    bannerAdView.setAdUnitId(getString(R.string.bannerad));
                    bannerAdView = findViewById(R.id.admain);

                    AdRequest.Builder builder1 = new AdRequest.Builder();
                    AdRequest adRequest1 = builder1.build();
                    bannerAdView.loadAd(adRequest1);

                    // interstitialAd is created only here, so before initialisation completes, or
                    // for premium users, it is null and the click handlers fall back to starting
                    // MainActivity directly.
                    interstitialAd = new InterstitialAd(OptionsActivity.this);
                    interstitialAd.setAdUnitId(getString(R.string.interestitialad));

                    AdRequest.Builder builder = new AdRequest.Builder();
                    AdRequest adRequest = builder.build();
                    interstitialAd.loadAd(adRequest);


                    // The first tap on either creation option replaces this listener.
                    interstitialAd.setAdListener(new InterstitialAdListener(OptionsActivity.this));

                }
            }
        });


        throughAiText = findViewById(R.id.throughAI);
        throughAiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Premium users go straight to MainActivity with flag true; the byYourself handler
                // does the same with flag false.
                if (premiumUser) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("flag", true);
                    startActivity(intent);
                    
                } else {
                    try {
                        // If isLoaded() is false because the ad is still loading or failed, there
                        // is no ad to wait for, so navigation happens immediately instead of in
                        // onAdClosed.
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.putExtra("flag", true);
                            startActivity(intent);
                            
                        }
                        // The listener is attached after show(), but onAdClosed fires only once
                        // the user dismisses the ad, after this handler has returned. So this
                        // listener starts MainActivity and requests the next ad.
                        if (interstitialAd != null) interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                // Requests the next interstitial before leaving, so a later tap
                                // can show one again.
                                OptionsActivity.loadInterstitialAd(OptionsActivity.this);
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.putExtra("flag", true);
                                startActivity(intent);
								
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        byYourselfText = findViewById(R.id.byYourself);
        byYourselfText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the throughAi handler, but with flag false.
                if (premiumUser) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("flag", false);
                    startActivity(intent);
                } else {
                    try {
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.putExtra("flag", false);
                            startActivity(intent);

                        }
                        if (interstitialAd != null) interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                OptionsActivity.loadInterstitialAd(OptionsActivity.this);
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.putExtra("flag", false);
                                startActivity(intent);

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });


        myCreationText = findViewById(R.id.myCreation);
        myCreationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-checks permissions on each tap; if any is missing it shows a toast and asks
                // again instead of opening MyCreationActivity.
                if (hasPermissions(OptionsActivity.this, permissions)) {
                    startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
                    
                } else {
                    Toast.makeText(OptionsActivity.this, "Permission not Given", Toast.LENGTH_SHORT).show();
                    ActivityCompat.requestPermissions(OptionsActivity.this, permissions, permissionRequestCode);
                }

            }
        });

    }

    /**
     * Reloads the given activity's interstitial; any exception, such as one from a null
     * interstitialAd, is printed and swallowed.
     */
    public static void loadInterstitialAd(OptionsActivity optionsActivity) {
        try {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            optionsActivity.interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns false at the first permission that is not granted. Below Android M, or with a null
     * context or array, it returns true without checking. Example: camera denied and both storage
     * permissions granted gives false.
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

    /**
     * The first back press sets this flag and a timer clears it 2000 ms later; a second press
     * inside that window calls finishAffinity, closing this activity and those below it in the
     * task.
     */
    public boolean backPressedOnce = false;

    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            finishAffinity();
        }
        backPressedOnce = true;
        Toast.makeText(this, "Double TAP to Exit", Toast.LENGTH_SHORT).show();

        // After 2000 ms the flag resets, so two presses 3 seconds apart each only show the toast.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    public void showPopup(View containerView) {
        PopupMenu popup = new PopupMenu(this, containerView);
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.side_menu, popup.getMenu());
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Items are matched by their title text, so renaming "Rate us" in the menu
                // resource sends that item to the else branch.
                if (item.getTitle().equals("Rate us")) {
                    Dialog dialog = new Dialog(OptionsActivity.this);
                    dialog.setContentView(R.layout.custom_ratingbar);
                    RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
                    // Set before the listener is attached, so this starting value does not trigger
                    // the handler.
                    ratingBar.setRating(3.5f);
                    ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                        @Override
                        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                            // Example: a rating of 3.5 or 3.0 shows the thank-you toast, while 4.0
                            // opens the app's Play Store page built from the package name. Either
                            // way the dialog is then dismissed.
                            if (rating <= 3.5) {
                                Toast.makeText(OptionsActivity.this, "Thank you for your feedback", Toast.LENGTH_LONG).show();
                            } else {
                                Intent statsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                                startActivity(statsIntent);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // Every menu item other than "Rate us" opens this document in a viewer app.
                    Intent statsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://docs.google.com/document/d/example-privacy-policy/edit"));
                    startActivity(statsIntent);
                }
                return true;
            }
        });
    }


}
