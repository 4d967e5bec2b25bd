// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
// It keeps its state in memory (the distinct id in SharedPreferences), queues each tracked event as JSON
// and, with no server here, reports the queue to the Android log under REPORT_TAG, one event a line.
package com.reyun.solar.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.reyun.plugin.oaid.GetOaidManager;
import com.reyun.solar.engine.infos.DeeplinkInfo;
import com.reyun.solar.engine.infos.PresetEventType;
import com.reyun.solar.engine.infos.SEAdClickEventModel;
import com.reyun.solar.engine.infos.SEAdImpEventModel;
import com.reyun.solar.engine.infos.SEAppReEngagementModel;
import com.reyun.solar.engine.infos.SEAttrEventModel;
import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SELoginEventModel;
import com.reyun.solar.engine.infos.SEOrderEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;
import com.reyun.solar.engine.tracker.SEUserDeleteType;
import com.reyun.solar.engine.tracker.TrackEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class SolarEngineManager {
    public static final String REPORT_TAG = "SolarEngine.report";
    private static final String TAG = "SolarEngine";
    private static final int ERROR_EMPTY_APP_KEY = 101;
    private static final int ERROR_NO_ATTRIBUTION = 102;
    private static final int ERROR_NO_DEEPLINK = 103;
    private static final List<String> DEEPLINK_PARAMETERS = Arrays.asList("sedp_link", "turl_id", "se_from");
    private static final SolarEngineManager INSTANCE = new SolarEngineManager();

    private Context context;
    private String appKey;
    private String userId;
    private SolarEngineConfig config;
    private SeSdkSource sdkSource;
    private String channel;
    private boolean gdprArea;
    private String accountId;
    private String visitorId;
    private JSONObject attribution;
    private JSONObject superProperties = new JSONObject();
    private final Map<PresetEventType, JSONObject> presetEventProperties = new EnumMap<>(PresetEventType.class);
    private final Map<String, Long> eventStarts = new HashMap<>();
    private final Set<String> firstEventCheckIds = new HashSet<>();
    private final List<JSONObject> queue = new ArrayList<>();
    private DeepLinkCallBack deepLinkCallBack;
    private DelayDeepLinkCallback delayDeepLinkCallback;
    private DeeplinkInfo deeplinkInfo;
    private String deeplinkScheme;

    public static SolarEngineManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context, String appKey) {
        this.context = context;
        this.appKey = appKey;
    }

    public void setSeSdkSource(SeSdkSource sdkSource) {
        this.sdkSource = sdkSource;
    }

    public void initialize(Context context, String appKey, SolarEngineConfig config) {
        initialize(context, appKey, null, config, null);
    }

    public void initialize(Context context, String appKey, String userId, SolarEngineConfig config) {
        initialize(context, appKey, userId, config, null);
    }

    public void initialize(Context context, String appKey, SolarEngineConfig config, OnInitializationCallback callback) {
        initialize(context, appKey, null, config, callback);
    }

    private void initialize(Context context, String appKey, String userId, SolarEngineConfig config, OnInitializationCallback callback) {
        if (TextUtils.isEmpty(appKey)) {
            Log.e(TAG, "initialize: empty app key");
            if (callback != null) {
                callback.onInitializationCompleted(ERROR_EMPTY_APP_KEY);
            }
            return;
        }
        this.context = context;
        this.appKey = appKey;
        this.userId = userId;
        this.config = config;
        if (config.values.containsKey("isGDPRArea")) {
            gdprArea = config.isSet("isGDPRArea");
        }
        if (config.isSet("logEnabled")) {
            Log.d(TAG, "initialize " + appKey + " " + new JSONObject(config.values));
        }

        JSONObject startProperties = merge(new JSONObject(), presetEventProperties.get(PresetEventType.All));
        record(new TrackEvent(null, "_appStart", null, null, merge(startProperties, presetEventProperties.get(PresetEventType.AppStart))));

        try {
            JSONObject result = new JSONObject();
            if (deeplinkInfo != null && deeplinkInfo.turlId != null) {
                result.put("turl_id", deeplinkInfo.turlId);
            } else {
                result.putOpt("channel", channel);
            }
            attribution = result.length() == 0 ? null : result;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (config.attributionListener != null) {
            if (attribution != null) {
                config.attributionListener.onAttributionSuccess(attribution);
            } else {
                config.attributionListener.onAttributionFail(ERROR_NO_ATTRIBUTION);
            }
        }
        if (delayDeepLinkCallback != null && (config.isSet("enableDelayDeeplink") || config.isSet("enableDeferredDeeplink"))) {
            if (deeplinkInfo != null) {
                delayDeepLinkCallback.onReceivedSuccess(new JSONObject(deeplinkMap()));
            } else {
                delayDeepLinkCallback.onReceivedFailed(ERROR_NO_DEEPLINK);
            }
        }
        // The deep link that opened the app is used up by this start.
        deeplinkInfo = null;
        if (callback != null) {
            callback.onInitializationCompleted(0);
        }
    }

    private Map<String, String> deeplinkMap() {
        Map<String, String> map = new HashMap<>();
        map.put("sedp_urlscheme", deeplinkScheme);
        map.put("sedp_link", deeplinkInfo.sedpLink);
        map.put("turl_id", deeplinkInfo.turlId);
        return map;
    }

    public void reportEventImmediately() {
        for (JSONObject event : queue) {
            Log.i(REPORT_TAG, event.toString());
        }
        queue.clear();
    }

    public String getDistinctId() {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences("solar_engine", Context.MODE_PRIVATE);
        String distinctId = preferences.getString("distinct_id", null);
        if (distinctId == null) {
            distinctId = UUID.randomUUID().toString();
            preferences.edit().putString("distinct_id", distinctId).apply();
        }
        return distinctId;
    }

    public JSONObject getPresetProperties() {
        if (context == null) {
            return null;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("_package_name", context.getPackageName());
            properties.putOpt("_app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
            properties.put("_os", "Android");
            properties.put("_os_version", Build.VERSION.RELEASE);
            properties.put("_device_model", Build.MODEL);
            properties.put("_distinct_id", getDistinctId());
            properties.putOpt("_channel", channel);
            if (sdkSource != null) {
                properties.putOpt("_sdk_type", sdkSource.sdkType);
                properties.putOpt("_sdk_version", sdkSource.subLibVersion);
            }
            if (!gdprArea) {
                properties.putOpt("_oaid", GetOaidManager.getInstance().getOaid());
            }
        } catch (Exception e) {
            Log.e(TAG, "getPresetProperties", e);
        }
        return properties;
    }

    public void setGDPRArea(boolean gdprArea) {
        this.gdprArea = gdprArea;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public JSONObject getAttribution() {
        return attribution;
    }

    public void login(String accountId) {
        this.accountId = accountId;
    }

    public void logout() {
        accountId = null;
    }

    public String getAccountID() {
        return accountId;
    }

    public void setVisitorID(String visitorId) {
        this.visitorId = visitorId;
    }

    public String getVisitorID() {
        return visitorId;
    }

    public void setDeepLinkCallback(DeepLinkCallBack deepLinkCallBack) {
        this.deepLinkCallBack = deepLinkCallBack;
    }

    public void setDelayDeepLinkCallback(DelayDeepLinkCallback delayDeepLinkCallback) {
        this.delayDeepLinkCallback = delayDeepLinkCallback;
    }

    public void appDeeplinkOpenURI(Uri uri) {
        DeeplinkInfo info = new DeeplinkInfo();
        info.sedpLink = uri.getQueryParameter("sedp_link");
        info.turlId = uri.getQueryParameter("turl_id");
        info.from = uri.getQueryParameter("se_from");
        if (info.sedpLink == null && info.turlId == null && info.from == null) {
            if (deepLinkCallBack != null) {
                deepLinkCallBack.onReceived(ERROR_NO_DEEPLINK, null);
            }
            return;
        }
        for (String name : uri.getQueryParameterNames()) {
            if (!DEEPLINK_PARAMETERS.contains(name)) {
                info.customParams.put(name, uri.getQueryParameter(name));
            }
        }
        deeplinkInfo = info;
        deeplinkScheme = uri.getScheme();
        if (deepLinkCallBack != null) {
            deepLinkCallBack.onReceived(0, info);
        }
    }

    public void setSuperProperties(Context context, String key, Object value) {
        try {
            superProperties.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, "setSuperProperties " + key, e);
        }
    }

    public void unsetSuperProperty(Context context, String key) {
        superProperties.remove(key);
    }

    public void clearSuperProperties(Context context) {
        superProperties = new JSONObject();
    }

    public void setPresetEventProperties(PresetEventType type, JSONObject properties) {
        presetEventProperties.put(type, properties);
    }

    public void eventStart(String eventName) {
        eventStarts.put(eventName, SystemClock.elapsedRealtime());
    }

    public void eventFinish(String eventName, JSONObject customProperties) {
        Long start = eventStarts.remove(eventName);
        if (start != null) {
            TrackEvent event = new TrackEvent(null, eventName, null, null, customProperties);
            event.put("_duration", SystemClock.elapsedRealtime() - start);
            record(event);
        }
    }

    public void trackTimerEvent(TrackEvent event) {
        event.put("_duration", System.currentTimeMillis() - event.trackTime);
        record(event);
    }

    public void trackFirstEvent(TrackEvent event) {
        String checkId = event.fields.optString("_first_event_check_id");
        if (checkId.isEmpty() || firstEventCheckIds.add(checkId)) {
            record(event);
        }
    }

    public void track(SECustomEventModel event) {
        record(event);
    }

    public void trackAttr(SEAttrEventModel event) {
        record(event);
    }

    public void trackAdClick(SEAdClickEventModel event) {
        record(event);
    }

    public void trackAdImpression(SEAdImpEventModel event) {
        record(event);
    }

    public void trackOrder(SEOrderEventModel event) {
        record(event);
    }

    public void trackPurchase(SEPurchaseEventModel event) {
        record(event);
    }

    public void trackAppLogin(SELoginEventModel event) {
        record(event);
    }

    public void trackAppRegister(SERegisterEventModel event) {
        record(event);
    }

    public void trackAppReEngagement(SEAppReEngagementModel event) {
        record(event);
    }

    public void userInit(JSONObject properties) {
        record(new TrackEvent(null, "_userInit", null, null, properties));
    }

    public void userUpdate(JSONObject properties) {
        record(new TrackEvent(null, "_userUpdate", null, null, properties));
    }

    public void userAdd(JSONObject properties) {
        record(new TrackEvent(null, "_userAdd", null, null, properties));
    }

    public void userAppend(JSONObject properties) {
        record(new TrackEvent(null, "_userAppend", null, null, properties));
    }

    public void userUnset(String[] keys) {
        TrackEvent event = new TrackEvent(null, "_userUnset", null, null, null);
        event.put("_keys", new JSONArray(Arrays.asList(keys)));
        record(event);
    }

    public void userDelete(SEUserDeleteType type) {
        TrackEvent event = new TrackEvent(null, "_userDelete", null, null, null);
        event.put("_delete_type", type.name());
        record(event);
    }

    private void record(TrackEvent event) {
        try {
            JSONObject record = merge(new JSONObject(), event.fields);
            record.putOpt("_event_name", event.eventName);
            record.put("_properties", merge(merge(new JSONObject(), superProperties), event.customProperties));
            record.putOpt("_pre_event_data", event.preEventData);
            record.putOpt("_account_id", accountId);
            record.putOpt("_visitor_id", visitorId);
            record.putOpt("_distinct_id", getDistinctId());
            record.put("_ts", System.currentTimeMillis());
            queue.add(record);
        } catch (JSONException e) {
            Log.e(TAG, "record " + event.eventName, e);
        }
    }

    private static JSONObject merge(JSONObject into, JSONObject from) {
        if (from != null) {
            for (Iterator<String> keys = from.keys(); keys.hasNext(); ) {
                String key = keys.next();
                try {
                    into.put(key, from.opt(key));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return into;
    }
}
