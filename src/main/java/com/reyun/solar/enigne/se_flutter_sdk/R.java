package com.reyun.solar.enigne.se_flutter_sdk;

public final class R {
    private R() {
    }
}
