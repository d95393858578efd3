package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's API server, which can't be had here: serves the endpoints of
 * ApiInterface that the app calls on 127.0.0.1, from the designs and sites of a data file, and
 * keeps the inquiries it receives. Start it and point the property "vconsultant.api" at start()'s
 * URL.
 */
public class ApiServer {

    private static final String[] REQUIRED = {"inquiry_for", "name", "mobile", "description"};

    private final Gson gson = new Gson();
    /** The designs of the data file: id and sitename. */
    private final JsonArray designs;
    /** The sites of the data file: status, design, and the fields the app reads. */
    public final JsonArray sites;
    /** Each inquiry received, field by field. */
    public final List<Map<String, String>> inquiries = new CopyOnWriteArrayList<>();
    private HttpServer server;

    public ApiServer(String dataFile) throws IOException {
        try (Reader reader = new FileReader(dataFile)) {
            JsonObject data = gson.fromJson(reader, JsonObject.class);
            designs = data.getAsJsonArray("designs");
            sites = data.getAsJsonArray("sites");
        }
    }

    /** Starts on the port (0 for a free one) and returns the base URL of the API. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
        boolean get = exchange.getRequestMethod().equals("GET");
        JsonObject body = new JsonObject();
        if (get && path.length == 1 && path[0].equals("getDesigns")) {
            body.add("data", designs);
        } else if (get && path.length == 1 && path[0].equals("getUpcommingSites")) {
            body.add("data", sites("status", "upcoming"));
        } else if (get && path.length == 1 && path[0].equals("getCurrentSites")) {
            body.add("data", sites("status", "current"));
        } else if (get && path.length == 1 && path[0].equals("getCompletedSites")) {
            body.add("data", sites("status", "completed"));
        } else if (get && path.length == 2 && path[0].equals("getPerSiteDetail") && isDesign(path[1])) {
            body.add("data", sites("design", path[1]));
        } else if (!get && path.length == 1 && path[0].equals("addInquiry")) {
            body.addProperty("status", addInquiry(readForm(exchange.getRequestBody())) ? 1 : 0);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] json = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, json.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(json);
        }
    }

    /** The sites whose field has the value, with only the fields the app reads. */
    private JsonArray sites(String field, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement element : sites) {
            JsonObject site = element.getAsJsonObject();
            if (site.get(field).getAsString().equals(value)) {
                JsonObject sent = site.deepCopy();
                sent.remove("status");
                sent.remove("design");
                found.add(sent);
            }
        }
        return found;
    }

    /** Whether a design has the id; the sites of any other id are not found. */
    private boolean isDesign(String id) {
        for (JsonElement design : designs) {
            if (design.getAsJsonObject().get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private boolean addInquiry(Map<String, String> form) {
        for (String field : REQUIRED) {
            if (form.getOrDefault(field, "").trim().isEmpty()) {
                return false;
            }
        }
        inquiries.add(form);
        return true;
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(bytes.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
