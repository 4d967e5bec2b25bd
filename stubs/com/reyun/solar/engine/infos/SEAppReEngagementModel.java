// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.tracker.TrackEvent;

public class SEAppReEngagementModel extends TrackEvent {
    public SEAppReEngagementModel() {
        super(null, "_appReEngagement", null, null, null);
    }
}
