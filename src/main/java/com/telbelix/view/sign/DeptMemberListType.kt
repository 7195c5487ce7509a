/*
 * Gson type token for deserialising a JSON array of DeptMember.
 */
package com.telbelix.view.sign

import com.google.gson.reflect.TypeToken
import com.talvoria.qtx.activity.contacts.node.DeptMember

class DeptMemberListType : TypeToken<List<DeptMember>>()
