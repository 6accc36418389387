/*
 * Holds the app's custom permission names as string constants, grouped in the nested permission
 * class.
 */
package com.velrivik.tsmart.app;

public final class Manifest {
    public static final class permission {
        public static final String MESSAGE = "com.velrivik.ruineng.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.velrivik.ruineng.permission.MIPUSH_RECEIVE";
        public static final String C2D_MESSAGE = "com.velrivik.ruineng.permission.C2D_MESSAGE";
    }
}
