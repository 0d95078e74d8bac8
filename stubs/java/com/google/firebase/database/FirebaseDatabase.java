// Stand-in for Firebase Realtime Database (firebase-database is not served here): one in-memory tree
// per process, shared by every reference, with no server behind it. See MemoryTree for the behaviour.
package com.google.firebase.database;

import java.util.ArrayList;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private final MemoryTree tree = new MemoryTree();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(tree, new ArrayList<String>());
    }
}
