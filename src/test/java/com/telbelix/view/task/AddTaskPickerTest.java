package com.telbelix.view.task;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.activity.sys.peoplechoice.CommonPeopleChoiceActivity;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member picker opened from the new-task form: two members chosen and confirmed come back as the task's participants. */
@RunWith(RobolectricTestRunner.class)
public class AddTaskPickerTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    @Test
    public void pickedParticipantsReturnToTheForm() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class, AddTaskActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        add.findViewById(R.id.tv_member).performClick(); // the participants value, which the form binds to its picker
        Intent toPicker = shadowOf(add).getNextStartedActivity();
        CommonPeopleChoiceActivity picker = Robolectric.buildActivity(CommonPeopleChoiceActivity.class, toPicker).setup().get();
        RecyclerView rows = ((CusRecyclerViewData) picker.findViewById(R.id.lv_data)).getmRecyclerView();
        tapRow(rows, "研发部");
        tapRow(rows, "陈明");
        tapRow(rows, "李华");
        picker.findViewById(R.id.cus_common_peoplechoice_bottom).findViewById(R.id.btn_sure).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(add).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("陈明,李华", ((TextView) add.findViewById(R.id.tv_member)).getText().toString());
        assertEquals("o1001101,o1001102", add.findViewById(R.id.tv_member).getTag());
    }

    /** Waits for the list row that shows this word, swiping the list on to it, and taps it. */
    private static void tapRow(RecyclerView rows, String word) throws InterruptedException {
        View[] row = new View[1];
        AttendanceTestSupport.waitAsTimePasses(() -> (row[0] = rowWith(rows, word)) != null);
        AttendanceTestSupport.tap(rows, row[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View rowWith(RecyclerView rows, String word) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            rows.getChildAt(i).findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return rows.getChildAt(i);
        }
        rows.scrollBy(0, rows.getHeight() / 2); // a swipe up the list
        return null;
    }
}
