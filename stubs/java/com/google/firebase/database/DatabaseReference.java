// Stand-in for firebase-database's DatabaseReference (com.google.firebase.database, not served): a
// path in the JSON tree that FirebaseDatabase reads.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this(database, Collections.<String>emptyList(), path);
    }

    private DatabaseReference(FirebaseDatabase database, List<String> parent, String path) {
        this.database = database;
        this.path = new ArrayList<>(parent);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                this.path.add(segment);
            }
        }
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path, pathString);
    }

    /**
     * Reads the tree and reports this path's data to the listener on the main thread, unless it is
     * removed by then: a missing path gives an empty snapshot, a file that can't be read or parsed
     * gives onCancelled.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Object value;
        String error = null;
        try {
            value = database.readTree();
            for (String segment : path) {
                value = childOf(value, segment);
            }
        } catch (Exception e) {
            value = null;
            error = "Could not read the database: " + e.getMessage();
        }
        final Object data = value;
        final String message = error;
        final String key = path.isEmpty() ? null : path.get(path.size() - 1);
        database.listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!database.listeners.contains(listener)) {
                    return;
                }
                if (message != null) {
                    listener.onCancelled(new DatabaseError(message));
                } else {
                    listener.onDataChange(new DataSnapshot(key, data));
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.listeners.remove(listener);
    }

    private static Object childOf(Object value, String key) {
        if (value instanceof JSONObject) {
            return ((JSONObject) value).opt(key);
        }
        if (value instanceof JSONArray && key.matches("\\d+")) {
            return ((JSONArray) value).opt(Integer.parseInt(key));
        }
        return null;
    }
}
