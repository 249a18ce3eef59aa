import android.content.Context;

import com.engine.openglesengine.base.GlobalData;
import com.engine.openglesengine.display.ContainerLogic;
import com.engine.openglesengine.display.LineInfo;
import com.engine.openglesengine.display.TextField;
import com.engine.openglesengine.font.FontFreeType;
import com.velnelia.opalyer.antiaddictionkit.CgAntiAddiction;
import com.velnelia.opalyer.antiaddictionkit.v2.upload.DataReportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Dispatchers;
import stubs.ReportServer;

/**
 * The README's example: it does the host's part for the three libraries, with Robolectric as
 * Android and the stand-in report server from stubs/. Run it with: mvn -B -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        // Engine: a text that wraps in a 120-pixel box, updated and drawn in a container.
        GlobalData.gameWidth = 320;
        GlobalData.gameHeight = 240;
        GlobalData.defaultTTF = new FontFreeType(null);
        ContainerLogic stage = new ContainerLogic();
        TextField text = new TextField(false, false);
        text.setShowText("Text that wraps in its box");
        text.setSize(120, 0);
        stage.addChild(text);
        stage.update();
        stage.draw();
        int[] size = text.getTextSize();
        System.out.println("text " + size[0] + " x " + size[1] + " pixels:");
        // TextField keeps its lines to itself.
        Field lines = TextField.class.getDeclaredField("_textLine");
        lines.setAccessible(true);
        for (LineInfo line : (List<LineInfo>) lines.get(text)) {
            System.out.println("  \"" + line.text + "\" " + line.width + " pixels");
        }

        // Anti-addiction kit: two reports to the stand-in server on a free loopback port.
        ReportServer server = ReportServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        CgAntiAddiction kit = CgAntiAddiction.getInstance();
        kit.setChannelName("store");
        kit.setSourceGindex("1001");
        kit.setGameName("Demo");
        kit.setSourcePlatFrom("web");
        kit.setDebugMode(true);
        kit.setBaseUrl("http://127.0.0.1:" + server.port() + "/");
        kit.setUserId(context, "player-7");
        DataReportManager.INSTANCE.reportData(context, "login");
        DataReportManager.INSTANCE.gameEventReport(context, "E1");
        for (int i = 0; i < 100 && server.answers.size() < 2; i++) {
            Thread.sleep(50);
        }
        server.stop();
        for (int i = 0; i < server.answers.size(); i++) {
            System.out.println("server got " + server.bodies.get(i));
            System.out.println("  answered " + server.answers.get(i));
        }

        // Coroutine helpers: a block started through the default dispatcher.
        CompletableFuture<Object> result = new CompletableFuture<Object>();
        kotlinx.coroutines.w1.a.b((Function1<Continuation<? super String>, Object>) continuation -> "ran on " + Thread.currentThread().getName(),
                new Continuation<String>() {
                    @Override
                    public CoroutineContext getContext() {
                        return Dispatchers.getDefault();
                    }

                    @Override
                    public void resumeWith(Object value) {
                        result.complete(value);
                    }
                });
        System.out.println("coroutine " + result.get(5, TimeUnit.SECONDS));
    }
}
