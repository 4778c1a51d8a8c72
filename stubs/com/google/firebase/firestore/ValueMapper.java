/* Stand-in for Firebase Cloud Firestore (not served here): converts app values and beans (via Gson)
   into stored values and back, and compares stored values. Package-private helper of the store. */
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.ToNumberPolicy;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class ValueMapper {

    /** Returned by lookup when a field is absent (a stored null is a present value). */
    static final Object MISSING = new Object();

    /** Dates travel through Gson trees as a one-key object holding the epoch millis. */
    private static final String DATE_KEY = "__date_millis__";

    private static final Gson GSON = new GsonBuilder()
            .serializeNulls()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
            .registerTypeHierarchyAdapter(Date.class, new DateAdapter())
            .create();

    private ValueMapper() {
    }

    /** Converts a Map or bean into the stored fields of a document. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> toDocument(Object data) {
        Object stored = toStored(data);
        if (!(stored instanceof Map)) {
            throw new IllegalArgumentException("Invalid document data: " + data);
        }
        return (Map<String, Object>) stored;
    }

    /** Converts any app value into the form the store keeps. */
    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float || value instanceof BigDecimal) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Date) {
            // Dates stay java.util.Date here, whereas Firestore keeps them as Timestamp and hands
            // back Timestamp objects when a field is read.
            return new Date(((Date) value).getTime());
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toStored(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) {
                list.add(toStored(item));
            }
            return list;
        }
        // Beans go through Gson, which reads declared fields directly (private ones too) and
        // honours @SerializedName; Firestore's own mapper uses public getters and fields and
        // @PropertyName instead.
        Object stored = fromTree(GSON.toJsonTree(value));
        if (stored instanceof Map) {
            applyServerTimestamps(value, stored);
        }
        return stored;
    }

    /** Maps stored fields back onto a bean class. */
    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        return GSON.fromJson(toTree(data), type);
    }

    /** Converts a parsed JSON tree into stored values: integers become Long, other numbers Double. */
    static Object fromTree(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isString()) {
                return primitive.getAsString();
            }
            Number number = primitive.getAsNumber();
            if (number instanceof Double || number instanceof Float || number instanceof BigDecimal) {
                return number.doubleValue();
            }
            if (number instanceof Long || number instanceof Integer
                    || number instanceof Short || number instanceof Byte) {
                return number.longValue();
            }
            String text = number.toString();
            if (text.matches("-?\\d{1,18}")) {
                return Long.parseLong(text);
            }
            return number.doubleValue();
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(fromTree(item));
            }
            return list;
        }
        JsonObject object = element.getAsJsonObject();
        if (object.size() == 1 && object.has(DATE_KEY)) {
            return new Date(object.get(DATE_KEY).getAsLong());
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            map.put(entry.getKey(), fromTree(entry.getValue()));
        }
        return map;
    }

    private static JsonElement toTree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Date) {
            JsonObject date = new JsonObject();
            date.addProperty(DATE_KEY, ((Date) value).getTime());
            return date;
        }
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.add(String.valueOf(entry.getKey()), toTree(entry.getValue()));
            }
            return object;
        }
        if (value instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object item : (Collection<?>) value) {
                array.add(toTree(item));
            }
            return array;
        }
        return GSON.toJsonTree(value);
    }

    /** Stores the current time for @ServerTimestamp Date fields that are null, also in nested beans. */
    @SuppressWarnings("unchecked")
    private static void applyServerTimestamps(Object bean, Object stored) {
        if (bean == null || !(stored instanceof Map) || bean instanceof Map
                || bean.getClass().getName().startsWith("java.")) {
            return;
        }
        Map<String, Object> map = (Map<String, Object>) stored;
        for (Class<?> type = bean.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)) {
                    continue;
                }
                SerializedName serializedName = field.getAnnotation(SerializedName.class);
                String name = serializedName != null ? serializedName.value() : field.getName();
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(bean);
                } catch (ReflectiveOperationException | RuntimeException e) {
                    continue;
                }
                if (value == null && field.isAnnotationPresent(ServerTimestamp.class)
                        && Date.class.isAssignableFrom(field.getType())) {
                    // The device clock is read when the value is converted, unlike Firestore,
                    // which writes the server's time when the write is committed; only Date fields
                    // are handled here, while Firestore also accepts Timestamp fields.
                    map.put(name, new Date());
                } else if (value != null) {
                    applyServerTimestamps(value, map.get(name));
                }
            }
        }
    }

    /** Deep copy of a stored value, so snapshots and stored data never share mutable parts. */
    static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) {
                list.add(copy(item));
            }
            return list;
        }
        if (value instanceof Date) {
            return new Date(((Date) value).getTime());
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyDocument(Map<String, Object> data) {
        return data == null ? null : (Map<String, Object>) copy(data);
    }

    /** Reads a dotted field path; returns MISSING when a part of the path is absent. */
    static Object lookup(Map<String, Object> data, String path) {
        Object current = data;
        for (String part : path.split("\\.")) {
            if (!(current instanceof Map) || !((Map<?, ?>) current).containsKey(part)) {
                return MISSING;
            }
            current = ((Map<?, ?>) current).get(part);
        }
        return current;
    }

    /** Writes a dotted field path, creating the nested maps on the way. */
    @SuppressWarnings("unchecked")
    static void setPath(Map<String, Object> data, String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> current = data;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = current.get(parts[i]);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                current.put(parts[i], next);
            }
            current = (Map<String, Object>) next;
        }
        current.put(parts[parts.length - 1], value);
    }

    /** Turns update(field, value, moreFieldsAndValues...) arguments into an ordered field map. */
    static Map<String, Object> fieldPairs(String field, Object value, Object[] more) {
        if (more.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value for the last field in update()");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, value);
        for (int i = 0; i < more.length; i += 2) {
            if (!(more[i] instanceof String)) {
                throw new IllegalArgumentException("Field names in update() must be strings: " + more[i]);
            }
            fields.put((String) more[i], more[i + 1]);
        }
        return fields;
    }

    static boolean isEqual(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compareNumbers((Number) a, (Number) b) == 0;
        }
        return Objects.equals(a, b);
    }

    /** Orders values like the store: null, booleans, numbers, dates, strings, then others. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Number) {
            return compareNumbers((Number) a, (Number) b);
        }
        // Lists and maps are not Comparable, so two of them compare as equal here, whereas
        // Firestore orders arrays element by element and maps by their entries.
        if (a instanceof Comparable) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        } else if (value instanceof Boolean) {
            return 1;
        } else if (value instanceof Number) {
            return 2;
        } else if (value instanceof Date) {
            return 3;
        } else if (value instanceof String) {
            return 4;
        } else if (value instanceof List) {
            return 5;
        }
        return 6;
    }

    private static int compareNumbers(Number a, Number b) {
        if (a instanceof Long && b instanceof Long) {
            return Long.compare(a.longValue(), b.longValue());
        }
        // Double.compare puts NaN above every other number, while Firestore sorts NaN before all
        // other numbers.
        return Double.compare(a.doubleValue(), b.doubleValue());
    }

    /** Reads Dates from the one-key millis object (or plain millis) and writes them the same way. */
    private static final class DateAdapter extends TypeAdapter<Date> {

        @Override
        public void write(JsonWriter out, Date value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name(DATE_KEY).value(value.getTime());
            out.endObject();
        }

        @Override
        public Date read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NUMBER) {
                return new Date(in.nextLong());
            }
            if (token != JsonToken.BEGIN_OBJECT) {
                in.skipValue();
                return null;
            }
            Date date = null;
            in.beginObject();
            while (in.hasNext()) {
                if (DATE_KEY.equals(in.nextName())) {
                    date = new Date(in.nextLong());
                } else {
                    in.skipValue();
                }
            }
            in.endObject();
            return date;
        }
    }
}
