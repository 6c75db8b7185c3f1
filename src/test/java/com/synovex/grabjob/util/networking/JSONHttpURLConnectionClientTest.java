/*
 * Tests JSONHttpURLConnectionClient's Get, PostParams, PostObject and PostObjectGeneric against a
 * local HttpServer that echoes back each request's raw query and body as JSON. The client must
 * send ContentValues as a URL-encoded query and objects as a JSON body, and must read plain, gzip
 * and raw deflate answers. A 404, a refused connection and a body that is not JSON must each give
 * null. start runs before each test and stop after it, and base holds the server's address for the
 * tests.
 */
package com.synovex.grabjob.util.networking;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A local server answers {"q": query, "b": body}, encoded as the path (/plain, /gzip, /deflate) says;
 * /html answers a page that is not JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class JSONHttpURLConnectionClientTest {
    private HttpServer server;
    private String base;
    private final JSONHttpURLConnectionClient client = new JSONHttpURLConnectionClient();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and base is then built from the port it really
        // got.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // The raw query is echoed still encoded, so the tests can check encoding such as
            // "a+b%26c".
            String query = ex.getRequestURI().getRawQuery();
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The compressing stream is closed at the end of the try, which writes the gzip or
            // deflate trailer before bytes.size() is read for the length.
            try (OutputStream out = path.equals("/gzip") ? new GZIPOutputStream(bytes)
                    : path.equals("/deflate") ? new DeflaterOutputStream(bytes, new Deflater(9, true))
                    : bytes) {
                out.write(path.equals("/html") ? "<html>Server error</html>".getBytes(UTF_8)
                        : new Gson().toJson(Map.of("q", query == null ? "" : query, "b", body)).getBytes(UTF_8));
            }
            if (!path.equals("/plain") && !path.equals("/html")) {
                ex.getResponseHeaders().set("Content-Encoding", path.substring(1));
            }
            // /missing still sends a JSON body, so its null result can only come from the 404
            // status.
            ex.sendResponseHeaders(path.equals("/missing") ? 404 : 200, bytes.size());
            ex.getResponseBody().write(bytes.toByteArray());
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void sendsParamsInQueryAndObjectsAsJsonAndReadsEveryEncoding() {
        ContentValues params = new ContentValues();
        params.put("page", 0);
        params.put("name", "a b&c");
        params.putNull("empty");
        // A space is encoded as "+", "&" as "%26", and a null value as an empty value after "=".
        // The pairs are compared as a set because ContentValues does not fix their order.
        Set<String> query = Set.of("page=0", "name=a+b%26c", "empty=");
        for (String path : List.of("/plain", "/gzip", "/deflate")) {
            Map<?, ?> got = client.Get(base + path, params, Map.class);
            assertEquals(query, Set.of(((String) got.get("q")).split("&")));

            got = client.PostParams(base + path, params, Map.class);
            assertEquals(query, Set.of(((String) got.get("q")).split("&")));
            // PostParams puts the params in the query too and sends an empty body.
            assertEquals("", got.get("b"));

            Map<?, ?> posted = Map.of("Email", "ann@example.com");
            got = client.PostObject(base + path, posted, Map.class);
            // The echoed body is parsed before comparing, so key order and spacing in the client's
            // JSON do not matter.
            assertEquals(posted, new Gson().fromJson((String) got.get("b"), Map.class));

            got = client.PostObjectGeneric(base + path, List.of(3, 4), Map.class);
            // A list is sent as compact JSON, so List.of(3, 4) arrives as "[3,4]".
            assertEquals("[3,4]", got.get("b"));
        }
    }

    @Test
    public void nonOkAnswerUnreachableHostAndNonJsonBodyGiveNull() throws Exception {
        int closedPort;
        // The port is bound to get a free number and closed again at once, so a connection to it
        // finds nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Each kind of failure must give null from all four methods, and Get must also accept null
        // params.
        for (String url : List.of(base + "/missing", "http://127.0.0.1:" + closedPort + "/plain", base + "/html")) {
            assertNull(client.Get(url, null, Map.class));
            assertNull(client.PostParams(url, new ContentValues(), Map.class));
            assertNull(client.PostObject(url, Map.of(), Map.class));
            assertNull(client.PostObjectGeneric(url, List.of(), Map.class));
        }
    }
}
