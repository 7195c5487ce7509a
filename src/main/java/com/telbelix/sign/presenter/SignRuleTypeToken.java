/*
 * Gson type token carrying ArrayList<SignRuleForSettingDefault>, so parsed responses keep their
 * element type.
 */
package com.telbelix.sign.presenter;

import com.google.gson.reflect.TypeToken;
import com.telbelix.model.SignRuleForSettingDefault;

import java.util.ArrayList;

public final class SignRuleTypeToken extends TypeToken<ArrayList<SignRuleForSettingDefault>> {
    SignRuleTypeToken() {
    }
}
