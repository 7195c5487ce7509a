/*
 * Gson type token for a HashMap of string keys to DeptBean lists, used to parse department
 * responses.
 */
package com.telbelix.presenter.board;

import com.telbelix.model.DeptBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

public final class DeptMapType extends TypeToken<HashMap<String, ArrayList<DeptBean>>> {
    DeptMapType() {
    }
}
