/*
 * Holds one permission name as a nested string constant.
 */
package com.wellevel.OGPush;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.wellevel.trick.permission.C2D_MESSAGE";
    }
}
