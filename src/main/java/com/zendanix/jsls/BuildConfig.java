package com.zendanix.jsls;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
