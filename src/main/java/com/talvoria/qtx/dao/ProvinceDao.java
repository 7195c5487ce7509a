/*
 * Reads every PROVINCE row, with its id and name, into Province objects. This is the only query
 * that uses no filter. getInstance lazily creates one shared instance on Configuration.DB_NAME,
 * and querying is delegated to BaseDao.
 */
package com.talvoria.qtx.dao;

import android.content.Context;
import android.database.Cursor;

import com.talvoria.qtx.model.citys.Province;

import java.util.ArrayList;
import java.util.List;

public class ProvinceDao extends BaseDao<Province> {

    private static ProvinceDao instance;

    public ProvinceDao(Context context) {
        super(context);
    }

    public ProvinceDao(Context context, String dbName) {
        super(context, dbName);
    }

    /**
     * There is no locking; the instance is built from the first context passed, and later contexts
     * are ignored.
     */
    public static ProvinceDao getInstance(Context context) {
        if (instance == null) {
            instance = new ProvinceDao(context, Configuration.DB_NAME);
        }
        return instance;
    }

    /**
     * 获取所有省份
     */
    public List<Province> getAllProvince() {
        // 1\工作目的：获取数据库游标对象
        Cursor cursor = query("PROVINCE", new String[] {"ID", "NAME"}, null, null);

        // 2\处理游标结果集（得到List<Province>对象）
        List<Province> provinces = new ArrayList<Province>();
        // Null selection arguments mean every province is returned, in the order the query yields.
        // An empty table gives an empty list.
        while (cursor.moveToNext()) {
            Province province = new Province();
            province.setId(cursor.getLong(cursor.getColumnIndex("ID")));
            province.setName(cursor.getString(cursor.getColumnIndex("NAME")));
            provinces.add(province);
        }
        cursor.close();
        return provinces;
    }
}
