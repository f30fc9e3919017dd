package com.example.zd_plugin;

public final class R {
    private R() {}
}
