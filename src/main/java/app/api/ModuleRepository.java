/*
 * Queries the active modules sorted by order and hands one ModuleResponse to the listener once the
 * read completes.
 */
package app.api;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.model.ModuleModel;
import com.model.ModuleResponse;

import java.util.ArrayList;

import app.net.ResponseListener;

/**
 * Reads the home screen's modules from the "modules" collection, in their "order".
 */
public class ModuleRepository {

    public void fetchModules(ResponseListener<ModuleResponse> listener) {
        FirebaseFirestore.getInstance().collection("modules")
                .whereEqualTo("status", true)
                .orderBy("order")
                .get()
                .addOnCompleteListener(task -> {
                    // A fresh response is built for each read. On failure error is true and data
                    // stays null, so callers must check isError before getData. A successful read
                    // with no active modules gives an empty list with error false.
                    ModuleResponse response = new ModuleResponse();
                    if (task.isSuccessful()) {
                        ArrayList<ModuleModel> modules = new ArrayList<>();
                        for (QueryDocumentSnapshot document : task.getResult()) {
                            modules.add(document.toObject(ModuleModel.class));
                        }
                        response.setData(modules);
                    } else {
                        response.setError(true);
                    }
                    listener.onResponse(response);
                });
    }
}
