/*
 * Keeps process-wide unread counters for chats, comments and likes and shows their total as the
 * launcher icon badge through ShortcutBadger. The setters only store values; the badge changes
 * only when refrenshUnreadCount or clearCount runs.
 */
package com.ralberel.social.Utils;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

public class UnreadCountUtils {
    /**
     * Boxed Integers: each must be non-null, since summing them unboxes.
     */
    private static Integer unreadCount=0;
    private static Integer unreadLikeCount=0;
    private static Integer unreadChatCount=0;
    private static Integer unreadCommentCount=0;


    public static Integer getUnreadLikeCount() {
        return unreadLikeCount;
    }

    public static void setUnreadLikeCount(Integer unreadLikeCount) {
        UnreadCountUtils.unreadLikeCount=unreadLikeCount;
    }

    public static Integer getUnreadChatCount() {
        return unreadChatCount;
    }

    public static void setUnreadChatCount(Integer unreadChatCount) {
        UnreadCountUtils.unreadChatCount=unreadChatCount;
    }

    public static Integer getUnreadCommentCount() {
        return unreadCommentCount;
    }

    public static void setUnreadCommentCount(Integer unreadCommentCount) {
        UnreadCountUtils.unreadCommentCount=unreadCommentCount;
    }

    /**
     * Zeroes the badge only; the stored counters keep their values.
     */
    public static void clearCount(Context context){
        ShortcutBadger.applyCount(context, 0);
    }

    public static Integer getUnreadCount() {
        return unreadCount;
    }

    public static void setUnreadCount(Integer unreadCount) {
        UnreadCountUtils.unreadCount=unreadCount;
    }

    /**
     * Sums the three counters into unreadCount and pushes it to the badge, e.g. 2 chats + 1
     * comment + 3 likes gives a badge of 6.
     */
    public static void refrenshUnreadCount(Context context) {
        unreadCount=unreadChatCount+unreadCommentCount+unreadLikeCount;
        ShortcutBadger.applyCount(context, unreadCount);
    }
}
