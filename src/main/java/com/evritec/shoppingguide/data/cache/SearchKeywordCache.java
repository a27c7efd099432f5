package com.evritec.shoppingguide.data.cache;

/**
 * The last clipboard keyword that the search page offered, so the same one is not offered twice.
 */
public class SearchKeywordCache {
    /**
     * It is static, so it is kept only while the process lives.
     */
    private static String lastKeyword = "";

    public static String getLastKeyword() {
        return lastKeyword;
    }

    public static void setLastKeyword(String keyword) {
        lastKeyword = keyword;
    }
}
