/*
 * Callback interface with one method that receives an int user id.
 */
package com.ralberel.social.Model.Community;

public interface AgreeAddFriendListener {
    void Useid(int useid);
}
