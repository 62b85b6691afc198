/*
 * Adds the current program name to a channel. Because the parent is Serializable, program is
 * serialized along with the inherited fields.
 */
package com.zenbefen.android.factory.bean;

/**
 * 融媒体频道列表的一行: 频道和它正在播的节目
 */
public class MixMediaBean extends MixMediaChannelBean {
    private String program;

    public String getProgram() {
        return program;
    }

    public void setProgram(String program) {
        this.program = program;
    }
}
