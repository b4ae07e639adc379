// Stand-in for the app's own server API (the paths of app/api/ApiService.java and app/api/RegistrationApi.java):
// a small HTTP server on 127.0.0.1 for the tests and the start command, with state seeded from stubs/server/seed.json.
package server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/** POST <path> with form fields or multipart parts → JSON; GET resetPassword?token=… answers the forgotPass link; else 404. */
public final class StubServer {
    private final HttpServer http;
    private final Store store;
    private final Api api;

    private StubServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        this.api = new Api(store, baseUrl());
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with fresh state from the seed file (system property stub.seed, else stubs/server/seed.json). */
    public static StubServer start(int port) {
        try {
            Store store = new Store(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")));
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StubServer server = new StubServer(http, store);
            http.createContext("/", server::handle);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server at " + server.baseUrl());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            Map<String, String> fields = new HashMap<>();
            if (ex.getRequestMethod().equals("GET") && path.equals("resetPassword")) {
                String query = ex.getRequestURI().getRawQuery();
                formFields(query == null ? "" : query, fields);
                String user = store.resetTokens.get(fields.get("token"));
                reply(ex, user == null ? 404 : 200, "text/plain", user == null ? "Unknown link" : "Password reset link for " + user);
                return;
            }
            Object answer = null;
            if (ex.getRequestMethod().equals("POST")) {
                byte[] body = ex.getRequestBody().readAllBytes();
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                byte[] file = null;
                if (type.startsWith("multipart/form-data")) file = multipart(body, type, fields);
                else formFields(new String(body, StandardCharsets.UTF_8), fields);
                answer = api.call(path, fields, file);
            }
            if (answer == null) reply(ex, 404, "text/plain", "Not found: " + path);
            else reply(ex, 200, "application/json", new GsonBuilder().disableHtmlEscaping().create().toJson(answer));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** application/x-www-form-urlencoded: name=value&… */
    private static void formFields(String body, Map<String, String> fields) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * multipart/form-data: text parts go into fields (a JSON-encoded string part, Content-Type application/json, is
     * unquoted); the bytes of the part named "file" (or of any part with a filename) are returned, null if none.
     */
    private static byte[] multipart(byte[] body, String contentType, Map<String, String> fields) {
        String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] file = null;
        int at = indexOf(data, delim, 0);
        while (at >= 0) {
            int start = at + delim.length;
            if (start + 1 >= data.length || data[start] == '-' && data[start + 1] == '-') break;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(data, delim, headersEnd + 4);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(data, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headersEnd + 4, next);
            String name = header(headers, "name"), fileName = header(headers, "filename");
            if (fileName != null || "file".equals(name)) {
                file = content;
            } else if (name != null) {
                String text = new String(content, StandardCharsets.UTF_8);
                if (headers.toLowerCase().contains("content-type: application/json") && text.startsWith("\"")) text = JsonParser.parseString(text).getAsString();
                fields.put(name, text);
            }
            at = next;
        }
        return file;
    }

    /** Value of name="…" (or filename="…") in a part's Content-Disposition header, null when absent. */
    private static String header(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
