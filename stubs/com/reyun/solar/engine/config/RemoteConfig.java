// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
// The remote-config settings that initialize gets; kept as given.
package com.reyun.solar.engine.config;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfig {
    public final Map<String, Object> values = new HashMap<>();

    public enum MergeType {
        WITH_USER,
        WITH_CACHE
    }

    public void setEnable(boolean enable) {
        values.put("enable", enable);
    }

    public void setMergeType(MergeType mergeType) {
        values.put("mergeType", mergeType.name());
    }

    public void setCustomIDProperties(JSONObject properties) {
        values.put("customIDProperties", properties);
    }

    public void setCustomIDEventProperties(JSONObject properties) {
        values.put("customIDEventProperties", properties);
    }

    public void setCustomIDUserProperties(JSONObject properties) {
        values.put("customIDUserProperties", properties);
    }
}
