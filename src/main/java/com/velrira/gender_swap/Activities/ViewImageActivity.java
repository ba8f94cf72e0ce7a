/*
 * Shows the saved results from the Pictures/Gender Swap public folder in a swipeable pager,
 * starting at the index passed as the "pos" extra, and lets the user share or delete the page on
 * screen. The folder is listed twice, once into imagesList and once for the pager adapter, and the
 * two lists line up by index only because both come from the same listing in the same order. The
 * static selectedPosition, kept current by the page-change listener, links the visible page to the
 * item that the share and delete buttons act on.
 */
package com.velrira.gender_swap.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.GalleryItem;
import app.GalleryPagerAdapter;

import com.velrira.gender_swap.R;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class ViewImageActivity extends AppCompatActivity {
    /**
     * Static, so all instances share it; it is set from the intent, then overwritten on every
     * scroll and page selection.
     */
    public static int selectedPosition;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ArrayList<GalleryItem> imagesList;
    public String filePath;
    public ImageView backButton;
    /**
     * Set by the delete button and read later by the dialog's Yes handler, so it carries the
     * target file across the two clicks.
     */
    public File fileToDelete = null;


    /**
     * Adds one item per folder entry, walking the array from its last index down to 0, so the list
     * is the reverse of the order listFiles returns; for files a, b, c it yields c, b, a. A folder
     * that does not exist gives an empty list.
     */
    public final ArrayList<GalleryItem> loadImages() {
        ArrayList<GalleryItem> images = new ArrayList();
        File folder = Environment.getExternalStoragePublicDirectory("/Pictures/Gender Swap");
        if (folder.exists()) {
            File[] files = folder.listFiles();
            int i = files.length;
            while (true) {
                i--;
                if (i < 0) {
                    break;
                }
                GalleryItem image = new GalleryItem();
                image.uri = Uri.fromFile(files[i]);
                images.add(image);
            }
        }
        return images;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        // Defaults to 0, the first item, when the caller sends no "pos" extra.
        selectedPosition = getIntent().getIntExtra("pos", 0);
        // Default VM policy, so file:// URIs can be shared with other apps
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        imagesList = loadImages();

        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imagesList.get(selectedPosition).uri);
                startActivity(Intent.createChooser(shareIntent, "Select"));
            }

        });

        ViewPager imagesViewPager = findViewById(R.id.viewPager);
        imagesViewPager.setAdapter(new GalleryPagerAdapter(ViewImageActivity.this, loadImages()));
        // The listener is attached after this jump, so selectedPosition keeps the intent value
        // until the user swipes.
        imagesViewPager.setCurrentItem(selectedPosition, true);
        ViewPager.OnPageChangeListener vPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a drag, position is the leftmost visible page, so this holds the page
                // being left until onPageSelected reports the new one.
                selectedPosition = position;
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
            }

        };
        imagesViewPager.addOnPageChangeListener(vPageListener);

        deleteButton = findViewById(R.id.delete);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filePath = String.valueOf(imagesList.get(selectedPosition).uri);

                try {
                    fileToDelete = new File(new URI(filePath));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                    Toast.makeText(ViewImageActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(ViewImageActivity.this);
                builder.setCancelable(false);
                builder.setMessage("Really want to delete?");
                DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A file that is already gone is skipped without a message; only the
                        // dismiss below runs.
                        if (fileToDelete.exists()) {
                            if (fileToDelete.delete()) {
                                // After a successful delete, MyCreationActivity is started and
                                // this screen finishes, rather than the pager being refreshed.
                                startActivity(new Intent(getApplicationContext(), MyCreationActivity.class));
                                finish();
                                Toast.makeText(ViewImageActivity.this, "Image Deleted", Toast.LENGTH_SHORT).show();
                                // Scanning the deleted path lets the media index drop its entry
                                // for the file.
                                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                scanIntent.setData(Uri.fromFile(fileToDelete));
                                sendBroadcast(scanIntent);

                            } else {
                                Toast.makeText(ViewImageActivity.this, "Image not deleted", Toast.LENGTH_SHORT).show();
                            }
                        }
                        dialog.dismiss();
                    }
                };
                builder.setPositiveButton("Yes", positiveListener);

                DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                builder.setNegativeButton("No", negativeListener);

                AlertDialog alertDialog = builder.create();
                alertDialog.show();

            }
        });

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });


    }
}
