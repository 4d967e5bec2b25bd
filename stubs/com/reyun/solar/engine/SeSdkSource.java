// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
// Which wrapper SDK calls the native one, and its version.
package com.reyun.solar.engine;

public class SeSdkSource {
    String sdkType;
    String subLibVersion;

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public void setSubLibVersion(String subLibVersion) {
        this.subLibVersion = subLibVersion;
    }
}
