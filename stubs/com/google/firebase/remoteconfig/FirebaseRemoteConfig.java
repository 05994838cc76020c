// Stand-in for Firebase Remote Config, which no registry serves. The values the Firebase console
// would serve come from a JSON file named by the system property "remoteconfig.file" (default:
// stubs/remote_config.json); a value that is an object or a list is served as its JSON text.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private JsonObject activados = new JsonObject();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the values from the file and activates them. The task fails, and the active values
     * stay, when the file can't be read.
     */
    public Task<Boolean> fetchAndActivate() {
        try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("remoteconfig.file", "stubs/remote_config.json")))) {
            activados = JsonParser.parseReader(reader).getAsJsonObject();
            // True on every read here; Firebase gives false when the fetched values were already
            // active.
            return Tasks.forResult(true);
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    /** An empty string for a missing key, as the SDK answers. */
    public String getString(String key) {
        JsonElement valor = activados.get(key);
        if (valor == null || valor.isJsonNull()) {
            return "";
        }
        return valor.isJsonPrimitive() ? valor.getAsString() : valor.toString();
    }

    /** 0 for a missing or non-numeric key, as the SDK answers. */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
