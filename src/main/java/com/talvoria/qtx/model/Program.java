/*
 * Models one row of a sectioned app list for a BaseRecyclerViewAdapterHelper adapter, which calls
 * getItemType to choose the row layout. Each constructor fixes the row kind once. With no
 * arguments it makes an empty-data row (20). A title id and a title make a section header (17). An
 * app bean makes a normal app row (18), and an app bean plus a boolean makes a third-party row
 * (19). No setter changes itemType afterwards.
 */
package com.talvoria.qtx.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talvoria.qtx.model.main.MoreFragmentAppBean;

public class Program implements MultiItemEntity {
    public static final int ITEM_TYPE_SELECTION = 17;//目录
    public static final int ITEM_TYPE_NORMAL = 18;//普通应用
    public static final int ITEM_TYPE_THIRD = 19;//第三方应用
    public static final int ITEM_TYPE_NONE_COMMON = 20;//空数据界面

    public static final String ID_TITLE_COMMON_USE = "ID_TITLE_COMMON_USE";//常用
    public static final String ID_TITLE_GROUP = "ID_TITLE_GROUP";//共享
    public static final String ID_TITLE_OFFICIAL = "ID_TITLE_OFFICIAL";//官方

    private String title;//标题
    private boolean isUp;//是否展开
    private String titleId;//标题标示符
    MoreFragmentAppBean appBean;


    public Program() {
        itemType = ITEM_TYPE_NONE_COMMON;
    }

    private int itemType;

    public Program(String titleId, String title){
        this.title = title;
        this.titleId = titleId;
        this.itemType = ITEM_TYPE_SELECTION;
    }
    //正常
    public Program(MoreFragmentAppBean appBean){
        // Calls a method on appBean at once, so a null argument throws NullPointerException; the
        // title is copied now and does not follow later changes to the bean's name.
        this.title=appBean.getApp_name_();
        this.appBean = appBean;
        this.itemType = ITEM_TYPE_NORMAL;
    }
    /**
     * The boolean is never read and title stays null, so only appBean carries data for this row.
     */
    public Program(MoreFragmentAppBean appBean, boolean isTitle){
        this.appBean=appBean;
        this.itemType = ITEM_TYPE_THIRD;
    }

    public MoreFragmentAppBean getAppBean() {
        return appBean;
    }



    @Override
    public int getItemType() {
        return itemType;
    }
    public String getTitle() {
        return title;
    }

    public String getTitleId() {
        return titleId;
    }

    public boolean isUp() {
        return isUp;
    }
    public void setAppBean(MoreFragmentAppBean appBean) {
        this.appBean = appBean;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setUp(boolean up) {
        isUp = up;
    }
}
