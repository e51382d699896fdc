/*
 * Only name and address exist here; Baidu's PoiInfo also carries other fields, such as uid, city
 * and location.
 */
package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK's point of interest (not served by a registry): the name and
 * address the app lists.
 */
public class PoiInfo {
    public String name;
    public String address;
}
