package com.app.allfurplayer;

public final class Manifest {
    /**
     * The lowercase class name lets code refer to Manifest.permission.C2D_MESSAGE.
     */
    public static final class permission {
        /**
         * Permission to activate Google Cloud Messaging
         * */
        public static final String C2D_MESSAGE = "player.allfurmedia.com.permission.C2D_MESSAGE";
    }
}
