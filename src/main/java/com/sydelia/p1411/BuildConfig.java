package com.sydelia.p1411;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
