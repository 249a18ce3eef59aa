/*
 * Drives DataReportManager.INSTANCE against a ReportServer on a free loopback port, after setUp
 * configures the CgAntiAddiction singleton and a package version through Robolectric. Each test
 * polls ShadowLog for lines tagged DataReportManager instead of getting a result back. It then
 * checks the logged text and the JSON bodies the server kept. The cases cover a full report body,
 * debug mode as isTest, a null event, a status-0 answer, a refused connection and the game-event
 * body.
 */
package com.velnelia.opalyer.antiaddictionkit.v2.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velnelia.opalyer.antiaddictionkit.CgAntiAddiction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import stubs.ReportServer;

@RunWith(RobolectricTestRunner.class)
public class DataReportManagerTest {
    /**
     * This is the server's report path without its leading slash, so it can follow the slash that
     * ends the base URL.
     */
    private static final String PATH = "apitool/v1/mxcms/engine/reportedData/";

    private ReportServer server;
    private Context context;
    private CgAntiAddiction kit;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which port() reads back for the base URL.
        server = ReportServer.start(0);
        context = RuntimeEnvironment.getApplication();
        // The version field of each body comes from this package version name.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "2.3.1";
        // The kit is a singleton, so every setting the tests depend on is set again before each
        // test.
        kit = CgAntiAddiction.getInstance();
        kit.setChannelName("store");
        kit.setSourceGindex("1001");
        kit.setGameName("Demo");
        kit.setSourcePlatFrom("web");
        kit.setDebugMode(true);
        kit.setBaseUrl("http://127.0.0.1:" + server.port() + "/");
        kit.setUserId(context, "player-7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void reportDataPostsEveryFieldOfItsBody() throws Exception {
        DataReportManager.INSTANCE.reportData(context, "login");
        String log = awaitLog(1);
        // The success line is the prefix followed by exactly the body the server received.
        assertEquals("上报成功: " + server.bodies.get(0), log);
        JsonObject body = JsonParser.parseString(server.bodies.get(0)).getAsJsonObject();
        assertEquals(11, body.size());
        assertEquals("store", body.get("channelType").getAsString());
        assertEquals("1001", body.get("gindex").getAsString());
        assertEquals("Demo", body.get("gname").getAsString());
        assertEquals("player-7", body.get("uid").getAsString());
        assertEquals(1, body.get("platType").getAsInt());
        assertEquals("android", body.get("platformName").getAsString());
        assertEquals("web", body.get("sourcePlatform").getAsString());
        assertEquals("login", body.get("reportEvent").getAsString());
        assertEquals(1, body.get("isTest").getAsInt());
        assertEquals("2.3.1", body.get("version").getAsString());
        // Here deviceId is only checked to be present; below it must stay the same across both
        // reports.
        assertNotNull(body.get("deviceId").getAsString());

        kit.setDebugMode(false);
        DataReportManager.INSTANCE.reportData(context, "logout");
        awaitLog(2);
        JsonObject second = JsonParser.parseString(server.bodies.get(1)).getAsJsonObject();
        // Turning debug mode off changes isTest from 1 to 0.
        assertEquals(0, second.get("isTest").getAsInt());
        assertEquals(body.get("deviceId"), second.get("deviceId"));
    }

    @Test
    public void aNullEventSendsNothing() throws Exception {
        DataReportManager.INSTANCE.reportData(context, null);
        DataReportManager.INSTANCE.reportData(context, "logout");
        awaitLog(1);
        // Requests go out in order, so a request for the null event would have come first.
        assertEquals(1, server.bodies.size());
        assertEquals("logout", JsonParser.parseString(server.bodies.get(0)).getAsJsonObject().get("reportEvent").getAsString());
    }

    @Test
    public void anAnswerThatIsNotOkIsLoggedWithTheServersErrorMsg() throws Exception {
        // The base URL sends the report to the event path, whose server wants an eventCode.
        kit.setBaseUrl("http://127.0.0.1:" + server.port() + "/" + PATH + "gameEventReport#");
        DataReportManager.INSTANCE.reportData(context, "login");
        String log = awaitLog(1);
        assertEquals("missing eventCode 上报失败: " + server.bodies.get(0), log);
    }

    @Test
    public void aRefusedConnectionIsLoggedAsAnError() throws Exception {
        server.stop();
        DataReportManager.INSTANCE.reportData(context, "login");
        String log = awaitLog(1);
        // The error prefix is six characters, four ideographs plus a colon and a space. The rest
        // of the line is the JSON body that was being sent.
        assertEquals("上报错误: ", log.substring(0, 6));
        assertEquals("login", JsonParser.parseString(log.substring(6)).getAsJsonObject().get("reportEvent").getAsString());
    }

    @Test
    public void gameEventReportPostsItsOwnBody() throws Exception {
        DataReportManager.INSTANCE.gameEventReport(context, "E1");
        String log = awaitLog(1);
        assertEquals("上报成功: " + server.bodies.get(0), log);
        JsonObject body = JsonParser.parseString(server.bodies.get(0)).getAsJsonObject();
        assertEquals("E1", body.get("eventCode").getAsString());
        assertFalse(body.has("reportEvent"));
        assertFalse(body.has("sourcePlatform"));
        // Eleven fields, less reportEvent and sourcePlatform, plus eventCode make ten.
        assertEquals(10, body.size());
    }

    /** Waits for the manager's count-th log line and returns it. */
    private static String awaitLog(int count) throws InterruptedException {
        // 100 tries 50 ms apart wait about five seconds. Count is 1-based, and lines from earlier
        // reports in the same test still count.
        for (int i = 0; i < 100; i++) {
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DataReportManager");
            if (logs.size() >= count) {
                return logs.get(count - 1).msg;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no log line " + count);
    }
}
