/* Stand-in for Firebase Cloud Firestore (not served here): a document of the in-memory document store. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String path;

    DocumentReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    String getPath() {
        return path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * No path check here; Firestore throws when the joined segments would name a document rather
     * than a collection.
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(firestore, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(this, firestore.read(path)));
    }

    public Task<Void> set(Object data) {
        return firestore.commitOne(FirebaseFirestore.Write.set(path, data));
    }

    public Task<Void> update(String field, Object value, Object... moreFieldsAndValues) {
        return update(ValueMapper.fieldPairs(field, value, moreFieldsAndValues));
    }

    public Task<Void> update(Map<String, Object> data) {
        return firestore.commitOne(FirebaseFirestore.Write.update(path, data));
    }
}
