/*
 * A RongCloud MessageContent that carries two portrait strings and a community name. encode writes
 * them as UTF-8 JSON, and the byte[] constructor reads that JSON back. writeToParcel and the
 * Parcel constructor, reached through CREATOR, copy the same fields in a fixed order. setInfo
 * builds a filled message, while obtain returns an empty one.
 */
package com.ralberel.social.View.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.common.rlog.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "app:custom_shopInfo", flag = 3)
public class CustomAddFriendMessage extends MessageContent {

    public String getMe_portrait() {
        return me_portrait;
    }

    public void setMe_portrait(String me_portrait) {
        this.me_portrait = me_portrait;
    }

    /**
     * Stored under the JSON key me_portrait, and filled from myImage by setInfo.
     */
    String me_portrait;


    public String getFriend_portrait() {
        return friend_portrait;
    }

    public void setFriend_portrait(String friend_portrait) {
        this.friend_portrait = friend_portrait;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    String friend_portrait;
    String school_name;




    /**
     * Log tag shared by the RLog and Log calls in this class.
     */
    public static final String TAG = "CustomAddFriendMessage";

    /**
     * 创建本地消息实体
     *
     * @return CustomAddFriendMessage
     */
    public static CustomAddFriendMessage obtain() {
        CustomAddFriendMessage obtain = new CustomAddFriendMessage();
        return obtain;
    }

    /**
     * Fills the fields as follows: myImage goes to me_portrait, otherImage to friend_portrait, and
     * communityName to school_name. Swapping the two image arguments swaps the portraits.
     */
    public static CustomAddFriendMessage setInfo(String myImage,String otherImage,String communityName){
        CustomAddFriendMessage info = new CustomAddFriendMessage();
        info.setFriend_portrait(otherImage);
        info.setSchool_name(communityName);
        info.setMe_portrait(myImage);
        return  info;
    }

    /**
     * setInfo and obtain use this constructor, and it leaves every field null.
     */
    public CustomAddFriendMessage() {
    }

    /**
     * If data is null, the message is built with all fields and the user info left null. If the
     * JSON is malformed, or "user" is present but is not an object, the JSONException is logged
     * and the three string fields stay null.
     */
    public CustomAddFriendMessage(byte[] data) {
        String jsonStr = null;
        if (data == null) {
            RLog.e(TAG, "data is null ");
            return;
        }
        try {
            // UTF-8 is a standard charset on every Java platform, so the catch and the null check
            // below only satisfy the checked signature.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            Log.e(TAG, "UnsupportedEncodingException ", e1);
        }
        if (jsonStr == null) {
            Log.e(TAG, "jsonStr is null ");
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user")) {
                // User info is set only when the "user" key exists, so a payload without it leaves
                // getUserInfo unchanged.
                setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            }

            // A missing key leaves only that field null; the other fields are still read.
            me_portrait = jsonObj.optString("me_portrait", null);
            friend_portrait = jsonObj.optString("friend_portrait", null);
            school_name = jsonObj.optString("school_name", null);

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

    }


    /**
     * Serializes the fields to JSON and returns its UTF-8 bytes, or null only if that encoding
     * fails.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // The "user" key is written only when user info is present.
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());
            // With org.json, putting a null value removes the key, so null fields are left out.
            // The decoder's optString with a null default then turns them back into null.
            jsonObj.put("me_portrait", me_portrait);
            jsonObj.put("friend_portrait", friend_portrait);
            jsonObj.put("school_name", school_name);
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes must match the Parcel constructor, so a new field has to go in the
     * same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, me_portrait);
        ParcelUtils.writeToParcel(dest, friend_portrait);
        ParcelUtils.writeToParcel(dest, school_name);
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

    /**
     * Android's Parcelable contract requires this creator to rebuild the message, and it delegates
     * to the Parcel constructor.
     */
    public static final Parcelable.Creator<CustomAddFriendMessage> CREATOR = new Parcelable.Creator<CustomAddFriendMessage>() {

        @Override
        public CustomAddFriendMessage createFromParcel(Parcel source) {
            return new CustomAddFriendMessage(source);
        }

        @Override
        public CustomAddFriendMessage[] newArray(int size) {
            return new CustomAddFriendMessage[size];
        }
    };
    /**
     * Reads back in the order writeToParcel writes, user info last.
     */
    public CustomAddFriendMessage(Parcel in) {
        this.me_portrait = ParcelUtils.readFromParcel(in);
        this.friend_portrait = ParcelUtils.readFromParcel(in);
        this.school_name = ParcelUtils.readFromParcel(in);
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));

    }

}
