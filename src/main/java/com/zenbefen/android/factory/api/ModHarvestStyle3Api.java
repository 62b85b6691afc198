/*
 * Holds string keys: two subscription names and two "attrs/" paths, one for a search link and one
 * for a list show type.
 */
package com.zenbefen.android.factory.api;

public class ModHarvestStyle3Api {
    public static final String har_subscribe = "har_subscribe";
    public static final String har_subscribe_column = "har_subscribe_column";
    public static final String searchLink = "attrs/searchLink";
    public static final String listShowType="attrs/listShowType";

}
