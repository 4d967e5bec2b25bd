// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
// With no server to fetch from, the remote config is the app's default config: items of a JSON array,
// each an object with a name and a value.
package com.reyun.solar.engine.remoteconfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    private JSONObject config = new JSONObject();
    private JSONObject userProperties;
    private JSONObject eventProperties;

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }

    public void setRemoteDefaultConfig(JSONArray items) throws JSONException {
        JSONObject defaults = new JSONObject();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            defaults.put(item.getString("name"), item.get("value"));
        }
        config = defaults;
    }

    public Object fastFetchRemoteConfig(String key) {
        return config.opt(key);
    }

    public JSONObject fastFetchRemoteConfig() {
        return config;
    }

    public void asyncFetchRemoteConfig(String key, OnRemoteConfigReceivedData callback) {
        callback.onResult(fastFetchRemoteConfig(key));
    }

    public void asyncFetchRemoteConfig(OnRemoteConfigReceivedGenericsData<JSONObject> callback) {
        callback.onResult(fastFetchRemoteConfig());
    }

    public void setRemoteConfigUserProperties(JSONObject properties) {
        userProperties = properties;
    }

    public void setRemoteConfigEventProperties(JSONObject properties) {
        eventProperties = properties;
    }
}
