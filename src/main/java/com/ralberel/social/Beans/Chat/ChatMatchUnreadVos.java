/*
 * Holds four unread counts for the chat area as plain ints with getters and setters. An unset
 * count reads as 0, so callers cannot tell a missing value from a real zero.
 */
package com.ralberel.social.Beans.Chat;

/**
 * 聊天区未读数：喜欢我的、我喜欢的（互相喜欢后的新配对）、新好友、系统消息。
 */
public class ChatMatchUnreadVos {
    private int matchToMe;
    private int matchFromMe;
    private int newfrinum;
    private int newSysNum;

    public int getMatchToMe() {
        return matchToMe;
    }

    public void setMatchToMe(int matchToMe) {
        this.matchToMe = matchToMe;
    }

    public int getMatchFromMe() {
        return matchFromMe;
    }

    public void setMatchFromMe(int matchFromMe) {
        this.matchFromMe = matchFromMe;
    }

    public int getNewfrinum() {
        return newfrinum;
    }

    public void setNewfrinum(int newfrinum) {
        this.newfrinum = newfrinum;
    }

    public int getNewSysNum() {
        return newSysNum;
    }

    public void setNewSysNum(int newSysNum) {
        this.newSysNum = newSysNum;
    }
}
