/*
 * Bridges Flutter method-channel calls to the native analytics SDK behind the SolarEngineManager
 * singleton, plus one call into the GetOaidManager singleton. onAttachedToEngine opens the channel
 * and registers this object. onMethodCall routes each call by method name to a private handler. A
 * handler unpacks whatever arguments it needs, turns maps into JSONObject or SDK model objects,
 * calls the SDK and, in most cases, answers the Flutter side at once with null. The two initialize
 * handlers build a SolarEngineConfig from string-valued flags and attach an attribution listener
 * that pushes results back to Dart over the same channel on the main thread.
 * initializeWithCallBack and the two deep-link handlers hand their Result to SDK callbacks, which
 * answer later; the channel, context and binding set on attach are shared by all handlers.
 */
package com.reyun.solar.enigne.se_flutter_sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.reyun.plugin.oaid.GetOaidManager;
import com.reyun.solar.engine.DeepLinkCallBack;
import com.reyun.solar.engine.DelayDeepLinkCallback;
import com.reyun.solar.engine.OnAttributionListener;
import com.reyun.solar.engine.OnInitializationCallback;
import com.reyun.solar.engine.SeSdkSource;
import com.reyun.solar.engine.SolarEngineConfig;
import com.reyun.solar.engine.SolarEngineManager;
import com.reyun.solar.engine.config.CustomDomain;
import com.reyun.solar.engine.config.RemoteConfig;
import com.reyun.solar.engine.infos.DeeplinkInfo;
import com.reyun.solar.engine.infos.PresetEventType;
import com.reyun.solar.engine.infos.SEAdClickEventModel;
import com.reyun.solar.engine.infos.SEAdImpEventModel;
import com.reyun.solar.engine.infos.SEAppReEngagementModel;
import com.reyun.solar.engine.infos.SEAppRegisterFirstEventModel;
import com.reyun.solar.engine.infos.SEAttrEventModel;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SECustomFirstEventModel;
import com.reyun.solar.engine.infos.SELoginEventModel;
import com.reyun.solar.engine.infos.SEOrderEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;
import com.reyun.solar.engine.tracker.EventType;
import com.reyun.solar.engine.tracker.SEUserDeleteType;
import com.reyun.solar.engine.tracker.TrackEvent;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves the engine both as the FlutterPlugin that owns the channel lifecycle and as
 * the MethodCallHandler that receives every call on that channel. All handlers below therefore
 * share its three fields and run on the thread the channel delivers calls on, which is the
 * platform main thread by default.
 */
public class SeFlutterSdkPlugin implements FlutterPlugin, MethodCallHandler {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private MethodChannel channel;
    /**
     * Log tag used by the two error logs in this class: one for an unknown method name and one for
     * an unknown first-event type.
     */
    private static final String TAG = "SELog_Flutter.SeFlutterSdkPlugin";
    /**
     * Taken from the binding on attach and passed to preInit, both initialize paths and every
     * super-property call; it is set back to null in onDetachedFromEngine.
     */
    private Context applicationContext;

    // 应用Attribution成功回调
    private static final String ON_SE_ATTRIBUTION_SUCCESS_RECEIVED_DATANAME = "se-on-attribute-success-received-data";
    // 应用Attribution不成功回调
    private static final String ON_ATTRIBUTION_FAIL_RECEIVED_DATANAME = "se-on-attribute-fail-received-data";

    /**
     * Read only when the remote-config enable flag parses as true, where it is handed to
     * SeRemoteConfigFlutterPlugin.initRemoteConfig during either initialize path.
     */
    private FlutterPlugin.FlutterPluginBinding flutterPluginBinding;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // The binding and context are stored before the handler is registered, so both are in
        // place before any call can arrive.
        this.flutterPluginBinding = flutterPluginBinding;
        // The application context lives as long as the process, so handing it to the SDK does not
        // tie anything to a single Activity.
        applicationContext  = flutterPluginBinding.getApplicationContext();
        // Dart code must open a MethodChannel with exactly this name on the same binary messenger;
        // a call on any other name reaches no handler here.
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "com.solar.engine.sdk/api");
        // From here on each incoming call goes to onMethodCall; onDetachedFromEngine removes this
        // registration again.
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull Result result) {
        // Dispatch is by exact, case-sensitive method name, and each case forwards the same call
        // and Result untouched to one private handler, which alone decides whether and when the
        // Result is answered. A new method exposed to Dart needs its own case here, otherwise it
        // falls through to the default branch.
        switch (call.method) {
            case "preInitialize": {
                preInitialize(call, result);
                break;
            }
            case "initialize": {
                initialize(call, result);
                break;
            }
            case "initializeWithCallBack": {
                initializeWithCallBack(call, result);
                break;
            }
            case "reportEventImmediately": {
                reportEventImmediately(call, result);
                break;
            }
            case "getDistinctId": {
                getDistinctId(call, result);
                break;
            }
            case "getPresetProperties": {
                getPresetProperties(call, result);
                break;
            }
            case "setGDPRArea": {
                setGDPRArea(call, result);
                break;
            }
            case "eventStart": {
                eventStart(call, result);
                break;
            }
            case "eventFinish": {
                eventFinish(call, result);
                break;
            }
            case "setChannel": {
                setChannel(call, result);
                break;
            }
            case "getAttribution": {
                getAttribution(call, result);
                break;
            }
            case "handleDeepLinkUrl": {
                handleDeepLinkUrl(call, result);
                break;
            }
            case "deeplinkParseURLWithCallBack": {
                deeplinkParseURLWithCallBack(call, result);
                break;
            }
            case "delayDeeplinkParseURLWithCallBack": {
                delayDeeplinkParseURLWithCallBack(call, result);
                break;
            }
            case "createTimerEvent": {
                createTimerEvent(call, result);
                break;
            }
            case "trackTimerEvent": {
                trackTimerEvent(call, result);
                break;
            }
            case "setSuperProperties": {
                setSuperProperties(call, result);
                break;
            }
            case "unsetSuperProperty": {
                unsetSuperProperty(call, result);
                break;
            }
            case "clearSuperProperties": {
                clearSuperProperties(call, result);
                break;
            }
            case "setPresetEventProperties": {
                setPresetEventProperties(call, result);
                break;
            }
            case "getAccountID": {
                getAccountID(call, result);
                break;
            }
            case "login": {
                login(call, result);
                break;
            }
            case "logout": {
                logout(call, result);
                break;
            }
            case "getVisitorID": {
                getVisitorID(call, result);
                break;
            }
            case "setVisitorID": {
                setVisitorID(call, result);
                break;
            }
            case "userInit": {
                userInit(call, result);
                break;
            }
            case "userUpdate": {
                userUpdate(call, result);
                break;
            }
            case "userAdd": {
                userAdd(call, result);
                break;
            }
            case "userAppend": {
                userAppend(call, result);
                break;
            }
            case "userUnset": {
                userUnset(call, result);
                break;
            }
            case "userDelete": {
                userDelete(call, result);
                break;
            }
            case "trackFirstEvent": {
                trackFirstEvent(call, result);
                break;
            }
            case "trackCustomEvent": {
                trackCustomEvent(call, result);
                break;
            }
            case "trackCustomEventWithPreEventData": {
                trackCustomEventWithPreEventData(call, result);
                break;
            }
            case "trackAppAttr": {
                trackAppAttr(call, result);
                break;
            }
            case "trackAdClick": {
                trackAdClick(call, result);
                break;
            }
            case "trackAppOrder": {
                trackAppOrder(call, result);
                break;
            }
            case "trackAppPurchase": {
                trackAppPurchase(call, result);
                break;
            }
            case "trackAppLogin": {
                trackAppLogin(call, result);
                break;
            }
            case "trackAppRegister": {
                trackAppRegister(call, result);
                break;
            }
            case "trackAppReEngagementData": {
                trackAppReEngagementData(call, result);
                break;
            }
            case "trackAppImpress": {
                trackAppImpress(call, result);
                break;
            }
            case "setOaid": {
                setOaid(call, result);
                break;
            }
            // Unknown names are logged and answered with notImplemented, which surfaces on the
            // Dart side as a MissingPluginException.
            default: {
                Log.e(TAG, "Not implemented method: " + call.method);
                result.notImplemented();
                break;
            }
        }
    }

    // 1.初始化
    private void preInitialize(@NonNull MethodCall call, @NonNull Result result) {
        // MethodCall and Result are both annotated NonNull, so this guard and the later null test
        // on result are defensive checks only.
        if (call == null) {
            return;
        }

        // Without an "appkey" argument preInit receives an empty string; when the key is present
        // but holds null, call.argument returns that null and it is passed on unchanged.
        String appKey = "";

        if (call.hasArgument("appkey")) {
            appKey = call.argument("appkey");
        }

        // Only the context and key are handed over here; unlike initialize, no config, attribution
        // listener or SDK source is set up, and the call is answered right after.
        SolarEngineManager.getInstance().preInit(applicationContext, appKey);
        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }

    /**
     * Reads the optional appkey, flutterVersion, userId and config arguments, builds a
     * SolarEngineConfig, attaches the attribution listener, tags the SDK source, starts the SDK
     * and answers null without waiting for initialization to finish. The same config parsing is
     * repeated in initializeWithCallBack, so a new config flag has to be added in both methods to
     * behave the same on both paths.
     */
    private void initialize(@NonNull MethodCall call, @NonNull Result result) {
        if (call == null) {
            return;
        }

        String appKey = "";
        // flutterVersion only feeds SeSdkSource.setSubLibVersion further down; when the argument
        // is absent it stays an empty string.
        String flutterVersion = "";
        if (call.hasArgument("appkey")) {
            appKey = call.argument("appkey");
        }
        if (call.hasArgument("flutterVersion")) {
            flutterVersion = call.argument("flutterVersion");
        }

        // An absent or empty userId selects the initialize overload that takes no user id further
        // down.
        String userId = "";
        if (call.hasArgument("userId")) {
            userId = call.argument("userId");
        }
        // Every builder setter below runs only when its key exists in the config map, so a missing
        // key leaves the builder's own default untouched.
        SolarEngineConfig.Builder configBuilder = new SolarEngineConfig.Builder();
        if (call.hasArgument("config")) {
            // Flag values in this map arrive as strings such as "true" rather than booleans; each
            // String cast runs before its try block, so only the parsing step sits inside the
            // guard.
            Map<String, Object> configdata = call.argument("config");
            if (configdata != null) {
                boolean isDebugModel = false;
                if (configdata.containsKey("isDebugModel")) {
                    String isDebugModelStr = (String) configdata.get("isDebugModel");
                    try {
                        // Boolean.parseBoolean gives true only for "true" in any letter case;
                        // "yes", "1", an empty string or null all give false.
                        isDebugModel = Boolean.parseBoolean(isDebugModelStr);
                    } catch (Exception e) {
                    }
                    // The setter runs whenever the key is present, so an explicit "false" is
                    // passed to the builder rather than skipped.
                    configBuilder.isDebugModel(isDebugModel);
                }
                boolean isGDPRArea = false;
                if (configdata.containsKey("isGDPRArea")) {
                    String isGDPRAreaStr = (String) configdata.get("isGDPRArea");
                    try {
                        isGDPRArea = Boolean.parseBoolean(isGDPRAreaStr);
                    } catch (Exception e) {
                    }
                    configBuilder.isGDPRArea(isGDPRArea);
                }
                boolean enableDelayDeeplink = false;
                if (configdata.containsKey("enableDelayDeeplink")) {
                    String enableDelayDeeplinkStr = (String) configdata.get("enableDelayDeeplink");
                    try {
                        enableDelayDeeplink = Boolean.parseBoolean(enableDelayDeeplinkStr);
                    } catch (Exception e) {
                    }
                    configBuilder.enableDelayDeeplink(enableDelayDeeplink);
                }
                boolean enableDeferredDeeplink = false;
                if (configdata.containsKey("enableDeferredDeeplink")) {
                    String enableDeferredDeeplinkStr = (String) configdata.get("enableDeferredDeeplink");
                    try {
                        enableDeferredDeeplink = Boolean.parseBoolean(enableDeferredDeeplinkStr);
                    } catch (Exception e) {
                    }
                    configBuilder.enableDeferredDeeplink(enableDeferredDeeplink);
                }
                boolean logEnabled = false;
                if (configdata.containsKey("logEnabled")) {
                    String logEnabledStr = (String) configdata.get("logEnabled");
                    try {
                        logEnabled = Boolean.parseBoolean(logEnabledStr);
                    } catch (Exception e) {
                    }
                    // The builder's logEnabled takes no argument, so logging can only be switched
                    // on here; a value of "false" calls nothing at all.
                    if (logEnabled) {
                        configBuilder.logEnabled();
                    }
                }
                boolean enable2GReporting = false;
                if (configdata.containsKey("enable2GReporting")) {
                    String enable2GReportingStr = (String) configdata.get("enable2GReporting");
                    try {
                        enable2GReporting = Boolean.parseBoolean(enable2GReportingStr);
                    } catch (Exception e) {
                    }
                    configBuilder.enable2GReporting(enable2GReporting);
                }
                // The whole custom-domain block shares one try, so a failed cast on any of its
                // entries skips withCustomDomain and the partly filled CustomDomain is discarded.
                // For example, an "enable" value sent as a bool rather than the text "true" fails
                // the String cast and no custom domain is applied at all.
                if (configdata.containsKey("customDomainData")) {
                    CustomDomain customDomain = new CustomDomain();
                    Map<String, Object> customDomainData = (Map<String, Object>) configdata.get("customDomainData");
                    try {
                        if (customDomainData != null) {
                            boolean enable = false;
                            if (customDomainData.containsKey("enable")) {
                                String enableStr = (String) customDomainData.get("enable");
                                enable = Boolean.parseBoolean(enableStr);
                                customDomain.setEnable(enable);
                            }
                            // Each domain or host is copied only when its key exists; a key
                            // present with a null value copies that null into the CustomDomain.
                            if (customDomainData.containsKey("receiverDomain")) {
                                customDomain.setReceiverDomain((String) customDomainData.get("receiverDomain"));
                            }
                            if (customDomainData.containsKey("ruleDomain")) {
                                customDomain.setRuleDomain((String) customDomainData.get("ruleDomain"));
                            }
                            if (customDomainData.containsKey("tcpReceiverHost")) {
                                customDomain.setTcpReceiverHost((String) customDomainData.get("tcpReceiverHost"));
                            }
                            if (customDomainData.containsKey("tcpRuleHost")) {
                                customDomain.setTcpRuleHost((String) customDomainData.get("tcpRuleHost"));
                            }
                            if (customDomainData.containsKey("tcpGatewayHost")) {
                                customDomain.setTcpGatewayHost((String) customDomainData.get("tcpGatewayHost"));
                            }
                            configBuilder.withCustomDomain(customDomain);
                        }
                    } catch (Exception e) {
                    }
                }
                // Same single-try rule as the custom domain: any failure inside it skips
                // withRemoteConfig and the RemoteConfig object is dropped.
                if (configdata.containsKey("remoteConfigData")) {
                    RemoteConfig remoteConfig = new RemoteConfig();
                    Map<String, Object> remoteConfigData = (Map<String, Object>) configdata.get("remoteConfigData");
                    try {
                        if (remoteConfigData != null) {
                            if (remoteConfigData.containsKey("enable")) {
                                String enableStr = (String) remoteConfigData.get("enable");
                                boolean enable = Boolean.parseBoolean(enableStr);
                                // A new SeRemoteConfigFlutterPlugin is created and
                                // initRemoteConfig runs as soon as enable parses as true, before
                                // the remaining keys are read, so it has already run even when a
                                // later step throws and the RemoteConfig never reaches the
                                // builder.
                                if (enable) {
                                    new SeRemoteConfigFlutterPlugin().initRemoteConfig(flutterPluginBinding);
                                }
                                remoteConfig.setEnable(enable);
                            }
                            if (remoteConfigData.containsKey("mergeType")) {
                                String mergeTypeStr = (String) remoteConfigData.get("mergeType");
                                // mergeType is numeric text: "0" selects WITH_USER and "1" selects
                                // WITH_CACHE, any other number sets nothing, and non-numeric text
                                // throws NumberFormatException, which drops the whole remote
                                // config.
                                int mergeType = Integer.parseInt(mergeTypeStr);
                                switch (mergeType) {
                                    case 0:
                                        remoteConfig.setMergeType(RemoteConfig.MergeType.WITH_USER);
                                        break;
                                    case 1:
                                        remoteConfig.setMergeType(RemoteConfig.MergeType.WITH_CACHE);
                                        break;
                                }
                            }
                            if (remoteConfigData.containsKey("customIDProperties")) {
                                Map<String, Object> customIdProperties = (Map<String, Object>) remoteConfigData.get("customIDProperties");
                                if (customIdProperties != null) {
                                    // Each of the three custom-ID maps is wrapped as a JSONObject
                                    // independently; a key that is present but holds null is
                                    // simply skipped.
                                    remoteConfig.setCustomIDProperties(new JSONObject(customIdProperties));
                                }
                            }
                            if (remoteConfigData.containsKey("customIDEventProperties")) {
                                Map<String, Object> customIdEventProperties = (Map<String, Object>) remoteConfigData.get("customIDEventProperties");
                                if (customIdEventProperties != null) {
                                    remoteConfig.setCustomIDEventProperties(new JSONObject(customIdEventProperties));
                                }
                            }
                            if (remoteConfigData.containsKey("customIDUserProperties")) {
                                Map<String, Object> customIDUserProperties = (Map<String, Object>) remoteConfigData.get("customIDUserProperties");
                                if (customIDUserProperties != null) {
                                    remoteConfig.setCustomIDUserProperties(new JSONObject(customIDUserProperties));
                                }
                            }
                            configBuilder.withRemoteConfig(remoteConfig);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        // The flags parsed above are fixed into the config here; the listener, the SDK source and
        // the SDK start below all run only when build returns a config.
        SolarEngineConfig config = configBuilder.build();
        if (config != null) {
            // Both listener callbacks forward to Dart by invoking a method on the channel rather
            // than through this call's Result, which is answered at the end of this method
            // independently of attribution.
            config.setOnAttributionListener(new OnAttributionListener() {
                @Override
                public void onAttributionSuccess(final JSONObject jsonObject) {
                    // MethodChannel.invokeMethod must run on the platform main thread, so each
                    // callback posts its work to the main looper whatever thread it is called on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The channel field is read when the posted task runs, not when it was
                            // posted; after onDetachedFromEngine it is null and the attribution
                            // result is silently dropped.
                            if (channel != null) {
                                try {
                                    if (jsonObject != null) {
                                        // Success reaches Dart as the method named by
                                        // ON_SE_ATTRIBUTION_SUCCESS_RECEIVED_DATANAME with a map
                                        // holding one "result" entry, the attribution JSONObject
                                        // serialised to text.
                                        String attributionJson = jsonObject.toString();
                                        if (attributionJson != null) {
                                            Map<String, Object> attrData = new HashMap<String, Object>();
                                            attrData.put("result", attributionJson);
                                            channel.invokeMethod(ON_SE_ATTRIBUTION_SUCCESS_RECEIVED_DATANAME, attrData);
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                }

                @Override
                public void onAttributionFail(final int code) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (channel != null) {
                                try {
                                    Map<String, Object> attrData = new HashMap<String, Object>();
                                    // Failure sends the raw int code under the same "result" key,
                                    // using the fail method name, so Dart sees a number here
                                    // rather than JSON text.
                                    attrData.put("result", code);
                                    channel.invokeMethod(ON_ATTRIBUTION_FAIL_RECEIVED_DATANAME, attrData);
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                }
            });
            // The source object tags the SDK type as "flutter" with the Dart-side version string
            // and is set on the manager before either initialize overload runs.
            SeSdkSource seSdkSource = new SeSdkSource();
            seSdkSource.setSdkType("flutter");
            seSdkSource.setSubLibVersion(flutterVersion);
            SolarEngineManager.getInstance().setSeSdkSource(seSdkSource);
            // TextUtils.isEmpty treats null and "" alike, so both choose the overload without a
            // user id; any other value goes through the overload that takes it.
            if (TextUtils.isEmpty(userId)) {
                SolarEngineManager.getInstance().initialize(applicationContext, appKey, config);
            } else {
                SolarEngineManager.getInstance().initialize(applicationContext, appKey, userId, config);
            }
        }

        // no result返回给Flutter
        if (result != null) {
            // Answered immediately rather than when initialization completes; the initialization
            // outcome is reported to Dart only by initializeWithCallBack.
            result.success(null);
        }
    }

    /**
     * Builds the same config as initialize, except that no userId argument is read, and answers
     * Flutter only from onInitializationCompleted with the SDK's int code instead of replying
     * straight away.
     */
    private void initializeWithCallBack(@NonNull MethodCall call, @NonNull Result result) {
        if (call == null) {
            return;
        }

        String appKey = "";
        String flutterVersion = "";
        if (call.hasArgument("appkey")) {
            appKey = call.argument("appkey");
        }
        if (call.hasArgument("flutterVersion")) {
            flutterVersion = call.argument("flutterVersion");
        }

        SolarEngineConfig.Builder configBuilder = new SolarEngineConfig.Builder();
        if (call.hasArgument("config")) {
            Map<String, Object> configdata = call.argument("config");
            if (configdata != null) {
                boolean isDebugModel = false;
                if (configdata.containsKey("isDebugModel")) {
                    String isDebugModelStr = (String) configdata.get("isDebugModel");
                    try {
                        isDebugModel = Boolean.parseBoolean(isDebugModelStr);
                    } catch (Exception e) {
                    }
                    configBuilder.isDebugModel(isDebugModel);
                }

                boolean enableDelayDeeplink = false;
                if (configdata.containsKey("enableDelayDeeplink")) {
                    String enableDelayDeeplinkStr = (String) configdata.get("enableDelayDeeplink");
                    try {
                        enableDelayDeeplink = Boolean.parseBoolean(enableDelayDeeplinkStr);
                    } catch (Exception e) {
                    }
                    configBuilder.enableDelayDeeplink(enableDelayDeeplink);
                }

                boolean enableDeferredDeeplink = false;
                if (configdata.containsKey("enableDeferredDeeplink")) {
                    String enableDeferredDeeplinkStr = (String) configdata.get("enableDeferredDeeplink");
                    try {
                        enableDeferredDeeplink = Boolean.parseBoolean(enableDeferredDeeplinkStr);
                    } catch (Exception e) {
                    }
                    configBuilder.enableDeferredDeeplink(enableDeferredDeeplink);
                }

                boolean isGDPRArea = false;
                if (configdata.containsKey("isGDPRArea")) {
                    String isGDPRAreaStr = (String) configdata.get("isGDPRArea");
                    try {
                        isGDPRArea = Boolean.parseBoolean(isGDPRAreaStr);
                    } catch (Exception e) {
                    }
                    configBuilder.isGDPRArea(isGDPRArea);
                }

                boolean logEnabled = false;
                if (configdata.containsKey("logEnabled")) {
                    String logEnabledStr = (String) configdata.get("logEnabled");
                    try {
                        logEnabled = Boolean.parseBoolean(logEnabledStr);
                    } catch (Exception e) {
                    }
                    if (logEnabled) {
                        configBuilder.logEnabled();
                    }
                }

                boolean enable2GReporting = false;
                if (configdata.containsKey("enable2GReporting")) {
                    String enable2GReportingStr = (String) configdata.get("enable2GReporting");
                    try {
                        enable2GReporting = Boolean.parseBoolean(enable2GReportingStr);
                    } catch (Exception e) {
                    }
                    configBuilder.enable2GReporting(enable2GReporting);
                }


                // The custom-domain and remote-config blocks below mirror those in initialize,
                // including the single-try behaviour and the early initRemoteConfig call, so a
                // change to one copy belongs in the other as well.
                if (configdata.containsKey("customDomainData")) {
                    CustomDomain customDomain = new CustomDomain();
                    Map<String, Object> customDomainData = (Map<String, Object>) configdata.get("customDomainData");
                    try {
                        if (customDomainData != null) {
                            boolean enable = false;
                            if (customDomainData.containsKey("enable")) {
                                String enableStr = (String) customDomainData.get("enable");
                                enable = Boolean.parseBoolean(enableStr);
                                customDomain.setEnable(enable);
                            }
                            if (customDomainData.containsKey("receiverDomain")) {
                                customDomain.setReceiverDomain((String) customDomainData.get("receiverDomain"));
                            }
                            if (customDomainData.containsKey("ruleDomain")) {
                                customDomain.setRuleDomain((String) customDomainData.get("ruleDomain"));
                            }
                            if (customDomainData.containsKey("tcpReceiverHost")) {
                                customDomain.setTcpReceiverHost((String) customDomainData.get("tcpReceiverHost"));
                            }
                            if (customDomainData.containsKey("tcpRuleHost")) {
                                customDomain.setTcpRuleHost((String) customDomainData.get("tcpRuleHost"));
                            }
                            if (customDomainData.containsKey("tcpGatewayHost")) {
                                customDomain.setTcpGatewayHost((String) customDomainData.get("tcpGatewayHost"));
                            }
                            configBuilder.withCustomDomain(customDomain);
                        }
                    } catch (Exception e) {
                    }
                }

                if (configdata.containsKey("remoteConfigData")) {
                    RemoteConfig remoteConfig = new RemoteConfig();
                    Map<String, Object> remoteConfigData = (Map<String, Object>) configdata.get("remoteConfigData");
                    try {
                        if (remoteConfigData != null) {
                            if (remoteConfigData.containsKey("enable")) {
                                String enableStr = (String) remoteConfigData.get("enable");
                                boolean enable = Boolean.parseBoolean(enableStr);
                                if (enable) {
                                    new SeRemoteConfigFlutterPlugin().initRemoteConfig(flutterPluginBinding);
                                }
                                remoteConfig.setEnable(enable);
                            }
                            if (remoteConfigData.containsKey("mergeType")) {
                                String mergeTypeStr = (String) remoteConfigData.get("mergeType");
                                int mergeType = Integer.parseInt(mergeTypeStr);
                                switch (mergeType) {
                                    case 0:
                                        remoteConfig.setMergeType(RemoteConfig.MergeType.WITH_USER);
                                        break;
                                    case 1:
                                        remoteConfig.setMergeType(RemoteConfig.MergeType.WITH_CACHE);
                                        break;
                                }
                            }
                            if (remoteConfigData.containsKey("customIDProperties")) {
                                Map<String, Object> customIdProperties = (Map<String, Object>) remoteConfigData.get("customIDProperties");
                                if (customIdProperties != null) {
                                    remoteConfig.setCustomIDProperties(new JSONObject(customIdProperties));
                                }
                            }
                            if (remoteConfigData.containsKey("customIDEventProperties")) {
                                Map<String, Object> customIdEventProperties = (Map<String, Object>) remoteConfigData.get("customIDEventProperties");
                                if (customIdEventProperties != null) {
                                    remoteConfig.setCustomIDEventProperties(new JSONObject(customIdEventProperties));
                                }
                            }
                            if (remoteConfigData.containsKey("customIDUserProperties")) {
                                Map<String, Object> customIDUserProperties = (Map<String, Object>) remoteConfigData.get("customIDUserProperties");
                                if (customIDUserProperties != null) {
                                    remoteConfig.setCustomIDUserProperties(new JSONObject(customIDUserProperties));
                                }
                            }
                            configBuilder.withRemoteConfig(remoteConfig);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        SolarEngineConfig config = configBuilder.build();
        if (config != null) {
            // The listener matches the one in initialize; here jsonObject and code are not
            // declared final, but they are effectively final, which is what lets the posted
            // Runnable capture them.
            config.setOnAttributionListener(new OnAttributionListener() {
                @Override
                public void onAttributionSuccess(JSONObject jsonObject) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (channel != null) {
                                try {
                                    if (jsonObject != null) {
                                        String attributionJson = jsonObject.toString();
                                        if (attributionJson != null) {
                                            Map<String, Object> attrData = new HashMap<String, Object>();
                                            attrData.put("result", attributionJson);
                                            channel.invokeMethod(ON_SE_ATTRIBUTION_SUCCESS_RECEIVED_DATANAME, attrData);
                                        }
                                    }
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                }

                @Override
                public void onAttributionFail(int code) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (channel != null) {
                                try {
                                    Map<String, Object> attrData = new HashMap<String, Object>();
                                    attrData.put("result", code);
                                    channel.invokeMethod(ON_ATTRIBUTION_FAIL_RECEIVED_DATANAME, attrData);
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
                }
            });
            SeSdkSource seSdkSource = new SeSdkSource();
            seSdkSource.setSdkType("flutter");
            seSdkSource.setSubLibVersion(flutterVersion);
            SolarEngineManager.getInstance().setSeSdkSource(seSdkSource);
            //是否接收 onInitializationCompleted 回调接口
            SolarEngineManager.getInstance().initialize(applicationContext, appKey, config, new OnInitializationCallback() {
                @Override
                public void onInitializationCompleted(int code) {
                    // The Result captured from the channel call is answered here with the
                    // completion code, so the Dart future resolves only when the SDK reports back;
                    // a Result may be answered only once.
                    if (result != null) {
                        result.success(code);
                    }
                }
            });
        }
    }

    // 2.主动上报
    private void reportEventImmediately(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        // Triggers the SDK's immediate report and answers null at once, so the reply carries no
        // outcome of the report itself.
        SolarEngineManager.getInstance().reportEventImmediately();
        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }

    // 3.获取预置属性
    private void getPresetProperties(@NonNull MethodCall call, @NonNull Result result) {
        // With no Result there is nothing to answer, so the method returns before touching the
        // SDK.
        if (call == null || result == null) {
            return;
        }
        // A null from the SDK becomes an empty JSONObject, so Dart receives a JSON string, at
        // least "{}", and never null.
        JSONObject properties =  SolarEngineManager.getInstance().getPresetProperties();
        if (properties == null) {
            properties  = new JSONObject();
        }
        result.success(properties.toString());
    }

    // 4.设置是否为GDPR区域用户
    private void setGDPRArea(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        // The argument is a bare boolean rather than a map; the cast unboxes a Boolean, so the
        // argument has to be a non-null bool.
        boolean isGDPRArea  = (boolean)call.arguments;
        SolarEngineManager.getInstance().setGDPRArea(isGDPRArea);
        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }

    // 5.事件计时
    private void eventStart(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        // The argument is the event name as a bare string; null or empty skips the SDK call, but
        // the reply is still sent.
        String eventName = (String)call.arguments;
        if (!TextUtils.isEmpty(eventName)) {
            SolarEngineManager.getInstance().eventStart(eventName);
        }
        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }
    private void eventFinish(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        // Unlike eventStart, this call takes named arguments: "eventName" and an optional
        // "customProperties" map.
        String eventName = null;
        if (call.hasArgument("eventName")) {
            eventName = call.argument("eventName");
        }
        JSONObject customProperties = null;
        if (call.hasArgument("customProperties")) {
            Map<String,Object> customPropertiesDic = call.argument("customProperties");
            if (customPropertiesDic != null) {
                try {
                    // A failed conversion leaves customProperties null, and the event is still
                    // finished, only without properties.
                    customProperties = new JSONObject(customPropertiesDic);
                } catch (Exception e) {
                }
            }
        }
        // An empty or missing event name skips the SDK but the call is still answered, matching
        // eventStart.
        if (!TextUtils.isEmpty(eventName)) {
            SolarEngineManager.getInstance().eventFinish(eventName, customProperties);
        }
        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }

    // 6.获取设备ID
    private void getDistinctId(@NonNull MethodCall call, @NonNull Result result){
        // No argument is read, so there is no call check; the distinct id is passed back as
        // returned, null included.
        if (result != null) {
            String data = SolarEngineManager.getInstance().getDistinctId();
            result.success(data);
        }
    }

    // 7.设置渠道
    private void setChannel(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        // This local String named channel hides the MethodChannel field of the same name for the
        // rest of the method, so code added here that needs the field must write this.channel.
        String channel = (String)call.arguments;
        if (!TextUtils.isEmpty(channel)) {
            SolarEngineManager.getInstance().setChannel(channel);
        }
        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }

    // 8.获取应用归因信息
    private void getAttribution(@NonNull MethodCall call, @NonNull Result result){
        // Starting from an empty string means Dart gets "" rather than null when the SDK returns
        // no attribution; otherwise it gets the JSONObject serialised as text.
        String data = "";
        JSONObject jsonData = SolarEngineManager.getInstance().getAttribution();
        if (jsonData != null) {
            data = jsonData.toString();
        }
        if (result != null) {
            if (TextUtils.isEmpty(data)) {
                data = "";
            }
            result.success(data);
        }
    }

    // 9.深度链接
    private void handleDeepLinkUrl(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        // The URL arrives as a bare string and goes through Uri.parse, which is lenient and does
        // not validate; null or empty skips the SDK call but still answers.
        String urlString = (String)call.arguments;
        if (!TextUtils.isEmpty(urlString)) {
            SolarEngineManager.getInstance().appDeeplinkOpenURI(Uri.parse(urlString));
        }
        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }

    }

    private void deeplinkParseURLWithCallBack(@NonNull MethodCall call, @NonNull Result result) {
        if (call == null) {
            return;
        }
        // The Result is kept by the callback and answered when the first deep link arrives, not
        // now; a Result takes one answer, so later deep links are not sent, and the call stays
        // pending until one arrives.
        final boolean[] answered = {false};
        // The callback captures this call's Result; the one-element array lets the anonymous class
        // record use of the Result, since it can only capture effectively final locals.
        SolarEngineManager.getInstance().setDeepLinkCallback(new DeepLinkCallBack() {
            @Override
            public void onReceived(int code, DeeplinkInfo deeplinkInfo) {
                if (result != null && !answered[0]) {
                    answered[0] = true;
                    // Dart receives {"code": code, "data": {...}} with the four deep-link fields
                    // under their underscore keys; when deeplinkInfo is null, data is an empty map
                    // and only the code carries information.
                    Map<String,Object> backData = new HashMap<String,Object>();
                    if (deeplinkInfo != null) {
                        backData.put("_sedp_link", deeplinkInfo.sedpLink);
                        backData.put("_turl_id", deeplinkInfo.turlId);
                        backData.put("_se_from", deeplinkInfo.from);
                        backData.put("customParams", deeplinkInfo.customParams);
                    }

                    Map<String,Object> data = new HashMap<String,Object>();
                    data.put("code", code);
                    data.put("data", backData);
                    result.success(data);
                }
            }
        });
    }

    /**
     * Registers a delayed deep-link callback that answers this call later with a map of code and
     * data; without a Result it returns before registering anything.
     */
    private void delayDeeplinkParseURLWithCallBack(@NonNull MethodCall call, @NonNull Result result){
        if (call == null || result == null) {
            return;
        }

        // One reply map is created per call and filled by whichever callback fires before being
        // sent as the answer.
        Map<String,Object> callBackResult= new HashMap<String,Object>();

        SolarEngineManager.getInstance().setDelayDeepLinkCallback(new DelayDeepLinkCallback() {
            @Override
            public void onReceivedSuccess(JSONObject jsonObject) {
                // Success is reported only for a non-null JSONObject, and its code is fixed at 0
                // whatever the payload holds.
                if (jsonObject != null) {
                    callBackResult.put("code", 0);

                    Map<String,Object> data = new HashMap<String,Object>();
                    // optString returns "" for a missing key, so each field is copied only when
                    // present and non-empty, and keys are renamed to camelCase. For example
                    // {"sedp_link": "a", "turl_id": ""} yields {code: 0, data: {sedpLink: "a"}}.
                    String sedp_urlscheme = jsonObject.optString("sedp_urlscheme");
                    if (!TextUtils.isEmpty(sedp_urlscheme)) {
                        data.put("sedpUrlscheme", sedp_urlscheme);
                    }
                    String sedp_link = jsonObject.optString("sedp_link");
                    if (!TextUtils.isEmpty(sedp_link)) {
                        data.put("sedpLink", sedp_link);
                    }
                    String turl_id = jsonObject.optString("turl_id");
                    if (!TextUtils.isEmpty(turl_id)) {
                        data.put("turlId", turl_id);
                    }

                    callBackResult.put("data",data);
                    result.success(callBackResult);
                }
            }

            @Override
            public void onReceivedFailed(int code) {
                // Failure carries the SDK's code with an empty data map, so Dart can read data
                // without a null check.
                callBackResult.put("code", code);

                Map<String,Object> data = new HashMap<String,Object>();
                callBackResult.put("data",data);
                result.success(callBackResult);
            }
        });
    }

    // 10.事件计时
    private void createTimerEvent(@NonNull MethodCall call, @NonNull Result result){
        if (call == null || result == null) {
            return;
        }

        // Does not call the SDK: the argument map is echoed back in Map.toString form, such as
        // {a=1, b=x}, which is not JSON text.
        Map<String,Object> retdata = call.arguments();
        if (retdata != null) {
            result.success(retdata.toString());
        }
    }

    private void trackTimerEvent(@NonNull MethodCall call, @NonNull Result result) {
        if (call == null) {
            return;
        }

        // The argument is one JSON string holding "_customEventName", "_ts" and an optional
        // "_customProperties" object; every step sits in one try, so bad JSON, a missing name or a
        // non-numeric timestamp drops the event while the call is still answered.
        String eventData = "";
        JSONObject jsonObj = null;
        long ts = 0;
        eventData = (String)call.arguments;
        try {
            if (!TextUtils.isEmpty(eventData)) {
                jsonObj = new JSONObject(eventData);
            }
            if (jsonObj != null) {
                String eventName = jsonObj.optString("_customEventName");
                if (!TextUtils.isEmpty(eventName)) {
                    String tsStr = jsonObj.optString("_ts");
                    // optString turns a numeric _ts into text and Long.parseLong reads it back, so
                    // 12345 and "12345" both give 12345; a missing _ts gives "" and throws,
                    // dropping the event.
                    ts = Long.parseLong(tsStr);

                    JSONObject customProperties = jsonObj.optJSONObject("_customProperties");


                    // The event is built as a timer-type TrackEvent with its two middle arguments
                    // null, and its track time is then set explicitly from _ts.
                    TrackEvent mTrackEvent = new TrackEvent(EventType.TRACK_EVENT_TYPE_TIMER_EVENT, eventName, null, null, customProperties);
                    mTrackEvent.setTrackTime(ts);
                    SolarEngineManager.getInstance().trackTimerEvent(mTrackEvent);
                }
            }
        } catch (Exception e) {
        }

        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }

    // 11.设置和取消事件属性
    private void setSuperProperties(@NonNull MethodCall call, @NonNull Result result){
        // Stores each entry of the argument map as a super property, choosing the SDK overload by
        // the value's runtime type; entries with an empty key, a null value or an unhandled type
        // are skipped.
        if (call == null) {
            return;
        }
        Map<String, Object> retdata = call.arguments();
        if (retdata != null){
            try
            {
                for (Map.Entry<String, Object> entry : retdata.entrySet())
                {
                    if (entry == null)
                    {
                        continue;
                    }
                    // Each entry has its own try, so a failure on one entry skips only that entry
                    // and the loop moves on to the next.
                    try {
                        String key = entry.getKey();
                        Object value = entry.getValue();

                        if (!TextUtils.isEmpty(key)) {
                            // The standard message codec decodes Dart ints as Integer when they
                            // fit in 32 bits and as Long otherwise, and doubles as Double, so 5
                            // takes the int overload and 5000000000 the long one. The tests are
                            // separate ifs, but for codec values at most one can match.
                            if (value instanceof Integer){
                                int data = (Integer) value;
                                // Every setSuperProperties overload receives the application
                                // context as well as the key and value.
                                SolarEngineManager.getInstance().setSuperProperties(applicationContext,key,data);
                            }
                            if (value instanceof Long){
                                long data = (Long) value;
                                SolarEngineManager.getInstance().setSuperProperties(applicationContext,key,data);
                            }
                            if (value instanceof Float){
                                float data = (Float)value;
                                SolarEngineManager.getInstance().setSuperProperties(applicationContext,key,data);
                            }
                            if (value instanceof Double){
                                double data = (Double)value;
                                SolarEngineManager.getInstance().setSuperProperties(applicationContext,key,data);
                            }
                            if (value instanceof Boolean){
                                boolean data = (Boolean)value;
                                SolarEngineManager.getInstance().setSuperProperties(applicationContext,key,data);
                            }
                            if (value instanceof String){
                                String data = (String)value;
                                SolarEngineManager.getInstance().setSuperProperties(applicationContext,key,data);
                            }
                            if (value instanceof Map){
                                Map<String, Object> mapValue = (Map<String, Object>)value;

                                if (mapValue != null) {
                                    // The map is turned into JSON text and parsed as a JSONObject;
                                    // failing that it falls back to a JSONArray, and failing both
                                    // it is dropped.
                                    String jsonStr = new JSONObject(mapValue).toString();
                                    if (jsonStr != null) {
                                        try {
                                            //mapValue toJsonObjectValue
                                            JSONObject jsonObj = new JSONObject(jsonStr);
                                            SolarEngineManager.getInstance().setSuperProperties(applicationContext, key, jsonObj);
                                        } catch (JSONException e) {
                                            try {
                                                //mapValue toJsonArryValue
                                                JSONArray jsonArry = new JSONArray(jsonStr);
                                                SolarEngineManager.getInstance().setSuperProperties(applicationContext, key, jsonArry);
                                            } catch (JSONException err) {
                                            }
                                        }
                                    }
                                }
                            }
                            // Lists are converted only when non-empty, so an empty list sets
                            // nothing for that key.
                            if (value instanceof List) {
                                List listValue = (List) value;
                                if (listValue != null && listValue.size() > 0) {
                                JSONArray jsonArry = new JSONArray(listValue);
                                SolarEngineManager.getInstance().setSuperProperties(applicationContext,key,jsonArry);
                                }
                            }
                        }
                    } catch (Exception ex) {
                    }
                }
            }
            catch (Exception ex) {
                // Failures outside the per-entry try are rethrown unchecked rather than swallowed,
                // and in that case no reply is sent.
                throw new RuntimeException(ex);
            }
            // The reply is sent only when the argument map was non-null.
            if (result != null){
                result.success(null);
            }
        }
    }

    private void unsetSuperProperty(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        // The key arrives as a bare string; null or empty skips the SDK call but still answers.
        String proertyKey = (String)call.arguments;
        if (!TextUtils.isEmpty(proertyKey)) {
            SolarEngineManager.getInstance().unsetSuperProperty(applicationContext, proertyKey);
        }
        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }

    private void clearSuperProperties(@NonNull MethodCall call, @NonNull Result result){
        // Reads no arguments, so there is no call check; the SDK clears the super properties using
        // the application context.
        SolarEngineManager.getInstance().clearSuperProperties(applicationContext);
        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }

    // 12.设置预置事件属性
    private void setPresetEventProperties(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        // Both "index" and "customProperties" must be present, otherwise nothing is set, though
        // the call is still answered.
        if (call.hasArgument("index")) {
            if (call.hasArgument("customProperties")) {
                try {
                    // The index must arrive as an Integer; null or another type throws inside the
                    // try and skips the update, and an out-of-range value such as 4 matches no
                    // case and changes nothing.
                    int index = (Integer)call.argument("index");
                    Map<String,Object> customPropertiesDic = call.argument("customProperties");
                    if (customPropertiesDic != null) {
                        // The map is turned into JSON text and parsed back as a JSONObject.
                        String jsonStr = new JSONObject(customPropertiesDic).toString();
                        if (jsonStr != null) {
                            JSONObject customProperties = new JSONObject(jsonStr);

                            // For example, index 2 with {"k": "v"} sets those properties on the
                            // AppEnd preset event, while index 3 applies them to All preset events
                            // at once.
                            switch (index) {
                                case 0:
                                    // 安装事件属性
                                    SolarEngineManager.getInstance().setPresetEventProperties(PresetEventType.AppInstall, customProperties);
                                    break;
                                case 1:
                                    // 打开事件属性
                                    SolarEngineManager.getInstance().setPresetEventProperties(PresetEventType.AppStart, customProperties);
                                    break;
                                case 2:
                                    // 关闭事件属性
                                    SolarEngineManager.getInstance().setPresetEventProperties(PresetEventType.AppEnd, customProperties);
                                    break;
                                case 3:
                                    // 设置全部预置事件统一属性
                                    SolarEngineManager.getInstance().setPresetEventProperties(PresetEventType.All, customProperties);
                                    break;
                            }
                        }
                    }

                } catch (Exception e) {
                }
            }
        }
        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }

    // 13.ID相关
    private void getAccountID(@NonNull MethodCall call, @NonNull Result result){
        if (result != null) {
            // The account id is passed back exactly as the SDK returns it, null included;
            // getVisitorID below works the same way.
            String data = SolarEngineManager.getInstance().getAccountID();
            result.success(data);
        }
    }
    private void login(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        // The account id arrives as a bare string; null or empty is not sent to the SDK, yet the
        // call still succeeds on the Dart side.
        String accountId = (String)call.arguments;
        if (!TextUtils.isEmpty(accountId)) {
            SolarEngineManager.getInstance().login(accountId);
        }
        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }
    private void logout(@NonNull MethodCall call, @NonNull Result result){
        // Reads no arguments, so it runs even without a call check and always answers when a
        // Result exists.
        SolarEngineManager.getInstance().logout();
        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }
    private void getVisitorID(@NonNull MethodCall call, @NonNull Result result){
        if (result != null) {
            String data = SolarEngineManager.getInstance().getVisitorID();
            result.success(data);
        }
    }
    private void setVisitorID(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        // Same contract as login: a bare string, skipped when empty, answered regardless.
        String visitorID = (String)call.arguments;
        if (!TextUtils.isEmpty(visitorID)) {
            SolarEngineManager.getInstance().setVisitorID(visitorID);
        }
        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }

    // 14.用户属性相关接口
    private void userInit(@NonNull MethodCall call, @NonNull Result result){
        // userInit, userUpdate, userAdd and userAppend share one shape: the argument map becomes a
        // JSONObject passed to the SDK method of the same name, a conversion failure is swallowed,
        // and a reply is sent only when the map is non-null.
        if (call == null) {
            return;
        }
        Map<String,Object> mapItems = (Map<String,Object>)call.arguments;
        if (mapItems != null) {
            try {
                // JSONObject(Map) wraps nested maps and lists as well, so a value such as {"tags":
                // ["a"]} reaches the SDK as a JSON array under "tags".
                JSONObject jsonObj =  new JSONObject(mapItems);
                SolarEngineManager.getInstance().userInit(jsonObj);
            } catch (Exception e) {

            }
            // no result返回给Flutter
            if (result != null) {
                result.success(null);
            }
        }
    }
    private void userUpdate(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        Map<String,Object> mapItems = (Map<String,Object>)call.arguments;
        if (mapItems != null) {
            try {
                JSONObject jsonObj =  new JSONObject(mapItems);
                SolarEngineManager.getInstance().userUpdate(jsonObj);
            } catch (Exception e) {

            }
            if (result != null) {
                result.success(null);
            }
        }
    }
    private void userAdd(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        Map<String,Object> mapItems = (Map<String,Object>)call.arguments;
        if (mapItems != null) {
            try {
                JSONObject jsonObj =  new JSONObject(mapItems);
                SolarEngineManager.getInstance().userAdd(jsonObj);
            } catch (Exception e) {

            }
            if (result != null) {
                result.success(null);
            }
        }
    }
    private void userAppend(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        Map<String,Object> mapItems = (Map<String,Object>)call.arguments;
        if (mapItems != null) {
            try {
                JSONObject jsonObj =  new JSONObject(mapItems);
                SolarEngineManager.getInstance().userAppend(jsonObj);
            } catch (Exception e) {

            }
            if (result != null) {
                result.success(null);
            }
        }
    }
    private void userUnset(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        // The argument is a list of property names to remove from the user profile.
        List<String> listItems = (List<String>)call.arguments;
        if (listItems != null) {
            // An empty list is answered at once. A null list is not answered.
            if (listItems.size() == 0) {
                if (result != null) {
                    result.success(null);
                }
                return;
            }
            try {
                // toArray with a zero-length array allocates one of the right size, so ["a", "b"]
                // becomes two keys handed over in a single userUnset call.
                String[] keys = listItems.toArray(new String[0]);
                if (keys != null && keys.length > 0) {
                    SolarEngineManager.getInstance().userUnset(keys);
                }
            } catch (Exception e) {

            }
            if (result != null) {
                result.success(null);
            }
        }
    }
    private void userDelete(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        // The argument is a bare int; any value other than the two handled ones reaches no case,
        // so nothing is deleted, but the call is still answered.
        int type = (int)call.arguments;

        // type:0-byAccountId,1-byVisitorId
        switch (type) {
            case 0:
                SolarEngineManager.getInstance().userDelete(SEUserDeleteType.DELETE_BY_ACCOUNTID);
                break;
            case 1:
                SolarEngineManager.getInstance().userDelete(SEUserDeleteType.DELETE_BY_VISITORID);
                break;
        }
        if (result != null) {
            result.success(null);
        }
    }

    // 15.预置事件
    private void trackFirstEvent(@NonNull MethodCall call, @NonNull Result result){
        // Reads the shared first-event fields, then dispatches on "_eventType": "_appReg" builds a
        // registration first event, "_custom" a custom first event, and anything else is only
        // logged. A map without "_eventType" tracks nothing; all three cases still answer null.
        if (call == null) {
            return;
        }
        Map<String,Object> mapItems = (Map<String,Object>)call.arguments;
        if (mapItems == null) {
            return;
        }

        String checkId = null;
        if (mapItems.containsKey("_first_event_check_id")) {
            // The check id is read from the top-level map and passed to whichever model the event
            // type selects.
            checkId = (String)mapItems.get("_first_event_check_id");
        }

        JSONObject customProperties = null;
        if (mapItems.containsKey("_customProperties")) {
            Map<String,Object> propertiesMap = (Map<String,Object>)mapItems.get("_customProperties");
            if (propertiesMap != null) {
                try {
                    customProperties = new JSONObject(propertiesMap);
                } catch (Exception e) {
                }
            }
        }

        String eventType = null;
        if (mapItems.containsKey("_eventType")) {
            eventType = (String)mapItems.get("_eventType");
            // A switch on a String compares with equals, so the type must match "_appReg" or
            // "_custom" exactly, including case.
            switch (eventType) {
                case "_appReg":
                    trackAppRegFirstEvent(checkId, customProperties, mapItems);
                    break;
                case "_custom":
                    // This path passes no pre-event data; trackCustomFirstEvent accepts it, but it
                    // is null here.
                    trackCustomFirstEvent(checkId, customProperties, null, mapItems);
                    break;
                default:
                    Log.e(TAG, "unknown event type!");
                    break;
            }
        }
        if (result != null) {
            result.success(null);
        }
    }

    /**
     * Fills a SECustomFirstEventModel only with values that were given: an empty check id or null
     * properties leave the model's own defaults, while the event name is set whenever its key
     * exists, even to null.
     */
    private void trackCustomFirstEvent(String checkId, JSONObject customProperties, JSONObject preEventData, Map<String,Object> mapItems) {
        if (mapItems == null) {
            return;
        }
        SECustomFirstEventModel customFirstEventModel = new SECustomFirstEventModel();
        if (!TextUtils.isEmpty(checkId)) {
            customFirstEventModel.setCheckId(checkId);
        }
        if (customProperties != null) {
            customFirstEventModel.setCustomProperties(customProperties);
        }
        if (preEventData != null) {
            customFirstEventModel.setPreEventData(preEventData);
        }

        if (mapItems.containsKey("_customEventName")) {
            customFirstEventModel.setEventName((String)mapItems.get("_customEventName"));
        }

        SolarEngineManager.getInstance().trackFirstEvent(customFirstEventModel);
    }

    /**
     * Same pattern for the registration first event; "_reg_type" and "_status" are read from the
     * same top-level map as "_eventType", not from "_customProperties".
     */
    private void trackAppRegFirstEvent(String checkId, JSONObject customProperties, Map<String,Object> mapItems) {
        if (mapItems == null) {
            return;
        }
        SEAppRegisterFirstEventModel appRegFirstEventModel = new SEAppRegisterFirstEventModel();
        if (!TextUtils.isEmpty(checkId)) {
            appRegFirstEventModel.setCheckId(checkId);
        }
        if (customProperties != null) {
            appRegFirstEventModel.setCustomProperties(customProperties);
        }

        if (mapItems.containsKey("_reg_type")) {
            appRegFirstEventModel.setRegType((String)mapItems.get("_reg_type"));
        }

        if (mapItems.containsKey("_status")) {
            appRegFirstEventModel.setStatus((String)mapItems.get("_status"));
        }

        SolarEngineManager.getInstance().trackFirstEvent(appRegFirstEventModel);
    }

    /**
     * Takes a map with "_customEventName" and an optional "_customProperties" map; the event is
     * tracked even when the name is absent, so a null name can reach the SDK model. Pre-event data
     * is always null on this path.
     */
    private void trackCustomEvent(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        String eventNameID = null;
        JSONObject properties = null;

        Map<String,Object> mapItems = (Map<String,Object>)call.arguments;
        if (mapItems != null) {
            if (mapItems.containsKey("_customEventName")) {
                eventNameID = (String)mapItems.get("_customEventName");
            }
            if (mapItems.containsKey("_customProperties")) {
                Map<String,Object> propertiesMap = (Map<String,Object>)mapItems.get("_customProperties");
                if (propertiesMap != null) {
                    try {
                        properties = new JSONObject(propertiesMap);
                    } catch (Exception e) {
                    }
                }
            }
            // The constructor takes name, pre-event data and properties in that order;
            // trackCustomEventWithPreEventData uses the same constructor with the middle argument
            // filled.
            SECustomEventModel customEventModel = new SECustomEventModel(eventNameID, null, properties);
            SolarEngineManager.getInstance().track(customEventModel);
            // no result返回给Flutter
            if (result != null) {
                result.success(null);
            }
        }
    }
    /**
     * Takes two named map arguments: "customEventData" holding "_customEventName" and
     * "_customProperties", and "preEventData" holding "_preProperties". When either key is absent,
     * the matching model fields stay null and the event is still tracked.
     */
    private void trackCustomEventWithPreEventData(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        String eventNameID = null;
        JSONObject properties = null;
        JSONObject preEventData = null;

        if (call.hasArgument("customEventData")) {
            Map<String,Object> mapItems = (Map<String,Object>)call.argument("customEventData");
            if (mapItems.containsKey("_customEventName")) {
                eventNameID = (String)mapItems.get("_customEventName");
            }
            if (mapItems.containsKey("_customProperties")) {
                Map<String,Object> propertiesMap = (Map<String,Object>)mapItems.get("_customProperties");
                if (propertiesMap != null) {
                    try {
                        properties = new JSONObject(propertiesMap);
                    } catch (Exception e) {
                    }
                }
            }
        }
        if (call.hasArgument("preEventData")) {
            Map<String,Object> mapItems = (Map<String,Object>)call.argument("preEventData");
            // Only the "_preProperties" entry of the pre-event map is used; any other keys in that
            // map are ignored.
            if (mapItems.containsKey("_preProperties")) {
                Map<String,Object> propertiesMap = (Map<String,Object>)mapItems.get("_preProperties");
                if (propertiesMap != null) {
                    try {
                        preEventData = new JSONObject(propertiesMap);
                    } catch (Exception e) {
                    }
                }
            }
        }
        SECustomEventModel customEventModel = new SECustomEventModel(eventNameID, preEventData, properties);
        SolarEngineManager.getInstance().track(customEventModel);
        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }

    /**
     * Copies up to eleven optional string fields and a properties map from the argument map into
     * an SEAttrEventModel; each field whose key is absent stays null.
     */
    private void trackAppAttr(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        Map<String,Object> mapItems = (Map<String,Object>)call.arguments;
        if (mapItems == null) {
            return;
        }

        // 广告网络
        String adnetwork = null;
        if (mapItems.containsKey("_adnetwork")) {
            adnetwork = (String)mapItems.get("_adnetwork");
        }

        // 子渠道
        String subChannel = null;
        if (mapItems.containsKey("_sub_channel")) {
            subChannel = (String)mapItems.get("_sub_channel");
        }

        // 广告账户id
        String accountId = null;
        if (mapItems.containsKey("_adaccount_id")) {
            accountId = (String)mapItems.get("_adaccount_id");
        }

        // 广告账户名称
        String accountName = null;
        if (mapItems.containsKey("_adaccount_name")) {
            accountName = (String)mapItems.get("_adaccount_name");
        }

        // 广告活动ID
        String adCampaignId = null;
        if (mapItems.containsKey("_adcampaign_id")) {
            adCampaignId = (String)mapItems.get("_adcampaign_id");
        }

        // 广告活动名称
        String adCampaignName = null;
        if (mapItems.containsKey("_adcampaign_name")) {
            adCampaignName = (String)mapItems.get("_adcampaign_name");
        }

        // 广告组id
        String offerId = null;
        if (mapItems.containsKey("_adoffer_id")) {
            offerId = (String) mapItems.get("_adoffer_id");
        }

        // 广告组名称
        String offerName = null;
        if (mapItems.containsKey("_adoffer_name")) {
            offerName = (String) mapItems.get("_adoffer_name");
        }

        // 广告创意id
        String creativeId = null;
        if (mapItems.containsKey("_adcreative_id")) {
            creativeId = (String) mapItems.get("_adcreative_id");
        }

        // 广告创意名称
        String creativeName = null;
        if (mapItems.containsKey("_adcreative_name")) {
            creativeName = (String) mapItems.get("_adcreative_name");
        }

        // 归因平台
        String platform = null;
        if (mapItems.containsKey("_attribution_platform")) {
            platform = (String) mapItems.get("_attribution_platform");
        }

        // 扩展属性
        JSONObject customProperties = null;
        if (mapItems.containsKey("_customProperties")) {
            Map<String,Object> propertiesMap = (Map<String,Object>)mapItems.get("_customProperties");
            if (propertiesMap != null) {
                try {
                    customProperties = new JSONObject(propertiesMap);
                } catch (Exception e) {
                }
            }
        }

        // The constructor is positional with twelve arguments: network, sub-channel, account id
        // and name, campaign id and name, offer id and name, creative id and name, platform, then
        // properties. Swapping two strings still compiles, so the order must match the model's
        // parameters exactly.
        SEAttrEventModel seAttrEventModel = new SEAttrEventModel(adnetwork,
                subChannel, accountId, accountName, adCampaignId, adCampaignName,
                offerId, offerName, creativeId, creativeName, platform, customProperties);
        SolarEngineManager.getInstance().trackAttr(seAttrEventModel);

        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }
    /**
     * Ad-click event: platform, mediation platform, ad type, ad id and properties, with the ad
     * type sent as text.
     */
    private void trackAdClick(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        Map<String,Object> mapItems = (Map<String,Object>)call.arguments;
        if (mapItems == null) {
            return;
        }

        // 广告平台
        String adPlatform = null;
        if (mapItems.containsKey("_ad_platform")) {
            adPlatform = (String)mapItems.get("_ad_platform");
        }

        // 聚合平台
        String mediationPlatform = null;
        if (mapItems.containsKey("_mediation_platform")) {
            mediationPlatform = (String)mapItems.get("_mediation_platform");
        }

        // 广告类型
        int adType = 0;
        if (mapItems.containsKey("_ad_type")) {
            String adTypeStr = (String)mapItems.get("_ad_type");
            try {
                // "_ad_type" arrives as text: "3" becomes 3, while non-numeric text or null leaves
                // the default 0 because parseInt's exception is swallowed.
                adType = Integer.parseInt(adTypeStr);
            } catch (Exception e) {
            }
        }

        // 广告id
        String adId = null;
        if (mapItems.containsKey("_ad_id")) {
            adId = (String)mapItems.get("_ad_id");
        }

        // 扩展属性
        JSONObject customProperties = null;
        if (mapItems.containsKey("_customProperties")) {
            Map<String,Object> propertiesMap = (Map<String,Object>)mapItems.get("_customProperties");
            if (propertiesMap != null) {
                try {
                    customProperties = new JSONObject(propertiesMap);
                } catch (Exception e) {
                }
            }
        }

        SEAdClickEventModel adClickEventModel = new SEAdClickEventModel(adPlatform, mediationPlatform, adType, adId, customProperties);
        SolarEngineManager.getInstance().trackAdClick(adClickEventModel);

        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }
    /**
     * Order event; "_order_id", "_pay_amount", "_currency_type", "_pay_type" and "_status" use the
     * same keys as the purchase event below, so both maps can be built alike.
     */
    private void trackAppOrder(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        Map<String,Object> mapItems = (Map<String,Object>)call.arguments;
        if (mapItems == null) {
            return;
        }
        // 订单id
        String orderId = null;
        if (mapItems.containsKey("_order_id")) {
            orderId = (String)mapItems.get("_order_id");
        }

        // 支付金额
        double payAmount = 0.0;
        if (mapItems.containsKey("_pay_amount")) {
            String payAmountStr = (String)mapItems.get("_pay_amount");
            try {
                // "_pay_amount" is decimal text: "9.99" gives 9.99, and non-numeric text or null
                // leaves 0.0.
                payAmount = Double.parseDouble(payAmountStr);
            } catch (Exception e) {
            }
        }

        // 货币类型
        String currencyType = null;
        if (mapItems.containsKey("_currency_type")) {
            currencyType = (String)mapItems.get("_currency_type");
        }

        // 支付方式
        String payType = null;
        if (mapItems.containsKey("_pay_type")) {
            payType = (String)mapItems.get("_pay_type");
        }

        // 状态
        String status = null;
        if (mapItems.containsKey("_status")) {
            status = (String)mapItems.get("_status");
        }

        // 扩展属性
        JSONObject customProperties = null;
        if (mapItems.containsKey("_customProperties")) {
            Map<String,Object> propertiesMap = (Map<String,Object>)mapItems.get("_customProperties");
            if (propertiesMap != null) {
                try {
                    customProperties = new JSONObject(propertiesMap);
                } catch (Exception e) {
                }
            }
        }

        // Positional constructor: order id, amount, currency, pay type, status, then properties.
        SEOrderEventModel orderEventModel = new SEOrderEventModel(orderId, payAmount, currencyType, payType, status, customProperties);
        SolarEngineManager.getInstance().trackOrder(orderEventModel);

        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }
    /**
     * Purchase event carrying the order fields plus product data, payment status and fail reason;
     * three numeric fields are parsed from text with 0 as the fallback.
     */
    private void trackAppPurchase(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        Map<String,Object> mapItems = (Map<String,Object>)call.arguments;
        if (mapItems == null) {
            return;
        }

        // 订单id
        String orderId = null;
        if (mapItems.containsKey("_order_id")) {
            orderId = (String)mapItems.get("_order_id");
        }

        // 支付金额
        double payAmount = 0.0;
        if (mapItems.containsKey("_pay_amount")) {
            String payAmountStr = (String)mapItems.get("_pay_amount");
            try {
                payAmount = Double.parseDouble(payAmountStr);
            } catch (Exception e) {
            }
        }

        // 货币类型
        String currencyType = null;
        if (mapItems.containsKey("_currency_type")) {
            currencyType = (String)mapItems.get("_currency_type");
        }

        // 支付方式
        String payType = null;
        if (mapItems.containsKey("_pay_type")) {
            payType = (String)mapItems.get("_pay_type");
        }

        // 商品id
        String productId = null;
        if (mapItems.containsKey("_product_id")) {
            productId = (String)mapItems.get("_product_id");
        }

        // 商品名称
        String productName = null;
        if (mapItems.containsKey("_product_name")) {
            productName = (String)mapItems.get("_product_name");
        }

        // 商品数量
        int productNum = 0;
        if (mapItems.containsKey("_product_num")) {
            String productNumStr = (String)mapItems.get("_product_num");
            try {
                // "_product_num" must be integer text: "2" gives 2, while "2.5" fails parseInt and
                // leaves 0.
                productNum = Integer.parseInt(productNumStr);
            } catch (Exception e) {
            }
        }

        // 支付状态
        int payStatus = 0;
        if (mapItems.containsKey("_pay_status")) {
            String payStatusStr = (String)mapItems.get("_pay_status");
            try {
                // "_pay_status" is parsed the same way, so an unparsable value reaches the model
                // as 0.
                payStatus = Integer.parseInt(payStatusStr);
            } catch (Exception e) {
            }
        }

        // 失败原因
        String failReason = null;
        if (mapItems.containsKey("_fail_reason")) {
            failReason = (String)mapItems.get("_fail_reason");
        }

        // 扩展属性
        JSONObject customProperties = null;
        if (mapItems.containsKey("_customProperties")) {
            Map<String,Object> propertiesMap = (Map<String,Object>)mapItems.get("_customProperties");
            if (propertiesMap != null) {
                try {
                    customProperties = new JSONObject(propertiesMap);
                } catch (Exception e) {
                }
            }
        }

        // Ten positional arguments, in this order: order id, amount, currency, pay type, product
        // id, name and count, pay status, fail reason, properties.
        SEPurchaseEventModel purchaseEventModel = new SEPurchaseEventModel(orderId, payAmount, currencyType, payType,
                productId, productName, productNum, payStatus, failReason, customProperties);
        SolarEngineManager.getInstance().trackPurchase(purchaseEventModel);

        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }
    /**
     * Login event with login type, status and properties, each optional and null when absent.
     */
    private void trackAppLogin(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        Map<String,Object> mapItems = (Map<String,Object>)call.arguments;
        if (mapItems == null) {
            return;
        }

        //登录方式
        String loginType = null;
        if (mapItems.containsKey("_login_type")) {
            loginType = (String)mapItems.get("_login_type");
        }

        // 状态
        String status = null;
        if (mapItems.containsKey("_status")) {
            status = (String)mapItems.get("_status");
        }

        // 扩展属性
        JSONObject customProperties = null;
        if (mapItems.containsKey("_customProperties")) {
            Map<String,Object> propertiesMap = (Map<String,Object>)mapItems.get("_customProperties");
            if (propertiesMap != null) {
                try {
                    customProperties = new JSONObject(propertiesMap);
                } catch (Exception e) {
                }
            }
        }

        SELoginEventModel loginEventModel = new SELoginEventModel(loginType, status, customProperties);
        SolarEngineManager.getInstance().trackAppLogin(loginEventModel);

        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }
    /**
     * Registration event with the same three-field shape as the login event, keyed by "_reg_type"
     * instead of "_login_type".
     */
    private void trackAppRegister(@NonNull MethodCall call, @NonNull Result result){
        if (call == null) {
            return;
        }
        Map<String,Object> mapItems = (Map<String,Object>)call.arguments;
        if (mapItems == null) {
            return;
        }

        // 注册方式
        String registerType = null;
        if (mapItems.containsKey("_reg_type")) {
            registerType = (String)mapItems.get("_reg_type");
        }

        // 状态
        String status = null;
        if (mapItems.containsKey("_status")) {
            status = (String)mapItems.get("_status");
        }

        // 扩展属性
        JSONObject customProperties = null;
        if (mapItems.containsKey("_customProperties")) {
            Map<String,Object> propertiesMap = (Map<String,Object>)mapItems.get("_customProperties");
            if (propertiesMap != null) {
                try {
                    customProperties = new JSONObject(propertiesMap);
                } catch (Exception e) {
                }
            }
        }

        SERegisterEventModel registerEventModel = new SERegisterEventModel(registerType, status, customProperties);
        SolarEngineManager.getInstance().trackAppRegister(registerEventModel);

        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }
    /**
     * Only custom properties are read; the model starts empty and receives them only when the map
     * converted without error.
     */
    private void trackAppReEngagementData(@NonNull MethodCall call, @NonNull Result result) {
        if (call == null) {
            return;
        }
        Map<String,Object> mapItems = (Map<String,Object>)call.arguments;
        if (mapItems == null) {
            return;
        }
        // 扩展属性
        JSONObject customProperties = null;
        if (mapItems.containsKey("_customProperties")) {
            Map<String,Object> propertiesMap = (Map<String,Object>)mapItems.get("_customProperties");
            if (propertiesMap != null) {
                try {
                    customProperties = new JSONObject(propertiesMap);
                } catch (Exception e) {
                }
            }
        }
        SEAppReEngagementModel appReEngagementModel = new SEAppReEngagementModel();
        if (customProperties != null) {
            appReEngagementModel.setCustomProperties(customProperties);
        }
        SolarEngineManager.getInstance().trackAppReEngagement(appReEngagementModel);
        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }

    /**
     * Ad-impression event; ad type, eCPM and rendered flag are parsed from text, and every other
     * field is copied as a string or left null.
     */
    private void trackAppImpress(@NonNull MethodCall call, @NonNull Result result) {
        if (call == null) {
            return;
        }
        Map<String,Object> mapItems = (Map<String,Object>)call.arguments;
        if (mapItems == null) {
            return;
        }
        String trackAdPlatform = null;
        if (mapItems.containsKey("_ad_platform")) {
            trackAdPlatform = (String)mapItems.get("_ad_platform");
        }

        String trackMediationPlatform = null;
        if (mapItems.containsKey("_mediation_platform")) {
            trackMediationPlatform = (String)mapItems.get("_mediation_platform");
        }

        int trackAdType = 0;
        if (mapItems.containsKey("_ad_type")) {
            String adType = (String)mapItems.get("_ad_type");
            try {
                trackAdType = Integer.parseInt(adType);
            } catch (Exception e) {
            }
        }

        // "_ad_appid" is read only for impressions, while "_ad_platform", "_mediation_platform",
        // "_ad_type" and "_ad_id" share their keys with the ad-click event.
        String trackAppID = null;
        if (mapItems.containsKey("_ad_appid")) {
            trackAppID = (String)mapItems.get("_ad_appid");
        }

        String trackAdID = null;
        if (mapItems.containsKey("_ad_id")) {
            trackAdID = (String)mapItems.get("_ad_id");
        }

        double trackAppEcpm = 0;
        if (mapItems.containsKey("_ad_ecpm")) {
            String appEcpm = (String)mapItems.get("_ad_ecpm");
            try {
                // "_ad_ecpm" is decimal text: "0.35" gives 0.35, and anything unparsable leaves 0.
                trackAppEcpm = Double.parseDouble(appEcpm);
            } catch (Exception e) {
            }
        }

        String trackCurrencyType = null;
        if (mapItems.containsKey("_currency_type")) {
            trackCurrencyType = (String)mapItems.get("_currency_type");
        }

        boolean trackIsRendered = false;
        if (mapItems.containsKey("_is_rendered")) {
            String isRendered = (String)mapItems.get("_is_rendered");
            try {
                // "_is_rendered" goes through parseBoolean, so "true" gives true while "1" or
                // "yes" gives false.
                trackIsRendered = Boolean.parseBoolean(isRendered);
            } catch (Exception e) {
            }
        }

        // 扩展属性
        JSONObject customProperties = null;
        if (mapItems.containsKey("_customProperties")) {
            Map<String,Object> propertiesMap = (Map<String,Object>)mapItems.get("_customProperties");
            if (propertiesMap != null) {
                try {
                    customProperties = new JSONObject(propertiesMap);
                } catch (Exception e) {
                }
            }
        }

        // Nine positional arguments: platform, mediation platform, type, app id, ad id, eCPM,
        // currency, rendered flag, properties.
        SEAdImpEventModel adImpEventModel = new SEAdImpEventModel(trackAdPlatform, trackMediationPlatform, trackAdType,
                trackAppID, trackAdID, trackAppEcpm, trackCurrencyType, trackIsRendered, customProperties);

        SolarEngineManager.getInstance().trackAdImpression(adImpEventModel);
        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }

    }

    private void setOaid(@NonNull MethodCall call, @NonNull Result result) {
        if (call == null) {
            return;
        }
        // The oaid string goes to GetOaidManager, a singleton separate from SolarEngineManager;
        // null or empty values are ignored but still answered.
        String oaid = (String) call.arguments;
        if (!TextUtils.isEmpty(oaid)) {
            GetOaidManager.getInstance().setOaid(oaid);
        }
        // no result返回给Flutter
        if (result != null) {
            result.success(null);
        }
    }

    /**
     * Undoes onAttachedToEngine: unregistering the handler stops new calls, and nulling the
     * channel makes any attribution task still queued on the main looper drop its result.
     * applicationContext is cleared too, while flutterPluginBinding keeps its last value.
     */
    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        applicationContext = null;
        if (channel != null) {
            channel.setMethodCallHandler(null);
        }
        channel = null;
    }
}
