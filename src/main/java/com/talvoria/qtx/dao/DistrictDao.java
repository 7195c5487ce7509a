/*
 * Loads DISTRICT rows for one city and maps them to District objects, including each district's
 * zip code. Querying goes through BaseDao.query, and the cursor is closed once every row has been
 * read. getInstance lazily builds one shared instance on Configuration.DB_NAME.
 */
package com.talvoria.qtx.dao;

import android.content.Context;
import android.database.Cursor;

import com.talvoria.qtx.model.citys.District;

import java.util.ArrayList;
import java.util.List;

public class DistrictDao extends BaseDao<District> {
    private static DistrictDao instance;

    public DistrictDao(Context context) {
        super(context);
    }

    public DistrictDao(Context context, String dbName) {
        super(context, dbName);
    }

    /**
     * This is unsynchronized lazy creation; after the first call the context argument has no
     * effect.
     */
    public static DistrictDao getInstance(Context context){
        if(instance==null){
            instance  = new DistrictDao(context,Configuration.DB_NAME);
        }
        return instance;
    }

    /**
     * cityId is turned into a string so it can be bound to the PARENT_ID placeholder, e.g. 110100
     * becomes "110100". A city with no districts returns an empty list.
     */
    public List<District> getDistricts(long cityId){
        // 1\工作目的：获取数据库游标对象
        Cursor cursor = query("DISTRICT", new String[] {"ID", "NAME", "ZIPCODE", "PARENT_ID"}, "PARENT_ID=?", new String[] {cityId+""});

        // 2\处理游标结果集（得到List<District>对象）
        List<District> districts = new ArrayList<>();
        while (cursor.moveToNext()) {
            District district = new District();
            district.setId(cursor.getLong(cursor.getColumnIndex("ID")));
            district.setName(cursor.getString(cursor.getColumnIndex("NAME")));
            district.setZipcode(cursor.getString(cursor.getColumnIndex("ZIPCODE")));
            district.setParentId(cursor.getInt(cursor.getColumnIndex("PARENT_ID")));
            districts.add(district);
        }
        cursor.close();
        return districts;
    }

}
