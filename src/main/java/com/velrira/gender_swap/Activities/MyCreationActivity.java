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

import b.b.c.j;

import c.b.a.l.w.c.i;
import c.b.a.l.w.c.l;
import c.d.b.b.a.e_2;
import c.d.b.b.a.f_2;

import com.facebook.ads.AudienceNetworkAds;
import com.velrira.gender_swap.GalleryItem;
import com.velrira.gender_swap.R;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends j {
    public ImageView backButton;
    public int permissionRequestCode = 1;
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
        if(OptionsActivity.premiumUser){
            adFreeLayout.setVisibility(View.GONE);
        }else {
            AudienceNetworkAds.initialize(this);
        }

        b.s.a_2.s(MyCreationActivity.this, new c.d.b.b.a.w.c_2() {
            @Override
            public void a(c.d.b.b.a.w.b_2 initializationStatus) {

                if(!OptionsActivity.premiumUser){

                    bannerAdView= new AdView(MyCreationActivity.this);
                    bannerAdView.setAdSize(f_2.h);
                    bannerAdView.setAdUnitId(getString(R.string.bannerad));
                    bannerAdView = findViewById(R.id.admain);
                    e_2 adRequest1 = new e_2(new e_2.a_2());
                    bannerAdView.a(adRequest1);

                }
            }
        });


        if (!hasPermissions(getApplicationContext(), permissions)){
            b.i.b.a_2.d(this, permissions, permissionRequestCode);}


        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        recyclerView.setHasFixedSize(true);
        if (hasPermissions(this, permissions)) {
            recyclerView.setAdapter(new GalleryAdapter( getImages()));
        } else {
            Toast.makeText(this, "Storage Permission Denied!", Toast.LENGTH_SHORT).show();
        }

    }

    public static boolean hasPermissions(Context context, String... permissions) {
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
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),OptionsActivity.class));
        finish();
    }

    public class GalleryAdapter extends RecyclerView.d_2<GalleryAdapter.ImageViewHolder>
    {
        public ArrayList<GalleryItem> items;

        public GalleryAdapter(ArrayList<GalleryItem> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public ImageViewHolder d (@NonNull ViewGroup parent, int viewType) {
            View v = getLayoutInflater().inflate(R.layout.custom_gallery_view,parent,false);
            return new ImageViewHolder(v);
        }

        @Override
        public void c(@NonNull ImageViewHolder holder, int position) {
            GalleryItem item = items.get(position);
            c.b.a.b_2.d(holder.imageView.getContext())
                    .j(item.uri)
                    .g(500,500)
                    .o(l.c_4, new i()).u(holder.imageView);
        }

        @Override
        public int a () {
            return items.size();
        }

        public class ImageViewHolder extends RecyclerView.z
        {
            public ImageView imageView;

            @SuppressLint("CheckResult")
            public ImageViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView=itemView.findViewById(R.id.myImg);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos=f();
                        Intent intent = new Intent(MyCreationActivity.this, ViewImageActivity.class);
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
        File file = Environment.getExternalStoragePublicDirectory("/Pictures/Gender Swap");
        if(file.exists()) {
            File[] files=file.listFiles();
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
