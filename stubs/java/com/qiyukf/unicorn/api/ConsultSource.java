package com.qiyukf.unicorn.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Qiyu customer-service SDK (a chat service, not served by a registry): where a
 * consultation starts, with the product shown and the quick entries offered.
 */
public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;
    public ProductDetail productDetail;
    public List<QuickEntry> quickEntryList = new ArrayList<QuickEntry>();

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
