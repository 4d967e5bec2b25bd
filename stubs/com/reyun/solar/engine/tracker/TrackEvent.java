// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
// One event as the SDK queues it: its name, the model's fields, pre-event data, custom properties and
// the time it was tracked. The event models build on it.
package com.reyun.solar.engine.tracker;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackEvent {
    public final EventType eventType;
    public String eventName;
    public final JSONObject fields;
    public JSONObject preEventData;
    public JSONObject customProperties;
    public long trackTime = System.currentTimeMillis();

    public TrackEvent(EventType eventType, String eventName, JSONObject fields, JSONObject preEventData, JSONObject customProperties) {
        this.eventType = eventType;
        this.eventName = eventName;
        this.fields = fields == null ? new JSONObject() : fields;
        this.preEventData = preEventData;
        this.customProperties = customProperties;
    }

    public void setTrackTime(long trackTime) {
        this.trackTime = trackTime;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setPreEventData(JSONObject preEventData) {
        this.preEventData = preEventData;
    }

    public void setCustomProperties(JSONObject customProperties) {
        this.customProperties = customProperties;
    }

    public void put(String name, Object value) {
        try {
            fields.putOpt(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
