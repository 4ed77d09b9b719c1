package com.weltetec.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dranonix.art.generator.http.client.ServerSetting;
import com.weltetec.network.repository.ServerTaskRepository;
import com.weltetec.network.repository.TokenCache;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import listener.Callback;
import model.ErrorResult;
import stubserver.StubServer;

/** The transport rules every job rests on, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerProtocolTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = start(0);
        System.setProperty("unidream.server", server.base());
    }

    /**
     * A server whose tokens last three seconds: short to wait out, long enough that a token is
     * still good when the request it was fetched for arrives.
     */
    private static StubServer start(int port) throws Exception {
        System.setProperty("stub.tokenSeconds", "3");
        try {
            return new StubServer(port, Paths.get("stubs/server/cdn"), Files.createTempDirectory("stub"));
        } finally {
            System.clearProperty("stub.tokenSeconds");
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("unidream.server");
    }

    private static String post(ServerTaskRepository repository, String url) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> answer = new AtomicReference<>();
        repository.requestPost(ServerSetting.serverUrl(), url, "{}", null, new Callback() {
            @Override
            public void onSuccess(String data) {
                answer.set(data);
                done.countDown();
            }

            @Override
            public void onError(ErrorResult error) {
                answer.set("error " + error.getCode());
                done.countDown();
            }
        });
        assertTrue(done.await(60, TimeUnit.SECONDS));
        return answer.get();
    }

    /** The token the app holds for its requests. */
    private static String appToken() {
        return new TokenCache().getToken(ServerSetting.getInstance().cacheKey());
    }

    @Test
    public void expiredTokenIsRenewedAndForgottenTokenIsReplacedNextTime() throws Exception {
        ServerTaskRepository repository = ServerTaskRepository.create(ServerSetting.getInstance());
        String first = post(repository, "/api/time");
        assertTrue(first, first.contains("\"resultCode\":100"));
        String token = appToken();

        // Expired: a new token is fetched and the request sent again, unseen by the caller.
        Thread.sleep(3500);
        String second = post(repository, "/api/time");
        assertTrue(second, second.contains("\"resultCode\":100"));
        assertNotEquals(token, appToken());

        // Unknown to a restarted server: the caller gets the error, the next request a new token.
        int port = server.port();
        server.stop();
        server = start(port);
        token = appToken();
        assertEquals("error -106", post(repository, "/api/time"));
        assertEquals("", appToken());
        String fourth = post(repository, "/api/time");
        assertTrue(fourth, fourth.contains("\"resultCode\":100"));
        assertNotEquals(token, appToken());
    }
}
