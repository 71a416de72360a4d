/*
 * Holds a permission name as a string constant for code that needs to refer to it.
 */
package com.fenvabex.game;

public final class Manifest {

    public static final class permission {
        public static final String KW_SDK_BROADCAST = "com.modooplay.pullhimout.permission.KW_SDK_BROADCAST";
    }

}
