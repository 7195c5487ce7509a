/*
 * Orders CardCaseNormalItem objects by their py string and, when those are equal, by cardId,
 * through an untyped Comparator whose compare casts both arguments.
 */
package com.talvoria.qtx.activity.cardcase.comparator;

import com.talvoria.qtx.model.cardcase.CardCaseNormalItem;

import java.util.Comparator;

public class CardCaseComparator implements Comparator {

    public int compareItems(CardCaseNormalItem a, CardCaseNormalItem b) {
        int r = compareStrings(a.getPy(), b.getPy());
        if (r == 0) {
            r = compareStrings(a.getCardId(), b.getCardId());
        }
        return r;
    }

    /**
     * Compares chars position by position and lets the first difference decide; with no difference
     * the shorter string sorts first. For example, "ab" against "abc" gives -1 and equal strings
     * give 0. Only the sign is returned, never the char distance.
     */
    public int compareStrings(String a, String b) {
        int alen = a.length(), blen = b.length(), lim = Math.min(alen, blen);
        for (int i = 0; i < lim; i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return (a.charAt(i) > b.charAt(i)) ? +1 : -1;
            }
        }
        if (alen == blen) {
            return 0;
        }
        if (alen < blen) {
            return -1;
        }
        return +1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((CardCaseNormalItem) o1, (CardCaseNormalItem) o2);
    }
}
