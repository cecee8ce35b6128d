/*
 * Sorts friend list entries by their letters value: "@" sorts first, "#" sorts last, and all other
 * values follow String.compareTo order.
 */
package com.ralberel.social.View;

import com.ralberel.social.Beans.Chat.FriendListBean;

import java.util.Comparator;

/**
 * 根据拼音来排列ListView里面的数据类
 */
public class PinyinComparator implements Comparator<FriendListBean> {

	public int compare(FriendListBean o1, FriendListBean o2) {
		if(o1.getLetters().equals(o2.getLetters())) {
			return 0;
		} else if(o1.getLetters().equals("@") || o2.getLetters().equals("#") )
		{
			// Checked before the "#" branch, so "@" against "#" yields -1.
			return -1;
		} else if(o1.getLetters().equals("#") || o2.getLetters().equals("@")) {
            return 1;
        }else{
			return o1.getLetters().compareTo(o2.getLetters());
		}
	}

}
