package com.telbelix.chooser;

import com.telbelix.model.ChoicePeopleOrCarBean;

import java.util.ArrayList;

import com.e.b.c.a_2;

/**
 * Same list type as ChoicePeopleOrCarListToken, used when parsing the initial team list.
 */
public final class ChoicePeopleOrCarListTokenAlt extends a_2<ArrayList<ChoicePeopleOrCarBean>> {
    ChoicePeopleOrCarListTokenAlt() {
    }
}
