/*
 * For each incoming push, builds a notification from the message's notification part or its data.
 * It also sends an in-app broadcast carrying the data's points and type.
 */
package com.vallelin.app;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import util.NotificationHelper;

/**
 * Shows each pushed message as a notification that opens MainActivity with the message's type
 * and url, and tells a running MainActivity about it.
 */
public class MessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        RemoteMessage.Notification notification = message.getNotification();
        // Title and body come from the notification part when there is one, and otherwise from the
        // data keys. Either can be null if the sender left it out.
        String title = notification != null ? notification.getTitle() : data.get("title");
        String body = notification != null ? notification.getBody() : data.get("body");

        Intent intent = new Intent(this, MainActivity.class);
        // Data keys that are missing are passed on as null extras.
        intent.putExtra("type", data.get("type"));
        intent.putExtra("url", data.get("url"));
        new NotificationHelper(this).show(title, body, intent);

        Intent broadcast = new Intent("com.vallelin.app.DISPLAY_MESSAGE");
        // setPackage limits the broadcast to receivers in this app.
        broadcast.setPackage(getPackageName());
        broadcast.putExtra("userpoints", data.get("userpoints"));
        broadcast.putExtra("type", data.get("type"));
        sendBroadcast(broadcast);
    }
}
