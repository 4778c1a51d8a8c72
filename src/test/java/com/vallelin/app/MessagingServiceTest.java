/*
 * Checks that one incoming data message to MessagingService both posts a notification and reaches
 * the running MainActivity. The title and body fields become the notification's title and text.
 * Its content intent targets MainActivity and carries the message's type and url. Type 6 ends with
 * the withdrawal toast that MainActivityTest links to a type 6 broadcast.
 */
package com.vallelin.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MessagingServiceTest extends AppTestCase {

    @Test
    public void messageIsNotifiedAndReachesMainActivity() {
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        signIn("points", 10L);
        // MainActivity is started before the message arrives, so the final toast check has a live
        // screen to show it.
        MainActivityTest.start();
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("to").addData("title", "Paid")
                .addData("body", "Sent").addData("type", "6").addData("url", "https://e.com")
                .addData("userpoints", "10").build());
        idle();

        // get(0) takes the first posted notification and throws if nothing was posted.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Paid", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Sent", n.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("6", open.getStringExtra("type"));
        assertEquals("https://e.com", open.getStringExtra("url"));
        assertEquals("Withdrawal Request Received", ShadowToast.getTextOfLatestToast());
    }
}
