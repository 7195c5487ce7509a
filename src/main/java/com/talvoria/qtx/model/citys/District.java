package com.talvoria.qtx.model.citys;

/**
 * A row of the DISTRICT table (DistrictDao).
 */
public class District {
    private long Id;
    private String name;
    private String zipcode;
    private int parentId;

    public String getName() {
        return name;
    }

    public String getZipcode() {
        return zipcode;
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

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
