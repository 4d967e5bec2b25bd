// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
package com.reyun.solar.engine;

import org.json.JSONObject;

public interface DelayDeepLinkCallback {
    void onReceivedSuccess(JSONObject result);

    void onReceivedFailed(int code);
}
