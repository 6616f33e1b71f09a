/*
 * Stand-in for the Qiyu customer-service SDK's Unicorn, which is not served. The app keeps no
 * customer-service cache here, so there is nothing to clear.
 */
package com.qiyukf.unicorn.api;

public class Unicorn {

    public static void clearCache() {
    }
}
