package com.telbelix.view.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.sign.AttendanceTestSupport;
import com.talvoria.qtx.activity.sys.peoplechoice.CommonPeopleChoiceActivity;
import com.talvoria.qtx.activity.sys.peoplechoice.CommonPeopleChoiceSelectedListActivity;
import com.talvoria.qtx.custom.widget.common.table.CusEditText;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers of the new-task form: two members chosen and confirmed come back as the task's participants; a picture and a file each go once. */
@RunWith(RobolectricTestRunner.class)
public class AddTaskPickerTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private AddTaskActivity add;
    private Intent toPicker;

    /** 李华's new-task form → participants picker → 研发部 → 陈明 and 李华 ticked. */
    private CommonPeopleChoiceActivity pickTwoParticipants() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000002");
        add = Robolectric.buildActivity(AddTaskActivity.class, AddTaskActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        add.findViewById(R.id.tv_member).performClick(); // the participants value, which the form binds to its picker
        toPicker = shadowOf(add).getNextStartedActivity();
        CommonPeopleChoiceActivity picker = Robolectric.buildActivity(CommonPeopleChoiceActivity.class, toPicker).setup().get();
        RecyclerView rows = ((CusRecyclerViewData) picker.findViewById(R.id.lv_data)).getmRecyclerView();
        AttendanceTestSupport.tapRow(rows, "研发部");
        AttendanceTestSupport.tapRow(rows, "陈明");
        AttendanceTestSupport.tapRow(rows, "李华");
        return picker;
    }

    @Test
    public void pickedParticipantsReturnToTheForm() throws Exception {
        CommonPeopleChoiceActivity picker = pickTwoParticipants();
        picker.findViewById(R.id.cus_common_peoplechoice_bottom).findViewById(R.id.btn_sure).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(add).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("陈明,李华", ((TextView) add.findViewById(R.id.tv_member)).getText().toString());
        assertEquals("o1001101,o1001102", add.findViewById(R.id.tv_member).getTag());
    }

    /** The picker's selected list (its bottom count) shows the two chosen ticked; one unticked there and 确定 leaves the other. */
    @Test
    public void untickedInSelectedListLeavesTheOther() throws Exception {
        CommonPeopleChoiceActivity picker = pickTwoParticipants();
        android.view.View bottom = picker.findViewById(R.id.cus_common_peoplechoice_bottom);
        bottom.findViewById(R.id.tv_choice_count).performClick();
        CommonPeopleChoiceSelectedListActivity chosen = Robolectric.buildActivity(CommonPeopleChoiceSelectedListActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        RecyclerView chosenRows = ((CusRecyclerViewData) chosen.findViewById(R.id.lv_data)).getmRecyclerView();
        AttendanceTestSupport.waitAsTimePasses(() -> chosenRows.getChildCount() == 2);
        assertEquals("已选2人", AttendanceTestSupport.text(chosen, R.id.tv_selectedpeople));
        AttendanceTestSupport.tapRow(chosenRows, "陈明");
        assertEquals("已选1人", AttendanceTestSupport.text(chosen, R.id.tv_selectedpeople));
        AttendanceTestSupport.reopenClicks();
        chosen.findViewById(R.id.tv_common_right_text).performClick();
        AttendanceTestSupport.reopenClicks();
        bottom.findViewById(R.id.btn_sure).performClick();
        shadowOf(add).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("李华", ((TextView) add.findViewById(R.id.tv_member)).getText().toString());
    }

    /** 李华's box in the picker draws one picture ticked and another once unticked. */
    @Test
    public void tickBoxShowsItsState() throws Exception {
        RecyclerView rows = ((CusRecyclerViewData) pickTwoParticipants().findViewById(R.id.lv_data)).getmRecyclerView();
        int ticked = boxColour(rows, "李华");
        AttendanceTestSupport.tapRow(rows, "李华");
        assertNotEquals(ticked, boxColour(rows, "李华"));
    }

    /** The centre colour of the picture the member's box draws now. */
    private static int boxColour(RecyclerView rows, String name) {
        View row = AttendanceTestSupport.rowWith(rows, name);
        Bitmap box = ((BitmapDrawable) ((CheckBox) row.findViewById(R.id.cb_add_contact)).getButtonDrawable().getCurrent()).getBitmap();
        return box.getPixel(box.getWidth() / 2, box.getHeight() / 2);
    }

    /** A picture picked once from the album is the task's picture only; a file picked through 附件 its attachment only. */
    @Test
    public void pictureAndAttachmentEachGoOnce() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class, AddTaskActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        GridView photos = add.findViewById(R.id.task_photo);
        AttendanceTestSupport.pickFromAlbum(add, photos, "pic.jpg");
        ListView files = add.findViewById(R.id.task_files);
        files.performItemClick(null, 0, 0); // the add row of 附件
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 手机文件
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        File doc = File.createTempFile("plan", ".docx");
        Files.write(doc.toPath(), "方案".getBytes());
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        assertEquals(2, photos.getAdapter().getCount()); // one picture and the add tile
        assertEquals(2, files.getAdapter().getCount()); // one file and the add row
        ((CusEditText) add.findViewById(R.id.et_title)).getEditText().setText("整理周报");
        ((TextView) add.findViewById(R.id.tv_time)).setText("2030-01-01 18:00");
        add.findViewById(R.id.btn_save).performClick();
        AttendanceTestSupport.waitFor(() -> server.store.table("renwuFiles").size() >= 2);
        List<Map<String, Object>> saved = server.store.table("renwuFiles");
        assertEquals(2, saved.size());
        assertEquals("TP", saved.stream().filter(f -> f.get("original_name_").toString().endsWith(".jpg")).findFirst().get().get("type_"));
        assertEquals("FJ", saved.stream().filter(f -> doc.getName().equals(f.get("original_name_"))).findFirst().get().get("type_"));
    }

    @Test
    public void cameraPictureWithUpperCaseExtensionIsAttached() throws Exception {
        server = AttendanceTestSupport.loginAs("13800000001");
        AddTaskActivity add = Robolectric.buildActivity(AddTaskActivity.class, AddTaskActivity.newIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        ListView files = add.findViewById(R.id.task_files);
        files.performItemClick(null, 0, 0); // the add row of 附件
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 手机文件
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(add).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("DSC_0001", ".JPG"); // as a camera names its pictures
        Files.write(photo.toPath(), "相片".getBytes());
        shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(2, files.getAdapter().getCount()); // the picture and the add row
        assertEquals(photo.getName(), ((TextView) files.getAdapter().getView(1, null, files).findViewById(R.id.name)).getText().toString());
    }
}
