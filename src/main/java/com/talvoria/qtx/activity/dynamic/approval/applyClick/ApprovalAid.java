/*
 * Declares a static httpUtil method whose body does nothing.
 */
package com.talvoria.qtx.activity.dynamic.approval.applyClick;

public class ApprovalAid {

	public static void httpUtil() {
	}

}
