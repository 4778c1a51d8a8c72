/*
 * Posts a high-priority notification whose tap starts an activity; the one-argument form opens
 * MainActivity. On Android O and later, each call first creates the app's channel, because
 * notifications there need one. It then wraps the intent in an immutable PendingIntent and posts
 * the notification. The request code and the notification id both come from the current time in
 * milliseconds, cut to an int, so notifications posted at different moments don't replace one
 * another.
 */
package util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.vallelin.app.MainActivity;
import com.vallelin.app.R;

/**
 * Posts notifications on the app's channel; a tap opens the app.
 */
public class NotificationHelper {
    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void show(String title, String message) {
        show(title, message, new Intent(context, MainActivity.class));
    }

    /** Posts the notification; a tap starts the given intent. */
    public void show(String title, String message, Intent intent) {
        String channelId = context.getString(R.string.default_notification_channel_id);
        // Creating a channel with an id that already exists updates that channel instead of adding
        // a second one, so repeating this on each call adds nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    context.getString(R.string.channel_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(context.getString(R.string.channel_description));
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        // NEW_TASK lets the activity start from a context that is not an activity. CLEAR_TOP
        // finishes any activities above an existing instance of the target.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A request code that differs on each call keeps FLAG_UPDATE_CURRENT from overwriting the
        // extras of an earlier notification's PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.avtar)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        try {
            // Posting can throw SecurityException when the app may not post notifications.
            // Catching it turns the call into a no-op.
            NotificationManagerCompat.from(context).notify((int) System.currentTimeMillis(), builder.build());
        } catch (SecurityException e) {
            // Notifications are not allowed: nothing to show.
        }
    }
}
