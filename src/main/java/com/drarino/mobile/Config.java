/*
 * Supplies the GCM sender ID that GCMIntentService passes when it registers.
 */
package com.drarino.mobile;

public class Config {

    private static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public static String getSenderId() {
        return SENDER_ID;
    }
}
