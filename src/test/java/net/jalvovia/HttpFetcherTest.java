/*
 * Runs HttpFetcher.fetchUrl against a local JDK HttpServer and turns each callback into a "success
 * …" or "error …" string, waiting at most 10 s for it. A GET of /license must deliver the body
 * with its line breaks removed, on a thread other than the caller's. A path with no handler and a
 * text that is not a URL must both reach onError with a message starting "Error: ".
 */
package net.jalvovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class HttpFetcherTest {

    @Test
    public void getsTheBodyOnItsOwnThreadOrTellsTheError() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/license", exchange -> {
            byte[] body = "{\"ok\":\n true}\n".getBytes(StandardCharsets.UTF_8);
            // Only GET gets 200; any other method gets 405 with the same body.
            exchange.sendResponseHeaders(exchange.getRequestMethod().equals("GET") ? 200 : 405, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("success {\"ok\": true}", fetch(base + "/license"));
            // No context matches /missing, so the JDK server answers 404.
            assertTrue(fetch(base + "/missing").startsWith("error Error: "));
            assertTrue(fetch("no url").startsWith("error Error: "));
        } finally {
            server.stop(0);
        }
    }

    private static String fetch(String url) throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        Thread caller = Thread.currentThread();
        HttpFetcher.fetchUrl(url, new HttpFetcher.FetchCallback() {
            @Override
            public void onSuccess(String data) {
                // If this assertion fails, it throws on the fetch thread, so result is never
                // completed and the test ends through the 10 s time-out in result.get.
                assertNotSame(caller, Thread.currentThread());
                result.complete("success " + data);
            }

            @Override
            public void onError(String error) {
                result.complete("error " + error);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }
}
