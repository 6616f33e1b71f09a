/* Stand-in for the Qiyu customer-service SDK (not served): the app keeps no such cache here. */
package com.qiyukf.unicorn.api;

public class Unicorn {

    public static void clearCache() {
    }
}
