package com.belvotix.moreImageSelected.bean;

import java.io.Serializable;

/**
 * One picture on the device: its file path and what MediaStore (or the file) says about it. Two items are
 * the same picture when their paths are equal, so a list that went through an Intent still matches.
 */
public class ImageItem implements Serializable {
    public String name;
    public String path;
    /** Bytes. */
    public long size;
    public String mimeType;
    /** Seconds since 1970, as MediaStore's DATE_ADDED. */
    public long addTime;
    /** The path the caller's screens read (MoreImageMethod copies path into it). */
    private String paths;

    public String getName() {
        return name;
    }

    public String getPaths() {
        return paths;
    }

    public void setPaths(String paths) {
        this.paths = paths;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageItem)) {
            return false;
        }
        ImageItem other = (ImageItem) o;
        return path == null ? other.path == null : path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
