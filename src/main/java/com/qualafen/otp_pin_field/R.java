package com.qualafen.otp_pin_field;

public final class R {
    private R() {
    }
}
