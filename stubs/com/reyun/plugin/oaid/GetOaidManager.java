// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
// Keeps the OAID (the device's advertising id) that the app hands it.
package com.reyun.plugin.oaid;

public class GetOaidManager {
    private static final GetOaidManager INSTANCE = new GetOaidManager();

    private String oaid;

    public static GetOaidManager getInstance() {
        return INSTANCE;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getOaid() {
        return oaid;
    }
}
