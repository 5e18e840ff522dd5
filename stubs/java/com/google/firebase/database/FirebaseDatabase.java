// Stand-in for firebase-database (com.google.firebase.database, not served): a small Realtime
// Database that reads its whole tree from a local JSON file. The system property
// firebase.database.file names the file; by default it is stubs/firebase-database.json.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";
    public static final String DEFAULT_FILE = "stubs/firebase-database.json";

    private static FirebaseDatabase instance;
    /** The listeners added and not yet removed; only they hear from the tree. */
    final Set<ValueEventListener> listeners = new HashSet<>();

    private FirebaseDatabase() {
    }

    /** Like the real one, it needs the default FirebaseApp and throws when it is not there. */
    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** The tree as it is in the file now: JSONObject, JSONArray, a plain value or JSONObject.NULL. */
    Object readTree() throws IOException, JSONException {
        File file = new File(System.getProperty(FILE_PROPERTY, DEFAULT_FILE));
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return new JSONTokener(text).nextValue();
    }
}
