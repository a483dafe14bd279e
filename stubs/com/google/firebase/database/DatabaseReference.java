// Stand-in for the realtime database client: a path in FirebaseDatabase's tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        // The real client rejects keys that contain '.', '#', '$', '[' or ']'; this stub accepts
        // any segment.
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    /** Stores the value here (an object by its fields); null removes what is here. */
    public void setValue(Object value) {
        database.set(path, value);
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.stopListening(path, listener);
    }

    public void removeEventListener(ValueEventListener listener) {
        database.stopListening(path, listener);
    }
}
