// Stand-in for Firebase Realtime Database's DataSnapshot (firebase-database is not served here):
// the value at a path of the in-memory tree at one moment.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** null, a String, Long, Double, Boolean, or a Map of child keys to such values. */
    public Object getValue() {
        return value;
    }

    /** The value mapped onto the class's fields by Gson (field names = child keys). */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : MemoryTree.GSON.fromJson(MemoryTree.GSON.toJsonTree(value), valueType);
    }
}
