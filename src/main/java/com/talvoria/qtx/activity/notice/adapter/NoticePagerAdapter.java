/*
 * Builds one NoticeFragment per notice tag and passes the tag bean as a Serializable argument
 * under the key notice. The tag name is used as the page title.
 */
package com.talvoria.qtx.activity.notice.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.talvoria.qtx.activity.main.NoticeFragment;
import com.talvoria.qtx.custom.tools.AppUtils;
import com.talvoria.qtx.model.NoticeTagBean;

import java.util.List;

public class NoticePagerAdapter extends FragmentPagerAdapter {
	List<NoticeTagBean> noticeTags;

	public NoticePagerAdapter(FragmentManager fm,List<NoticeTagBean> noticeTags) {
		super(fm);
		this.noticeTags=noticeTags;
	}

	@Override
	public Fragment getItem(int position) {
		NoticeFragment fragment=new NoticeFragment();
		Bundle bundle=new Bundle();
		bundle.putSerializable("notice",noticeTags.get(position));
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getCount() {
		// When AppUtils.isEmpty reports the list as empty, the count is zero, so the pager never
		// asks getItem or getPageTitle for a position.
		return AppUtils.isEmpty(noticeTags)?0:noticeTags.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return noticeTags.get(position).getName_();
	}
}
