package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Stands in for the app's server, which can't be had here. GET countries, states?country=,
 * regions and areas?region= answer JSON arrays of names from stubs/locations.txt;
 * POST update_profile keeps the form it takes and answers it as JSON with the id it gave, or
 * refuses a profile without a full name or phone with a message.
 * Run from the project's root: java stubs/ProfileServer.java PORT
 */
public class ProfileServer {
    /** "country" and "region", each to its names in file order, each name to its states or areas. */
    final Map<String, Map<String, List<String>>> lists = new LinkedHashMap<>();
    public final List<Map<String, String>> profiles = new ArrayList<>();
    public final HttpServer server;

    public ProfileServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/locations.txt"))) {
            if (!line.startsWith("#") && line.contains(":")) {
                String[] kindAndName = line.substring(0, line.indexOf(':')).split(" ", 2);
                List<String> children = new ArrayList<>();
                for (String child : line.substring(line.indexOf(':') + 1).split(",")) {
                    if (!child.isBlank()) {
                        children.add(child.trim());
                    }
                }
                lists.computeIfAbsent(kindAndName[0], kind -> new LinkedHashMap<>()).put(kindAndName[1], children);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new ProfileServer(Integer.parseInt(args[0]));
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        int status = HttpURLConnection.HTTP_OK;
        String body;
        switch (exchange.getRequestURI().getPath()) {
            case "/countries" -> body = names(lists.get("country").keySet());
            case "/states" -> body = names(lists.get("country").getOrDefault(query.get("country"), List.of()));
            case "/regions" -> body = names(lists.get("region").keySet());
            case "/areas" -> body = names(lists.get("region").getOrDefault(query.get("region"), List.of()));
            case "/update_profile" -> {
                Map<String, String> profile = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (profile.getOrDefault("full_name", "").isBlank() || profile.getOrDefault("phone", "").isBlank()) {
                    status = HttpURLConnection.HTTP_BAD_REQUEST;
                    body = "{\"message\": \"A profile needs a full name and a phone number\"}";
                } else {
                    synchronized (profiles) {
                        profile.put("id", String.valueOf(profiles.size() + 1));
                        profiles.add(profile);
                    }
                    StringJoiner json = new StringJoiner(", ", "{", "}");
                    profile.forEach((key, value) -> json.add(quote(key) + ": " + quote(value)));
                    body = json.toString();
                }
            }
            default -> {
                status = HttpURLConnection.HTTP_NOT_FOUND;
                body = "{\"message\": \"Not found\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : encoded == null || encoded.isEmpty() ? new String[0] : encoded.split("&")) {
            String[] keyAndValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(keyAndValue[0], StandardCharsets.UTF_8), keyAndValue.length < 2 ? "" : URLDecoder.decode(keyAndValue[1], StandardCharsets.UTF_8));
        }
        return fields;
    }

    static String names(Collection<String> names) {
        StringJoiner json = new StringJoiner(", ", "[", "]");
        names.forEach(name -> json.add(quote(name)));
        return json.toString();
    }

    static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            quoted.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return quoted.append('"').toString();
    }
}
