// Stand-in for the studio's game server, which can't be had here: it keeps the players' records in memory
// and answers record.php, players.php and restore.php (form fields in, JSON out) under /doublediamond/.
// Run on its own, on port 8080:
//   mvn -q compile exec:java -Dexec.mainClass=gameserver.GameServer -Dexec.classpathScope=compile
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves form-encoded requests under /doublediamond/ on the loopback address, keeping one JSON
 * record per email in a map that only the synchronized answer method touches. record.php stores
 * name and score and replies with that email's rank. players.php returns every record sorted by
 * descending score, plus a rank when the email is known. restore.php returns the stored record or
 * an empty object. Other pages and unparsable scores get 400.
 */
public class GameServer implements HttpHandler {
    private final Map<String, JSONObject> records = new HashMap<String, JSONObject>();
    private final HttpServer server;

    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/doublediamond/", this);
        server.start();
    }

    /** The base address to give the game as the system property doublegold.server. */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/doublediamond/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String field : body.split("&")) {
            String[] pair = field.split("=", 2);
            if (pair.length == 2) {
                form.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8), URLDecoder.decode(pair[1], StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String page = path.substring(path.lastIndexOf('/') + 1);
        byte[] answer;
        try {
            answer = answer(page, form).toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException | IllegalArgumentException | NullPointerException e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private synchronized JSONObject answer(String page, Map<String, String> form) throws JSONException {
        String email = form.get("email");
        JSONObject answer = new JSONObject();
        if (page.equals("record.php")) {
            JSONObject record = new JSONObject();
            record.put("name", form.get("name"));
            record.put("score", Long.parseLong(form.get("score")));
            records.put(email, record);
        } else if (page.equals("players.php")) {
            List<JSONObject> players = new ArrayList<JSONObject>(records.values());
            players.sort(Comparator.comparingLong((JSONObject player) -> player.optLong("score")).reversed());
            answer.put("players", new JSONArray(players));
        } else if (page.equals("restore.php")) {
            return records.containsKey(email) ? records.get(email) : answer;
        } else {
            throw new IllegalArgumentException(page);
        }
        if (records.containsKey(email)) {
            answer.put("rank", rank(records.get(email).optLong("score")));
        }
        return answer;
    }

    /** 1 for the highest score; players with equal scores share a rank. */
    private int rank(long score) {
        int rank = 1;
        for (JSONObject record : records.values()) {
            if (record.optLong("score") > score) {
                rank++;
            }
        }
        return rank;
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(8080);
        System.out.println("Game server stand-in at " + server.url());
    }
}
