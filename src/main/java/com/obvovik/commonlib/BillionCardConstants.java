package com.obvovik.commonlib;

/**
 * Constants shared by the app: the OSS object store the screens upload to, and app-wide broadcast actions.
 */
public class BillionCardConstants {
    /** The object store's endpoint; plain http, so a proxy setting can point it at a local store. */
    public static final String ENDPOINT = "http://oss.server.example";
    public static final String BACKET_NAME = "billion-card";
    /** The store's access keys are the operator's own and are not part of this tree. */
    public static final String ACCESS_KEY_ID = "ACCESS_KEY_ID";
    public static final String ACCESS_KEY_SECRET = "ACCESS_KEY_SECRET";

    /** Broadcast when the user logs out. */
    public static final String MSG_LOG_OUT = "com.obvovik.client.MSG_LOG_OUT";
}
