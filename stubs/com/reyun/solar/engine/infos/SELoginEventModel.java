// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.tracker.TrackEvent;

import org.json.JSONObject;

public class SELoginEventModel extends TrackEvent {
    public SELoginEventModel(String loginType, String status, JSONObject customProperties) {
        super(null, "_appLogin", null, null, customProperties);
        put("_login_type", loginType);
        put("_status", status);
    }
}
