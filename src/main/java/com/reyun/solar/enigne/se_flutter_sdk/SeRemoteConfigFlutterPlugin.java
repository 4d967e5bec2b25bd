/*
 * Connects a Flutter method channel to the RemoteConfigManager singleton so Dart code can read
 * remote config values and set the properties used to choose them. initRemoteConfig must run
 * first: it creates the channel and registers this object, and onMethodCall then routes each call
 * by its method name. Fast fetches answer the Dart call directly with text. Async fetches answer
 * null at once and later push the data back over the same channel on the main thread, as a map
 * whose "result" entry holds the text. The setters turn their arguments into JSON, pass them to
 * the manager and answer null.
 */
package com.reyun.solar.enigne.se_flutter_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.reyun.solar.engine.remoteconfig.OnRemoteConfigReceivedData;
import com.reyun.solar.engine.remoteconfig.OnRemoteConfigReceivedGenericsData;
import com.reyun.solar.engine.remoteconfig.RemoteConfigManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeRemoteConfigFlutterPlugin implements MethodChannel.MethodCallHandler {

    /**
     * Dart-side method invoked with the value when a single-key async fetch finishes; the
     * whole-config fetch uses the name on the next line.
     */
    private static final String ON_REMOTE_CONFIG_RECEIVED_DATANAME = "se-on-remote-config-received-data";
    private static final String ON_REMOTE_CONFIG_RECEIVED_ALL_DATANAME = "se-on-remote-config-received-all-data";
    private Context applicationContext;
    private FlutterPlugin.FlutterPluginBinding flutterPluginBinding;
    /**
     * Set only by initRemoteConfig; the async callbacks read it when they deliver and drop the
     * data if it is still null.
     */
    private MethodChannel channel;

    private static final String TAG = "SELog_Flutter.SeRemoteConfigFlutterPlugin";

    /**
     * With a null binding nothing is created, so the channel stays null, no calls reach this
     * handler and async results would be dropped.
     */
    public void initRemoteConfig(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        if (flutterPluginBinding == null) {
            return;
        }

        // 创建方法通道
        this.channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.solar.engine.remote.config.sdk/api");
        this.applicationContext = flutterPluginBinding.getApplicationContext();

        if (this.channel != null) {
            this.channel.setMethodCallHandler(this);
        }
    }

    /**
     * Every known name hands the same call and result to its method; any other name is logged and
     * answered with notImplemented.
     */
    @Override
    public void onMethodCall(final MethodCall call, final MethodChannel.Result result) {

        switch (call.method) {
            case "fastFetchRemoteConfig":
                this.fastFetchRemoteConfig(call, result);
                break;
            case "asyncFetchRemoteConfig":
                this.asyncFetchRemoteConfig(call, result);
                break;
            case "asyncFetchRemoteConfigAll":
                this.asyncFetchRemoteConfigAll(call, result);
                break;
            case "fastFetchRemoteConfigAll":
                this.fastFetchRemoteConfigAll(call, result);
                break;
            case "setRemoteConfigUserProperties":
                this.setRemoteConfigUserProperties(call, result);
                break;
            case "setRemoteConfigEventProperties":
                this.setRemoteConfigEventProperties(call, result);
                break;
            case "setRemoteDefaultConfig":
                this.setRemoteDefaultConfig(call, result);
                break;
            default:
                Log.e(TAG, "Not implemented method: " + call.method);
                result.notImplemented();
                break;
        }
    }

    private void asyncFetchRemoteConfigAll(final MethodCall call, final MethodChannel.Result result) {
        if (call == null) {
            return;
        }

        // The data arrives later through the ON_REMOTE_CONFIG_RECEIVED_ALL_DATANAME channel
        // callback, not through result; result is answered at once with null.
        RemoteConfigManager.getInstance().asyncFetchRemoteConfig(new OnRemoteConfigReceivedGenericsData<JSONObject>() {
            @Override
            public void onResult(final JSONObject jsonObject) {
                // The manager may call back on any thread, and Flutter channels must be used on
                // the main thread, so delivery is posted to the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        if (channel != null) {
                            Map<String, String> dataMap = new HashMap<String, String>();
                            // A null config object is sent as "{}", so Dart always receives JSON
                            // object text.
                            dataMap.put("result", (jsonObject == null ? new JSONObject() : jsonObject).toString());

                            channel.invokeMethod(ON_REMOTE_CONFIG_RECEIVED_ALL_DATANAME, dataMap);
                        }
                    }
                });
            }
        });

        if (result != null) {
            result.success(null);
        }
    }

    private void fastFetchRemoteConfigAll(final MethodCall call, final MethodChannel.Result result) {
        if (call == null) {
            return;
        }

        // The overload without a key returns the whole config at once; null becomes "{}" as in the
        // async path.
        JSONObject data = RemoteConfigManager.getInstance().fastFetchRemoteConfig();
        if (result != null) {
            result.success((data == null ? new JSONObject() : data).toString());
        }
    }

    private void asyncFetchRemoteConfig(final MethodCall call, final MethodChannel.Result result) {
        if (call == null) {
            return;
        }

        // The Dart argument is a single key string, not a map.
        String key = (String) call.arguments;

        // For a null or empty key no fetch starts and no callback follows, yet the Dart call still
        // gets null, the same answer as for a started fetch.
        if (!TextUtils.isEmpty(key)) {
            RemoteConfigManager.getInstance().asyncFetchRemoteConfig(key, new OnRemoteConfigReceivedData() {
                // Values are sent as text: an Integer 42 arrives in Dart as "42", and a Boolean
                // true as "true".
                public void onResult(final Object configValue) {
                    try {
                        // A missing config value is sent as null, not as the text "null".
                        final String value = configValue == null ? null : String.valueOf(configValue);

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                if (channel != null) {
                                    Map<String, String> dataMap = new HashMap<String, String>();
                                    dataMap.put("result", value);

                                    channel.invokeMethod(ON_REMOTE_CONFIG_RECEIVED_DATANAME, dataMap);
                                }
                            }
                        });
                    } catch (Exception e) {
                        Log.e(TAG, "ignored Exception:" + e.getMessage());
                    }
                }
            });
        }

        if (result != null) {
            result.success(null);
        }
    }

    private void fastFetchRemoteConfig(final MethodCall call, final MethodChannel.Result result) {
        if (call == null) {
            return;
        }

        final String key = (String) call.arguments;

        // When result is null the manager is not queried at all, since there is no one to answer.
        if (!TextUtils.isEmpty(key) && result != null) {
            Object value = RemoteConfigManager.getInstance().fastFetchRemoteConfig(key);

            try {
                // As in the async path, a missing value is sent as null, and so is an empty key.
                result.success(value == null ? null : String.valueOf(value));
            } catch (Exception e) {
                result.success(null);
            }
        } else if (result != null) {
            result.success(null);
        }
    }

    private void setRemoteDefaultConfig(final MethodCall call, final MethodChannel.Result result) {
        if (call == null) {
            return;
        }

        final String remoteDefaultConfig = (String) call.arguments;

        // The argument must be JSON array text such as "[{...}]"; if it does not parse, no
        // defaults are set and the call is still answered with null.
        try {
            JSONArray array = new JSONArray(remoteDefaultConfig);
            RemoteConfigManager.getInstance().setRemoteDefaultConfig(array);
        } catch (Exception e) {
        }

        if (result != null) {
            result.success(null);
        }
    }

    private void setRemoteConfigEventProperties(final MethodCall call, final MethodChannel.Result result) {
        if (call == null) {
            return;
        }

        // The Dart argument is cast without a check to a map of strings; a null argument skips the
        // manager call.
        Map<String, String> properties = (Map<String, String>) call.arguments;
        if (properties != null) {
            // The map is turned into JSON text, so delimiters inside keys or values stay in them.
            String propertiesString = new JSONObject(properties).toString();
            if (propertiesString != null) {
                try {
                    // Parsing the text again yields a JSONObject for the manager; a JSONException
                    // here is rethrown as a RuntimeException, so it leaves onMethodCall before
                    // result.success is reached.
                    JSONObject jsonObject = new JSONObject(propertiesString);
                    RemoteConfigManager.getInstance().setRemoteConfigEventProperties(jsonObject);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        if (result != null) {
            result.success(null);
        }
    }

    private void setRemoteConfigUserProperties(final MethodCall call, final MethodChannel.Result result) {
        if (call == null) {
            return;
        }

        // Takes the same map shape as the event properties, and null is also skipped.
        Map<String, String> properties = (Map<String, String>) call.arguments;
        if (properties != null) {
            // Same JSON text to JSONObject path as the event properties.
            String propertiesString = new JSONObject(properties).toString();
            if (propertiesString != null) {
                try {
                    // The user properties go to the manager by the same parse and rethrow steps as
                    // the event properties.
                    JSONObject jsonObject = new JSONObject(propertiesString);
                    RemoteConfigManager.getInstance().setRemoteConfigUserProperties(jsonObject);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            }
        }

        // The Dart side gets null whether or not properties were passed.
        if (result != null) {
            result.success(null);
        }
    }
}
