/*
 * Describes one organisation together with a user's permission level in it. As a Parcelable it can
 * pass between Android components, and as a SugarRecord it can be stored through Sugar ORM. The
 * Parcel constructor and writeToParcel handle the seven string fields in one fixed order. CREATOR
 * is the hook the platform calls to rebuild instances. isHasCreateOrManagerRole reads nature_
 * against the NATURE_VAL_* codes.
 */
package com.talvoria.qtx.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.SugarRecord;

public class OrgInfo extends SugarRecord implements Parcelable {
	public static String NATURE_VAL_CREATE = "1";//创建者
	public static String NATURE_VAL_MANAGE = "2";//管理员
	public static String NATURE_VAL_NORMAL = "3";//普通员工

	private String openId;//群id
	private String org_name_;//群名称
	private String orgId;//机构id
	private String logo;//群标
	private String is_rz_;//是否有认证权限
	private String short_name_;//简称
	private String nature_;//用户权限


	public OrgInfo(){}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them; changing the order on one
	 * side alone shifts every later value into the wrong field.
	 */
	protected OrgInfo(Parcel in) {
		openId = in.readString();
		org_name_ = in.readString();
		orgId = in.readString();
		logo = in.readString();
		is_rz_ = in.readString();
		short_name_ = in.readString();
		nature_ = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(openId);
		dest.writeString(org_name_);
		dest.writeString(orgId);
		dest.writeString(logo);
		dest.writeString(is_rz_);
		dest.writeString(short_name_);
		dest.writeString(nature_);
	}

	public static final Creator<OrgInfo> CREATOR = new Creator<OrgInfo>() {
		@Override
		public OrgInfo createFromParcel(Parcel in) {
			return new OrgInfo(in);
		}

		@Override
		public OrgInfo[] newArray(int size) {
			return new OrgInfo[size];
		}
	};

	public String getIs_rz_() {
		return is_rz_;
	}

	public String getLogo() {
		return logo;
	}

	public String getNature_() {
		return nature_;
	}

	public String getOpenId() {
		return openId;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getOrg_name_() {
		return org_name_;
	}

	public String getShort_name_() {
		return short_name_;
	}

	/**
	 * True only when nature_ is "1" or "2". A value of "3", any other text, or a null nature_
	 * gives false, since equals is called on the constant and never on the field.
	 */
	public boolean isHasCreateOrManagerRole(){
		return NATURE_VAL_CREATE.equals(getNature_()) || NATURE_VAL_MANAGE.equals(getNature_());
	}
	public void setIs_rz_(String is_rz_) {
		this.is_rz_ = is_rz_;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setNature_(String nature_) {
		this.nature_ = nature_;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrg_name_(String org_name_) {
		this.org_name_ = org_name_;
	}

	public void setShort_name_(String short_name_) {
		this.short_name_ = short_name_;
	}
}
