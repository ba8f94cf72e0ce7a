/*
 * Shows the images saved in the app's public Pictures folder as a two-column grid and opens one
 * full screen when tapped. The activity checks storage permissions, builds the list once in
 * onCreate through getImages and hands it to an inner adapter. Tapping a cell passes its URI and
 * position to ViewImageActivity. Non-premium users get a banner ad once the ad SDK has
 * initialized, and the back button returns to OptionsActivity.
 */
package com.velrira.gender_swap.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.GalleryItem;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.facebook.ads.AudienceNetworkAds;
import com.velrira.gender_swap.R;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends AppCompatActivity {
    public ImageView backButton;
    public int permissionRequestCode = 1;
    /**
     * Both read and write storage must be granted before the folder is listed.
     */
    public String[] permissions = { Manifest.permission.READ_EXTERNAL_STORAGE , Manifest.permission. WRITE_EXTERNAL_STORAGE };
    public RecyclerView recyclerView;

    public AdView bannerAdView;
    public LinearLayout adFreeLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        backButton=findViewById(R.id.onBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adFreeLayout = findViewById(R.id.adFree);
        // Premium users get the ad container hidden and Audience Network is not initialized.
        if(OptionsActivity.premiumUser){
            adFreeLayout.setVisibility(View.GONE);
        }else {
            AudienceNetworkAds.initialize(this);
        }

        // The banner is requested only inside this callback, after SDK startup, and only for
        // non-premium users.
        MobileAds.initialize(MyCreationActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                if(!OptionsActivity.premiumUser){

                    bannerAdView= new AdView(MyCreationActivity.this);
                    bannerAdView.setAdSize(AdSize.BANNER);
                    bannerAdView.setAdUnitId(getString(R.string.bannerad));
                    bannerAdView = findViewById(R.id.admain);
                    AdRequest adRequest1 = new AdRequest.Builder().build();
                    bannerAdView.loadAd(adRequest1);

                }
            }
        });


        if (!hasPermissions(getApplicationContext(), permissions)){
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);}


        recyclerView=findViewById(R.id.recyclerView);
        // Two columns; fixed size lets the RecyclerView skip re-measuring itself when items
        // change.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setHasFixedSize(true);
        // The adapter is set only here, so if permission is missing at this moment the grid stays
        // empty and a toast is shown.
        if (hasPermissions(this, permissions)) {
            recyclerView.setAdapter(new GalleryAdapter( getImages()));
        } else {
            Toast.makeText(this, "Storage Permission Denied!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same rules as in MainActivity: true below API 23 or for a null context or array, otherwise
     * false at the first ungranted permission.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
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
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),OptionsActivity.class));
        finish();
    }

    /**
     * Inner (non-static) class so it can use the activity's layout inflater and start activities
     * from it.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ImageViewHolder>
    {
        public ArrayList<GalleryItem> items;

        public GalleryAdapter(ArrayList<GalleryItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.custom_gallery_view,parent,false);
            return new ImageViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            // Glide decodes the image at 500 by 500 and center-crops it to fill the cell, keeping
            // memory per tile bounded.
            GalleryItem item = items.get(position);
            Glide.with(holder.imageView.getContext())
                    .load(item.uri)
                    .override(500,500)
                    .centerCrop().into(holder.imageView);
        }

        @Override
        public int getItemCount () {
            return items.size();
        }

        /**
         * Inner to the adapter so its click handler can reach the adapter's items list.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder
        {
            public ImageView imageView;

            @SuppressLint("CheckResult")
            public ImageViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView=itemView.findViewById(R.id.myImg);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not in the constructor,
                        // because the holder is created before it is bound to any row.
                        int pos=getAdapterPosition();
                        Intent intent = new Intent(MyCreationActivity.this, ViewImageActivity.class);
                        // The URI is sent as a string under "Uri" together with its grid index
                        // under "pos".
                        intent.putExtra("Uri",items.get(pos).uri.toString());
                        intent.putExtra("pos",pos);
                        startActivity(intent);
                    }
                });
            }
        }
    }
    // Collects the saved pictures, walking the directory listing from its end
    private ArrayList<GalleryItem> getImages() {
        GalleryItem galleryItem;
        ArrayList<GalleryItem> item=new ArrayList<GalleryItem>();
        // Resolves the "Gender Swap" folder under the public external storage root.
        File file = Environment.getExternalStoragePublicDirectory("/Pictures/Gender Swap");
        // A missing folder yields an empty list and an empty grid.
        if(file.exists()) {
            File[] files=file.listFiles();
            // Reverses the listing order; for files listed [a, b, c] the grid shows c, b, a.
            for(int i=files.length-1;i >= 0;i--){
                File file1=files[i];
                galleryItem=new GalleryItem();
                galleryItem.uri= Uri.fromFile(file1);
                item.add(galleryItem);
            }
        }
        return item;
    }
}
