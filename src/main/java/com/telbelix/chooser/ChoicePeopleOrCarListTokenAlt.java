/*
 * Gson type token for an ArrayList of ChoicePeopleOrCarBean; TeamSelectPresenter uses it to parse
 * the server's team list.
 */
package com.telbelix.chooser;

import com.telbelix.model.ChoicePeopleOrCarBean;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class ChoicePeopleOrCarListTokenAlt extends TypeToken<ArrayList<ChoicePeopleOrCarBean>> {
    ChoicePeopleOrCarListTokenAlt() {
    }
}
