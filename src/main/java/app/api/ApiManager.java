/*
 * Manages one device's rewards account in Firestore: it registers the device, links a referrer,
 * credits and debits points, logs transactions and redeem orders, tracks IP addresses and caches
 * the user document in preferences. Most methods use the device-derived uid that is resolved once
 * in the constructor as the document id under "users". When that uid is null they return without
 * calling any listener. Referral linking is one asynchronous chain: checkDeviceRegistration, then
 * checkDevice, registerDevice, updateParent, createReferralBonus, checkTransactionExists,
 * saveTransaction, addPoints and finally the createCreditReferral cloud call. Each step starts the
 * next only from its success callback. Results come back through the listeners passed in, on task
 * completion, never as return values.
 */
package app.api;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import callback.BooleanCallback;
import callback.ResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Transaction;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.model.APIResult;
import com.model.DevModel;
import com.model.RedeemModel;
import com.model.TransactionModel;
import com.model.UserModel;

import util.AppSettings;
import util.AppUtils;
import util.DeviceIdProvider;
import util.IdCallback;
import util.NotificationHelper;
import util.Prefs;
import util.UniqueIdCallback;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ApiManager {
    private final Context context;
    private final FirebaseFirestore firestore;
    /**
     * Signed-in account captured once at construction; null when nobody is signed in, and a
     * sign-in that happens after this object is built is not seen by it, so saveUser then does
     * nothing.
     */
    private final FirebaseUser user;
    /**
     * Device-derived id from DeviceIdProvider, used as the "users" document key by most reads and
     * writes here; saveUserProfile instead keys the document by the signed-in account's uid.
     */
    private final String uid;

    private final NotificationHelper notifier;
    private final FirebaseFunctions functions;


    /**
     * Only gathers the shared Firestore, Functions and Auth instances and the device uid; no
     * network call happens until a public method runs.
     */
    public ApiManager(Context context) {
        this.context = context;
        this.functions = FirebaseFunctions.getInstance();
        this.firestore = FirebaseFirestore.getInstance();
        this.user = FirebaseAuth.getInstance().getCurrentUser();
        this.uid = this.getDeviceIdProvider().getDeviceUid(context);
        this.notifier = new NotificationHelper(context);

    }

    /**
     * The uid parameter is the referrer's id and shadows the field. The listener can receive "2"
     * (device already known, or the check failed), "3" (device write failed), "duplicate" (the
     * bonus transaction already existed), or "success"/"failed" from the cloud call. When the
     * field uid is null the chain stops silently and neither listener fires.
     */
    public void linkDevice(final String uid, final OnSuccessListener<String> listener, final OnFailureListener failureListener) {
        this.checkDeviceRegistration(deviceStatus -> this.onDeviceLinkCheck(uid, listener, failureListener, deviceStatus));
    }

    private void onDeviceLinkCheck(final String uid, final OnSuccessListener<String> listener, final OnFailureListener failureListener, Integer deviceStatus) {
        // Status 1 means this run just registered the device, so the referral bonus is attempted
        // only on a device's first link.
        if (deviceStatus == 1) {
            this.linkReferralCode(uid, bonusStatus -> this.onLinkTransactionCheck(uid, listener, bonusStatus), e -> reportLinkFailure(failureListener, e));
        } else {
            Log.d("Link Referral", "device already exist");
            listener.onSuccess(String.valueOf(deviceStatus));
        }
    }

    private static void reportLinkFailure(OnFailureListener failureListener, Exception e) {
        e.printStackTrace();
        failureListener.onFailure(e);
    }

    private void onLinkTransactionCheck(final String uid, final OnSuccessListener<String> listener, Integer bonusStatus) {
        // bonusStatus 1 arrives from completeWithOne after the points were added; 2 means a bonus
        // document for this referrer already exists.
        if (bonusStatus == 1) {
            this.createCreditReferral(uid, creditResult -> notifyLinkReferral(listener, creditResult));
        } else {
            Log.d("Link Referral", "duplicate transaction");
            listener.onSuccess("duplicate");
        }
    }

    private static void notifyLinkReferral(OnSuccessListener<String> listener, String creditResult) {
        Log.d("Link Referral", creditResult);
        listener.onSuccess(creditResult);
    }

    /**
     * Maps the device check to a status: 1 newly registered, 2 already registered or check failed,
     * 3 registration write failed.
     */
    private void checkDeviceRegistration(final OnSuccessListener<Integer> listener) {
        if (this.uid != null) {
            this.checkDevice(AppUtils.getDeviceId(context), isNewDevice -> this.registerDevice(listener, isNewDevice));
        }
    }

    /**
     * Reports true only when the read succeeded and no device document exists; a failed read
     * reaches the failure hook, which reports false, so the callback fires once either way.
     */
    public void checkDevice(String deviceId, final BooleanCallback isNewAvailable) {
        // Check if device is already registered
        firestore.collection("devices").document(deviceId).get()
                .addOnCompleteListener(task -> onDeviceChecked(isNewAvailable, task))
                .addOnFailureListener(e -> reportDeviceCheckFailure(isNewAvailable, e));
    }

    private static void reportDeviceCheckFailure(BooleanCallback isNewAvailable, Exception e) {
        e.printStackTrace();
        Log.d("APIManager", "Failed to check Device");
        isNewAvailable.onResult(false);
    }

    /**
     * Does nothing on an unsuccessful task because the failure listener in checkDevice already
     * reports false for that case, avoiding a second callback.
     */
    private static void onDeviceChecked(BooleanCallback isNewAvailable, Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();
            if (document != null && document.exists()) {
                Log.d("APIManager", "Existing Device");
                isNewAvailable.onResult(false);
            } else {
                Log.d("APIManager", "New Device");
                isNewAvailable.onResult(true);
            }
        }
    }

    /**
     * Write failures are turned into status 3 on the success listener, so callers never see an
     * exception from registration and simply skip the bonus.
     */
    private void registerDevice(OnSuccessListener<Integer> listener, boolean isNew) {
        if (isNew) {
            Log.d("APIManager", "Device Details " + AppUtils.getDeviceId(context));
            DevModel devModel = new DevModel();
            devModel.setId(AppUtils.getDeviceId(context));
            devModel.setUid(this.uid);
            // Stores the API level as text, for example SDK_INT 33 becomes "33".
            devModel.setDevice_os(String.valueOf(Build.VERSION.SDK_INT));
            devModel.setDevice_brand(Build.BRAND);
            devModel.setDevice_model(Build.MODEL);

            saveDevice(devModel, unused -> onDeviceRegistered(listener, unused), e -> onDeviceRegisterFailed(listener, e));
        } else {
            listener.onSuccess(2);
        }
    }

    private static void onDeviceRegistered(OnSuccessListener<Integer> listener, Void unused) {
        Log.d("APIManager", "Device registered successfully");
        listener.onSuccess(1);
    }

    private static void onDeviceRegisterFailed(OnSuccessListener<Integer> listener, Exception e) {
        Log.w("APIManager", "Error registering device ", e);
        listener.onSuccess(3);
    }

    /**
     * The parent link is written before any bonus work; an own-code or missing-uid rejection from
     * updateParent goes straight to failureListener and no transaction is created.
     */
    private void linkReferralCode(final String uid, OnSuccessListener<Integer> listener, final OnFailureListener failureListener) {
        updateParent(uid, parentResult -> createReferralBonus(uid, listener, failureListener, parentResult), failureListener);
    }

    private void createReferralBonus(final String uid, final OnSuccessListener<Integer> listener, final OnFailureListener failureListener, String parentResult) {
        TransactionModel model = new TransactionModel();
        // The id is built only from the referrer, so the same referrer always maps to the same
        // transaction document; for example "jwab3x9" gives "refbonusjwab3x9", which lets
        // checkTransactionExists detect a repeat bonus.
        model.setTid("refbonus" + uid);
        model.setType(2);
        model.setOname(uid);
        model.setSdk_name("Invite Bonus");
        AppSettings settings = this.getSettings();
        // The bonus size comes from AppSettings, not from the caller.
        model.setCredits(settings.getReferralCredits());
        model.setIp(Prefs.getString(context, "userip", null));
        model.setStatus(1);
        checkTransactionExists(model, task -> onTransactionChecked(listener, model, failureListener, task), e -> reportParentUpdateFailure(failureListener, e));
    }

    private static void reportParentUpdateFailure(OnFailureListener failureListener, Exception e) {
        Log.d("Link Referral", "Failed to update parent");
        failureListener.onFailure(e);
    }

    /**
     * task is always successful here because onTaskCompleted forwards only successes; an existing
     * document yields 2, otherwise the record is saved and points are added before reporting 1.
     */
    private void onTransactionChecked(OnSuccessListener<Integer> listener, TransactionModel model, OnFailureListener failureListener, Task<DocumentSnapshot> task) {
        DocumentSnapshot document = task.getResult();
        if (document != null && document.exists()) {
            Log.d("Link Referral", "Transaction Exists");
            listener.onSuccess(2);
        } else {
            // Save Transaction
            saveTransaction(model, unused -> addCreditsAndNotify(model, listener, failureListener, unused), e -> reportTransactionFailure(failureListener, e));
        }
    }

    private static void reportTransactionFailure(OnFailureListener failureListener, Exception e) {
        Log.d("Link Referral", "Failed to create transaction");
        failureListener.onFailure(e);
    }

    private void addCreditsAndNotify(TransactionModel model, OnSuccessListener<Integer> listener, OnFailureListener failureListener, Void unused) {
        // Points are added in a separate transaction after the record is written, so a failure
        // here reaches failureListener while the transaction document already exists.
        this.addPoints(model.getCredits(), pointsAdded -> completeWithOne(listener, pointsAdded), failureListener);
    }

    private static void completeWithOne(OnSuccessListener<Integer> listener, Void pointsAdded) {
        listener.onSuccess(1);
    }

    /**
     * Replaces the whole ip_list field with the given list; no listener is attached, so the result
     * is not reported.
     */
    public void saveIpList(ArrayList<String> ips) {
        if (this.uid != null) {
            firestore.collection("users").document(this.uid).update("ip_list", ips);
        }
    }


    /**
     * today and revenue are read once before the transaction, so a retried transaction body uses
     * the same values. On "success" a type 9 transaction is recorded and the listener later gets
     * "success" from recordTransaction; "limit" and "frequent" go straight to the listener.
     */
    public void performGameCheckin(final String sdkName, final float points, final OnSuccessListener<String> listener, final OnFailureListener failureListener) {
        Date today = new Date();
        double revenue = this.getSettings().getRevenue(context);
        if (this.uid != null) {
            final DocumentReference userRef = firestore.collection("users").document(this.uid);
            // Firestore may rerun the transaction body under contention, so computeGameCheckin
            // reads only through the transaction and applies only staged updates.
            firestore.runTransaction(transaction -> computeGameCheckin(userRef, revenue, points, today, transaction))
                    .addOnSuccessListener(result -> onCheckinResult(sdkName, points, revenue, listener, failureListener, result))
                    .addOnFailureListener(e -> logTransactionFailure(e, failureListener));
        }
    }

    private static void logTransactionFailure(Exception e, OnFailureListener failureListener) {
        Log.w("APIManager", "Transaction failure.", e);
        failureListener.onFailure(e);
    }

    private void onCheckinResult(String sdkName, float points, double revenue, OnSuccessListener<String> listener, OnFailureListener failureListener, String result) {
        if (result.contentEquals("success")) {
            this.recordTransaction(9, sdkName, points, revenue, listener, failureListener);
        } else {
            listener.onSuccess(result);
        }
    }

    /**
     * Decides the check-in outcome from the stored time and session count. Example with a cooldown
     * of 30: delay is 1,800,000 ms. A last session 20 minutes ago gives a diff of 1,200,000 and
     * "frequent". At 40 minutes, with sessions 3 and a dailyLimit of 5, the session becomes 4 and
     * the result is "success". With sessions 5 it returns "limit".
     */
    private String computeGameCheckin(DocumentReference userRef, double revenue, float points, Date today, Transaction transaction) throws FirebaseFirestoreException {
        DocumentSnapshot doc = transaction.get(userRef);
        AppSettings settings = this.getSettings();
        int dailyLimit = settings.getDailyLimit();
        long cooldown = settings.getCooldownMinutes();

        double newPoints;
        double newRevenue = revenue;

        // Without a stored revenue the new total is just this check-in's revenue.
        if (doc.getDouble("revenue") != null) {
            newRevenue = doc.getDouble("revenue") + newRevenue;
        }
        // A missing time stays 0, which formats to a 1970 date, so isNewDay is true and a first
        // check-in always succeeds.
        long lastSession = 0;
        if (doc.getLong("gameCheckin.time") != null) {
            lastSession = doc.getLong("gameCheckin.time");
        }
        // The points field is unboxed without a null check; if it is absent, a
        // NullPointerException fails the transaction and reaches failureListener.
        newPoints = doc.getDouble("points") + points;
        double sessions = 1;
        if (doc.getLong("gameCheckin.session") != null) {
            sessions = doc.getLong("gameCheckin.session");
        }

        // A new calendar day resets the count to 1 regardless of the cooldown.
        if (this.isNewDay(lastSession)) {
            transaction.update(userRef, "points", newPoints, "gameCheckin.time", today.getTime(), "revenue", newRevenue, "gameCheckin.session", 1);
            return "success";
        } else {
            long diff = today.getTime() - lastSession;
            long delay = (cooldown * 60 * 1000); // cooldown is in minutes
            if (diff > delay) {
                if (sessions < dailyLimit) {
                    // sessions is a double, so the stored count is written as a floating-point
                    // number.
                    transaction.update(userRef, "points", newPoints, "gameCheckin.time", today.getTime(), "revenue", newRevenue, "gameCheckin.session", sessions + 1);
                    return "success";
                } else {
                    return "limit";
                }
            } else {
                return "frequent";
            }
        }
    }

    /**
     * Follows performGameCheckin step for step and also records a type 9 transaction; rule changes
     * need to be made in both compute methods to keep their behaviour alike.
     */
    public void performGameCheckinAlt(final String sdkName, final float points, final OnSuccessListener<String> listener, final OnFailureListener failureListener) {
        Date today = new Date();
        double revenue = this.getSettings().getRevenue(context);
        if (this.uid != null) {
            final DocumentReference userRef = firestore.collection("users").document(this.uid);
            firestore.runTransaction(transaction -> computeGameCheckinAlt(userRef, revenue, points, today, transaction))
                    .addOnSuccessListener(result -> onCheckinResultAlt(sdkName, points, revenue, listener, failureListener, result))
                    .addOnFailureListener(e -> logTransactionFailure(e, failureListener));
        }
    }

    private void onCheckinResultAlt(String sdkName, float points, double revenue, OnSuccessListener<String> listener, OnFailureListener failureListener, String result) {
        if (result.contentEquals("success")) {
            this.recordTransaction(9, sdkName, points, revenue, listener, failureListener);
        } else {
            listener.onSuccess(result);
        }
    }

    /**
     * Applies the same revenue, cooldown and daily-limit rules as computeGameCheckin, with the
     * same requirement that points exists.
     */
    private String computeGameCheckinAlt(DocumentReference userRef, double revenue, float points, Date today, Transaction transaction) throws FirebaseFirestoreException {
        DocumentSnapshot doc = transaction.get(userRef);

        AppSettings settings = this.getSettings();
        int dailyLimit = settings.getDailyLimit();
        long cooldown = settings.getCooldownMinutes();

        double newPoints;
        double newRevenue = revenue;

        if (doc.getDouble("revenue") != null) {
            newRevenue = doc.getDouble("revenue") + newRevenue;
        }
        long lastSession = 0;
        if (doc.getLong("gameCheckin.time") != null) {
            lastSession = doc.getLong("gameCheckin.time");
        }
        newPoints = doc.getDouble("points") + points;
        double sessions = 1;
        if (doc.getLong("gameCheckin.session") != null) {
            sessions = doc.getLong("gameCheckin.session");
        }
        if (this.isNewDay(lastSession)) {
            transaction.update(userRef, "points", newPoints, "gameCheckin.time", today.getTime(), "revenue", newRevenue, "gameCheckin.session", 1);
            return "success";
        } else {
            long diff = (today.getTime() - lastSession);
            long delay = (cooldown * 60 * 1000); // cooldown is in minutes
            if (diff > delay) {
                if (sessions < dailyLimit) {
                    transaction.update(userRef, "points", newPoints, "gameCheckin.time", today.getTime(), "revenue", newRevenue, "gameCheckin.session", sessions + 1);
                    return "success";
                } else {
                    return "limit";
                }
            } else {
                return "frequent";
            }
        }
    }


    /**
     * Adds an auto-id document under the user's transactions with status 1, so it appears in
     * fetchTransactions; no tid is set, unlike saveTransaction. The listener always receives
     * "success" once the write succeeds.
     */
    public void recordTransaction(int transactionType, String offerName, float adjustedAmount, double revenue, OnSuccessListener<String> listener, OnFailureListener failureListener) {
        Log.d("Transaction", "Type:" + transactionType + ",Points:" + adjustedAmount);
        TransactionModel model = new TransactionModel();
        model.setType(transactionType);
        model.setSdk_name(offerName);
        model.setRevenue(revenue);
        model.setCredits(adjustedAmount);
        // The IP comes from preferences key "userip" and is null if it was never stored.
        model.setIp(Prefs.getString(context, "userip", null));
        model.setStatus(1);
        if (this.uid != null) {
            firestore.collection("users").document(this.uid)
                    .collection("transactions").add(model)
                    .addOnSuccessListener(documentReference -> onCoinsUpdated(adjustedAmount, transactionType, listener, documentReference))
                    .addOnFailureListener(failureListener);
        }
    }

    private void onCoinsUpdated(float adjustedAmount, int transactionType, OnSuccessListener<String> listener, DocumentReference documentReference) {
        // Notifies only for amounts above 1 and for types other than 3 and 12; for example 0.5
        // coins or a type 12 record stays silent.
        if (adjustedAmount > 1 && transactionType != 3 && transactionType != 12) {
            this.showNotification("Coins Received", "You have received " + adjustedAmount + " Coins.");
        }
        listener.onSuccess("success");
    }

    private void showNotification(String title, String message) {
        this.notifier.show(title, message);
    }


    /**
     * Returns up to 50 status 1 transactions, newest first; Firestore needs a composite index for
     * an equality filter combined with orderBy on another field.
     */
    public void fetchTransactions(final OnCompleteListener<QuerySnapshot> listener, final OnFailureListener failureListener) {
        if (this.uid != null) {
            // Latest transactions where status = 1
            firestore.collection("users").document(this.uid)
                    .collection("transactions")
                    .whereEqualTo("status", 1)
                    .orderBy("created", Query.Direction.DESCENDING)
                    .limit(50)
                    .get()
                    .addOnCompleteListener(task -> onHistoryLoaded(listener, failureListener, task));
        }
    }

    /**
     * On success the whole task is passed on; on failure only its exception reaches
     * failureListener.
     */
    private static void onHistoryLoaded(OnCompleteListener<QuerySnapshot> listener, OnFailureListener failureListener, Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            Log.d("History", "success");
            listener.onComplete(task);
        } else {
            Log.d("History", "Error getting documents: ", task.getException());
            failureListener.onFailure(task.getException());
        }
    }

    /**
     * Takes a generated id first so the id can be stored inside the model before the write; no uid
     * check is made here.
     */
    public void redeemOrder(RedeemModel redeemModel, final ResultCallback listener, final OnFailureListener failureListener) {
        // Add a new document with a generated ID
        final DocumentReference documentReference = firestore.collection("orders").document();
        redeemModel.setId(documentReference.getId());
        // document(documentReference.getId()) names the same document as documentReference.
        firestore.collection("orders").document(documentReference.getId())
                .set(redeemModel)
                .addOnSuccessListener(unused -> onRedeemSaved(documentReference, listener, unused))
                .addOnFailureListener(failureListener);
    }

    /**
     * The result's data is the new order's document id.
     */
    private static void onRedeemSaved(DocumentReference documentReference, ResultCallback listener, Void unused) {
        APIResult apiResult = new APIResult();
        apiResult.setError(false);
        apiResult.setData(documentReference.getId());
        apiResult.setMessage("success");
        listener.onResult(apiResult);
    }

    /**
     * Types above 10 are stored as debits: type 12 with an amount of 50 stores credits -50, while
     * type 9 stores +50. Only the record is written; the balance changes through addPoints or
     * deductPoints.
     */
    public void recordCreditTransaction(int transactionType, String offerName, int amount, final OnSuccessListener<DocumentReference> listener, final OnFailureListener failureListener) {
        TransactionModel model = new TransactionModel();
        model.setType(transactionType);
        model.setSdk_name(offerName);
        if (transactionType > 10) {
            model.setCredits(-amount);
        } else {
            model.setCredits(amount);
        }
        model.setIp(Prefs.getString(context, "userip", null));
        model.setStatus(1);
        if (this.uid != null) {
            firestore.collection("users").document(this.uid)
                    .collection("transactions")
                    .add(model)
                    .addOnSuccessListener(documentReference -> onBalanceUpdated(amount, transactionType, listener, documentReference))
                    .addOnFailureListener(failureListener);
        }
    }

    /**
     * The message uses the unsigned amount, and neither message is shown for amounts of 1 or less.
     */
    private void onBalanceUpdated(int amount, int transactionType, OnSuccessListener<DocumentReference> listener, DocumentReference documentReference) {
        if (amount > 1) {
            if (transactionType <= 10) {//This case only works with non negative transactions
                this.showNotification("Balance Update", "You have received " + amount + " Coins");
            } else {
                this.showNotification("Balance Update", amount + " Coins have been used.");
            }
        }
        listener.onSuccess(documentReference);
    }

    /**
     * A read-modify-write inside a transaction, so a concurrent change to points is not
     * overwritten; the listener receives a null Void.
     */
    public void addPoints(final float amount, final OnSuccessListener<Void> listener, final OnFailureListener failureListener) {
        if (this.uid != null) {
            final DocumentReference userRef = firestore.collection("users").document(this.uid);
            firestore.runTransaction(transaction -> addPointsTransaction(userRef, amount, transaction))
                    .addOnSuccessListener(listener).addOnFailureListener(failureListener);
        }
    }

    private static Void addPointsTransaction(DocumentReference userRef, float amount, Transaction transaction) throws FirebaseFirestoreException {
        DocumentSnapshot snapshot = transaction.get(userRef);
        // Needs an existing points value; a negative amount subtracts with no lower bound.
        double newPoints = snapshot.getDouble("points") + amount;
        transaction.update(userRef, "points", newPoints);

        // Success
        return null;
    }

    /**
     * On success points drop by credits and revenue is reset to 0; an insufficient balance fails
     * the call through failureListener.
     */
    public void deductPoints(int credits, OnSuccessListener<Void> listener, OnFailureListener failureListener) {
        if (this.uid != null) {
            final DocumentReference userRef = firestore.collection("users").document(this.uid);
            firestore.runTransaction(transaction -> deductPointsTransaction(userRef, credits, transaction))
                    .addOnSuccessListener(listener).addOnFailureListener(failureListener);
        }
    }

    private static Void deductPointsTransaction(DocumentReference userRef, int credits, Transaction transaction) throws FirebaseFirestoreException {
        DocumentSnapshot snapshot = transaction.get(userRef);
        // With 120 points and 100 credits the balance becomes 20; with 150 credits the ABORTED
        // exception is thrown and nothing is written.
        if (snapshot.getDouble("points") >= credits) {

            transaction.update(userRef, "points", (snapshot.getDouble("points") - credits), "revenue", (double) 0);
        } else {
            throw new FirebaseFirestoreException("Population too high",
                    FirebaseFirestoreException.Code.ABORTED);
        }
        // Success
        return null;
    }

    /**
     * Passes the raw user document task straight to the listeners.
     */
    public void fetchUser(final OnCompleteListener<DocumentSnapshot> listener, final OnFailureListener failureListener) {
        if (this.uid != null) {
            final DocumentReference docRef = firestore.collection("users").document(this.uid);
            docRef.get().addOnCompleteListener(listener).addOnFailureListener(failureListener);
        }
    }

    /**
     * Rejects with INVALID_ARGUMENT when the device uid is null or equals parentUid, so a null uid
     * also reports "Own referral code". An accepted call overwrites any earlier parent.
     */
    private void updateParent(final String parentUid, final OnSuccessListener<String> listener, final OnFailureListener failureListener) {
        // Set parent
        if (this.uid != null && !this.uid.contentEquals(parentUid)) {
            firestore.collection("users").document(this.uid).update("parent", parentUid)
                    .addOnSuccessListener(unused -> saveParentId(parentUid, listener, unused))
                    .addOnFailureListener(e -> reportDocumentUpdateFailure(failureListener, e));
        } else {
            failureListener.onFailure(new FirebaseFirestoreException("Own referral code", FirebaseFirestoreException.Code.INVALID_ARGUMENT));
        }
    }

    private void saveParentId(String parentUid, OnSuccessListener<String> listener, Void unused) {
        // Caches the parent id under "parentid" only after the Firestore update succeeded.
        Prefs.putString(context, "parentid", parentUid);
        listener.onSuccess("ok");
    }

    private static void reportDocumentUpdateFailure(OnFailureListener listener, Exception e) {
        Log.w("APIManager", "Error updating document", e);
        listener.onFailure(e);
    }

    /**
     * Lists up to 50 users whose parent field equals this device uid, in no set order.
     */
    public void fetchReferrals(final OnCompleteListener<QuerySnapshot> listener, final OnFailureListener failureListener) {
        if (this.uid != null) {
            firestore.collection("users")
                    .whereEqualTo("parent", uid)
                    .limit(50)
                    .get()
                    .addOnCompleteListener(listener)
                    .addOnFailureListener(failureListener);
        }
    }

    /**
     * Has no uid guard, so with a null uid the query filters on a null uid value.
     */
    public void fetchOrderHistory(OnCompleteListener<QuerySnapshot> listener, OnFailureListener failureListener) {

        firestore.collection("orders")
                .whereEqualTo("uid", uid)
                .orderBy("created", Query.Direction.DESCENDING)
                .limit(50)
                .get()
                .addOnCompleteListener(listener)
                .addOnFailureListener(failureListener);
    }

    /**
     * The listener fires only when the read succeeded and the document exists; otherwise it is
     * never called.
     */
    public void checkUser(final OnCompleteListener<DocumentSnapshot> listener) {
        if (this.uid != null) {
            // Check if user is already saved
            firestore.collection("users").document(this.uid).get()
                    .addOnCompleteListener(task -> notifyIfUserExists(listener, task));
        }
    }

    private static void notifyIfUserExists(OnCompleteListener<DocumentSnapshot> listener, Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();
            if (document != null && document.exists()) {
                listener.onComplete(task);
            }
        }
    }

    /**
     * Writes a string value only; a Firestore update fails when the user document does not exist.
     */
    public void updateUserField(String key, String value, final OnCompleteListener<Void> listener, final OnFailureListener failureListener) {
        if (this.uid != null) {
            firestore.collection("users").document(this.uid).update(key, value)
                    .addOnCompleteListener(listener).addOnFailureListener(failureListener);
        }
    }

    /**
     * Starts two independent operations: the "ip" field is written right away, while the list
     * append runs later from checkUser's read, with no ordering between them.
     */
    public void checkUserIp(String ip) {
        this.checkUser(task -> updateIpList(ip, task));
        if (this.uid != null) {
            firestore.collection("users").document(this.uid).update("ip", ip);
        }
    }

    /**
     * Appends the IP only when it is not already present, or creates a one-element list when
     * ip_list is null; the whole list is then written back through saveIpList.
     */
    private void updateIpList(String ip, Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();
            if (document != null && document.exists()) {
                UserModel user = document.toObject(UserModel.class);
                if (user != null) {
                    if (user.getIp_list() != null) {
                        if (!user.getIp_list().contains(ip)) {
                            ArrayList<String> saved = user.getIp_list();
                            saved.add(ip);
                            this.saveIpList(saved);
                        }
                    } else {
                        ArrayList<String> newList = new ArrayList<>();
                        newList.add(ip);
                        this.saveIpList(newList);
                    }
                }
            }
        }
    }

    /**
     * Also skips an empty uid, which the other fetch methods do not check.
     */
    public void fetchCurrentUser(OnCompleteListener<DocumentSnapshot> listener) {

        if (this.uid != null && !this.uid.isEmpty()) {
            firestore.collection("users").document(this.uid).get()
                    .addOnCompleteListener(task -> cacheUserData(listener, task));
        }
    }

    /**
     * Serializes the user into JSON under "user_data" using the given date pattern, so readers
     * must parse it with the same pattern; the listener fires only after caching an existing
     * document.
     */
    private void cacheUserData(OnCompleteListener<DocumentSnapshot> listener, Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();
            if (document != null && document.exists()) {
                UserModel user = document.toObject(UserModel.class);
                Gson gson = new GsonBuilder().setDateFormat("MMM d, yyyy HH:mm:ss a").create();
                String jsonString = gson.toJson(user);
                Prefs.putString(context, "user_data", jsonString);
                listener.onComplete(task);
            }
        }
    }

    /**
     * Matches on the stored short "uid" field rather than the document id; a null ref does
     * nothing.
     */
    public void fetchUserByUid(String ref, final OnSuccessListener<UserModel> listener, final OnFailureListener failureListener) {
        if (ref != null) {
            firestore.collection("users")
                    .whereEqualTo("uid", ref)
                    .get()
                    .addOnCompleteListener(task -> onReferralLoaded(listener, task))
                    .addOnFailureListener(e -> reportUserFailure(failureListener, e));
        }
    }

    private static void reportUserFailure(OnFailureListener failureListener, Exception e) {
        e.printStackTrace();
        failureListener.onFailure(e);
    }

    /**
     * With several matches the last one wins. A failed query calls the listener with null here and
     * also reaches failureListener through the failure hook.
     */
    private static void onReferralLoaded(OnSuccessListener<UserModel> listener, Task<QuerySnapshot> task) {
        if (task.isSuccessful() && task.getResult().size() > 0) {
            Log.d("Referral", "Exist");
            UserModel result = null;
            for (QueryDocumentSnapshot document : task.getResult()) {
                result = document.toObject(UserModel.class);
                Log.d("Referral", document.getId() + " => " + document.getData());
            }
            listener.onSuccess(result);
        } else {
            listener.onSuccess(null);
            Log.d("Referral", "doesnot exist");
        }
    }


    /**
     * Fetches at most one status 1 order for this device uid.
     */
    public void fetchOrders(final OnCompleteListener<QuerySnapshot> listener, final OnFailureListener failureListener) {
        if (this.uid != null) {
            firestore.collection("orders")
                    .whereEqualTo("uid", uid)
                    .whereEqualTo("status", 1)
                    .limit(1)
                    .get()
                    .addOnCompleteListener(listener)
                    .addOnFailureListener(failureListener);
        }
    }


//--------------------- Saving collections ----------------------------------//

    public void saveUser(final UserModel user, final OnSuccessListener<Void> listener, final OnFailureListener failureListener) {

        // Does nothing without a signed-in account; the short unique id is generated and checked
        // before the profile is written.
        if (this.user != null) {
            this.generateAndCheckUniqueId(uniqueId -> saveUserProfile(user, listener, failureListener, uniqueId));
        }
    }

    /**
     * set replaces the whole document, resetting points to 0 and status to true. id is the account
     * uid and uid is the generated short id. A null photo URL becomes the text "null" through
     * String.valueOf.
     */
    private void saveUserProfile(UserModel user, OnSuccessListener<Void> listener, OnFailureListener failureListener, String uniqueId) {
        user.setId(this.user.getUid());
        user.setUid(uniqueId);
        user.setName(this.user.getDisplayName());
        user.setEmail(this.user.getEmail());
        user.setPic(String.valueOf(this.user.getPhotoUrl()));
        user.setStatus(true);
        user.setPoints(0);

        firestore.collection("users").document(this.user.getUid())
                .set(user)
                .addOnSuccessListener(listener)
                .addOnFailureListener(e -> reportWriteFailure(failureListener, e));
    }

    private static void reportWriteFailure(OnFailureListener failureListener, Exception e) {
        Log.w("APIManager", "Error writing document", e);
        failureListener.onFailure(e);
    }


    /**
     * Retries recursively until no user holds the id. Lowercasing leaves 36 distinct characters
     * per position, or 36^5 = 60,466,176 possible ids. A failed query counts as "not taken", so
     * the id is then accepted without a completed check.
     */
    private void generateAndCheckUniqueId(IdCallback callback) {
        String newId = generateRandomId().toLowerCase();
        this.checkUniqueIdInUsers(newId, exists -> retryUniqueId(callback, newId, exists));
    }

    private void retryUniqueId(IdCallback callback, String newId, boolean exists) {
        if (exists) {
            generateAndCheckUniqueId(callback); // Retry
        } else {
            callback.onId(newId); // Callback with the unique ID
        }
    }

    /**
     * Builds a new AppSettings on every call, so values are read fresh each time.
     */
    public AppSettings getSettings() {
        return new AppSettings(this.context);
    }

    private void checkUniqueIdInUsers(String newId, final UniqueIdCallback exists) {
        // Check whether the generated ID is already taken
        firestore.collection("users").whereEqualTo("uid", newId).get()
                .addOnCompleteListener(task -> checkUniqueIdExists(exists, task));
    }

    /**
     * Any failure also reports false, which ends the retry loop in retryUniqueId.
     */
    private static void checkUniqueIdExists(UniqueIdCallback exists, Task<QuerySnapshot> task) {
        // The ID exists only if the query succeeded and returned documents
        if (task.isSuccessful() && task.getResult().size() > 0) {
            Log.d("UniqueID", "Exist");
            exists.onResult(true);
        } else {
            exists.onResult(false);
            Log.d("UniqueID", "doesnot exist");
        }
    }

    // Generates a "jw"-prefixed ID with 5 random alphanumeric characters
    private String generateRandomId() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(6);
        String chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        for (int i = 0; i < 5; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        // Returns seven characters, for example "jwaB3x9", which the caller lowercases to
        // "jwab3x9".
        return "jw" + sb;
    }

    /**
     * Uses tid as the document id, so saving the same tid again overwrites the earlier record; tid
     * must be non-null.
     */
    public void saveTransaction(TransactionModel transaction, final OnSuccessListener<Void> listener, final OnFailureListener failureListener) {

        if (this.uid != null) {
            // Saving transactions
            firestore.collection("users").document(this.uid)
                    .collection("transactions")
                    .document(transaction.getTid())
                    .set(transaction)
                    .addOnSuccessListener(listener).addOnFailureListener(failureListener);
        }
    }

    /**
     * The listener runs only on a successful read, whether or not the document exists; read errors
     * go to failureListener.
     */
    public void checkTransactionExists(TransactionModel model, final OnCompleteListener<DocumentSnapshot> listener, final OnFailureListener failureListener) {
        if (this.uid != null) {
            // Check if transaction exists
            firestore.collection("users").document(this.uid)
                    .collection("transactions").document(model.getTid()).get()
                    .addOnCompleteListener(task -> onTaskCompleted(listener, failureListener, task));
        }
    }

    /**
     * Splits the completion into the success listener or the failure listener so exactly one of
     * them runs.
     */
    private static void onTaskCompleted(OnCompleteListener<DocumentSnapshot> listener, OnFailureListener failureListener, Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            listener.onComplete(task);
        } else {
            failureListener.onFailure(task.getException());
        }
    }

    /**
     * Keyed by device id, so each device has one document and a repeat save overwrites it.
     */
    private void saveDevice(DevModel model, final OnSuccessListener<Void> onSuccessListener, final OnFailureListener onFailureListener) {
        // Save Device
        firestore.collection("devices").document(model.getId())
                .set(model).addOnSuccessListener(onSuccessListener)
                .addOnFailureListener(onFailureListener);
    }

    /**
     * Compares calendar days in the default time zone, not elapsed time: a save at 23:50 and a
     * check at 00:10 the next day count as a new day, though only 20 minutes apart.
     */
    public boolean isNewDay(long savedTimestamp) {
        DateFormat dateFormatter = new SimpleDateFormat("ddMMyyyy", Locale.ENGLISH);
        dateFormatter.setTimeZone(TimeZone.getDefault());
        String todayTs = dateFormatter.format(new Date());
        String lastTs = dateFormatter.format(new Date(savedTimestamp));
        return !todayTs.contentEquals(lastTs);
    }

//-------------------------------Save Collections Ends -------------------

    public DeviceIdProvider getDeviceIdProvider() {
        return new DeviceIdProvider(context);
    }

    /**
     * Sends the IP (defaulting to "NA") and the referral code to the "creditReferralNew" callable;
     * the listener gets "success" or "failed" and no failure listener is involved.
     */
    private void createCreditReferral(String referralCode, OnSuccessListener<String> listener) {
        Map<String, Object> data = new HashMap<>();
        data.put("ip", Prefs.getString(context, "userip", "NA"));
        data.put("referral", referralCode);
        functions.getHttpsCallable("creditReferralNew")
                .call(data)
                .continueWith(task -> callFunctionResult(listener, task));
    }

    /**
     * The listener sees only the fixed strings; the function's data or error message is only
     * logged and returned to continueWith, whose result the caller does not use.
     */
    private static String callFunctionResult(OnSuccessListener<String> listener, Task<HttpsCallableResult> task) throws Exception {
        String result;
        if (task.isSuccessful()) {
            result = task.getResult().getData().toString();
            Log.d("Function response", result);
            listener.onSuccess("success");
        } else {
            result = task.getException().getMessage();
            Log.d("Function Error", result);
            listener.onSuccess("failed");
        }
        return result;
    }

}
