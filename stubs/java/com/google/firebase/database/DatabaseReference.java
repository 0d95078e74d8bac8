// Stand-in for Firebase Realtime Database's DatabaseReference (firebase-database is not served here):
// a path in the in-memory tree of FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final MemoryTree tree;
    private final List<String> path;

    DatabaseReference(MemoryTree tree, List<String> path) {
        this.tree = tree;
        this.path = path;
    }

    /** A child path; "a/b" goes two levels down. */
    public DatabaseReference child(String pathString) {
        return new DatabaseReference(tree, MemoryTree.append(path, pathString));
    }

    /** A new child with a unique key that sorts after every key pushed before it. Writes nothing. */
    public DatabaseReference push() {
        return child(MemoryTree.pushKey());
    }

    /** The path one level up, null for the root. */
    public DatabaseReference getParent() {
        return path.isEmpty() ? null : new DatabaseReference(tree, new ArrayList<>(path.subList(0, path.size() - 1)));
    }

    /** The last part of the path, null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Replaces the value here (null removes it); the task completes on the main thread. */
    public Task<Void> setValue(Object value) {
        final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        tree.write(path, Collections.singletonMap("", MemoryTree.toPlain(value)), () -> source.setResult(null));
        return source.getTask();
    }

    /** Sets every given child (keys may be paths) in one write; the listener is called on the main thread. */
    public void updateChildren(Map<String, Object> update, final CompletionListener listener) {
        Map<String, Object> plain = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            plain.put(entry.getKey(), MemoryTree.toPlain(entry.getValue()));
        }
        tree.write(path, plain, () -> {
            if (listener != null) {
                listener.onComplete(null, this);
            }
        });
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        tree.listen(new ArrayList<>(path), listener, null);
        return listener;
    }

    /** onDataChange once with the current value; later changes are not reported. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        tree.read(new ArrayList<>(path), listener);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        tree.listen(new ArrayList<>(path), null, listener);
        return listener;
    }

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }
}
