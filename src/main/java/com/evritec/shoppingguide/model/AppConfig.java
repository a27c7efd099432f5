/*
 * Holds the server's config, filled by Gson from the envelope's data. Each field name is the JSON
 * key it is read from, so renaming a field stops it from being filled. Only getters exist, so
 * values change only through a new fetch.
 */
package com.evritec.shoppingguide.model;

import java.util.List;

/**
 * The app's configuration from the server: tab titles, the search hint, which version group the
 * personal page shows, and the web addresses that pages open.
 */
public class AppConfig {
    /**
     * IndexActivity applies these titles only when their count equals the number of tabs in its
     * bar.
     */
    private List<String> tab_titles;
    private String search_keyword;
    private String version_group;
    private String editor_url;
    private String feedback_url;
    private String service_url;
    private String about_url;
    private String help_url;
    private String cart_url;
    private String order_url;
    private String share_url;

    public List<String> getTab_titles() {
        return tab_titles;
    }

    public String getSearch_keyword() {
        return search_keyword;
    }

    public String getVersion_group() {
        return version_group;
    }

    public String getEditor_url() {
        return editor_url;
    }

    public String getFeedback_url() {
        return feedback_url;
    }

    public String getService_url() {
        return service_url;
    }

    public String getAbout_url() {
        return about_url;
    }

    public String getHelp_url() {
        return help_url;
    }

    public String getCart_url() {
        return cart_url;
    }

    public String getOrder_url() {
        return order_url;
    }

    public String getShare_url() {
        return share_url;
    }
}
