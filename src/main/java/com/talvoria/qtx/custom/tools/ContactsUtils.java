/*
 * Reads phone-number rows from the system contacts provider, optionally filtered by a keyword, and
 * builds a sorted list of ContactsBean items from them. When asked, it also inserts a letter
 * header row before each new first letter. A permission error or any other failure is caught and
 * shown as a toast, and the caller gets whatever list was built up to that point, which may be
 * empty.
 */
package com.talvoria.qtx.custom.tools;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.talvoria.qtx.model.ContactsBean;

import java.util.ArrayList;
import java.util.List;

public class ContactsUtils {

	 public static List<ContactsBean> queryContacts(Context context, String keyword, boolean withSection) {
		List<ContactsBean> list = new ArrayList<>();
		 try {
			 Cursor cursor = null;
			 if (TextUtils.isEmpty(keyword)) {
				 cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, "display_name ASC");
			 } else {
				 // The keyword is wrapped in % on both sides, so the LIKE clause matches it
				 // anywhere in either the number or the display name; keyword "13" matches the
				 // number "+8613800".
				 String pattern = "%" + keyword + "%";
				 cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "data1 LIKE ? OR display_name LIKE ?", new String[]{pattern, pattern}, "display_name ASC");
			 }
			 if (cursor != null) {
				 while (cursor.moveToNext()) {
					 String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
					 String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					 // Spaces are stripped from the number, so "138 0000 1111" is stored as
					 // "13800001111".
					 list.add(new ContactsBean(name, number.replace(" ", ""), false));
				 }
				 list = ListSorter.sortList(list, "");
				 if (withSection && !AppUtils.isEmpty(list)) {
					 String oldData = null;
					 for (int i = 0; i < list.size(); i++) {
						 ContactsBean bean = list.get(i);
						 // A header bean is inserted before the first item of each new letter, and
						 // the extra i++ steps past the item that was shifted right so it is not
						 // checked twice; [A1, A2, B1] becomes [A, A1, A2, B, B1].
						 if (!bean.getFirstLetter().equals(oldData)) {
							 oldData = bean.getFirstLetter();
							 list.add(i, new ContactsBean(bean.getFirstLetter(), true));
							 i++;
						 }

					 }
				 }
			 }
			 if (cursor != null) {
				 cursor.close();
			 }
		 } catch (SecurityException e) {
			 AppUtils.showToast(context, "");
		 } catch (Exception e) {
			 ThrowableExtension.printStackTrace(e);
			 AppUtils.showToast(context, "");
		 }
		 return list;
	 }

}
