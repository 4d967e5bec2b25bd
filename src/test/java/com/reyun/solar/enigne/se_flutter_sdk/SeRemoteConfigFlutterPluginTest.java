/*
 * Drives the remote-config channel as Dart would. Until initialize enables remote config, that
 * channel answers notImplemented. After it, defaults set as a JSON array of name and value pairs
 * are served at once by the fast fetch calls. The async fetch calls answer null and deliver the
 * value back on the same channel once posted main-thread work runs.
 */
package com.reyun.solar.enigne.se_flutter_sdk;

import static com.ralbenia.gokuji.Dart.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbenia.gokuji.Dart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeRemoteConfigFlutterPluginTest {
    private final Dart dart = new Dart();

    /**
     * Like Dart.sdk but for REMOTE_CONFIG: it fails the test unless the call was answered and
     * implemented.
     */
    private Object remoteConfig(String method, Object arguments) {
        Dart.Reply reply = dart.send(Dart.REMOTE_CONFIG, method, arguments);
        assertTrue(method + " answered", reply.answered && !reply.notImplemented);
        return reply.value;
    }

    @Test
    public void remoteConfigChannelServesTheDefaultsOnceInitializeEnablesIt() {
        assertTrue(dart.send(Dart.REMOTE_CONFIG, "fastFetchRemoteConfigAll", null).notImplemented);
        dart.sdk("initialize", map("appkey", "app-key", "config", map("remoteConfigData", map("enable", "true", "mergeType", "0"))));

        remoteConfig("setRemoteDefaultConfig", "[{\"name\":\"theme\",\"value\":\"dark\"},{\"name\":\"draws\",\"value\":3}]");
        remoteConfig("setRemoteConfigUserProperties", map("tier", "gold, {vip}"));
        remoteConfig("setRemoteConfigEventProperties", map("from", "home screen"));
        assertEquals("dark", remoteConfig("fastFetchRemoteConfig", "theme"));
        // An unknown name is answered with null rather than notImplemented.
        assertNull(remoteConfig("fastFetchRemoteConfig", "missing"));
        assertEquals("{\"theme\":\"dark\",\"draws\":3}", remoteConfig("fastFetchRemoteConfigAll", null));

        // Listening must start before idle runs the posted results, so that they land in received
        // in call order: the single value first, then all.
        dart.listen(Dart.REMOTE_CONFIG);
        assertNull(remoteConfig("asyncFetchRemoteConfig", "draws"));
        assertNull(remoteConfig("asyncFetchRemoteConfigAll", null));
        Dart.idle();
        assertEquals("se-on-remote-config-received-data", dart.received.get(0).method);
        // draws was set as the number 3 but is delivered as the string "3".
        assertEquals("3", dart.received.get(0).argument("result"));
        assertEquals("se-on-remote-config-received-all-data", dart.received.get(1).method);
        assertEquals("{\"theme\":\"dark\",\"draws\":3}", dart.received.get(1).argument("result"));
    }
}
