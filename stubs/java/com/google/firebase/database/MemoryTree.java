// Part of the stand-in for Firebase Realtime Database (firebase-database is not served here): the
// process-wide in-memory tree behind FirebaseDatabase, and its listeners.
//
// Behaviour: values are kept as String, Long, Double, Boolean or maps of child keys (sorted by key;
// empty maps do not exist); anything else written is turned into those through Gson. A write (setValue,
// or all entries of one updateChildren) is one atomic change. After it, each listener is told only what
// really changed under its path: a value listener gets onDataChange when the value differs, a child
// listener gets onChildRemoved/onChildAdded/onChildChanged per child. A value listener gets the current
// value once when attached (a single-value read gets only that); a child listener first gets
// onChildAdded for every child already there.
// All listener calls and completions are posted, in order, to the main thread. Nothing is ever removed
// from the tree or the listener list except by writes: the tree lives as long as the process.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TreeMap;

final class MemoryTree {
    static final Gson GSON = new Gson();

    // Push keys: 8 characters of time, 4 of a counter within the same millisecond, 8 random; this alphabet
    // is in ASCII order, so later keys sort after earlier ones.
    private static final String KEY_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();
    private static long lastPushTime;
    private static long pushCounter;

    /** The whole tree; replaced on every write, never changed in place. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    static synchronized String pushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
        lastPushTime = now;
        StringBuilder key = new StringBuilder();
        appendKeyChars(key, now, 8);
        appendKeyChars(key, pushCounter, 4);
        appendKeyChars(key, RANDOM.nextLong() >>> 16, 8);
        return key.toString();
    }

    private static void appendKeyChars(StringBuilder key, long value, int count) {
        for (int i = count - 1; i >= 0; i--) {
            key.append(KEY_CHARS.charAt((int) (value >>> (6 * i)) & 63));
        }
    }

    static List<String> append(List<String> path, String pathString) {
        List<String> result = new ArrayList<>(path);
        for (String part : pathString.split("/")) {
            if (!part.isEmpty()) {
                result.add(part);
            }
        }
        return result;
    }

    static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement element) {
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) {
                return primitive.getAsBoolean();
            }
            if (primitive.isString()) {
                return primitive.getAsString();
            }
            BigDecimal number = primitive.getAsBigDecimal();
            try {
                return number.longValueExact();
            } catch (ArithmeticException notWhole) {
                return number.doubleValue();
            }
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                putChild(map, entry.getKey(), fromJson(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = (JsonArray) element;
            for (int i = 0; i < array.size(); i++) {
                putChild(map, String.valueOf(i), fromJson(array.get(i)));
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(TreeMap<String, Object> map, String key, Object value) {
        if (value == null) {
            map.remove(key);
        } else {
            map.put(key, value);
        }
    }

    private static Object get(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private static Object set(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        String key = path.get(index);
        putChild(copy, key, set(copy.get(key), path, index + 1, value));
        return copy.isEmpty() ? null : copy;
    }

    @SuppressWarnings("unchecked")
    private static TreeMap<String, Object> children(Object node) {
        return node instanceof TreeMap ? (TreeMap<String, Object>) node : new TreeMap<String, Object>();
    }

    synchronized void listen(List<String> path, final ValueEventListener valueListener, final ChildEventListener childListener) {
        Registration registration = new Registration(path, valueListener, childListener);
        registrations.add(registration);
        List<Runnable> events = new ArrayList<>();
        registration.addEvents(null, get(root, path), true, events);
        post(events);
    }

    synchronized void read(List<String> path, final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(get(root, path));
        post(Collections.<Runnable>singletonList(() -> listener.onDataChange(snapshot)));
    }

    /** One atomic write of values (already plain) at paths relative to base; then done runs on the main thread. */
    synchronized void write(List<String> base, Map<String, Object> values, Runnable done) {
        Object before = root;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            root = set(root, append(base, entry.getKey()), 0, entry.getValue());
        }
        List<Runnable> events = new ArrayList<>();
        for (Registration registration : registrations) {
            registration.addEvents(get(before, registration.path), get(root, registration.path), false, events);
        }
        events.add(done);
        post(events);
    }

    private static void post(final List<Runnable> events) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Runnable event : events) {
                event.run();
            }
        });
    }

    private static final class Registration {
        final List<String> path;
        final ValueEventListener valueListener;
        final ChildEventListener childListener;

        Registration(List<String> path, ValueEventListener valueListener, ChildEventListener childListener) {
            this.path = path;
            this.valueListener = valueListener;
            this.childListener = childListener;
        }

        void addEvents(Object before, final Object after, boolean attached, List<Runnable> events) {
            if (valueListener != null) {
                if (attached || !Objects.equals(before, after)) {
                    events.add(() -> valueListener.onDataChange(new DataSnapshot(after)));
                }
                return;
            }
            TreeMap<String, Object> old = children(before);
            final TreeMap<String, Object> now = children(after);
            for (final Map.Entry<String, Object> entry : old.entrySet()) {
                if (!now.containsKey(entry.getKey())) {
                    events.add(() -> childListener.onChildRemoved(new DataSnapshot(entry.getValue())));
                }
            }
            for (final Map.Entry<String, Object> entry : now.entrySet()) {
                final String previous = now.lowerKey(entry.getKey());
                final DataSnapshot snapshot = new DataSnapshot(entry.getValue());
                if (!old.containsKey(entry.getKey())) {
                    events.add(() -> childListener.onChildAdded(snapshot, previous));
                } else if (!old.get(entry.getKey()).equals(entry.getValue())) {
                    events.add(() -> childListener.onChildChanged(snapshot, previous));
                }
            }
        }
    }
}
