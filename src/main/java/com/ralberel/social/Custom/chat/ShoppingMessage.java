/*
 * Defines a custom chat message holding a price and a description alongside the sender user info
 * and mention info inherited from MessageContent. It is serialized two ways: as UTF-8 JSON through
 * encode and the byte-array constructor, and as a Parcel through writeToParcel and the Parcel
 * constructor, so each pair must agree on keys or field order. Any field absent on either path
 * stays null.
 */
package com.ralberel.social.Custom.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.socks.library.KLog;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value identifies this message type when it is encoded and decoded; the flags mark it as
 * counted in unread totals and stored locally.
 */
@MessageTag(value = "RCC:ShoppingMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class ShoppingMessage extends MessageContent {

    private String price;
    private String describe;

    /**
     * Returns a message with every field null; price and description must be set before sending.
     */
    public static ShoppingMessage obtain() {
        return new ShoppingMessage();
    }

    public ShoppingMessage() {
    }

    public ShoppingMessage(byte[] data) {
        // Null data, or bytes that decode to an empty string, leave every field null rather than
        // failing.
        if (data == null) {
            KLog.i("ShoppingMessage data == null");
            return;
        }
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            KLog.i("UnsupportedEncodingException:" + e);
        }
        if (TextUtils.isEmpty(jsonStr)) {
            KLog.i("jsonStr is null");
            return;
        }
        // A malformed nested object stops parsing at that key, so fields read earlier are kept and
        // later ones stay null.
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("user")) {
                setUserInfo(parseJsonToUserInfo(jsonObject.getJSONObject("user")));
            }
            if (jsonObject.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObject.getJSONObject("mentionedInfo")));
            }
            if (jsonObject.has("price")) {
                setPrice(jsonObject.optString("price"));
            }
            if (jsonObject.has("describe")) {
                setDescribe(jsonObject.optString("describe"));
            }
        } catch (JSONException e) {
            KLog.i("JSONException:" + e);
        }
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        try {
            // User and mention info are written only when present.
            if (getJSONUserInfo() != null) {
                object.putOpt("user", getJSONUserInfo());
            }
            if (getJsonMentionInfo() != null) {
                object.putOpt("mentionedInfo", getJsonMentionInfo());
            }
            // JSONObject.put with a null value removes the key, so a null price or description is
            // omitted and reads back as null in the byte-array constructor.
            object.put("price", getPrice());
            object.put("describe", getDescribe());
        } catch (JSONException e) {
            KLog.i("JSONException:" + e.getMessage());
        }
        try {
            return object.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            KLog.i("UnsupportedEncodingException:" + e);
        }
        // Reached only when UTF-8 encoding throws; callers then get null instead of bytes.
        return null;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: price, describe, user info, then mention info.
        ParcelUtils.writeToParcel(dest, getPrice());
        ParcelUtils.writeToParcel(dest, getDescribe());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every value.
     */
    public ShoppingMessage(Parcel in) {
        setPrice(ParcelUtils.readFromParcel(in));
        setDescribe(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
    }


    /**
     * Required by Parcelable so the framework can rebuild messages through the Parcel constructor.
     */
    public static final Parcelable.Creator<ShoppingMessage> CREATOR =
            new Parcelable.Creator<ShoppingMessage>() {
                @Override
                public ShoppingMessage createFromParcel(Parcel source) {
                    return new ShoppingMessage(source);
                }

                @Override
                public ShoppingMessage[] newArray(int size) {
                    return new ShoppingMessage[size];
                }
            };

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
