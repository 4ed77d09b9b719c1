package com.dranonix.art.generator.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dranonix.art.generator.bean.lexicon.LexiconCollection;
import com.dranonix.art.generator.manager.LexiconCollectionManager;
import com.dranonix.art.generator.utils.download.DownloadManager;
import com.dranonix.art.generator.utils.download.DownloadStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.context.AppContext;
import stubserver.StubServer;

/** Rules the asset downloads and the daily counters rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CoreRulesTest {

    @Test
    public void downloadsAMissingFileOnceAndReusesItAfterwards() throws Exception {
        Path cdn = Files.createTempDirectory("cdn");
        byte[] bytes = new byte[40_000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) i;
        Files.write(cdn.resolve("demo.jpg"), bytes);
        StubServer server = new StubServer(0, cdn, Files.createTempDirectory("data"));
        try {
            String url = server.base() + "/cdn/demo.jpg";
            File target = new File(Files.createTempDirectory("local").toFile(), "sketch/demo.jpg");

            CountDownLatch done = new CountDownLatch(1);
            AtomicReference<String> delivered = new AtomicReference<>();
            assertTrue(DownloadManager.getInstance().download(url, target.getPath(), path -> {
                delivered.set(path);
                done.countDown();
            }));
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals(target.getPath(), delivered.get());
            assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));
            assertFalse(new File(target.getPath() + ".tmp").exists());

            AtomicReference<String> again = new AtomicReference<>();
            assertFalse(DownloadManager.getInstance().download(url, target.getPath(), again::set));
            assertEquals(target.getPath(), again.get());

            CountDownLatch failed = new CountDownLatch(1);
            AtomicReference<DownloadStatus> status = new AtomicReference<>();
            DownloadManager.getInstance().download("missing", server.base() + "/cdn/none.jpg",
                    new File(target.getParentFile(), "none.jpg").getPath(), (key, cur, total, s) -> {
                        if (s != DownloadStatus.ING) {
                            status.set(s);
                            failed.countDown();
                        }
                    });
            assertTrue(failed.await(10, TimeUnit.SECONDS));
            assertEquals(DownloadStatus.FAIL, status.get());
            assertFalse(new File(target.getParentFile(), "none.jpg").exists());
        } finally {
            server.stop();
        }
    }

    @Test
    public void dailyCountersResetOncePerDay() {
        long day = AppConstants.getNow();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        assertEquals(0, c.get(Calendar.HOUR_OF_DAY) + c.get(Calendar.MINUTE) + c.get(Calendar.SECOND));
        assertTrue(System.currentTimeMillis() - day < AppConstants.daysToMillis(1));
        assertEquals(day, AppConstants.getNow());
    }

    private static LexiconCollection collection(String id, String name, String... options) {
        LexiconCollection c = new LexiconCollection();
        c.setId(id);
        c.setCollectionName(name);
        c.setOptionList(Arrays.asList(options));
        return c;
    }

    @Test
    public void savedPromptCollectionsOutliveTheProcessAndGoByTheirId() {
        AppContext.INSTANCE.init(RuntimeEnvironment.getApplication());
        LexiconCollectionManager manager = new LexiconCollectionManager();
        assertTrue(manager.getCollections().isEmpty());
        manager.addCollection(collection("a", "Portraits", "o1", "o2"));
        manager.addCollection(collection("b", "Landscapes", "o3"));
        // A copy read back from elsewhere removes the stored one with its id.
        manager.removeCollection(collection("a", "other name"));

        LexiconCollectionManager restarted = new LexiconCollectionManager();
        assertEquals(1, restarted.getCollections().size());
        LexiconCollection kept = restarted.getCollections().get(0);
        assertEquals("b", kept.getId());
        assertEquals("Landscapes", kept.getCollectionName());
        assertEquals(Arrays.asList("o3"), kept.getOptionList());
    }
}
