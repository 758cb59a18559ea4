/*
 * Orders cities by sortLetters so that uppercase A to Z come first, and "#", any other non-letter,
 * null or empty values come after.
 */
package com.drararen.inspection.listener;

import com.drararen.inspection.model.CitySortModel;

import java.util.Comparator;

/**
 * 按拼音首字母排序城市：A 到 Z，"#"（以及其他非字母）排在字母之后
 */
public class PinyinComparator implements Comparator<CitySortModel> {

    @Override
    public int compare(CitySortModel o1, CitySortModel o2) {
        boolean letter1 = isLetter(o1.getSortLetters());
        boolean letter2 = isLetter(o2.getSortLetters());
        // When exactly one side is a letter, that side wins. For example, "B" against "#" returns
        // -1, so "B" sorts first. Lowercase initials count as non-letters.
        if (letter1 && !letter2) {
            return -1;
        }
        if (!letter1 && letter2) {
            return 1;
        }
        // When both sides are letters or both are not, a plain string comparison decides, with
        // null treated as "". Two non-letters such as "#" and "" compare by their strings.
        String s1 = o1.getSortLetters() == null ? "" : o1.getSortLetters();
        String s2 = o2.getSortLetters() == null ? "" : o2.getSortLetters();
        return s1.compareTo(s2);
    }

    private boolean isLetter(String s) {
        return s != null && s.length() > 0 && s.charAt(0) >= 'A' && s.charAt(0) <= 'Z';
    }
}
