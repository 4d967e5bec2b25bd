// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.tracker.TrackEvent;

import org.json.JSONObject;

public class SECustomEventModel extends TrackEvent {
    public SECustomEventModel(String eventName, JSONObject preEventData, JSONObject customProperties) {
        super(null, eventName, null, preEventData, customProperties);
    }
}
