/*
 * Runs one Firestore query for the active rewards of a country code, sorted by coins ascending,
 * and maps the documents to RewardModel objects.
 */
package app.api;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.model.RewardModel;

import java.util.ArrayList;

/**
 * Reads the active rewards of one country from the "rewards" collection, cheapest first.
 */
public class RewardsLoader {

    public void fetchRewards(String countryCode, OnSuccessListener<ArrayList<RewardModel>> listener,
                             OnFailureListener failureListener) {
        FirebaseFirestore.getInstance().collection("rewards")
                .whereEqualTo("country", countryCode)
                .whereEqualTo("status", true)
                .orderBy("coins")
                .get()
                .addOnSuccessListener(result -> {
                    // Reached only on success. An empty result gives an empty list rather than a
                    // failure, while errors go only to failureListener, so just one of the two
                    // listeners runs per call.
                    ArrayList<RewardModel> rewards = new ArrayList<>();
                    for (QueryDocumentSnapshot document : result) {
                        rewards.add(document.toObject(RewardModel.class));
                    }
                    listener.onSuccess(rewards);
                })
                .addOnFailureListener(failureListener);
    }
}
