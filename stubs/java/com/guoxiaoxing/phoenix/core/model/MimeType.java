/*
 * Stand-in for the phoenix picker's MimeType (served by no registry): the media kinds as numbers.
 */
package com.guoxiaoxing.phoenix.core.model;

public class MimeType {
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;

    public static int ofImage() {
        return IMAGE;
    }
}
