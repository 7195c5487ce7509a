/*
 * Holds a province id and name together with its list of City objects.
 */
package com.talvoria.qtx.model.citys;

import com.orm.dsl.Ignore;

import java.util.List;

public class Province {
    private long Id;
    private String name;
    @Ignore
    private List<City> cityList;

    public List<City> getCityList() {
        return cityList;
    }
    public long getId() {
        return Id;
    }

    public String getName() {
        return name;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }

    public void setId(long id) {
        Id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
