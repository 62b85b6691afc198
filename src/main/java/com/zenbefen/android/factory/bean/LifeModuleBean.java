/*
 * Pairs a group id and display name with the group's ordered module list. The id and name are
 * strings that stay null until set.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务（应用）模块的一个分组：分组名和组里的模块，服务宫格按组一行一行显示。
 */
public class LifeModuleBean implements Serializable {
    private String id;
    private String name;
    /**
     * Starts as an empty list, so getModules on a fresh bean returns an empty list rather than
     * null. setModules can still store null, and getModules then returns it.
     */
    private List<ModuleBean> modules = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ModuleBean> getModules() {
        return modules;
    }

    public void setModules(List<ModuleBean> modules) {
        this.modules = modules;
    }
}
