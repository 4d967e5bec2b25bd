// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.tracker.TrackEvent;

import org.json.JSONObject;

public class SEAdClickEventModel extends TrackEvent {
    public SEAdClickEventModel(String adPlatform, String mediationPlatform, int adType, String adId, JSONObject customProperties) {
        super(null, "_appClick", null, null, customProperties);
        put("_ad_platform", adPlatform);
        put("_mediation_platform", mediationPlatform);
        put("_ad_type", adType);
        put("_ad_id", adId);
    }
}
