/*
 * Holds two lists of Politicians2Bean2 items, brief and list, as a Serializable value. Setters
 * keep the given list references and getters return them unchanged.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Politicians2DetailBean implements Serializable {
    private ArrayList<Politicians2Bean2> brief;
    private ArrayList<Politicians2Bean2> list;

    public ArrayList<Politicians2Bean2> getBrief() {
        return brief;
    }

    public void setBrief(ArrayList<Politicians2Bean2> brief) {
        this.brief = brief;
    }

    public ArrayList<Politicians2Bean2> getList() {
        return list;
    }

    public void setList(ArrayList<Politicians2Bean2> list) {
        this.list = list;
    }
}
