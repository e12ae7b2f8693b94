package com.drarino.mobile;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * The C2D_MESSAGE permission name, prefixed with the same application id as BuildConfig.
         */
        public static final String C2D_MESSAGE="com.columbia.android.danville.permission.C2D_MESSAGE";
    }
}
