/*
 * Reads organization rows from the local contact_group table into Organization objects. Both
 * methods run the same filtered query through the inherited query() helper and copy columns into
 * setters. getOrganization also fills the member count from orgnum; getNode leaves it unset. Each
 * returns null when no cursor is produced, otherwise a list that may be empty.
 */
package com.talvoria.qtx.dao.contact;

import android.content.Context;
import android.database.Cursor;

import com.talvoria.qtx.dao.BaseDao;
import com.talvoria.qtx.domain.contact.Organization;

import java.util.ArrayList;

public class OrganizationDao extends BaseDao<Organization> {
    public OrganizationDao(Context context) {
        super(context);

    }

    //查询某组织内的下级组织
    public ArrayList<Organization> getOrganization(String orgids) {
        // Selects every column of rows whose orgid column equals the argument, so the result is
        // the rows stored under that organization id, not the organization itself.
        Cursor mCursor = query("contact_group", new String[]{"*"},
                "orgid=?", new String[]{orgids});
        ArrayList<Organization> listorg = null;
        // A null cursor yields a null return, while a cursor with zero rows yields an empty list;
        // callers must handle both.
        if (mCursor != null) {
            listorg = new ArrayList<Organization>();
            while (mCursor.moveToNext()) {
                Organization org = new Organization();

                // The row's own id comes from the "id" column; the "orgid" column is only used as
                // the filter.
                String orgid = mCursor.getString(mCursor.getColumnIndex("id"));
                String orgname = mCursor.getString(mCursor.getColumnIndex("orgname"));
                String orgcompanykey = mCursor.getString(mCursor.getColumnIndex("orgcompanykey"));
                String orgpid = mCursor.getString(mCursor.getColumnIndex("orgpid"));
                String orgcids = mCursor.getString(mCursor.getColumnIndex("orgcids"));
                String orguids = mCursor.getString(mCursor.getColumnIndex("orguids"));
                String orgnum = mCursor.getString(mCursor.getColumnIndex("orgnum"));

                org.setId(orgid);
                org.setCids(orgcids);
                org.setCompanykey(orgcompanykey);
                org.setName(orgname);
                org.setPid(orgpid);
                org.setUids(orguids);
                // The orgnum column is copied as a string into the user count.
                org.setUsercount(orgnum);
                listorg.add(org);

            }
            // The cursor is closed only after the loop finishes normally; the null branch below
            // has nothing to close.
            mCursor.close();
            return listorg;
        }
        return null;
    }

    //查询某组织内的下级组织
    public ArrayList<Organization> getNode(String orgids) {
        // Same query and mapping as getOrganization, except orgnum is not read, so the returned
        // objects keep whatever user count Organization starts with.
        Cursor mCursor = query("contact_group", new String[]{"*"},
                "orgid=?", new String[]{orgids});
        ArrayList<Organization> listorg = null;
        if (mCursor != null) {
            listorg = new ArrayList<Organization>();
            while (mCursor.moveToNext()) {
                Organization org = new Organization();

                String orgid = mCursor.getString(mCursor.getColumnIndex("id"));
                String orgname = mCursor.getString(mCursor.getColumnIndex("orgname"));
                String orgcompanykey = mCursor.getString(mCursor.getColumnIndex("orgcompanykey"));
                String orgpid = mCursor.getString(mCursor.getColumnIndex("orgpid"));
                String orgcids = mCursor.getString(mCursor.getColumnIndex("orgcids"));
                String orguids = mCursor.getString(mCursor.getColumnIndex("orguids"));

                org.setId(orgid);
                org.setCids(orgcids);
                org.setCompanykey(orgcompanykey);
                org.setName(orgname);
                org.setPid(orgpid);
                org.setUids(orguids);
                listorg.add(org);

            }
            mCursor.close();
            return listorg;
        }
        return null;
    }
}
