// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
// The app's own receiver and rule hosts; kept as given.
package com.reyun.solar.engine.config;

import java.util.HashMap;
import java.util.Map;

public class CustomDomain {
    public final Map<String, Object> values = new HashMap<>();

    public void setEnable(boolean enable) {
        values.put("enable", enable);
    }

    public void setReceiverDomain(String receiverDomain) {
        values.put("receiverDomain", receiverDomain);
    }

    public void setRuleDomain(String ruleDomain) {
        values.put("ruleDomain", ruleDomain);
    }

    public void setTcpReceiverHost(String tcpReceiverHost) {
        values.put("tcpReceiverHost", tcpReceiverHost);
    }

    public void setTcpRuleHost(String tcpRuleHost) {
        values.put("tcpRuleHost", tcpRuleHost);
    }

    public void setTcpGatewayHost(String tcpGatewayHost) {
        values.put("tcpGatewayHost", tcpGatewayHost);
    }
}
