/*
 * Gson type token for deserializing JSON into an ArrayList of ChoicePeopleOrCarBean elements.
 */
package com.telbelix.chooser;

import com.telbelix.model.ChoicePeopleOrCarBean;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class ChoicePeopleOrCarListToken extends TypeToken<ArrayList<ChoicePeopleOrCarBean>> {
    ChoicePeopleOrCarListToken() {
    }
}
