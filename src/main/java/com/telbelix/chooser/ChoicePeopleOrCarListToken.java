package com.telbelix.chooser;

import com.telbelix.model.ChoicePeopleOrCarBean;

import java.util.ArrayList;

import com.e.b.c.a_2;

/**
 * Carries the ArrayList<ChoicePeopleOrCarBean> type read through getType(). It is package-private,
 * so only this package creates it.
 */
public final class ChoicePeopleOrCarListToken extends a_2<ArrayList<ChoicePeopleOrCarBean>> {
    ChoicePeopleOrCarListToken() {
    }
}
