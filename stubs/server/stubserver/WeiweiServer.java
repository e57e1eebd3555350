// Stand-in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1 that answers
// the paths the app calls (weiwei/signin.php, weiwei/getposdata.php, weiwei/gethisdata.php,
// url/weiwei.php, apk/...) from a data folder: weiwei.json (accounts, their devices with positions,
// and history records), read again on each request, and the files under apk/.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiweiServer {
    private final File dir;
    private final HttpServer server;
    /** ticket -> uid of the account that signed in with it */
    private final Map<String, String> tickets = new ConcurrentHashMap<String, String>();

    public WeiweiServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        byte[] body;
        try {
            File file = new File(dir, path);
            if (path.startsWith("/apk/") && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else if (path.equals("/url/weiwei.php")) {
                body = host().getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, String> form = readForm(exchange);
                JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(dir, "weiwei.json").toPath()), StandardCharsets.UTF_8));
                String reply;
                if (path.equals("/weiwei/signin.php")) {
                    reply = signIn(data, form);
                } else if (path.equals("/weiwei/getposdata.php")) {
                    reply = positions(data, form);
                } else if (path.equals("/weiwei/gethisdata.php")) {
                    reply = history(data, form);
                } else {
                    status = 404;
                    reply = "not found";
                }
                body = reply.getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private String signIn(JSONObject data, Map<String, String> form) throws Exception {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject account = accounts.getJSONObject(i);
            if (account.getString("uno").equals(form.get("uno")) && md5(account.getString("pwd")).equals(form.get("pwd"))) {
                String ticket = UUID.randomUUID().toString();
                tickets.put(ticket, account.getString("uid"));
                return "1" + new JSONObject().put("ticket", ticket).put("uid", account.getString("uid"))
                        .put("dlist", account.getJSONArray("devices")).put("info", account.getJSONObject("info"));
            }
        }
        return "账号或密码错误";
    }

    /** The account whose ticket and uid the request carries, or null. */
    private JSONObject account(JSONObject data, Map<String, String> form) throws Exception {
        String uid = form.get("uid");
        if (uid == null || !uid.equals(tickets.get(form.get("tickid")))) {
            return null;
        }
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString("uid").equals(uid)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    private String positions(JSONObject data, Map<String, String> form) throws Exception {
        JSONObject account = account(data, form);
        if (account == null) {
            return "登录已失效,请重新登录";
        }
        JSONArray devices = account.getJSONArray("devices");
        JSONArray positions = new JSONArray();
        for (int i = 0; i < devices.length(); i++) {
            JSONObject device = devices.getJSONObject(i);
            positions.put(new JSONObject().put("did", device.get("did")).put("lat", device.get("lat"))
                    .put("lng", device.get("lng")).put("time", device.get("time")));
        }
        return "1" + positions;
    }

    /** qtype: 0 calls, 1 messages, 2 track; dtype: 0 all, 1 from sdate (yyyy-MM-dd) on. */
    private String history(JSONObject data, Map<String, String> form) throws Exception {
        JSONObject account = account(data, form);
        if (account == null) {
            return "2登录已失效,请重新登录";
        }
        String did = form.get("did");
        boolean owned = false;
        JSONArray devices = account.getJSONArray("devices");
        for (int i = 0; i < devices.length(); i++) {
            owned |= devices.getJSONObject(i).getString("did").equals(did);
        }
        if (!owned) {
            return "2没有这个设备";
        }
        boolean byDate = "1".equals(form.get("dtype"));
        String startDate = form.get("sdate");
        if (byDate && (startDate == null || !startDate.matches("\\d{4}-\\d{2}-\\d{2}"))) {
            return "2起始日期无效";
        }
        JSONArray records = data.getJSONArray("records");
        JSONArray found = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (record.getString("did").equals(did) && record.getString("kind").equals(form.get("qtype"))
                    && (!byDate || record.getString("time").compareTo(startDate) >= 0)) {
                found.put(record);
            }
        }
        return found.length() == 0 ? "0" : "1" + found;
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
