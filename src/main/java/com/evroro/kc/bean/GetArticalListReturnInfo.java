/*
 * Maps one help entry: title is the question and content the answer text, both plain strings with
 * no formatting done here.
 */
package com.evroro.kc.bean;

/**
 * One question and its answer on the help screen.
 */
public class GetArticalListReturnInfo {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
