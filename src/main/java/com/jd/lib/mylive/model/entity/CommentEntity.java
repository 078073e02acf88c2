/*
 * Holds one chat line; the constructor sets type, content, user and the anchor flag, while text
 * stays null until CommentAdapter builds and caches it.
 */
package com.jd.lib.mylive.model.entity;

public class CommentEntity {
    public String user;
    public String content;
    public String text;
    public int type;
    public boolean isAnchor;

    public CommentEntity(int type, String content, String user, boolean isAnchor) {
        this.type = type;
        this.content = content;
        this.user = user;
        this.isAnchor = isAnchor;
    }
}
