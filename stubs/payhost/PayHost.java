// Stand-in for the game's pay host that HttpUtil calls: a small working replacement on 127.0.0.1.
// Run: java stubs/payhost/PayHost.java <port> <orders file>
// The orders file holds one pending order a line, "userId productCode orderId"; '#' starts a comment.
// GET /operation?key=11&content={"userId":...} lists that user's pending orders;
// GET /operation?key=10&content={"orderId":...} consumes (removes) that order.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayHost {
    private static final List<String[]> orders = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
            String[] order = line.replaceAll("#.*", "").trim().split("\\s+");
            if (order.length == 3) {
                orders.add(order);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/operation", PayHost::handle);
        server.start();
        System.out.println("pay host on 127.0.0.1:" + args[0] + " with " + orders.size() + " pending orders");
    }

    private static synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String content = query.getOrDefault("content", "");
        String answer;
        if ("11".equals(query.get("key"))) {
            String userId = field(content, "userId");
            StringBuilder data = new StringBuilder();
            for (String[] order : orders) {
                if (order[0].equals(userId)) {
                    data.append(data.length() == 0 ? "" : ",").append("{\"productCode\":\"").append(order[1])
                            .append("\",\"orderId\":\"").append(order[2]).append("\"}");
                }
            }
            answer = "{\"code\":0,\"data\":[" + data + "]}";
        } else if ("10".equals(query.get("key"))) {
            String orderId = field(content, "orderId");
            orders.removeIf(order -> order[2].equals(orderId));
            answer = "{\"code\":0}";
        } else {
            answer = "{\"code\":1,\"message\":\"unknown key\"}";
        }
        System.out.println("key=" + query.get("key") + " " + content + " -> " + answer);
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The string value of a field of the request's JSON content, or "" when it has none. */
    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }
}
