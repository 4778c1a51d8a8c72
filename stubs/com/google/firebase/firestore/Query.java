/* Stand-in for Firebase Cloud Firestore (not served here): an immutable query over one collection of the
   in-memory document store (equality filters, ordering, limit). */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String path;
    private final List<Map.Entry<String, Object>> filters;
    private final List<Map.Entry<String, Direction>> orders;
    private final long limit;

    Query(FirebaseFirestore firestore, String path) {
        this(firestore, path, Collections.emptyList(), Collections.emptyList(), -1);
    }

    private Query(FirebaseFirestore firestore, String path, List<Map.Entry<String, Object>> filters,
            List<Map.Entry<String, Direction>> orders, long limit) {
        this.firestore = firestore;
        this.path = path;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Map.Entry<String, Object>> newFilters = new ArrayList<>(filters);
        newFilters.add(new AbstractMap.SimpleImmutableEntry<>(field, ValueMapper.toStored(value)));
        return new Query(firestore, path, newFilters, orders, limit);
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        List<Map.Entry<String, Direction>> newOrders = new ArrayList<>(orders);
        newOrders.add(new AbstractMap.SimpleImmutableEntry<>(field, direction));
        return new Query(firestore, path, filters, newOrders, limit);
    }

    public Query limit(long limit) {
        if (limit <= 0) {
            throw new IllegalArgumentException("Invalid query limit: " + limit);
        }
        return new Query(firestore, path, filters, orders, limit);
    }

    /**
     * Always succeeds; real Firestore fails with FAILED_PRECONDITION when a query needs a missing
     * composite index, as an equality filter plus orderBy on another field does.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : firestore.readCollection(path).entrySet()) {
            if (matches(document.getValue())) {
                DocumentReference reference = new DocumentReference(firestore, path + "/" + document.getKey());
                result.add(new QueryDocumentSnapshot(reference, document.getValue()));
            }
        }
        if (!orders.isEmpty()) {
            result.sort(this::compare);
        }
        if (limit >= 0 && result.size() > limit) {
            result = new ArrayList<>(result.subList(0, (int) limit));
        }
        return Tasks.forResult(new QuerySnapshot(result));
    }

    private boolean matches(Map<String, Object> data) {
        for (Map.Entry<String, Object> filter : filters) {
            Object value = ValueMapper.lookup(data, filter.getKey());
            if (value == ValueMapper.MISSING || !ValueMapper.isEqual(value, filter.getValue())) {
                return false;
            }
        }
        for (Map.Entry<String, Direction> order : orders) {
            if (ValueMapper.lookup(data, order.getKey()) == ValueMapper.MISSING) {
                return false;
            }
        }
        return true;
    }

    private int compare(DocumentSnapshot a, DocumentSnapshot b) {
        Direction direction = Direction.ASCENDING;
        for (Map.Entry<String, Direction> order : orders) {
            direction = order.getValue();
            int result = ValueMapper.compare(a.get(order.getKey()), b.get(order.getKey()));
            if (result != 0) {
                return direction == Direction.DESCENDING ? -result : result;
            }
        }
        int result = a.getId().compareTo(b.getId());
        return direction == Direction.DESCENDING ? -result : result;
    }
}
