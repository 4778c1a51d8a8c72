/* Stand-in for Firebase Cloud Messaging (not served here): a fixed random token per install and
   remembered topic subscriptions; answers with completed Tasks. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final String TOKEN_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static FirebaseMessaging instance;

    private final String token;
    private final Set<String> topics = new LinkedHashSet<>();

    /**
     * The token is made locally at random, whereas Firebase hands one out from its servers.
     */
    private FirebaseMessaging() {
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(152);
        for (int i = 0; i < 152; i++) {
            builder.append(TOKEN_CHARS.charAt(random.nextInt(TOKEN_CHARS.length())));
        }
        token = builder.toString();
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    public synchronized Task<Void> subscribeToTopic(String topic) {
        // Firebase also caps topic names at 900 characters, but only the characters are checked
        // here.
        if (topic == null || !topic.matches("[a-zA-Z0-9-_.~%]+")) {
            return Tasks.forException(new IllegalArgumentException(
                    "Invalid topic name: " + topic + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}"));
        }
        topics.add(topic);
        return Tasks.forResult(null);
    }
}
