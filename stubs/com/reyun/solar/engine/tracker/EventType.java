// Stand-in for the SolarEngine SDK, which no registry here serves and which reports to its maker's servers.
package com.reyun.solar.engine.tracker;

public enum EventType {
    TRACK_EVENT_TYPE_TIMER_EVENT
}
