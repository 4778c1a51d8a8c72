package util;

import android.content.Context;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The app's settings: the "settings/app" document, cached in Prefs, with a default for each value
 * the document lacks. Also keeps the ad revenue earned since the last claim.
 */
public class AppSettings {
    private static final String SETTINGS = "settings";
    private static final String REVENUE = "revenue";

    private final JsonObject values;

    public AppSettings(Context context) {
        // An empty cache parses to an empty object, so every getter falls back to its default.
        JsonObject stored = new Gson().fromJson(Prefs.getString(context, SETTINGS, "{}"), JsonObject.class);
        values = stored != null ? stored : new JsonObject();
    }

    /**
     * Reads the settings document into Prefs, then runs done, whether or not the read worked.
     */
    public static void refresh(Context context, Runnable done) {
        FirebaseFirestore.getInstance().collection("settings").document("app").get()
                .addOnCompleteListener(task -> {
                    // A failed read or a missing document keeps the settings cached before.
                    DocumentSnapshot document = task.isSuccessful() ? task.getResult() : null;
                    if (document != null && document.exists()) {
                        // Replaces the whole cache, so a key dropped from the document reads as
                        // its default. AppSettings objects made earlier keep the old values.
                        Prefs.putString(context, SETTINGS, new Gson().toJson(document.getData()));
                    }
                    done.run();
                });
    }

    private JsonElement value(String key) {
        JsonElement element = values.get(key);
        // A JSON null counts as absent, so it gives the default instead of throwing.
        return element == null || element.isJsonNull() ? null : element;
    }

    private double number(String key, double defaultValue) {
        JsonElement element = value(key);
        return element != null ? element.getAsDouble() : defaultValue;
    }

    private boolean flag(String key, boolean defaultValue) {
        JsonElement element = value(key);
        return element != null ? element.getAsBoolean() : defaultValue;
    }

    /** Game sessions that can be claimed in a day. */
    public int getDailyLimit() {
        // The casts truncate, so a stored 2.9 gives 2.
        return (int) number("daily_limit", 10);
    }

    /** Minutes between two claims. */
    public long getCooldownMinutes() {
        return (long) number("cooldown_minutes", 5);
    }

    /** Coins a minute of play earns. */
    public float getRewardRate() {
        return (float) number("reward_rate", 1);
    }

    /** Minutes of play before a claim is offered. */
    public int getMinSessionMinutes() {
        return (int) number("min_session_minutes", 3);
    }

    /** Most minutes one session counts. */
    public long getMaxSessionMinutes() {
        return (long) number("max_session_minutes", 30);
    }

    public float getReferralCredits() {
        return (float) number("referral_credits", 50);
    }

    /** 1 opens games in the native pre-game screen, anything else in the web one. */
    public int getGameMode() {
        return (int) number("game_mode", 1);
    }

    public boolean isAdsEnabled() {
        return flag("ads_enabled", true);
    }

    public boolean isBonusEnabled() {
        return flag("bonus_enabled", true);
    }

    /** Coins given for each unit of ad revenue. */
    public float getRevenueMultiplier() {
        // With the default 1000, a revenue of 0.0025 is worth 2.5 coins.
        return (float) number("revenue_multiplier", 1000);
    }

    /** The ad unit id for a format such as "interstitial"; empty when the settings name none. */
    public String getAdUnit(String format) {
        JsonElement element = value(format + "_unit");
        return element != null ? element.getAsString() : "";
    }

    /** Ad revenue earned since the last claim. */
    public double getRevenue(Context context) {
        // SharedPreferences has no double type, so the total is kept as a string. A missing value
        // reads as 0.
        return Double.parseDouble(Prefs.getString(context, REVENUE, "0"));
    }

    public void addRevenue(Context context, double revenue) {
        // Example: a stored "0.002" plus 0.0005 stores "0.0025".
        Prefs.putString(context, REVENUE, String.valueOf(getRevenue(context) + revenue));
    }

    /** A claim used up the revenue earned so far. */
    public void recordClaim(Context context) {
        Prefs.putString(context, REVENUE, "0");
    }
}
