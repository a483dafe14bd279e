// Stand-in for the realtime database client: the data at a path when a listener is told of it.
package com.google.firebase.database;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** The data as the given type, or null where nothing is stored. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        try {
            return (T) FirebaseDatabase.fromTree(value, valueType);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read " + value + " as " + valueType, e);
        }
    }
}
