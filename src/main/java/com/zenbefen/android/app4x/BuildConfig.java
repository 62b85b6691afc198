package com.zenbefen.android.app4x;

/**
 * Build constants (written by hand: this build has no Android Gradle plugin to generate them).
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.zenbefen.android.app.longyan";
    /** Debug builds skip the privacy agreement dialog. */
    public static final boolean DEBUG_MODE = false;
}
