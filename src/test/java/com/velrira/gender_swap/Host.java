package com.velrira.gender_swap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.velrira.gender_swap.Activities.MainActivity;
import com.velrira.gender_swap.Activities.OptionsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What Android and the user do around the app under Robolectric: storage, media store, permissions, picks. */
public final class Host {
    /**
     * These are the permissions the home screen asks for. OptionsActivityTest compares the
     * requested count with this length.
     */
    public static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /** A fresh external storage, with Android's media store writing into it. */
    public static File storage() throws IOException {
        // Each call makes a new temp folder, so a test sees only its own saved pictures. The
        // counts of 1 and 2 in assertSavesAndGoesHome rely on this.
        File external = Files.createTempDirectory("external").toFile();
        // Static, so the Environment shadow below resolves public folders against the most recent
        // storage.
        Storage.external = external;
        MediaProvider media = new MediaProvider(external);
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // attachInfo gives the provider its context and authority and calls onCreate, as the
        // system does before any use.
        media.attachInfo(RuntimeEnvironment.getApplication(), info);
        // Registered under the media store authority, so the app's inserts, opens and deletes land
        // in this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        return external;
    }

    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** A picture in the phone's gallery, as the picker hands it back. */
    public static Intent pickedPicture(File external, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 150, 120));
        // The name is fixed, so a second pick in the same storage overwrites the first.
        File file = new File(external, "DCIM/face.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Lets the main thread and the libraries' background threads finish their work. */
    public static void settle() {
        // Twenty rounds of 50 ms on the paused main looper, about 1 s of looper time. Each round
        // has a real 10 ms sleep so background threads can post back between rounds.
        for (int i = 0; i < 20; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set instead of swallowing it. The later sleeps then
                // throw at once, and the looper rounds still run.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts the screen that {@code from} asked for, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // This consumes the next started intent, so repeated calls from one screen walk its starts
        // in order. If nothing was started, the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The activity is built with the real intent, so extras such as the Uri string reach the
        // new screen.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    /** The user taps {@code button} and picks a picture in the gallery. */
    public static MainActivity pick(MainActivity main, int button, File external) throws IOException {
        main.findViewById(button).performClick();
        // The app must ask for a pick from the external images collection. It is answered
        // synchronously with RESULT_OK and a file URI.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, pickedPicture(external, 500, 300));
        return main;
    }

    /** The result screen's Save wrote one picture to Pictures/Gender Swap and went home; back on it, Save writes another. */
    public static void assertSavesAndGoesHome(Activity result, File external) {
        result.findViewById(R.id.save).performClick();
        File[] saved = new File(external, "Pictures/Gender Swap").listFiles();
        // Exactly one file after the first Save, because storage() gave a fresh folder.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("IMG\\d+\\.jpg"));
        assertTrue(saved[0].length() > 0);
        // Going home is checked before settle, so the start must happen on the click itself.
        assertEquals(OptionsActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        settle();
        // Back on the same screen, Save must write a second file. A repeated name would leave the
        // count at 1.
        result.findViewById(R.id.save).performClick();
        assertEquals(2, new File(external, "Pictures/Gender Swap").listFiles().length);
    }

    /** Android's public storage folders: type is a path under the external storage, as on a phone. */
    @Implements(Environment.class)
    public static class Storage extends ShadowEnvironment {
        public static File external;

        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            // type is joined as a relative path, so "Pictures" gives external/Pictures.
            return new File(external, type);
        }
    }

    /** Android's gallery decodes the picked picture itself. */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** Android's media store: a row's bytes go to external/RELATIVE_PATH/DISPLAY_NAME. */
    public static class MediaProvider extends ContentProvider {
        public final File external;
        /**
         * Row ids are list indexes. The first insert is id 0, the second id 1.
         */
        public final List<File> files = new ArrayList<>();

        public MediaProvider(File external) {
            this.external = external;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Both columns are required, because a null from either makes the File constructor
            // throw. The file itself appears only once it is opened for writing.
            File folder = new File(external, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
            folder.mkdirs();
            files.add(new File(folder, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
            // The id is the index just added, so the third insert gets id 2.
            return ContentUris.withAppendedId(uri, files.size() - 1);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // An id that was never inserted throws IndexOutOfBoundsException.
            return ParcelFileDescriptor.open(files.get((int) ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Returns 1 only if the file existed and was removed.
            return files.get((int) ContentUris.parseId(uri)).delete() ? 1 : 0;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every row reads as JPEG, matching the .jpg names the tests expect.
            return "image/jpeg";
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
