/*
 * Stand-in for the codbking date picker's DateType: which fields the picker shows.
 */
package com.codbking.widget.bean;

public enum DateType {
    /** year, month, day, hour and minute */
    TYPE_YMDHM
}
