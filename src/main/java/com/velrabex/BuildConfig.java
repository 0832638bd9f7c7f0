package com.velrabex;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
