// Stand-in for Firebase Realtime Database's DatabaseError (firebase-database is not served here).
// The in-memory tree never fails, so it never makes one: completion listeners get null.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
