package com.qiyukf.unicorn.api;

/**
 * Stand-in for the Qiyu customer-service SDK (a chat service, not served by a registry): a quick
 * entry button of the consultation screen.
 */
public class QuickEntry {
    public final long id;
    public final String name;
    public final String iconUrl;

    public QuickEntry(long id, String name, String iconUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
    }
}
