package com.talvoria.qtx.activity.dynamic.notice;

import com.talvoria.qtx.http.RemoteURL;

/** The members who have not read a notice yet: the read list screen on the unread address. */
public class NoticesUnreadPeople extends NoticesReadPeople {
	@Override
	protected String peopleUrl() {
		return RemoteURL.NOTICE_URL.NOTICE_UNREAD_PEOPLE;
	}
}
