// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.tracker.TrackEvent;

import org.json.JSONObject;

public class SERegisterEventModel extends TrackEvent {
    public SERegisterEventModel(String regType, String status, JSONObject customProperties) {
        super(null, "_appReg", null, null, customProperties);
        put("_reg_type", regType);
        put("_status", status);
    }
}
