/*
 * Orders SortModel items by their sort letters in plain string order, except that "#", which that
 * order would put before letters, goes last; so "b", "#", "a" sort as "a", "b", "#".
 */
package com.dalvavik.common.view.sortlistview;

import java.util.Comparator;

/**
 * Orders by initial letter, "#" last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    public int compare(SortModel o1, SortModel o2) {
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if (o1.getSortLetters().equals("#")) {
            return 1;
        } else if (o2.getSortLetters().equals("#")) {
            return -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
