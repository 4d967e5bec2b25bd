// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
package com.reyun.solar.engine.infos;

import com.reyun.solar.engine.tracker.TrackEvent;

public class SEAppRegisterFirstEventModel extends TrackEvent {
    public SEAppRegisterFirstEventModel() {
        super(null, "_appReg", null, null, null);
    }

    public void setCheckId(String checkId) {
        put("_first_event_check_id", checkId);
    }

    public void setRegType(String regType) {
        put("_reg_type", regType);
    }

    public void setStatus(String status) {
        put("_status", status);
    }
}
