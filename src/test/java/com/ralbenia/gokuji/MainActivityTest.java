/*
 * Checks app start-up under Robolectric. The application object must be MyApp, the first lines
 * under the UmengPreInit tags must be the enter message and the tencent channel, and the activity
 * Dart builds must reach RESUMED. The second test reaches the SDK channel through MainActivity's
 * engine, then destroys the activity and expects the same channel to answer notImplemented.
 */
package com.ralbenia.gokuji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.ralbenia.gokuji.ruhun.MyApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void appStartsWithMyAppAndResumesMainActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // get(0) requires each expected message to be the first one logged under its tag.
        assertEquals("--->>> 入魂一番: onCreate enter", ShadowLog.getLogsForTag("UmengPreInit").get(0).msg);
        assertEquals("tencent", ShadowLog.getLogsForTag("UmengPreInit channel").get(0).msg);

        Dart dart = new Dart();
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(dart.activity.get()));
    }

    @Test
    public void engineReachesThePluginUntilTheActivityIsDestroyed() {
        Dart dart = new Dart();
        dart.sdk("login", "player-1");
        assertEquals("player-1", dart.sdk("getAccountID", null));
        assertTrue(dart.send(Dart.SDK, "noSuchMethod", null).notImplemented);

        // Once the activity is destroyed, the getAccountID that answered above gets notImplemented
        // instead.
        dart.activity.pause().stop().destroy();
        Dart.Reply reply = dart.send(Dart.SDK, "getAccountID", null);
        assertTrue(reply.notImplemented);
    }
}
