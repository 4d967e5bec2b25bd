// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
// What a deep link's query carries: the SDK's three parameters, and the others as customParams.
package com.reyun.solar.engine.infos;

import java.util.HashMap;
import java.util.Map;

public class DeeplinkInfo {
    public String sedpLink;
    public String turlId;
    public String from;
    public Map<String, String> customParams = new HashMap<>();
}
