/*
 * Loads the users stored under one organization id from the local contact_user table. Only the
 * real name, the offer and the phone are copied into each User; other columns are left unset.
 */
package com.talvoria.qtx.dao.user;

import android.content.Context;
import android.database.Cursor;

import com.talvoria.qtx.dao.BaseDao;
import com.talvoria.qtx.vo.contact.User;

import java.util.ArrayList;

public class UserDao extends BaseDao<User> {

    public UserDao(Context context) {
        super(context);
    }

    public ArrayList<User> getUser(String orgid) {
        // Filters on the orgid column with a bound argument, selecting all columns.
        Cursor mCursor = query("contact_user", new String[]{"*"},
                "orgid=?", new String[]{orgid});
        ArrayList<User> listuser = null;
        if (mCursor != null) {
            listuser = new ArrayList<User>();
            while (mCursor.moveToNext()) {
                User user = new User();

                String realname = mCursor.getString(mCursor.getColumnIndex("realname"));
                String offer = mCursor.getString(mCursor.getColumnIndex("offer"));
                mCursor.getString(mCursor.getColumnIndex("signature"));
                // The "phone" column is stored as the user's mobile phone.
                String mobilephone = mCursor.getString(mCursor.getColumnIndex("phone"));

                user.setRealname(realname);
                user.setOffer(offer);
                user.setMobilephone(mobilephone);

                listuser.add(user);

            }
            mCursor.close();
            return listuser;
        }
        // Reached only when the query returns no cursor; an empty result set instead gives an
        // empty list.
        return null;
    }


}
