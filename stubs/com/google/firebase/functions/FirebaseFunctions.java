/* Stand-in for Firebase Cloud Functions (not served here): runs the app's one server function,
   creditReferralNew, locally against the Firestore stand-in; answers with completed Tasks. */
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseFunctions {

    private static FirebaseFunctions instance;

    private FirebaseFunctions() {
    }

    public static synchronized FirebaseFunctions getInstance() {
        if (instance == null) {
            instance = new FirebaseFunctions();
        }
        return instance;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    /**
     * The answer is an already completed Task from a local run, and failures are plain Java
     * exceptions rather than the FirebaseFunctionsException the real client reports.
     */
    Task<HttpsCallableResult> run(String name, Object data) {
        if (!"creditReferralNew".equals(name)) {
            return Tasks.forException(new IllegalArgumentException("Function not found: " + name));
        }
        FirebaseUser caller = FirebaseAuth.getInstance().getCurrentUser();
        if (caller == null) {
            return Tasks.forException(new IllegalStateException("The function must be called while authenticated."));
        }
        Map<?, ?> args = data instanceof Map ? (Map<?, ?>) data : new HashMap<>();
        Object referral = args.get("referral");
        if (!(referral instanceof String) || ((String) referral).isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Missing referral"));
        }
        Object ip = args.get("ip");
        Task<Double> credited = creditReferral((String) referral, caller.getUid(), ip);
        if (!credited.isSuccessful()) {
            return Tasks.forException(credited.getException());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("status", "success");
        result.put("credits", credited.getResult());
        return Tasks.forResult(new HttpsCallableResult(result));
    }

    /** Credits the referrer once per referred caller; answers with the credits given (0 when already given). */
    private static Task<Double> creditReferral(String referral, String callerUid, Object ip) {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        DocumentReference settingsRef = firestore.collection("settings").document("app");
        DocumentReference userRef = firestore.collection("users").document(referral);
        DocumentReference transactionRef = userRef.collection("transactions").document("referral" + callerUid);
        return firestore.runTransaction(transaction -> {
            DocumentSnapshot user = transaction.get(userRef);
            if (!user.exists()) {
                throw new FirebaseFirestoreException("Referrer not found: " + referral,
                        FirebaseFirestoreException.Code.NOT_FOUND);
            }
            if (transaction.get(transactionRef).exists()) {
                return 0.0;
            }
            Double settingsCredits = transaction.get(settingsRef).getDouble("referral_credits");
            double credits = settingsCredits == null ? 0 : settingsCredits;
            Double points = user.getDouble("points");
            double total = (points == null ? 0 : points) + credits;
            // Like a JavaScript server: whole numbers are stored as integers.
            Object newPoints = total == Math.rint(total) && Math.abs(total) < 1e15 ? (Object) (long) total : (Object) total;
            transaction.update(userRef, "points", newPoints);

            Map<String, Object> record = new LinkedHashMap<>();
            record.put("tid", "referral" + callerUid);
            record.put("type", 2L);
            record.put("oname", callerUid);
            record.put("sdk_name", "Referral Bonus");
            record.put("credits", credits);
            record.put("ip", ip);
            record.put("status", 1L);
            record.put("created", new Date());
            transaction.set(transactionRef, record);
            return credits;
        });
    }
}
