package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the forum API server, which can't be had here: answers the app's three requests
 * on this machine from stubs/forum-content.json. Channels by cid; a special topic's data by
 * tab_id, its feed paged from cursor; a child list by hid (or sid when hid is 0) and tid, paged
 * from last_time after page 1. What is not in the file gets ret 404. requests logs each path
 * and query it was asked; content is the file as read, and a change to it changes the answers.
 */
public class ForumServer {
    public static final int PAGE_SIZE = 5;
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer server;
    public static JsonObject content;

    public static synchronized void start(int port) throws IOException {
        if (server != null) {
            return;
        }
        try (FileReader reader = new FileReader("stubs/forum-content.json", StandardCharsets.UTF_8)) {
            content = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ForumServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        requests.add(exchange.getRequestURI().toString());
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        JsonElement data = null;
        switch (exchange.getRequestURI().getPath()) {
            case "/channel/data":
                data = find("channels", query.get("cid"));
                break;
            case "/special_topic/data":
                JsonElement topic = find("special_topics", query.get("tab_id"));
                if (topic != null) {
                    int cursor = Integer.parseInt(query.get("cursor"));
                    data = topic.deepCopy();
                    JsonArray feed = page(topic.getAsJsonObject().getAsJsonArray("feed"), cursor);
                    data.getAsJsonObject().add("feed", feed);
                    data.getAsJsonObject().addProperty("cursor", cursor + feed.size());
                }
                break;
            case "/special_topic/child":
                String hid = query.get("hid");
                JsonElement lists = find("child_lists", "0".equals(hid) ? query.get("sid") : hid);
                JsonElement list = lists == null ? null : lists.getAsJsonObject().get(query.get("tid"));
                if (list != null) {
                    int from = "1".equals(query.get("page")) ? 0 : Integer.parseInt(query.get("last_time"));
                    JsonArray rows = page(list.getAsJsonArray(), from);
                    data = new JsonObject();
                    data.getAsJsonObject().addProperty("last_time", from + rows.size());
                    data.getAsJsonObject().add("list", rows);
                }
                break;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", data == null ? 404 : 0);
        answer.add("data", data);
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonElement find(String part, String key) {
        return key == null ? null : content.getAsJsonObject(part).get(key);
    }

    private static JsonArray page(JsonArray all, int from) {
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            rows.add(all.get(i));
        }
        return rows;
    }
}
