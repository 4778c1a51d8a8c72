package util;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.model.GameSessionModel;
import com.model.UserModel;

/**
 * The signed-in user as this device knows it: the stored user id and the user that ApiManager
 * cached at its last read of the user document.
 */
public class DeviceIdProvider {
    private final UserModel user;

    public DeviceIdProvider(Context context) {
        String json = Prefs.getString(context, "user_data", "");
        // Read once, when the object is built. A later update to user_data needs a new
        // DeviceIdProvider, and dates in the cache must match this pattern.
        user = json.isEmpty() ? null
                : new GsonBuilder().setDateFormat("MMM d, yyyy HH:mm:ss a").create().fromJson(json, UserModel.class);
    }

    /** The signed-in user's auth uid, or "" when nobody is signed in. */
    public String getDeviceUid(Context context) {
        return Prefs.getString(context, "user_id", "");
    }

    /** The user's own referral code, or "" before the user is loaded. */
    public String getReferralCode() {
        return user != null && user.getUid() != null ? user.getUid() : "";
    }

    public String getName() {
        return user != null && user.getName() != null ? user.getName() : "";
    }

    public String getEmail() {
        return user != null ? user.getEmail() : null;
    }

    public String getPhotoUrl() {
        return user != null ? user.getPic() : null;
    }

    public int getPoints() {
        // Points are truncated to an int.
        return user != null ? (int) user.getPoints() : 0;
    }

    public int getLevel() {
        return user != null ? user.getLevel() : 0;
    }

    /** The last game check-in, or null before the first claim. */
    public GameSessionModel getSessionModel() {
        return user != null ? user.getGameCheckin() : null;
    }

    /** 0 before the user is loaded, 1 for an active user and 3 for a disabled one. */
    public int getStatus() {
        if (user == null) {
            return 0;
        }
        // 2 is never returned.
        return user.isStatus() ? 1 : 3;
    }
}
