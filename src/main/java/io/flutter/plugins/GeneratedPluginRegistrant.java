/*
 * Adds the se_flutter_sdk plugin to the given engine's plugin registry. Any exception while adding
 * it is caught and logged under TAG, so registerWith still returns normally.
 */
package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's plugins on the engine; FlutterActivity's default setup calls it.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new com.reyun.solar.enigne.se_flutter_sdk.SeFlutterSdkPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin se_flutter_sdk, com.reyun.solar.enigne.se_flutter_sdk.SeFlutterSdkPlugin", e);
        }
    }
}
