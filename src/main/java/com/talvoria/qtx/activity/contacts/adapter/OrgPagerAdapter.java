/*
 * Feeds a pager with one CompanyUserInfoRxFragment per organisation entry. Each entry is passed to
 * its fragment as a Parcelable under the key "info", and a shortened organisation name is used as
 * the page title.
 */
package com.talvoria.qtx.activity.contacts.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvoria.qtx.activity.contacts.fragment.CompanyUserInfoRxFragment;
import com.talvoria.qtx.model.user.MemberInfoInSameOrg;

import java.util.List;

public class OrgPagerAdapter extends FragmentPagerAdapter {
    List<MemberInfoInSameOrg.SameOrgInfoBean> orgs;

    public OrgPagerAdapter(FragmentManager fm, List<MemberInfoInSameOrg.SameOrgInfoBean> orgs) {
        super(fm);
        this.orgs = orgs;
    }

    @Override
    public Fragment getItem(int position) {
        CompanyUserInfoRxFragment fragment = new CompanyUserInfoRxFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", orgs.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return orgs == null ? 0 : orgs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = orgs.get(position).getOrgName();
        // Names of 8 or more characters are cut to their first 8 and followed by "...". A
        // 12-character name shows 8 characters plus the dots, and a name of exactly 8 characters
        // also gets the dots.
        return title.length() >= 8 ? title.substring(0, 8)+"..." : title;
    }
}
