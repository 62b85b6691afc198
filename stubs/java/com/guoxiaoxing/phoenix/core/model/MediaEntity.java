/*
 * Stand-in for the phoenix picker's MediaEntity (served by no registry): one picked file, by its
 * local path and media kind. Nothing edits or compresses it here, so its final path is its local path.
 */
package com.guoxiaoxing.phoenix.core.model;

import java.io.Serializable;

public class MediaEntity implements Serializable {
    private String localPath;
    private int fileType;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getFinalPath() {
        return localPath;
    }

    public static class Builder {
        private final MediaEntity entity = new MediaEntity();

        public Builder localPath(String localPath) {
            entity.localPath = localPath;
            return this;
        }

        public Builder fileType(int fileType) {
            entity.fileType = fileType;
            return this;
        }

        public MediaEntity build() {
            return entity;
        }
    }
}
