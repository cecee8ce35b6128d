// Stand-in for RongCloud IMLib (io.rong.imlib.model.MessageContent): the body of a message, which encodes itself
// as JSON and may carry its sender's user info and the users it mentions.
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    /** {"id","name","portrait"}, or null without user info. */
    public JSONObject getJSONUserInfo() {
        if (userInfo == null || userInfo.getUserId() == null) return null;
        JSONObject o = new JSONObject();
        try {
            o.put("id", userInfo.getUserId());
            o.putOpt("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) o.put("portrait", userInfo.getPortraitUri().toString());
        } catch (JSONException e) {
            return null;
        }
        return o;
    }

    public UserInfo parseJsonToUserInfo(JSONObject o) {
        if (o == null || TextUtils.isEmpty(o.optString("id"))) return null;
        String portrait = o.optString("portrait");
        return new UserInfo(o.optString("id"), o.optString("name", null), TextUtils.isEmpty(portrait) ? null : Uri.parse(portrait));
    }

    /** {"userIdList":[...],"mentionedContent"}, or null when nobody is mentioned. */
    public JSONObject getJsonMentionInfo() {
        if (mentionedInfo == null) return null;
        JSONObject o = new JSONObject();
        try {
            o.put("userIdList", new JSONArray(mentionedInfo.getMentionedUserIdList()));
            o.putOpt("mentionedContent", mentionedInfo.getMentionedContent());
        } catch (JSONException e) {
            return null;
        }
        return o;
    }

    public MentionedInfo parseJsonToMentionInfo(JSONObject o) {
        if (o == null) return null;
        List<String> ids = new ArrayList<>();
        JSONArray array = o.optJSONArray("userIdList");
        for (int i = 0; array != null && i < array.length(); i++) ids.add(array.optString(i));
        return new MentionedInfo(ids, o.optString("mentionedContent", null));
    }
}
