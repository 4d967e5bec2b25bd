package com.ralbenia.gokuji;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.reyun.solar.engine.SolarEngineManager;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Plays the Dart side of the app: launches MainActivity and talks to its engine's channels. */
public final class Dart {
    public static final String SDK = "com.solar.engine.sdk/api";
    public static final String REMOTE_CONFIG = "com.solar.engine.remote.config.sdk/api";

    /**
     * setup() runs create through resume, so the engine already exists when messenger is read on
     * the next line; keep these fields in this order.
     */
    public final ActivityController<MainActivity> activity = Robolectric.buildActivity(MainActivity.class).setup();
    public final BinaryMessenger messenger = activity.get().getFlutterEngine().getDartExecutor();
    /** What native code invoked on the channels that listen() listens to. */
    public final List<MethodCall> received = new ArrayList<>();

    /**
     * A Result as Dart sees it: not answered, answered with a value, or not implemented. Like
     * Flutter's, it takes one answer.
     */
    public static final class Reply implements MethodChannel.Result {
        public boolean answered;
        public boolean notImplemented;
        public Object value;

        @Override
        public void success(Object result) {
            // A second success throws, so a handler that answers twice fails the test.
            if (answered) {
                throw new IllegalStateException("Reply already submitted");
            }
            answered = true;
            value = result;
        }

        @Override
        public void notImplemented() {
            answered = true;
            notImplemented = true;
        }
    }

    /** A Dart map literal: key, value, key, value... */
    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Pairs are read two at a time, e.g. map("a", 1, "b", 2) gives {a=1, b=2}; an odd count
        // throws on the last key, and a repeated key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public Reply send(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        // The reply is returned even if it has not been answered yet; the deep-link tests read it
        // after a later call answers it.
        messenger.send(channel, new MethodCall(method, arguments), reply);
        return reply;
    }

    /** Calls the SDK channel and returns its answer, which must have come. */
    public Object sdk(String method, Object arguments) {
        Reply reply = send(SDK, method, arguments);
        // Both no answer and notImplemented fail the test, so a method the plugin does not know
        // cannot pass unnoticed.
        assertTrue(method + " answered", reply.answered && !reply.notImplemented);
        return reply.value;
    }

    public void listen(String channel) {
        // Records each call and never answers its result.
        messenger.setDartHandler(channel, (call, result) -> received.add(call));
    }

    /** Runs what native code posted to the main thread. */
    public static void idle() {
        // Work that native code posts to the main looper runs only when the test idles it;
        // attribution and async results arrive here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reports the SDK's queue and returns every reported event with that name, oldest first. */
    public List<JSONObject> reported(String eventName) throws JSONException {
        // Flushes the queue first, so that events tracked since the last report are in the log
        // before it is read.
        sdk("reportEventImmediately", null);
        List<JSONObject> events = new ArrayList<>();
        // ShadowLog keeps every line logged during the test, so events reported by earlier calls
        // are returned again.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SolarEngineManager.REPORT_TAG)) {
            JSONObject event = new JSONObject(item.msg);
            // Only INFO lines count, and every message under this tag must parse as JSON or the
            // JSONObject constructor throws.
            if (eventName.equals(event.optString("_event_name")) && item.type == Log.INFO) {
                events.add(event);
            }
        }
        return events;
    }
}
