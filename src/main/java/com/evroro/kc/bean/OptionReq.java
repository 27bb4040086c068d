/*
 * Carries the text of a feedback, the sender's userId and any attached image keys, all set through
 * setters.
 */
package com.evroro.kc.bean;

import java.util.List;

/**
 * Request body of a feedback. images are OSS object keys.
 */
public class OptionReq {
    private String content;
    private String userId;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * up here; it is null if never set.
     */
    private List<String> images;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
