/*
 * Mutable holder saying where a comment goes: list positions, whether it is public or a reply, and
 * the user being replied to.
 */
package com.pririvo.bitcoinnew.entity;

public class CommentConfig {
    public enum Type {
        PUBLIC("public"), REPLY("reply");

        private String value;

        Type(String value) {
            this.value = value;
        }
    }

    public int circlePosition;
    public int commentPosition;
    public Type commentType;
    public ReviewUserEntity replyUser;

    @Override
    public String toString() {
        String replyUserString = replyUser != null ? replyUser.toString() : "";
        // commentType prints as the enum name, PUBLIC or REPLY, not its lowercase value; a null
        // replyUser prints as empty text.
        return "circlePosition = " + circlePosition + "; commentPosition = " + commentPosition + "; commentType ＝ " + commentType + "; replyUser = " + replyUserString;
    }
}
