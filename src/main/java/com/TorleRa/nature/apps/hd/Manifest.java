/*
 * Holds one custom permission name as a string constant.
 */
package com.TorleRa.nature.apps.hd;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.TorleRa.nature.apps.hd.permission.C2D_MESSAGE";
    }
}
