package com.lorbetec.djxxx;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
