package com.solvovik;

/**
 * Custom permission string for JPush messages, prefixed with the app package.
 */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.solvovik.permission.JPUSH_MESSAGE";
    }
}
