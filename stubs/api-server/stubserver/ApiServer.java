// Stand-in for the app's HTTP API (hosts jobsportal.example, metrovacancies.example, jobboard.example,
// api.example), used by the Robolectric tests. The app reaches it through the JVM's http.proxyHost /
// http.proxyPort settings, so requests arrive in proxy form; the host is ignored and only the path is routed.
// HTTPS goes through https.proxyHost / https.proxyPort to tunnel(): it answers the CONNECT and joins the
// client to an HTTPS server with the same routes, whose key keytool makes for the API hosts at start.
// Data comes from stubs/api-server/data/jobs.json, downloads from stubs/api-server/data/files/.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public final class ApiServer {
    private static final Path DATA = Path.of("stubs", "api-server", "data");
    private static final String JOBS_API = "/api/grab_jobs_mobile_job/";
    private static final char[] PASSWORD = "stub-server".toCharArray();
    private static KeyStore keys;

    private final JsonObject data;
    private final HttpServer server;
    private final HttpsServer httpsServer;
    private final SSLContext tls;
    private final ServerSocket tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final ExecutorService tunnels = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    });
    private final Map<Integer, Integer> hits = new HashMap<>();
    private final List<Map<String, String>> registrations = new ArrayList<>();

    private ApiServer(JsonObject data) throws IOException, GeneralSecurityException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore(), PASSWORD);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keyStore());
        tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        httpsServer.createContext("/", this::handle);
        httpsServer.setExecutor(executor);
    }

    /** A key pair whose certificate names the API hosts, made once per run by the JDK's keytool. */
    private static synchronized KeyStore keyStore() throws IOException, GeneralSecurityException {
        if (keys == null) {
            Path file = Files.createTempDirectory("stub-server").resolve("keys.p12");
            try {
                int exit = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "api", "-keyalg", "EC", "-dname", "CN=api.example", "-ext",
                        "SAN=dns:api.example,dns:jobboard.example,dns:jobsportal.example,dns:metrovacancies.example",
                        "-validity", "2", "-storetype", "PKCS12", "-keystore", file.toString(),
                        "-storepass", new String(PASSWORD)).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start().waitFor();
                if (exit != 0) throw new IOException("keytool exited with " + exit);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(file)) {
                keys.load(in, PASSWORD);
            }
        }
        return keys;
    }

    public static ApiServer start() throws IOException, GeneralSecurityException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(DATA.resolve("jobs.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        ApiServer apiServer = new ApiServer(data);
        apiServer.server.start();
        apiServer.httpsServer.start();
        apiServer.tunnels.execute(apiServer::tunnel);
        return apiServer;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The port to give https.proxyPort. */
    public int tunnelPort() {
        return tunnel.getLocalPort();
    }

    /** TLS that trusts this server's certificate, for the clients. */
    public SSLContext tls() {
        return tls;
    }

    public void stop() {
        server.stop(0);
        httpsServer.stop(0);
        try {
            tunnel.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
        tunnels.shutdownNow();
    }

    /** Takes each CONNECT, answers it and then copies bytes both ways between client and HTTPS server. */
    private void tunnel() {
        while (true) {
            Socket client;
            try {
                client = tunnel.accept();
            } catch (IOException closed) {
                return;
            }
            tunnels.execute(() -> {
                try (client; Socket target = new Socket(InetAddress.getLoopbackAddress(), httpsServer.getAddress().getPort())) {
                    InputStream in = client.getInputStream();
                    int c, last = 0;
                    while ((c = in.read()) != -1 && !(c == '\n' && last == '\n')) {
                        if (c != '\r') last = c;
                    }
                    client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    tunnels.execute(() -> {
                        try {
                            in.transferTo(target.getOutputStream());
                            target.shutdownOutput();
                        } catch (IOException ignored) {
                        }
                    });
                    target.getInputStream().transferTo(client.getOutputStream());
                } catch (IOException ignored) {
                }
            });
        }
    }

    public List<Map<String, String>> registrations() {
        synchronized (registrations) {
            return new ArrayList<>(registrations);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange; InputStream body = exchange.getRequestBody()) {
            body.readAllBytes();
            try {
                route(exchange, exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()));
            } catch (RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        }
    }

    private void route(HttpExchange exchange, String path, Map<String, String> q) throws IOException {
        switch (path) {
            case JOBS_API + "GetJobsAll" -> json(exchange, jobsAll(q));
            case JOBS_API + "GetJobsByCategory" -> json(exchange, jobsByCategory(q));
            case JOBS_API + "GetJobsByCity" -> json(exchange, jobsByCity(q));
            case JOBS_API + "GetAddHit" -> json(exchange, new JsonPrimitive(addHit(number(q.get("jobId")))));
            case JOBS_API + "GetNotifyMeOptionAll" -> json(exchange, notifyMeOptions());
            case "/api/grab_jobs_mobile_job_cloud2devicemessaging/PostRegister",
                 "/api/MobileJobsGCMessaging/PostRegister" -> json(exchange, new JsonPrimitive(register(q, exchange)));
            default -> {
                if (path.startsWith("/files/")) file(exchange, path.substring("/files/".length()));
                else notFound(exchange);
            }
        }
    }

    private JsonObject jobsAll(Map<String, String> q) {
        JsonArray jobs = jobs(job -> true);
        JsonArray categories = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("Categories")) {
            JsonObject category = c.getAsJsonObject().deepCopy();
            category.addProperty("Count", count(jobs, "CategoryId", category.get("Id").getAsInt()));
            categories.add(category);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Count", jobs.size());
        answer.add("Categories", categories);
        return page(answer, jobs, q);
    }

    private JsonObject jobsByCategory(Map<String, String> q) {
        int categoryId = number(q.get("categoryId"));
        JsonArray jobs = jobs(job -> id(job, "CategoryId") == categoryId);
        JsonArray cities = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("Cities")) {
            JsonObject city = city(c.getAsJsonObject(), jobs);
            if (city.get("Count").getAsInt() > 0) cities.add(city);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("CategoryId", categoryId);
        answer.add("Cities", cities);
        return page(answer, jobs, q);
    }

    private JsonObject jobsByCity(Map<String, String> q) {
        int categoryId = number(q.get("categoryId"));
        int cityId = number(q.get("cityId"));
        JsonArray jobs = jobs(job -> id(job, "CategoryId") == categoryId && id(job, "CityId") == cityId);
        JsonObject city = find("Cities", cityId);
        JsonObject answer = new JsonObject();
        answer.addProperty("CategoryId", categoryId);
        answer.addProperty("CityId", cityId);
        answer.add("City", city == null ? null : city(city, jobs));
        return page(answer, jobs, q);
    }

    private int addHit(int jobId) {
        if (find("Jobs", jobId) == null) return 0;
        synchronized (hits) {
            return hits.merge(jobId, 1, Integer::sum);
        }
    }

    private JsonObject notifyMeOptions() {
        JsonArray categories = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("Categories")) {
            JsonObject category = new JsonObject();
            category.add("Id", c.getAsJsonObject().get("Id"));
            category.add("Name", c.getAsJsonObject().get("CategoryName"));
            categories.add(category);
        }
        JsonObject answer = new JsonObject();
        answer.add("Categories", categories);
        answer.add("Frequency", data.getAsJsonArray("Frequency").deepCopy());
        return answer;
    }

    /** Keeps the registration's values with "scheme", how it came: "https" or "http". */
    private int register(Map<String, String> q, HttpExchange exchange) {
        String email = q.get("emailId");
        if (email == null || email.isEmpty()) return 0;
        Map<String, String> record = new LinkedHashMap<>(q);
        record.put("scheme", exchange instanceof HttpsExchange ? "https" : "http");
        synchronized (registrations) {
            registrations.add(Collections.unmodifiableMap(record));
            return registrations.size();
        }
    }

    private void file(HttpExchange exchange, String name) throws IOException {
        Path file = DATA.resolve("files").resolve(name);
        if (name.isEmpty() || name.contains("..") || name.contains("/") || !Files.isRegularFile(file)) {
            notFound(exchange);
            return;
        }
        send(exchange, 200, name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream", Files.readAllBytes(file));
    }

    /** Jobs matching the filter, each with CityName filled in and JobDetails completed. */
    private JsonArray jobs(Predicate<JsonObject> filter) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("Jobs")) {
            if (!filter.test(e.getAsJsonObject())) continue;
            JsonObject job = e.getAsJsonObject().deepCopy();
            JsonObject city = find("Cities", id(job, "CityId"));
            if (city != null) job.add("CityName", city.get("CityName"));
            JsonObject details = job.has("JobDetails") ? job.getAsJsonObject("JobDetails") : new JsonObject();
            details.add("Id", job.get("Id"));
            if (!details.has("Title")) details.add("Title", job.get("JobName"));
            if (!details.has("ClosingDate")) details.add("ClosingDate", job.get("Deadline"));
            job.add("JobDetails", details);
            result.add(job);
        }
        return result;
    }

    private static JsonObject city(JsonObject city, JsonArray jobs) {
        JsonObject answer = new JsonObject();
        answer.add("Id", city.get("Id"));
        answer.add("CityName", city.get("CityName"));
        answer.addProperty("Count", count(jobs, "CityId", city.get("Id").getAsInt()));
        return answer;
    }

    private static int count(JsonArray jobs, String field, int id) {
        int count = 0;
        for (JsonElement job : jobs) if (id(job.getAsJsonObject(), field) == id) count++;
        return count;
    }

    /** Adds Page, Size, Jobs (jobs[page*size, page*size+size)) and IsEnd; missing page/size means all. */
    private static JsonObject page(JsonObject answer, JsonArray jobs, Map<String, String> q) {
        int page = Math.max(0, number(q.get("page")));
        int size = q.containsKey("size") ? number(q.get("size")) : 0;
        int from = size > 0 ? Math.min(page * size, jobs.size()) : 0;
        int to = size > 0 ? Math.min(from + size, jobs.size()) : jobs.size();
        JsonArray slice = new JsonArray();
        for (int i = from; i < to; i++) slice.add(jobs.get(i));
        answer.addProperty("Page", page);
        answer.addProperty("Size", size > 0 ? size : jobs.size());
        answer.add("Jobs", slice);
        answer.addProperty("IsEnd", to >= jobs.size());
        return answer;
    }

    private JsonObject find(String list, int id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (id(e.getAsJsonObject(), "Id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static int id(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : -1;
    }

    private static int number(String s) {
        try { return s == null ? 0 : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void json(HttpExchange exchange, JsonElement answer) throws IOException {
        send(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length); // 0 would mean chunked
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
