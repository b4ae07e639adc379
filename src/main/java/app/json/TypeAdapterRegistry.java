package app.json;

import app.json.adapter.PrimitiveAdapter;

import java.util.Date;
import java.util.HashMap;

public final class TypeAdapterRegistry {

    public static final PrimitiveAdapter stringAdapter = new PrimitiveAdapter(15);
    public static final PrimitiveAdapter booleanAdapter = new PrimitiveAdapter(16);
    public static final DateAdapter dateAdapter = new DateAdapter();

    /**
     * Both maps are keyed by Class. After construction, String, Boolean and Date each have an
     * adapter and are absent from excludedTypes.
     */
    public final HashMap excludedTypes = new HashMap<>();
    public final HashMap typeAdapters = new HashMap<>();

    public TypeAdapterRegistry() {
        // Registering an adapter for a type drops any entry for it from excludedTypes
        typeAdapters.put(String.class, stringAdapter);
        excludedTypes.remove(String.class);

        typeAdapters.put(Boolean.class, booleanAdapter);
        excludedTypes.remove(Boolean.class);

        typeAdapters.put(Date.class, dateAdapter);
        excludedTypes.remove(Date.class);
    }
}
