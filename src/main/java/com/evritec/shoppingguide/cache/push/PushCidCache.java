package com.evritec.shoppingguide.cache.push;

/**
 * The category id that a push asked to show, kept until the home page has used it.
 */
public class PushCidCache {
    /**
     * Holds "-1" until a push sets an id; it is static, so it lasts only for the process.
     */
    private static String cid = "-1";

    public static String getCid() {
        return cid;
    }

    public static void setCid(String cid) {
        PushCidCache.cid = cid;
    }
}
