// Stand-in for the realtime database client (com.google.firebase.database), which no registry
// here serves: one in-memory tree of values, started from firebase-database.json in stubs/.
// Writes store objects by their fields; listeners hear existing and changed data on the main
// thread, after the call that added them or wrote returns.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    private Object root;

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            // The real client syncs with a server; this stub starts from a classpath resource and
            // throws IllegalStateException when it cannot be read or parsed.
            try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/firebase-database.json")) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                instance = new FirebaseDatabase(toTree(new JSONObject(json)));
            } catch (Exception e) {
                throw new IllegalStateException("cannot read the database's data", e);
            }
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    void set(List<String> path, Object value) {
        root = with(root, path, 0, toTree(value));
        mainHandler.post(this::dispatch);
    }

    void listen(List<String> path, Object listener) {
        registrations.add(new Registration(path, listener));
        mainHandler.post(this::dispatch);
    }

    void stopListening(List<String> path, Object listener) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.listener == listener && registration.path.equals(path)) {
                it.remove();
            }
        }
    }

    /** Tells each listener what changed at its path since it last heard. */
    private void dispatch() {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registrations.contains(registration)) {
                registration.update(get(registration.path));
            }
        }
    }

    private Object get(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** A copy of node with value at path; maps along it are copied, never changed, and empty ones drop. */
    private static Object with(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> map = node instanceof Map ? new TreeMap<>(asMap(node)) : new TreeMap<String, Object>();
        String key = path.get(index);
        Object child = with(map.get(key), path, index + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object node) {
        return node instanceof Map ? (Map<String, Object>) node : Collections.<String, Object>emptyMap();
    }

    /** The stored form of a value: strings, booleans, longs, doubles and maps of them. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return value instanceof Double || value instanceof Float
                    ? (Object) ((Number) value).doubleValue() : (Object) ((Number) value).longValue();
        }
        Map<String, Object> map = new TreeMap<>();
        try {
            if (value instanceof JSONObject) {
                JSONObject json = (JSONObject) value;
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, json.isNull(key) ? null : toTree(json.get(key)));
                }
            } else if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    map.put(String.valueOf(entry.getKey()), toTree(entry.getValue()));
                }
            } else {
                // Objects are written from every declared non-static field, private ones included
                // and inherited ones left out, whereas the real client maps public fields and
                // getters, inherited ones included.
                for (Field field : fields(value.getClass())) {
                    map.put(field.getName(), toTree(field.get(value)));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot store " + value, e);
        }
        map.values().removeAll(Collections.singleton(null));
        return map.isEmpty() ? null : map;
    }

    /** A stored value as the given type: an object is built and its fields filled by name. */
    static Object fromTree(Object value, Class<?> type) throws Exception {
        if (value == null) {
            return null;
        }
        if (type == int.class || type == Integer.class) {
            return ((Number) value).intValue();
        }
        if (type == long.class || type == Long.class) {
            return ((Number) value).longValue();
        }
        if (type == double.class || type == Double.class) {
            return ((Number) value).doubleValue();
        }
        if (type == String.class || type == boolean.class || type == Boolean.class || type == Object.class) {
            return value;
        }
        java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Object object = constructor.newInstance();
        // Reading fills those same declared fields directly and ignores setters, where the real
        // client uses public setters and fields.
        for (Field field : fields(type)) {
            Object fieldValue = fromTree(asMap(value).get(field.getName()), field.getType());
            if (fieldValue != null) {
                field.set(object, fieldValue);
            }
        }
        return object;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private class Registration {
        final List<String> path;
        final Object listener;
        boolean heard;
        Object last;

        Registration(List<String> path, Object listener) {
            this.path = path;
            this.listener = listener;
        }

        void update(Object now) {
            Object before = last;
            boolean first = !heard;
            heard = true;
            last = now;
            // onCancelled is never called here, while the real client calls it when a read is
            // refused, for example by security rules.
            if (listener instanceof ValueEventListener) {
                if (first || !Objects.equals(before, now)) {
                    ((ValueEventListener) listener).onDataChange(new DataSnapshot(now));
                }
                return;
            }
            ChildEventListener childListener = (ChildEventListener) listener;
            Map<String, Object> oldChildren = asMap(before), newChildren = asMap(now);
            for (Map.Entry<String, Object> child : oldChildren.entrySet()) {
                if (!newChildren.containsKey(child.getKey()) && registrations.contains(this)) {
                    childListener.onChildRemoved(new DataSnapshot(child.getValue()));
                }
            }
            String previousKey = null;
            // Children come in TreeMap string order, so key 10 comes before key 9; the real client
            // orders integer-like keys numerically, which changes the previousChildName that
            // listeners receive.
            for (Map.Entry<String, Object> child : newChildren.entrySet()) {
                Object old = oldChildren.get(child.getKey());
                if (!registrations.contains(this)) {
                    return;
                } else if (old == null) {
                    childListener.onChildAdded(new DataSnapshot(child.getValue()), previousKey);
                } else if (!old.equals(child.getValue())) {
                    childListener.onChildChanged(new DataSnapshot(child.getValue()), previousKey);
                }
                previousKey = child.getKey();
            }
        }
    }
}
