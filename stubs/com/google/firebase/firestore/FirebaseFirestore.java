/* Stand-in for Firebase Cloud Firestore (not served here): an in-memory document store, seeded from the
   classpath resource /firestore-seed.json ({ "<collection>": { "<docId>": { fields } } }). Answers with
   completed Tasks. */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {

    private static final String SEED_RESOURCE = "/firestore-seed.json";

    private static FirebaseFirestore instance;

    /** Document path (e.g. "users/abc/transactions/t1") to its fields. Stored maps are never shared. */
    private final Map<String, Map<String, Object>> documents = new TreeMap<>();

    /** Writes to documents under this path fail as when the service can't be reached; null for none. */
    private String unavailablePath;

    private FirebaseFirestore() {
        loadSeed();
    }

    /**
     * Needs no FirebaseApp, unlike Firestore, which throws IllegalStateException when the default
     * app isn't initialized.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /** Stand-in only, for tests: drops all stored data and reloads the seed file. */
    public static void reset() {
        FirebaseFirestore store = getInstance();
        synchronized (store) {
            store.documents.clear();
            store.unavailablePath = null;
            store.loadSeed();
        }
    }

    /** Stand-in only, for tests: writes under the path (such as "orders") fail as UNAVAILABLE; null ends it. */
    public static void failWritesUnder(String path) {
        FirebaseFirestore store = getInstance();
        synchronized (store) {
            store.unavailablePath = path;
        }
    }

    /**
     * The path is not checked, unlike Firestore, which throws IllegalArgumentException unless it
     * has an odd number of segments.
     */
    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Runs the function once, holding the store's lock; Firestore may run it again on contention,
     * so it must not change anything outside the transaction.
     */
    public synchronized <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> function) {
        Transaction transaction = new Transaction(this);
        try {
            TResult result = function.apply(transaction);
            commit(transaction.writes);
            return Tasks.forResult(result);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Returns a copy of the document's fields, or null when it doesn't exist. */
    synchronized Map<String, Object> read(String path) {
        return ValueMapper.copyDocument(documents.get(path));
    }

    /** Returns copies of the documents directly inside a collection, keyed and ordered by document id. */
    synchronized Map<String, Map<String, Object>> readCollection(String collectionPath) {
        String prefix = collectionPath + "/";
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String path = entry.getKey();
            if (path.startsWith(prefix) && path.indexOf('/', prefix.length()) < 0) {
                result.put(path.substring(prefix.length()), ValueMapper.copyDocument(entry.getValue()));
            }
        }
        return result;
    }

    /** Applies writes all together, or none of them when one fails. */
    synchronized void commit(List<Write> writes) throws FirebaseFirestoreException {
        Map<String, Map<String, Object>> staged = new HashMap<>();
        for (Write write : writes) {
            if (unavailablePath != null && (write.path + "/").startsWith(unavailablePath + "/")) {
                throw new FirebaseFirestoreException("Unavailable: " + write.path, FirebaseFirestoreException.Code.UNAVAILABLE);
            }
            Map<String, Object> current = staged.containsKey(write.path) ? staged.get(write.path) : documents.get(write.path);
            staged.put(write.path, write.applyTo(current));
        }
        documents.putAll(staged);
    }

    Task<Void> commitOne(Write write) {
        try {
            commit(Collections.singletonList(write));
            return Tasks.forResult(null);
        } catch (FirebaseFirestoreException e) {
            return Tasks.forException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private void loadSeed() {
        try (InputStream in = FirebaseFirestore.class.getResourceAsStream(SEED_RESOURCE)) {
            if (in == null) {
                return;
            }
            JsonObject root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> collection : root.entrySet()) {
                for (Map.Entry<String, JsonElement> document : collection.getValue().getAsJsonObject().entrySet()) {
                    String path = collection.getKey() + "/" + document.getKey();
                    documents.put(path, (Map<String, Object>) ValueMapper.fromTree(document.getValue()));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + SEED_RESOURCE, e);
        }
    }

    /** One buffered write: a full replacement (set) or field updates of an existing document. */
    static final class Write {
        final String path;
        private final Map<String, Object> fields;
        private final boolean replace;

        private Write(String path, Map<String, Object> fields, boolean replace) {
            this.path = path;
            this.fields = fields;
            this.replace = replace;
        }

        static Write set(String path, Object data) {
            return new Write(path, ValueMapper.toDocument(data), true);
        }

        static Write update(String path, Map<String, Object> updates) {
            Map<String, Object> fields = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : updates.entrySet()) {
                fields.put(entry.getKey(), ValueMapper.toStored(entry.getValue()));
            }
            return new Write(path, fields, false);
        }

        Map<String, Object> applyTo(Map<String, Object> current) throws FirebaseFirestoreException {
            if (replace) {
                return ValueMapper.copyDocument(fields);
            }
            if (current == null) {
                throw new FirebaseFirestoreException("No document to update: " + path,
                        FirebaseFirestoreException.Code.NOT_FOUND);
            }
            Map<String, Object> updated = ValueMapper.copyDocument(current);
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                ValueMapper.setPath(updated, entry.getKey(), ValueMapper.copy(entry.getValue()));
            }
            return updated;
        }
    }
}
