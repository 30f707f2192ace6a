package shareapp;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the more-apps server at https://shareapp.example (stubs/, not the real service).
 * Answers POST /getMoreApps: reads the form's "package", looks it up in the JSON data file (read
 * anew on each request, an object keyed by package) and answers {"data": that entry}; an unknown
 * package gets 404 with a JSON error body.
 *
 * Usage: MoreAppsServer PORT KEYSTORE.p12 PASSWORD DATA.json (prints "ready" once listening)
 */
public class MoreAppsServer {

    public static void main(String[] args) throws Exception {
        char[] password = args[2].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/getMoreApps", exchange -> answer(exchange, args[3]));
        server.start();
        System.out.println("ready");
    }

    private static void answer(HttpExchange exchange, String dataFile) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, error("POST only"));
            return;
        }
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String packageName = null;
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals("package")) {
                packageName = URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile))) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        if (packageName == null || !data.has(packageName)) {
            send(exchange, 404, error("unknown package " + packageName));
            return;
        }
        JsonObject body = new JsonObject();
        body.add("data", data.get(packageName));
        send(exchange, 200, body);
    }

    private static JsonObject error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("error", message);
        return body;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
