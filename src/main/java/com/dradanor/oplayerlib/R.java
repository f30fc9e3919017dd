package com.dradanor.oplayerlib;

public final class R {
    private R() {}
}
