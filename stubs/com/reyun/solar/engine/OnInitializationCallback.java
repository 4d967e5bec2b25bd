// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
package com.reyun.solar.engine;

public interface OnInitializationCallback {
    void onInitializationCompleted(int code);
}
