/*
 * Stand-in for the game's server, not the real one: it answers the app's four requests from the
 * small files beside it (users.csv, results.csv, pages.properties, avatar.png) and keeps balances
 * in memory while it runs. JDK only; run it from the project folder:
 *     java stubs/GameServer.java [port]      (port 8080 by default)
 */
package stubs;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;

public class GameServer {
    static final Path DIR = Paths.get("stubs");
    /** email, password, userId, username, mobile, coins */
    static final List<String[]> users = new ArrayList<>();
    static final Map<String, Integer> balances = new HashMap<>();
    /** date (yyyy-mm-dd), game, display time, winning digit */
    static final List<String[]> results = new ArrayList<>();
    static final Properties pages = new Properties();

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Game server stand-in on http://localhost:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(int port) throws IOException {
        for (String line : Files.readAllLines(DIR.resolve("users.csv"))) {
            String[] user = line.split(",");
            users.add(user);
            balances.put(user[2], Integer.parseInt(user[5]));
        }
        for (String line : Files.readAllLines(DIR.resolve("results.csv")))
            results.add(line.split(","));
        try (Reader reader = Files.newBufferedReader(DIR.resolve("pages.properties"))) {
            pages.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/login", json(GameServer::login));
        server.createContext("/home", json(GameServer::home));
        server.createContext("/withdrawal_request", json(GameServer::withdraw));
        server.createContext("/previous_game", json(GameServer::previousGame));
        server.createContext("/avatar.png", exchange -> send(exchange, "image/png", Files.readAllBytes(DIR.resolve("avatar.png"))));
        server.start();
        return server;
    }

    static Map<String, Object> login(Map<String, String> form) {
        for (String[] user : users) {
            if (user[0].equals(form.get("username")) && user[1].equals(form.get("password"))) {
                return map("response", true, "data", map("balance", balances.get(user[2]), "userId", user[2],
                        "mobile", user[4], "username", user[3], "email", user[0], "profileimage", form.get("base") + "avatar.png"));
            }
        }
        return map("response", false, "msg", "Wrong email or password.");
    }

    static Map<String, Object> home(Map<String, String> form) {
        String latest = results.stream().map(result -> result[0]).max(String::compareTo).orElse("");
        List<Object> gamedata = results.stream().filter(result -> result[0].equals(latest))
                .map(result -> map("gamename", result[1], "display_time", result[2], "winner_digit", result[3]))
                .collect(Collectors.toList());
        Map<String, Object> data = map("gamedata", gamedata);
        for (String page : pages.stringPropertyNames()) data.put(page, pages.getProperty(page));
        return map("balance", balances.getOrDefault(form.get("userid"), 0), "data", data);
    }

    static Map<String, Object> withdraw(Map<String, String> form) {
        String userId = form.get("userid");
        int balance = balances.getOrDefault(userId, 0);
        String point = form.getOrDefault("point", "");
        int coins = point.matches("[0-9]{1,9}") ? Integer.parseInt(point) : 0;
        if (coins < 1 || coins > balance)
            return map("msg", "You can withdraw from 1 to " + balance + " coins.", "balance", balance);
        balances.put(userId, balance - coins);
        return map("msg", "Your request for " + coins + " coins is received.", "balance", balance - coins);
    }

    static Map<String, Object> previousGame(Map<String, String> form) {
        if (!balances.containsKey(form.get("userid"))) return map("response", false, "msg", "Unknown user.");
        Map<String, List<Object>> games = new LinkedHashMap<>();
        for (String[] result : results)
            games.computeIfAbsent(result[1], game -> new ArrayList<>())
                    .add(map("gamedate", result[0], "winnerdigit", result[3], "gamename", result[1]));
        return map("response", true, "data", map("gamedata", new ArrayList<>(games.values())));
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put((String) pairs[i], pairs[i + 1]);
        return map;
    }

    /** Reads the posted form (plus "base", this server's URL) and answers with the JSON of the map. */
    static HttpHandler json(Function<Map<String, String>, Map<String, Object>> answer) {
        return exchange -> {
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2)
                    form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8"));
            }
            form.put("base", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
            send(exchange, "application/json", toJson(answer.apply(form)).getBytes(StandardCharsets.UTF_8));
        };
    }

    static String toJson(Object value) {
        if (value instanceof Map)
            return ((Map<?, ?>) value).entrySet().stream().map(entry -> toJson(entry.getKey()) + ":" + toJson(entry.getValue()))
                    .collect(Collectors.joining(",", "{", "}"));
        if (value instanceof List)
            return ((List<?>) value).stream().map(GameServer::toJson).collect(Collectors.joining(",", "[", "]"));
        if (value instanceof String)
            return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
        return String.valueOf(value);
    }

    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
