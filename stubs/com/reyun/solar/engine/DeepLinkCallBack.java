// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
package com.reyun.solar.engine;

import com.reyun.solar.engine.infos.DeeplinkInfo;

public interface DeepLinkCallBack {
    void onReceived(int code, DeeplinkInfo deeplinkInfo);
}
