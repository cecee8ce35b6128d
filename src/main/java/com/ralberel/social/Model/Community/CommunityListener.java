/*
 * A callback with one method that hands an int position to its implementer.
 */
package com.ralberel.social.Model.Community;

public interface CommunityListener {
    void setCommunitylist(int pos);
}
