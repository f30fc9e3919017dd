package com.example.basic_plugin;

public final class R {
    private R() {}
}
