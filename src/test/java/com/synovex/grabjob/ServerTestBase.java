package com.synovex.grabjob;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import stubserver.ApiServer;

/** Starts the stand-in API server and points the JVM's HTTP and HTTPS proxies at it, so the app's URLs stay. */
public abstract class ServerTestBase {
    /**
     * Static, so one server serves every test in a subclass and keeps state, such as posted
     * registrations, across those tests.
     */
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start();
        // Plain HTTP requests go through server.port() as a proxy, while HTTPS uses the separate
        // tunnelPort().
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
        // Only HttpsURLConnections created after this call pick up the server's TLS context.
        HttpsURLConnection.setDefaultSSLSocketFactory(server.tls().getSocketFactory());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the call, which waits for its outcome, while the HTTPS API can't be reached. */
    public static void unreachable(Runnable call) {
        // Port 0 binds any free port. The socket closes when this block ends, so the proxy port
        // set here has no listener and HTTPS connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try {
            call.run();
        } finally {
            // Restored in finally, so later tests reach the server again even if the call throws.
            System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
        }
    }

    /** Runs the main looper until the condition holds, while the app's background tasks work. */
    public static void waitFor(BooleanSupplier condition) {
        // A 10-second deadline makes the test fail instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling first runs the main-thread work that background tasks posted, so the
            // condition sees their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not met in 10 s");
    }
}
