package com.talvoria.qtx.activity.main.adapter;

import android.content.Context;
import android.content.Intent;

import com.talvoria.qtx.model.main.MoreFragmentAppBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A tap on an app of the grid opens the module screen its code names; team apps open in the web container. */
@RunWith(RobolectricTestRunner.class)
public class MoreNewViewHolderTest {

    private static MoreFragmentAppBean app(String code) {
        MoreFragmentAppBean bean = new MoreFragmentAppBean();
        bean.setApp_code_(code);
        return bean;
    }

    @Test
    public void appCodesOpenTheirScreens() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("com.telbelix.view.apply.approval.ApprovalListActivity",
                MoreNewViewHolder.createAppIntent(ctx, app("wsp_"), false).getComponent().getClassName());
        assertEquals("com.talvoria.qtx.activity.meeting.MeetingListActivity",
                MoreNewViewHolder.createAppIntent(ctx, app("hy_"), false).getComponent().getClassName());
        Intent third = MoreNewViewHolder.createAppIntent(ctx, app("diy42"), true);
        assertEquals("com.talvoria.qtx.activity.sys.WebViewContainerActivity", third.getComponent().getClassName());
        assertEquals("diy42", third.getStringExtra("thirdAppId"));
        assertEquals("com.talvoria.qtx.activity.thirdparty.CusThirdPartyActivity",
                MoreNewViewHolder.createAppIntent(ctx, app(MoreNewViewHolder.CODE_ADD), true).getComponent().getClassName());
        assertNull(MoreNewViewHolder.createAppIntent(ctx, app("unknown_"), false));
    }
}
