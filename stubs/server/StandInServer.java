/*
 * Stand-in for the app's servers (the Retrofit services in com.xiaomi.miclick.remote), for the
 * tests and the start command on this machine: an HTTP server on 127.0.0.1 only. Its state is one
 * JSON data file, read on every request and written again when a request changed it:
 *   "versions": {"<channel>": [{"version": "1.3.0", "description": "..."}, ...]}  (given)
 *   "counts":   {"<uuid>": <click count>}       (kept from rank requests)
 *   "stats":    [{"uuid", "t", "value", "time"}]  (kept from stats uploads)
 *   "crashes":  [{every field of the crash upload}]  (kept from crash uploads)
 * Endpoints, as the app calls them:
 *   GET  /rs/grayupgrade/mibutton?version&channel  newest version of the channel when it is newer
 *        than the asked one ({"code":0,"data":{"toVersion":"","description":""}} when none is;
 *        code 2 for a channel the data file does not know)
 *   GET  /rs/rank?uuid&count  keeps the count and answers its place among all counts kept, 1 = best
 *   POST /rs/stat/upload      keeps the event pair
 *   POST /rs/crash/upload     keeps the report
 * A request that lacks a field it needs gets code 1. The signature s is not checked.
 * Run: java -cp target/classes:<compile class path> server.StandInServer [port] [data file]
 * (defaults 0 = any free port, target/stand-in-server.json); it prints its address, which goes into
 * the system property miclick.server.
 */
package server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

public class StandInServer implements HttpHandler {
    private final HttpServer http;
    private final File dataFile;

    private StandInServer(HttpServer http, File dataFile) {
        this.http = http;
        this.dataFile = dataFile;
    }

    /**
     * Starts the server on the loopback address; port 0 takes any free port.
     */
    public static StandInServer start(int port, File dataFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInServer server = new StandInServer(http, dataFile);
        http.createContext("/rs/", server);
        http.start();
        return server;
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "target/stand-in-server.json");
        StandInServer server = start(port, data);
        System.out.println(server.getUrl() + " data " + data.getAbsolutePath());
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(method)) {
            params.putAll(parse(new String(readAll(exchange.getRequestBody()), "UTF-8")));
        }
        JsonObject reply;
        synchronized (this) {
            JsonObject data = load();
            if ("GET".equals(method) && path.equals("/rs/grayupgrade/mibutton")) {
                reply = version(data, params);
                data = null;
            } else if ("GET".equals(method) && path.equals("/rs/rank")) {
                reply = rank(data, params);
            } else if ("POST".equals(method) && path.equals("/rs/stat/upload")) {
                reply = keep(data, "stats", params, "uuid", "t", "value", "time");
            } else if ("POST".equals(method) && path.equals("/rs/crash/upload")) {
                reply = params.containsKey("content")
                        ? keep(data, "crashes", params, params.keySet().toArray(new String[0])) : code(1);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            if (data != null) {
                save(data);
            }
        }
        byte[] body = reply.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static JsonObject version(JsonObject data, Map<String, String> params) {
        String asked = params.get("version");
        if (asked == null || params.get("channel") == null) {
            return code(1);
        }
        JsonObject versions = data.has("versions") ? data.getAsJsonObject("versions") : new JsonObject();
        if (!versions.has(params.get("channel"))) {
            return code(2);
        }
        JsonObject newest = null;
        for (JsonElement element : versions.getAsJsonArray(params.get("channel"))) {
            JsonObject candidate = element.getAsJsonObject();
            String name = candidate.get("version").getAsString();
            if (compareVersions(name, newest == null ? asked : newest.get("version").getAsString()) > 0) {
                newest = candidate;
            }
        }
        JsonObject found = new JsonObject();
        found.addProperty("toVersion", newest == null ? "" : newest.get("version").getAsString());
        found.addProperty("description", newest == null || !newest.has("description") ? ""
                : newest.get("description").getAsString());
        JsonObject reply = code(0);
        reply.add("data", found);
        return reply;
    }

    private static JsonObject rank(JsonObject data, Map<String, String> params) {
        String uuid = params.get("uuid");
        long count;
        try {
            count = Long.parseLong(params.get("count"));
        } catch (NumberFormatException e) {
            return code(1);
        }
        if (uuid == null) {
            return code(1);
        }
        if (!data.has("counts")) {
            data.add("counts", new JsonObject());
        }
        JsonObject counts = data.getAsJsonObject("counts");
        counts.addProperty(uuid, count);
        long place = 1;
        for (Map.Entry<String, JsonElement> entry : counts.entrySet()) {
            if (entry.getValue().getAsLong() > count) {
                place++;
            }
        }
        JsonObject reply = code(0);
        reply.addProperty("data", place);
        return reply;
    }

    private static JsonObject keep(JsonObject data, String list, Map<String, String> params, String... fields) {
        JsonObject kept = new JsonObject();
        for (String field : fields) {
            if (!params.containsKey(field)) {
                return code(1);
            }
            kept.addProperty(field, params.get(field));
        }
        if (!data.has(list)) {
            data.add(list, new JsonArray());
        }
        data.getAsJsonArray(list).add(kept);
        return code(0);
    }

    private static JsonObject code(int code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        return reply;
    }

    /**
     * Compares dotted version names part by part as numbers: 1.10.0 is newer than 1.9.2.
     */
    static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length ? number(left[i]) : 0;
            long r = i < right.length ? number(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.length() == 0 ? 0 : Long.parseLong(digits);
    }

    private static Map<String, String> parse(String encoded) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (encoded == null || encoded.length() == 0) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private JsonObject load() throws IOException {
        if (!dataFile.exists() || dataFile.length() == 0) {
            return new JsonObject();
        }
        Reader reader = new InputStreamReader(new FileInputStream(dataFile), "UTF-8");
        try {
            return new JsonParser().parse(reader).getAsJsonObject();
        } finally {
            reader.close();
        }
    }

    private void save(JsonObject data) throws IOException {
        File dir = dataFile.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        // written beside it and moved over it, so a reader never sees half a file
        File next = new File(dataFile.getPath() + ".new");
        Writer writer = new OutputStreamWriter(new FileOutputStream(next), "UTF-8");
        try {
            new GsonBuilder().setPrettyPrinting().create().toJson(data, writer);
        } finally {
            writer.close();
        }
        Files.move(next.toPath(), dataFile.toPath(), StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.ATOMIC_MOVE);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
