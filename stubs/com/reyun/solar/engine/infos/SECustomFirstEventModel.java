// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.tracker.TrackEvent;

public class SECustomFirstEventModel extends TrackEvent {
    public SECustomFirstEventModel() {
        super(null, null, null, null, null);
    }

    public void setCheckId(String checkId) {
        put("_first_event_check_id", checkId);
    }
}
