package com.telnovio.meteaksu;

/**
 * Contains the custom permissions for the app.
 */
public final class Manifest {

    /**
     * Permission to receive GCM
     */

    public static final class permission {
        /**
         * Must equal the package name plus ".permission.C2D_MESSAGE", so it has to change if the
         * package is renamed.
         */
        public static final String C2D_MESSAGE = "com.telnovio.meteaksu.permission.C2D_MESSAGE";
    }


}
