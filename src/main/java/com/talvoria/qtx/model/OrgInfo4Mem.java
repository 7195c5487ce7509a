/*
 * Groups five parts of an organisation record: base organisation details, a user's standing as two
 * strings, one extra info string, a phone and display-name pair, and two join-application flags.
 * The outer class only holds these five references, and each stays null until its setter runs.
 * OrgInfo4M, OrgUserInfo, OrgExtInfo and CsInfo are non-static inner classes, so each of their
 * instances is tied to an enclosing OrgInfo4Mem. ApplyInfoBean is static and can be created on its
 * own. All values are plain fields with getters and setters and no checks.
 */
package com.talvoria.qtx.model;

public class OrgInfo4Mem {
	/**
	 * Its type is an inner class, so a value can only be created through an enclosing OrgInfo4Mem
	 * instance, for example holder.new OrgInfo4M().
	 */
	private OrgInfo4M orgInfo;
	private OrgUserInfo orgUserInfo;
	private OrgExtInfo orgExtInfo;
	private CsInfo csInfo;
	private ApplyInfoBean applyInfo;//申请信息

	public ApplyInfoBean getApplyInfo() {
		return applyInfo;
	}

	public CsInfo getCsInfo() {
		return csInfo;
	}

	public OrgExtInfo getOrgExtInfo() {
		return orgExtInfo;
	}

	public OrgInfo4M getOrgInfo() {
		return orgInfo;
	}

	public OrgUserInfo getOrgUserInfo() {
		return orgUserInfo;
	}

	public void setApplyInfo(ApplyInfoBean applyInfo) {
		this.applyInfo = applyInfo;
	}

	public void setCsInfo(CsInfo csInfo) {
		this.csInfo = csInfo;
	}

	public void setOrgExtInfo(OrgExtInfo orgExtInfo) {
		this.orgExtInfo = orgExtInfo;
	}

	public void setOrgInfo(OrgInfo4M orgInfo) {
		this.orgInfo = orgInfo;
	}

	public void setOrgUserInfo(OrgUserInfo orgUserInfo) {
		this.orgUserInfo = orgUserInfo;
	}

	/**
	 * Every field is a String, including index_, status_, create_time_ and is_license_, so any
	 * comparison or ordering on them is textual unless the caller parses them first.
	 */
	public class OrgInfo4M{
		private String id_;
		private String org_name_;
		private String org_address_;
		private String org_site_;
		private String org_site_name_;
		private String fax_;
		private String lxr_name_;
		private String lxr_phone_;
		private String create_time_;
		private String index_;
		private String status_;
		private String logo_pic_;
		private String org_area1_;
		private String org_area2_;
		private String org_area3_;
		private String invite_code_;
		private String hy_code_;
		private String hy_name_;
		private String short_name_;//简称
		private String dls_code_;
		private String is_license_;//是否通过实名认证，0：未通过，1：通过

		public String getCreate_time_() {
			return create_time_;
		}

		public String getDls_code_() {
			return dls_code_;
		}

		public String getFax_() {
			return fax_;
		}

		public String getHy_code_() {
			return hy_code_;
		}

		public String getHy_name_() {
			return hy_name_;
		}

		public String getId_() {
			return id_;
		}

		public String getIndex_() {
			return index_;
		}

		public String getInvite_code_() {
			return invite_code_;
		}

		public String getIs_license_() {
			return is_license_;
		}

		public String getLogo_pic_() {
			return logo_pic_;
		}

		public String getLxr_name_() {
			return lxr_name_;
		}

		public String getLxr_phone_() {
			return lxr_phone_;
		}

		public String getOrg_address_() {
			return org_address_;
		}

		public String getOrg_area1_() {
			return org_area1_;
		}

		public String getOrg_area2_() {
			return org_area2_;
		}

		public String getOrg_area3_() {
			return org_area3_;
		}

		public String getOrg_name_() {
			return org_name_;
		}

		public String getOrg_site_() {
			return org_site_;
		}

		public String getOrg_site_name_() {
			return org_site_name_;
		}

		public String getShort_name_() {
			return short_name_;
		}

		public String getStatus_() {
			return status_;
		}

		public void setCreate_time_(String create_time_) {
			this.create_time_ = create_time_;
		}

		public void setDls_code_(String dls_code_) {
			this.dls_code_ = dls_code_;
		}

		public void setFax_(String fax_) {
			this.fax_ = fax_;
		}

		public void setHy_code_(String hy_code_) {
			this.hy_code_ = hy_code_;
		}

		public void setHy_name_(String hy_name_) {
			this.hy_name_ = hy_name_;
		}

		public void setId_(String id_) {
			this.id_ = id_;
		}

		public void setIndex_(String index_) {
			this.index_ = index_;
		}

		public void setInvite_code_(String invite_code_) {
			this.invite_code_ = invite_code_;
		}

		public void setIs_license_(String is_license_) {
			this.is_license_ = is_license_;
		}

		public void setLogo_pic_(String logo_pic_) {
			this.logo_pic_ = logo_pic_;
		}

		public void setLxr_name_(String lxr_name_) {
			this.lxr_name_ = lxr_name_;
		}

		public void setLxr_phone_(String lxr_phone_) {
			this.lxr_phone_ = lxr_phone_;
		}

		public void setOrg_address_(String org_address_) {
			this.org_address_ = org_address_;
		}

		public void setOrg_area1_(String org_area1_) {
			this.org_area1_ = org_area1_;
		}

		public void setOrg_area2_(String org_area2_) {
			this.org_area2_ = org_area2_;
		}

		public void setOrg_area3_(String org_area3_) {
			this.org_area3_ = org_area3_;
		}

		public void setOrg_name_(String org_name_) {
			this.org_name_ = org_name_;
		}

		public void setOrg_site_(String org_site_) {
			this.org_site_ = org_site_;
		}

		public void setOrg_site_name_(String org_site_name_) {
			this.org_site_name_ = org_site_name_;
		}

		public void setShort_name_(String short_name_) {
			this.short_name_ = short_name_;
		}

		public void setStatus_(String status_) {
			this.status_ = status_;
		}

		@Override
		public String toString() {
			return "OrgInfo4M{" +
					"id_='" + id_ + '\'' +
					", org_name_='" + org_name_ + '\'' +
					", org_address_='" + org_address_ + '\'' +
					", org_site_='" + org_site_ + '\'' +
					", org_site_name_='" + org_site_name_ + '\'' +
					", fax_='" + fax_ + '\'' +
					", lxr_name_='" + lxr_name_ + '\'' +
					", lxr_phone_='" + lxr_phone_ + '\'' +
					", create_time_='" + create_time_ + '\'' +
					", index_='" + index_ + '\'' +
					", status_='" + status_ + '\'' +
					", logo_pic_='" + logo_pic_ + '\'' +
					", org_area1_='" + org_area1_ + '\'' +
					", org_area2_='" + org_area2_ + '\'' +
					", org_area3_='" + org_area3_ + '\'' +
					", invite_code_='" + invite_code_ + '\'' +
					", hy_code_='" + hy_code_ + '\'' +
					", hy_name_='" + hy_name_ + '\'' +
					", short_name_='" + short_name_ + '\'' +
					", dls_code_='" + dls_code_ + '\'' +
					", is_license_='" + is_license_ + '\'' +
					'}';
		}
	}
	/**
	 * Keeps nature as raw text; unlike OrgInfo, this class offers no role check against the
	 * NATURE_VAL_* codes.
	 */
	public class OrgUserInfo{
		private String isMr;
		private String nature;

		public String getIsMr() {
			return isMr;
		}

		public String getNature() {
			return nature;
		}

		public void setIsMr(String isMr) {
			this.isMr = isMr;
		}

		public void setNature(String nature) {
			this.nature = nature;
		}

		@Override
		public String toString() {
			return "OrgUserInfo{" +
					"isMr='" + isMr + '\'' +
					", nature='" + nature + '\'' +
					'}';
		}
	}
	/**
	 * Wraps a single string that is not interpreted here; toString shows it quoted.
	 */
	public class OrgExtInfo{
		private String orgExtInfo;

		public String getOrgExtInfo() {
			return orgExtInfo;
		}

		public void setOrgExtInfo(String orgExtInfo) {
			this.orgExtInfo = orgExtInfo;
		}

		@Override
		public String toString() {
			return "OrgExtInfo{" +
					"orgExtInfo='" + orgExtInfo + '\'' +
					'}';
		}
	}
	/**
	 * The only nested class here without a toString, so printing an instance gives Object's
	 * default class-name-and-hash form.
	 */
	public class CsInfo{
		private String phone;
		private String showName;

		public String getPhone() {
			return phone;
		}

		public String getShowName() {
			return showName;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public void setShowName(String showName) {
			this.showName = showName;
		}
	}
	/**
	 * Static nested, so it needs no enclosing instance; both int flags start at 0 until they are
	 * set.
	 */
	public static class ApplyInfoBean{
		private int is_applied_join_;
		private int is_org_mem_;

		public int getIs_applied_join_() {
			return is_applied_join_;
		}

		public int getIs_org_mem_() {
			return is_org_mem_;
		}

		public void setIs_applied_join_(int is_applied_join_) {
			this.is_applied_join_ = is_applied_join_;
		}

		public void setIs_org_mem_(int is_org_mem_) {
			this.is_org_mem_ = is_org_mem_;
		}
	}
}
