package com.weltetec.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dranonix.art.generator.http.client.ServerSetting;
import com.weltetec.network.repository.ServerTaskRepository;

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
        System.setProperty("stub.tokenSeconds", "1");
        server = new StubServer(0, Paths.get("stubs/server/cdn"), Files.createTempDirectory("stub"));
        System.clearProperty("stub.tokenSeconds");
        System.setProperty("unidream.server", server.base());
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
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return answer.get();
    }

    @Test
    public void expiredTokenIsRenewedAndTheRequestRetried() throws Exception {
        ServerTaskRepository repository = ServerTaskRepository.create(ServerSetting.getInstance());
        String first = post(repository, "/api/time");
        assertTrue(first, first.contains("\"resultCode\":100"));
        assertEquals(1, server.tokensIssued());

        Thread.sleep(1500);
        String second = post(repository, "/api/time");
        assertTrue(second, second.contains("\"resultCode\":100"));
        assertEquals(2, server.tokensIssued());
    }
}
