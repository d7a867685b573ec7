/*
 * Starts a JDK HttpServer on a free loopback port whose /Echo/Select handler answers in the
 * BaseRep shape: resultcode "200", resultcontent set to the request's Content-Type header, and
 * data set to the raw request body. The test builds a service with RetrofitUtil.getApiService
 * against that port and checks the round trip, which covers both how the request is encoded and
 * how the response is parsed. The http.proxyHost system property is cleared before the server
 * starts and restored after it stops.
 */
package com.qk.common.http;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import retrofit2.http.Body;
import retrofit2.http.POST;

/** RetrofitUtil's services send and read JSON (the shape every endpoint uses: BaseRep). */
public class RetrofitUtilTest {

    interface EchoService {
        /**
         * The relative path is resolved against the base URL, which ends in "/" in the test.
         */
        @POST("Echo/Select")
        Observable<BaseRep<JsonObject>> echo(@Body JsonObject body);
    }

    private HttpServer server;
    private String proxyHost;

    @Before
    public void startServer() throws Exception {
        // Talk to this server directly, not through the backend stand-in that other tests set up.
        proxyHost = System.clearProperty("http.proxyHost");
        // Port 0 lets the OS choose a free port; the test reads it back through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Echo/Select", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            // The request body is spliced in unquoted, so it must be valid JSON for the reply to
            // parse.
            byte[] out = ("{\"resultcode\":\"200\",\"resultcontent\":\""
                    + exchange.getRequestHeaders().getFirst("Content-Type") + "\",\"data\":" + body + "}")
                    .getBytes(StandardCharsets.UTF_8);
            // The length is known before sending, so the response goes out with a fixed length.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // The property is put back only if it was set before; null means there was none to
        // restore.
        if (proxyHost != null) {
            System.setProperty("http.proxyHost", proxyHost);
        }
    }

    @Test
    public void postsJsonAndParsesBaseRep() {
        EchoService service = RetrofitUtil.getApiService(EchoService.class,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        JsonObject req = new JsonObject();
        req.addProperty("sos_sp_ContryID", "331002");

        // blockingFirst waits on the calling thread for the single response.
        BaseRep<JsonObject> rep = service.echo(req).blockingFirst();

        assertEquals("200", rep.getResultcode());
        // The echoed Content-Type shows the request was sent as JSON in UTF-8.
        assertEquals("application/json; charset=UTF-8", rep.getResultcontent());
        assertEquals("331002", rep.getData().get("sos_sp_ContryID").getAsString());
    }
}
