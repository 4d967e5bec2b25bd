// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
// The configuration that initialize reads; the builder keeps each setting under its name.
package com.reyun.solar.engine;

import com.reyun.solar.engine.config.CustomDomain;
import com.reyun.solar.engine.config.RemoteConfig;

import java.util.HashMap;
import java.util.Map;

public class SolarEngineConfig {
    final Map<String, Object> values;
    OnAttributionListener attributionListener;

    private SolarEngineConfig(Map<String, Object> values) {
        this.values = values;
    }

    public void setOnAttributionListener(OnAttributionListener attributionListener) {
        this.attributionListener = attributionListener;
    }

    boolean isSet(String name) {
        return Boolean.TRUE.equals(values.get(name));
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        public Builder isDebugModel(boolean isDebugModel) {
            return set("isDebugModel", isDebugModel);
        }

        public Builder isGDPRArea(boolean isGDPRArea) {
            return set("isGDPRArea", isGDPRArea);
        }

        public Builder enableDelayDeeplink(boolean enable) {
            return set("enableDelayDeeplink", enable);
        }

        public Builder enableDeferredDeeplink(boolean enable) {
            return set("enableDeferredDeeplink", enable);
        }

        public Builder logEnabled() {
            return set("logEnabled", true);
        }

        public Builder enable2GReporting(boolean enable) {
            return set("enable2GReporting", enable);
        }

        public Builder withCustomDomain(CustomDomain customDomain) {
            return set("customDomain", customDomain.values);
        }

        public Builder withRemoteConfig(RemoteConfig remoteConfig) {
            return set("remoteConfig", remoteConfig.values);
        }

        public SolarEngineConfig build() {
            return new SolarEngineConfig(values);
        }

        private Builder set(String name, Object value) {
            values.put(name, value);
            return this;
        }
    }
}
