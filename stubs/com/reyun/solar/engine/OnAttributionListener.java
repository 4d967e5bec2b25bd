// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
package com.reyun.solar.engine;

import org.json.JSONObject;

public interface OnAttributionListener {
    void onAttributionSuccess(JSONObject attribution);

    void onAttributionFail(int code);
}
