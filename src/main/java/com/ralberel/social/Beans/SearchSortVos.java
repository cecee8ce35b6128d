/*
 * Holds a search entry with its display text, pinyin, an index letter and a position. compareTo
 * orders entries by letter alone, putting "@" first and "#" last among letters. Other letters
 * compare by String.compareTo. Nothing else in the entry affects the order, so entries that differ
 * only in content compare as equal.
 */
package com.ralberel.social.Beans;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class SearchSortVos implements Serializable, Comparable<SearchSortVos> {
    private String searchContent;
    private String searchPinyin;
    private String letter;
    /**
     * Starts at 0 unless the four-argument constructor or setIndex sets it.
     */
    private int index = 0;


    public SearchSortVos(String searchContent, String searchPinyin, String letter, int index) {
        this.searchContent = searchContent;
        this.searchPinyin = searchPinyin;
        this.letter = letter;
        this.index = index;
    }

    /**
     * Leaves letter null, so compareTo on such an instance throws until setLetter is called.
     */
    public SearchSortVos() {
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchPinyin() {
        return searchPinyin;
    }

    public void setSearchPinyin(String searchPinyin) {
        this.searchPinyin = searchPinyin;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /**
     * Equal letters always give 0, before the special cases are checked. Otherwise "@" on this
     * side or "#" on the other gives -1, and "#" here or "@" there gives 1. For "@" against "A":
     * -1. For "A" against "#": -1. For "#" against "B": 1. For "C" against "A": "C".compareTo("A")
     * = 2. This side's letter must be non-null, because getLetter().equals runs first.
     */
    @Override
    public int compareTo(@NonNull SearchSortVos o) {
        if (getLetter().equals(o.getLetter())) {
            return 0;
        } else if (getLetter().equals("@") || o.getLetter().equals("#")) {
            return -1;
        } else if (letter.equals("#") || o.getLetter().equals("@")) {
            return 1;
        } else {
            return getLetter().compareTo(o.getLetter());
        }
    }
}
