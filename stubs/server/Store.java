// Stand-in for the app's own server API (its database): the in-memory tables of the stub server
// used by the tests and the start command. Loaded fresh from seed.json on every start.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Tables of string rows (users, countries, provinces, amphurs, subDistricts, locationVersion, agreements, products,
 *  shops, customers, surveys, choices1, choices2, messages; bills, sales, answers start empty) plus uploaded files. */
final class Store {
    private static final java.lang.reflect.Type ROWS = new TypeToken<List<LinkedHashMap<String, String>>>() {}.getType();
    final Map<String, List<Map<String, String>>> tables = new HashMap<>();
    /** Uploaded signature files, keyed "customer:<id>" or "shop:<sidx>". */
    final Map<String, byte[]> files = new HashMap<>();
    /** Password reset tokens handed out by forgotPass → user name. */
    final Map<String, String> resetTokens = new HashMap<>();

    Store(Path seed) throws IOException {
        Gson gson = new Gson();
        JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                .forEach(e -> { if (e.getValue().isJsonArray()) tables.put(e.getKey(), gson.fromJson(e.getValue(), ROWS)); });
    }

    List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    List<Map<String, String>> where(String table, Predicate<Map<String, String>> test) {
        return rows(table).stream().filter(test).collect(Collectors.toList());
    }

    /** First row whose column equals value; null when value is null or nothing matches. */
    Map<String, String> find(String table, String column, String value) {
        if (value == null) return null;
        return rows(table).stream().filter(r -> value.equals(r.get(column))).findFirst().orElse(null);
    }

    /** Adds the row under the next free number in its id column and returns that id. */
    String insert(String table, String idColumn, Map<String, String> row) {
        int max = 0;
        for (Map<String, String> r : rows(table)) {
            try { max = Math.max(max, Integer.parseInt(r.get(idColumn))); } catch (NumberFormatException ignored) { }
        }
        String id = String.valueOf(max + 1);
        row.put(idColumn, id);
        rows(table).add(row);
        return id;
    }
}
