/*
 * One lazily made shared instance answers every getter by converting the stored default's
 * toString(); locks on the defaults map keep a concurrent replace and read apart.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which needs a
 * FirebaseApp and Google's servers. Nothing is fetched: it answers only from the in-app defaults
 * handed to setDefaultsAsync, with the library's fallbacks for a missing key (false, 0, "").
 */
public class FirebaseRemoteConfig {
    private static final Pattern TRUE_REGEX =
            Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;
    private final Map<String, Object> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Replaces the defaults, as the library does. */
    public Task<Void> setDefaultsAsync(Map<String, Object> defaultsMap) {
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(defaultsMap);
        }
        return Tasks.forResult(null);
    }

    /** There is nothing to fetch, so the task is already successful and activates nothing new. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    public boolean getBoolean(String key) {
        String value = getValue(key);
        return value != null && TRUE_REGEX.matcher(value).matches();
    }

    /** A missing or non-numeric value gives 0. */
    public long getLong(String key) {
        String value = getValue(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        String value = getValue(key);
        return value == null ? "" : value;
    }

    private String getValue(String key) {
        Object value;
        synchronized (defaults) {
            value = defaults.get(key);
        }
        return value == null ? null : value.toString();
    }
}
