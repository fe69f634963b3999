/*
 * Robolectric tests for fetching, caching and applying the attribute config. A MockWebServer
 * stands in for the config endpoint. Each test waits on the helper's completion callback, then
 * checks the request sent, the blocked-field list, the cached reply text and the path lookups.
 */
package com.base.commonlib.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.base.commonlib.device.AttriBlackHelper;
import com.base.commonlib.device.DeviceUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttriConfigHelperTest {
    /**
     * Two paths: login maps through k1 to [1, 2] and pay maps through k2 to [3]; imei and mac are
     * blocked.
     */
    private static final String CONFIG = "{\"data\":{\"blockedField\":[\"imei\",\"mac\"],\"paramsMap\":{\"k1\":[1,2],\"k2\":[3]},"
            + "\"dataList\":[{\"pathName\":\"login\",\"paramsKey\":\"k1\"},{\"pathName\":\"pay\",\"paramsKey\":\"k2\"}]}}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void fresh() throws Exception {
        server.start();
        // The parsed config and the blacklist are static, so they are reset to keep the tests
        // independent.
        AttriConfigHelper.mAttriConfig = null;
        AttriBlackHelper.setBlackList(Collections.emptyList());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private void getConfig(String url) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The last argument is the completion callback, and the latch lets the test wait for the
        // asynchronous fetch.
        AttriConfigHelper.getConfig(app, url, "p1", "g1", "3.2", done::countDown);
        // The test fails if completion is not signalled within ten seconds, even for error
        // replies.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private String url() {
        String url = server.url("/").toString();
        // Drops the trailing slash, so the recorded request path has no doubled slash.
        return url.substring(0, url.length() - 1);
    }

    @Test
    public void fetchedConfigIsCachedAndSetsTheBlacklist() throws Exception {
        server.enqueue(new MockResponse().setBody(CONFIG));
        getConfig(url());
        RecordedRequest request = server.takeRequest();
        HttpUrl sent = request.getRequestUrl();
        // The config is fetched with GET; the ids passed to getConfig become query parameters,
        // along with os=android.
        assertEquals("GET", request.getMethod());
        assertEquals("/sdk-hot-deploy/businessPath/client/config", sent.encodedPath());
        assertEquals("p1", sent.queryParameter("productId"));
        assertEquals("g1", sent.queryParameter("gameId"));
        assertEquals("3.2", sent.queryParameter("sdkVersion"));
        assertEquals("android", sent.queryParameter("os"));
        // requestId has 36 characters, the length of a UUID in string form.
        assertEquals(36, sent.queryParameter("requestId").length());
        // blockedField from the reply becomes the AttriBlackHelper list.
        assertEquals(Arrays.asList("imei", "mac"), AttriBlackHelper.blackList);
        // The raw reply body is cached unchanged in DeviceUtil's preferences.
        assertEquals(CONFIG, DeviceUtil.getInstance(app).getConfigInfo());
        assertEquals(Arrays.asList(1, 2), AttriConfigHelper.getCodeListByPath("login"));
        // Unknown and empty paths both give null rather than an empty list.
        assertNull(AttriConfigHelper.getCodeListByPath("share"));
        assertNull(AttriConfigHelper.getCodeListByPath(""));

        AttriConfigHelper.mAttriConfig = null;
        // With the in-memory config cleared, useCacheConfig rebuilds it from the cached text.
        AttriConfigHelper.useCacheConfig(app);
        assertEquals(Arrays.asList(3), AttriConfigHelper.getCodeListByPath("pay"));
    }

    @Test
    public void errorsAndUnparseableRepliesStillComplete() throws Exception {
        // A server error, and then an unparseable body, must each still signal completion.
        server.enqueue(new MockResponse().setResponseCode(500));
        getConfig(url());
        server.enqueue(new MockResponse().setBody("{not json"));
        getConfig(url());
        // Neither bad reply is cached, and no config is set.
        assertEquals("", DeviceUtil.getInstance(app).getConfigInfo());
        assertNull(AttriConfigHelper.mAttriConfig);
        // Exactly two requests reached the server, one per getConfig call, so neither failure was
        // retried.
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void missingArgumentsUseTheCacheAndComplete() throws Exception {
        // Seeding the cache lets the test check the fallback path.
        DeviceUtil.getInstance(app).saveConfigInfo(CONFIG);
        // A null url skips the network entirely and falls back to the cached config.
        getConfig(null);
        assertEquals(0, server.getRequestCount());
        List<Integer> login = AttriConfigHelper.getCodeListByPath("login");
        assertEquals(Arrays.asList(1, 2), login);
        // The cached config also sets the blacklist.
        assertEquals(Arrays.asList("imei", "mac"), AttriBlackHelper.blackList);
    }
}
