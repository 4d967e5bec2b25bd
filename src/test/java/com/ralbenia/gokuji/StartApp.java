package com.ralbenia.gokuji;

import static java.util.Collections.singletonMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would (MyApp from the manifest, then MainActivity) and, as the Dart side,
 * asks the SDK plugin for the distinct id and the preset properties. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        Dart dart = new Dart();
        // preInitialize runs first; sdk() fails the run if either of the later calls goes
        // unanswered.
        dart.sdk("preInitialize", singletonMap("appkey", "YOUR_SOLAR_ENGINE_APPKEY"));
        System.out.println("getDistinctId: " + dart.sdk("getDistinctId", null));
        System.out.println("getPresetProperties: " + dart.sdk("getPresetProperties", null));
    }
}
