/*
 * Holds the package-scoped C2D_MESSAGE permission name as a constant.
 */
package com.ut.remotecontrolfortv;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.ut.remotecontrolfortv.permission.C2D_MESSAGE";
    }
}
