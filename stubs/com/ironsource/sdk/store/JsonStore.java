// Stand-in for the IronSource SDK's JsonStore: one JSON object kept in a text file. load and save
// lock on the store, the lock its writers hold around load-put-save.
package com.ironsource.sdk.store;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class JsonStore {

    private final File file;

    public JsonStore(File file) {
        this.file = file;
    }

    /** The stored object, or an empty one when nothing is stored yet. */
    public synchronized JSONObject load() throws IOException, JSONException {
        if (!file.exists()) {
            return new JSONObject();
        }
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public synchronized void save(JSONObject json) throws IOException {
        Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
