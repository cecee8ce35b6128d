// Stand-in for RongCloud IMLib (io.rong.imlib.model.MentionedInfo): the users an @-message mentions.
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;

public class MentionedInfo {
    private final List<String> mentionedUserIdList;
    private final String mentionedContent;

    public MentionedInfo(List<String> mentionedUserIdList, String mentionedContent) {
        this.mentionedUserIdList = mentionedUserIdList == null ? new ArrayList<String>() : mentionedUserIdList;
        this.mentionedContent = mentionedContent;
    }

    public List<String> getMentionedUserIdList() {
        return mentionedUserIdList;
    }

    public String getMentionedContent() {
        return mentionedContent;
    }
}
