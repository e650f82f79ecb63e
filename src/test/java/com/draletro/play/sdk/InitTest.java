/*
 * Checks the init paths. initSDK with a Bundle downloads the plugin, compares it with the server's
 * MD5 and loads it. The other init forms reach their own loaded methods, and a second init reuses
 * the file. An empty access key or a checksum mismatch fails with 150 or 152 and leaves no plugin
 * file. The server's fields advertisedMd5, updateRequests, pluginGets and reports are set or read
 * directly.
 */
package com.draletro.play.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draletro.impl.util.DebugFlags;
import com.draletro.stubs.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class InitTest {
    /**
     * The server is shared across tests, so counts such as pluginGets and reports are read before
     * an init and compared after it, rather than assumed to start at zero.
     */
    private final StubServer server = Harness.server();
    private final ILightPlay lightPlay = APIFactory.createILightPlay();
    /**
     * The file the downloaded plugin is written to; the failure tests check that it is absent.
     */
    private final File plugin = new File(DebugFlags.getPluginPath(Harness.app()));

    @After
    public void restoreServer() {
        // Tests that change the advertised checksum rely on this reset, so later inits in the same
        // JVM see the server's normal value.
        server.advertisedMd5 = null;
    }

    @Test
    public void initWithBundleDownloadsChecksAndLoadsThePlugin() throws Exception {
        assertEquals(0, Harness.init(lightPlay, Harness.params("key-1")));

        assertEquals(StubServer.md5(server.plugin), StubServer.md5(Files.readAllBytes(plugin.toPath())));
        assertEquals("6.43", Harness.loaded().initParams.getString("liteVer"));
        assertTrue(Harness.loaded().calls.contains("setResource:com.lp.sdk.plugin"));
        // Only the last update request is checked, since earlier inits may have sent their own.
        JSONObject asked = server.updateRequests.get(server.updateRequests.size() - 1);
        assertEquals("app-1", asked.getString("appid"));
        assertEquals("10086", asked.getString("uuid"));
        assertEquals("6.43", asked.getString("liteVer"));
    }

    @Test
    public void theOtherInitFormsReachTheirLoadedMethods() {
        int[] code = {-1, -1};
        lightPlay.initSDK(Harness.app(), "user-7", "key-7", "secret-7", (c, m) -> code[0] = c);
        Harness.await(() -> code[0] != -1);
        assertEquals(0, code[0]);
        assertTrue(Harness.loaded().calls.contains("initSDK:user-7,key-7,secret-7"));

        lightPlay.initSDKWithTicket(Harness.app(), "app-8", "key-8", "secret-8", "entry", 42L, (c, m) -> code[1] = c);
        Harness.await(() -> code[1] != -1);
        assertEquals(0, code[1]);
        assertTrue(Harness.loaded().calls.contains("initSDKWithTicket:app-8,key-8,secret-8,entry,42"));
    }

    @Test
    public void aSecondInitWithThePluginInPlaceDownloadsNothing() {
        assertEquals(0, Harness.init(lightPlay, Harness.params("key-1")));
        // With the plugin file already in place, the second init must not fetch it again, so the
        // download counter stays the same.
        int gets = server.pluginGets.get();
        assertEquals(0, Harness.init(lightPlay, Harness.params("key-1")));
        assertEquals(gets, server.pluginGets.get());
    }

    @Test
    public void anEmptyAccessKeyGives150AndAFailureReport() throws Exception {
        int reports = server.reports.size();
        // The failure report's desc must include both the error code 150 and "update_http=403",
        // which ties the failure to the update request.
        assertEquals(150, Harness.init(lightPlay, Harness.params("")));

        Harness.await(() -> server.reports.size() > reports);
        String desc = server.reports.get(reports).getString("desc");
        assertTrue(desc, desc.contains("ErrorCode:150"));
        assertTrue(desc, desc.contains("update_http=403"));
        assertFalse(plugin.exists());
    }

    @Test
    public void anUpperCaseChecksumStillMatches() {
        // The advertised value is padded with spaces and upper-cased, yet init still succeeds.
        // This shows the comparison trims the value and ignores case.
        server.advertisedMd5 = " " + StubServer.md5(server.plugin).toUpperCase() + " ";
        assertEquals(0, Harness.init(lightPlay, Harness.params("key-1")));
        assertTrue(plugin.exists());
    }

    @Test
    public void servedBytesThatDontMatchTheChecksumGive152AndNoFile() {
        // The MD5 of three unrelated bytes cannot match the served plugin, so init gives 152 and
        // the downloaded bytes are not kept as a file.
        server.advertisedMd5 = StubServer.md5(new byte[]{1, 2, 3});
        assertEquals(152, Harness.init(lightPlay, Harness.params("key-1")));
        assertFalse(plugin.exists());
    }
}
