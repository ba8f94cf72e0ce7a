package com.velrira.gender_swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.PicassoProvider;
import com.velrira.gender_swap.fcm.FcmFireBaseMessagingService;

import core.common.app.prefs.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    public static final String PROMOTED = "https://play.google.com/store/apps/details?id=com.promoted.app";
    public Context context;
    public NotificationManager notifications;

    @Before
    public void host() {
        context = RuntimeEnvironment.getApplication();
        notifications = context.getSystemService(NotificationManager.class);
        // The preference helper's static instance is cleared so it is not carried over from an
        // earlier test's application.
        PreferenceHelper.instance = null;
        // Picasso takes its context from this provider. Robolectric does not start it on its own,
        // and without it the icon and feature images never load.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void promotionIsPostedWithItsTextsAndPictures() throws Exception {
        Bundle message = promotion();
        receive(message);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New game", posted.getChannelId());
        assertNotNull(notifications.getNotificationChannel("New game"));

        // contentView is a RemoteViews. Applying it inflates the custom layout so its texts and
        // images can be read.
        View view = posted.contentView.apply(context, new FrameLayout(context));
        assertEquals("New game", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Play now", ((TextView) view.findViewById(R.id.tv_short_desc)).getText().toString());
        assertEquals("Levels and more", ((TextView) view.findViewById(R.id.tv_long_desc)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_long_desc).getVisibility());
        assertNotNull(((ImageView) view.findViewById(R.id.iv_icon)).getDrawable());
        assertNotNull(((ImageView) view.findViewById(R.id.iv_feature)).getDrawable());
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals(Uri.parse(PROMOTED), tap.getData());

        // An empty long_desc must hide that line rather than show it blank.
        message.putString("long_desc", "");
        receive(message);
        // The counter's current value is the id of the latest notification.
        Notification shorter = shadowOf(notifications).getNotification(FcmFireBaseMessagingService.notificationIdCounter.get());
        View shorterView = shorter.contentView.apply(context, new FrameLayout(context));
        assertEquals(View.GONE, shorterView.findViewById(R.id.tv_long_desc).getVisibility());
    }

    @Test
    public void noPromotionForAnInstalledAppAPremiumUserOrAMissingField() throws Exception {
        // The promoted app is installed, so nothing may be posted.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.promoted.app";
        shadowOf(context.getPackageManager()).installPackage(installed);
        receive(promotion());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        shadowOf(context.getPackageManager()).removePackage("com.promoted.app");
        Bundle missing = promotion();
        // A message without its feature picture is dropped.
        missing.remove("feature");
        receive(missing);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // remove_ads in myPref marks a premium user, who gets no promotion. commit writes it
        // before the message arrives.
        context.getSharedPreferences("myPref", Context.MODE_PRIVATE).edit().putBoolean("remove_ads", true).commit();
        receive(promotion());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    public void receive(Bundle message) {
        // A fresh service for each message, then settle so the image loads and the post finish.
        FcmFireBaseMessagingService service = Robolectric.setupService(FcmFireBaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(message));
        Host.settle();
    }

    /**
     * All six fields a promotion carries. icon and feature are local PNG file URIs.
     */
    public Bundle promotion() throws Exception {
        Bundle message = new Bundle();
        message.putString("icon", picture("icon.png"));
        message.putString("title", "New game");
        message.putString("short_desc", "Play now");
        message.putString("long_desc", "Levels and more");
        message.putString("feature", picture("feature.png"));
        message.putString("app_url", PROMOTED);
        return message;
    }

    public String picture(String name) throws Exception {
        // Each picture gets its own temp folder, so icon and feature never share a file.
        File file = new File(Files.createTempDirectory("push").toFile(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }
}
