/*
 * Loads CITY rows whose PARENT_ID matches the given id and maps each row to a City object.
 * Querying is delegated to BaseDao.query, and the cursor is drained and then closed. getInstance
 * lazily creates one shared instance bound to Configuration.DB_NAME.
 */
package com.talvoria.qtx.dao;

import android.content.Context;
import android.database.Cursor;

import com.talvoria.qtx.model.citys.City;

import java.util.ArrayList;
import java.util.List;

public class CityDao extends BaseDao<City> {
    private static CityDao instance;

    public CityDao(Context context) {
        super(context);
    }

    public CityDao(Context context, String dbName) {
        super(context, dbName);
    }

    /**
     * This is not synchronized, and only the first caller's context is used; later calls get the
     * same instance and their context is ignored.
     */
    public static CityDao getInstance(Context context) {
        if(instance==null){
            instance = new CityDao(context,Configuration.DB_NAME);
        }
        return instance;
    }

    public List<City> getCitys(long parentId) {
        // 1\工作目的：获取数据库游标对象
        Cursor cursor = query("CITY", new String[] {"ID", "NAME", "PARENT_ID"}, "PARENT_ID=?", new String[] {parentId+""});

        // 2\处理游标结果集（得到List<City>对象）
        List<City> citys = new ArrayList<City>();
        // Each cursor row becomes one City. An id with no children gives an empty list, not null.
        while (cursor.moveToNext()) {
            City city = new City();
            city.setId(cursor.getLong(cursor.getColumnIndex("ID")));
            city.setName(cursor.getString(cursor.getColumnIndex("NAME")));
            city.setParentId(cursor.getInt(cursor.getColumnIndex("PARENT_ID")));
            citys.add(city);
        }

        cursor.close();
        return citys;
    }

}
