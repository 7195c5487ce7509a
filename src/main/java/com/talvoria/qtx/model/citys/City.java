package com.talvoria.qtx.model.citys;

import java.util.List;

/**
 * A row of the CITY table (CityDao); its districts are loaded on first use by CityPickerDialog.
 */
public class City {
    private long Id;
    private String name;
    private int parentId;
    private List<District> districtList;

    public List<District> getDistrictList() {
        return districtList;
    }

    public long getId() {
        return Id;
    }

    public String getName() {
        return name;
    }

    public void setDistrictList(List<District> districtList) {
        this.districtList = districtList;
    }

    public void setId(long id) {
        Id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }
}
