/*
 * Tests HttpClient against a local HttpServer that echoes the request method and body, with /fail
 * answering status 500 and an error header. HttpClient returns JSON text, which fastjson parses
 * into HttpResponse. A success carries the echoed body as message, while an error status carries
 * the code, the headers and an empty message. A failed connection carries the exception text in
 * body. Each test gets a fresh server on a free loopback port, stopped afterwards.
 */
package com.fenterex.lib.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.fenterex.lib.net.response.HttpResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // echoes the body it got; /fail answers 500 with an error header
        server.createContext("/", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // The whole request body is read before replying; for a GET it is empty, which gives
            // "GET " with a trailing space.
            in.transferTo(body);
            byte[] out = (ex.getRequestMethod() + " " + body).getBytes("UTF-8");
            if (ex.getRequestURI().getPath().equals("/fail")) {
                ex.getResponseHeaders().add("error", "boom");
                // A length of -1 sends the status with no body at all.
                ex.sendResponseHeaders(500, -1);
            } else {
                ex.sendResponseHeaders(200, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
            }
            // Closing the exchange completes the response in both branches.
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private HttpResponse parse(String json) {
        return JSON.parseObject(json, HttpResponse.class);
    }

    @Test
    public void aSuccessfulExchangeCarriesTheBodyAsMessage() {
        HttpResponse json = parse(HttpClient.postJson(base + "/x", "{\"a\":1}"));
        assertTrue(json.isSuccess());
        assertEquals("POST {\"a\":1}", json.message);

        HashMap<String, String> form = new HashMap<String, String>();
        form.put("name", "a b&c");
        // The form is URL-encoded, so space becomes + and & becomes %26, and the value stays a
        // single field.
        assertEquals("POST name=a+b%26c", parse(HttpClient.postForm(base + "/x", form)).message);
        assertEquals("GET ", parse(HttpClient.get(base + "/x")).message);
    }

    @Test
    public void anErrorStatusCarriesTheErrorHeaderAndNoMessage() {
        HttpResponse res = parse(HttpClient.postJson(base + "/fail", "{}"));
        assertFalse(res.isSuccess());
        assertEquals(500, res.code);
        assertEquals("boom", res.headers.get("error"));
        // Nothing from the 500 reply reaches message, which is empty text rather than null.
        assertEquals("", res.message);
    }

    @Test
    public void aFailedConnectionCarriesTheExceptionTextInBody() {
        // Stopping the server first makes the next request fail to connect.
        server.stop(0);
        HttpResponse res = parse(HttpClient.get(base + "/x"));
        assertFalse(res.isSuccess());
        // The exact exception text varies, so the test checks only that it is present and
        // non-empty.
        assertNotNull(res.body);
        assertFalse(res.body.isEmpty());
    }
}
