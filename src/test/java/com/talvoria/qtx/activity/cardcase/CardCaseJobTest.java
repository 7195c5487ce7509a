package com.talvoria.qtx.activity.cardcase;

import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.model.cardcase.CardCaseItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** J13: the card case lists the member's own card; a colleague's card opens and is collected. */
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
}
