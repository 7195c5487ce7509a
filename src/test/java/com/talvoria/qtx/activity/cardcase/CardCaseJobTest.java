package com.talvoria.qtx.activity.cardcase;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.orm.SugarRecord;
import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.cardcase.repository.CardCaseRepository;
import com.talvoria.qtx.activity.colleague.SendColleagueActivityTest;
import com.talvoria.qtx.activity.share.CreateNewImActivity;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.model.cardcase.CardCaseItem;
import com.talvoria.qtx.model.cardcase.CardCaseNormalItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.Store.map;

/** The card case lists the member's own card; a colleague's card opens and is collected; cards shared to a team reach its list. */
@RunWith(RobolectricTestRunner.class)
public class CardCaseJobTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void listsOwnCardAndCollectsColleagueCard() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        CardCaseListActivity list = Robolectric.buildActivity(CardCaseListActivity.class).setup().get();
        AttendanceTestSupport.waitFor(() -> list.adapter.getData().size() > 1);
        assertEquals("陈明", ((CardCaseItem) list.adapter.getData().get(1)).getCardCaseNormalItem().getXm());

        CardCaseDetailActivity card = Robolectric.buildActivity(CardCaseDetailActivity.class,
                CardCaseDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "co1001102", "3")).setup().get();
        AttendanceTestSupport.waitFor(() -> "李华".contentEquals(card.tv_name.getText()));
        card.btn_bottom.performClick();
        AttendanceTestSupport.waitFor(() -> server.store.find("cardCollect", "cardId", "co1001102") != null);
        assertNotNull(server.store.find("cardCollect", "uid", "101"));
    }

    /** 名片详情 opened while the network is down: no card comes, and 分享 and 收藏名片 do nothing (they crashed). */
    @Test
    public void cardNotLoadedShareAndCollectDoNothing() throws Exception {
        AttendanceTestSupport.loginAs("13800000001").stop();
        CardCaseDetailActivity card = Robolectric.buildActivity(CardCaseDetailActivity.class,
                CardCaseDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "co1001102", "3")).setup().get();
        AttendanceTestSupport.waitFor(() -> "手机网络不给力，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        SendColleagueActivityTest.tapOn(card.findViewById(R.id.tv_common_right_text)); // 分享
        SendColleagueActivityTest.tapOn(card.btn_bottom); // 收藏名片
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    /** 名片详情 → 分享 → a team → 确认: one's own card to 远山贸易 and a collected one to 青木设计; each is then in that team's
     *  团队 list for another member (王芳 in 远山贸易, 李华 in 青木设计, their default teams). */
    @Test
    public void sharedCardsReachTeamCardLists() throws Exception {
        server = AttendanceTestSupport.pointAtStandIn();
        for (String[] org : new String[][]{{"1002", "远山贸易有限公司", "远山贸易", "103"}, {"1003", "青木设计工作室", "青木设计", "102"}}) {
            server.store.table("orgs").add(map("id_", org[0], "org_name_", org[1], "short_name_", org[2]));
            for (String uid : new String[]{"101", org[3]}) { // 陈明 and the other member, whose default team it is
                Map<String, Object> row = new LinkedHashMap<>(server.store.member("o1001" + uid));
                row.putAll(map("orgId", org[0], "openId", "o" + org[0] + uid, "deptId", "", "mr", !"101".equals(uid)));
                server.store.table("members").add(row);
            }
        }
        AttendanceTestSupport.signIn("13800000001");
        share(open("co1001101", "1", "陈明"), "远山贸易");
        CardCaseDetailActivity collected = open("co1001103", "3", "王芳");
        SendColleagueActivityTest.tapOn(collected.btn_bottom); // 收藏名片
        AttendanceTestSupport.waitFor(() -> "取消收藏".contentEquals(collected.btn_bottom.getText()));
        Thread.sleep(800); // the team pick opens again: BaseActivity refuses the same screen within 700 ms
        share(collected, "青木设计");

        assertEquals("陈明", teamCardOf("13800000003", "星河示例科技有限公司")); // his own card, in 王芳's 远山贸易 list
        assertEquals("王芳", teamCardOf("13800000002", "星河示例科技有限公司")); // the card he collected, in 李华's 青木设计 list
    }

    private static CardCaseDetailActivity open(String cardId, String flag, String name) throws InterruptedException {
        CardCaseDetailActivity card = Robolectric.buildActivity(CardCaseDetailActivity.class,
                CardCaseDetailActivity.newIntent(RuntimeEnvironment.getApplication(), cardId, flag)).setup().get();
        AttendanceTestSupport.waitFor(() -> name.contentEquals(card.tv_name.getText()));
        return card;
    }

    /** 分享 → the team's row → 确认; the answer's message shows and the team list closes. */
    private static void share(CardCaseDetailActivity card, String team) throws InterruptedException {
        SendColleagueActivityTest.tapOn(card.findViewById(R.id.tv_common_right_text)); // 分享
        CreateNewImActivity teams = Robolectric.buildActivity(CreateNewImActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.tap(teams.findViewById(R.id.lv_company), AttendanceTestSupport.shown(teams, team).get(0));
        SendColleagueActivityTest.tapOn(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)); // 确认
        AttendanceTestSupport.waitFor(teams::isFinishing);
        assertEquals("已分享到" + team + "的名片夹", ShadowToast.getTextOfLatestToast());
    }

    /** Signs the member in on this device, which forgets the cards kept for the one before (as LoginActivity does), then
     *  名片夹 → 团队: the name on the row of the card of that company (the team list as the stand-in answers it), or null. */
    private static String teamCardOf(String phone, String company) throws InterruptedException {
        AttendanceTestSupport.signIn(phone);
        CardCaseRepository.clearAll();
        AttendanceTestSupport.waitFor(() -> SugarRecord.count(CardCaseNormalItem.class) == 0);
        CardCaseListActivity list = Robolectric.buildActivity(CardCaseListActivity.class).setup().get();
        SendColleagueActivityTest.tapOn(list.rbOrg);
        View row = AttendanceTestSupport.waitForRow(list.cusRv.getmRecyclerView(), company);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }
}
