package com.selnoto.dikeyokey;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
