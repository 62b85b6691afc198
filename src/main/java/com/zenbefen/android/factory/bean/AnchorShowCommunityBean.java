/*
 * Serializable bean for one community post: author anchor, text, creation time, review status,
 * praise flag, pictures and comments. The picture list cannot be null through this class, because
 * it starts empty and the setter swaps a null for a new empty list. The comment list has no such
 * guard, so it may be null.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/**
 * 社区的一条动态：文字、图片、评论和审核状态
 */
public class AnchorShowCommunityBean extends BaseBean {
    private String id;
    private String anchorId;
    private String content;
    /**
     * A string here, while AnchorShowCommunityComment keeps its creation time as a long.
     */
    private String createTimeStamp;
    /**
     * Nothing here ties this number to statusText; both are set independently.
     */
    private int status;
    private String statusText;
    /**
     * An int, not a boolean, with no range check.
     */
    private int hasBeenPraised;
    private ArrayList<String> pics = new ArrayList<>();
    private ArrayList<AnchorShowCommunityComment> commentInfos;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(String createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public int getHasBeenPraised() {
        return hasBeenPraised;
    }

    public void setHasBeenPraised(int hasBeenPraised) {
        this.hasBeenPraised = hasBeenPraised;
    }

    /**
     * Returns the stored list itself, so changes made by a caller change this bean.
     */
    public ArrayList<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        // Example: setPics(null) followed by getPics().size() returns 0.
        this.pics = pics == null ? new ArrayList<String>() : pics;
    }

    public ArrayList<AnchorShowCommunityComment> getCommentInfos() {
        return commentInfos;
    }

    public void setCommentInfos(ArrayList<AnchorShowCommunityComment> commentInfos) {
        // A null is stored as-is, unlike setPics.
        this.commentInfos = commentInfos;
    }
}
