package com.telbelix.view.task;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
        AttendanceTestSupport.tapRow(rows, "研发部");
        AttendanceTestSupport.tapRow(rows, "陈明");
        AttendanceTestSupport.tapRow(rows, "李华");
        picker.findViewById(R.id.cus_common_peoplechoice_bottom).findViewById(R.id.btn_sure).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(add).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("陈明,李华", ((TextView) add.findViewById(R.id.tv_member)).getText().toString());
        assertEquals("o1001101,o1001102", add.findViewById(R.id.tv_member).getTag());
    }
}
