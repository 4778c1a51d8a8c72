/* Stand-in for Firebase Cloud Firestore (not served here): a transaction of the in-memory document store;
   writes are buffered and applied together when the transaction function returns normally. */
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

public class Transaction {

    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final FirebaseFirestore firestore;
    final List<FirebaseFirestore.Write> writes = new ArrayList<>();

    Transaction(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /**
     * Reads after writes are allowed here; Firestore transactions reject them.
     */
    public DocumentSnapshot get(DocumentReference documentRef) throws FirebaseFirestoreException {
        return new DocumentSnapshot(documentRef, firestore.read(documentRef.getPath()));
    }

    public Transaction update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        writes.add(FirebaseFirestore.Write.update(documentRef.getPath(),
                ValueMapper.fieldPairs(field, value, moreFieldsAndValues)));
        return this;
    }

    public Transaction set(DocumentReference documentRef, Object data) {
        writes.add(FirebaseFirestore.Write.set(documentRef.getPath(), data));
        return this;
    }
}
