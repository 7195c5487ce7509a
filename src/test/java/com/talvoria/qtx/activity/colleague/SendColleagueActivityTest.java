package com.talvoria.qtx.activity.colleague;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.talvoria.qtx.activity.R;
import com.talvoria.qtx.activity.contacts.CompanyUserInfoActivity;
import com.talvoria.qtx.activity.map.ChooseLocationActivity;
import com.talvoria.qtx.activity.sys.peoplechoice.CommonPeopleChoiceActivity;
import com.talvoria.qtx.custom.audio.AudioFiles;
import com.talvoria.qtx.custom.widget.recycler.swipe.CusRecyclerViewData;

import com.talvoria.qtx.activity.sign.AttendanceTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member posts a text, pictures, a voice or a video to the colleague circle (from its + and the new-post dialog); the stand-in keeps it
 *  under the member's openId, and a colleague reaches the member's circle from the member's profile. */
@RunWith(RobolectricTestRunner.class)
public class SendColleagueActivityTest {
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop();
        System.clearProperty("baidu.location");
    }

    @Test
    public void postsText() throws Exception {
        SendColleagueActivity a = open(R.id.tv_send_text);
        a.et_content.setText("今天团建");
        a.cusTopBar.getCommonMenuTv1().performClick();
        AttendanceTestSupport.waitFor(a::isFinishing); // 发布成功: the screen closes
        assertEquals("今天团建", server.store.table("posts").get(0).get("text_"));
        assertEquals("o1001101", server.store.table("posts").get(0).get("openId"));
    }

    @Test
    public void postsWithPlace() throws Exception {
        SendColleagueActivity a = open(R.id.tv_send_text);
        a.et_content.setText("到了");
        System.setProperty("baidu.location", "31.2304,121.4737,人民大道200号,上海");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tapOn(AttendanceTestSupport.shown(a, "所在位置").get(0)); // the place row opens the place picker
        Intent toPicker = shadowOf(a).getNextStartedActivityForResult().intent;
        ChooseLocationActivity picker = Robolectric.buildActivity(ChooseLocationActivity.class, toPicker).setup().get();
        AttendanceTestSupport.waitFor(() -> !AttendanceTestSupport.shown(picker, "人民大道200号").isEmpty());
        tapOn(AttendanceTestSupport.shown(picker, "人民大道200号").get(0)); // the place near the fix, a row of the list
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        shadowOf(a).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        String place = a.tv_currrent_location.getText().toString();
        Map<String, Object> post = send(a);
        assertFalse(place.isEmpty() || "所在位置".equals(place));
        assertEquals(place, post.get("site_name_")); // the picked place goes with the post
    }

    @Test
    public void mentionReachesMessages() throws Exception {
        SendColleagueActivity a = open(R.id.tv_send_text);
        a.et_content.setText("明天开会");
        tapOn(AttendanceTestSupport.shown(a, "提醒谁看").get(0)); // the 提醒谁看 row opens the member picker
        Intent toPicker = shadowOf(a).getNextStartedActivityForResult().intent;
        CommonPeopleChoiceActivity picker = Robolectric.buildActivity(CommonPeopleChoiceActivity.class, toPicker).setup().get();
        RecyclerView rows = ((CusRecyclerViewData) picker.findViewById(R.id.lv_data)).getmRecyclerView();
        AttendanceTestSupport.tapRow(rows, "研发部");
        AttendanceTestSupport.tapRow(rows, "李华");
        picker.findViewById(R.id.cus_common_peoplechoice_bottom).findViewById(R.id.btn_sure).performClick();
        shadowOf(a).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("李华", a.tv_remind.getText().toString());
        assertEquals(a.ll_remind, a.tv_remind.getParent()); // the picked names show in the 提醒谁看 row
        a.cusTopBar.getCommonMenuTv1().performClick();
        AttendanceTestSupport.waitFor(a::isFinishing);

        AttendanceTestSupport.signIn("13800000002"); // own circle (from the own profile) -> its menu -> messages
        ColleagueCircleActivity circle = Robolectric.buildActivity(ColleagueCircleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ColleagueCircleActivity.class).putExtra("", "o1001102").putExtra("ckName", "李华")).setup().get();
        circle.cus_top_bar.getCommonMenuTv1().performClick();
        ColleagueCircleMsgActivity msgs = Robolectric.buildActivity(ColleagueCircleMsgActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        AttendanceTestSupport.waitFor(() -> msgs.messageAdapter.getCount() > 0);
        assertEquals(1, msgs.messageAdapter.getCount());
        assertEquals("1", server.store.table("tsq_msgs").get(0).get("status_"));
        TextView preview = msgs.messageAdapter.getView(0, null, null).findViewById(R.id.tv_preview); // the row shows the post's text
        assertEquals("明天开会", preview.getText().toString());
    }

    @Test
    @Config(qualifiers = "h1000dp") // the profile's circle row on screen without scrolling
    public void postsPicture() throws Exception {
        SendColleagueActivity a = open(R.id.tv_send_text);
        AttendanceTestSupport.pickFromAlbum(a, a.gv, "pic.jpg");
        Map<String, Object> post = send(a);
        assertEquals("image", post.get("type_"));
        assertTrue(file(post).get("file_name_").toString().endsWith("_upload.jpg"));

        AttendanceTestSupport.signIn("13800000002"); // a colleague's profile of the poster: 他的同事圈 with the picture opens the circle
        CompanyUserInfoActivity profile = Robolectric.buildActivity(CompanyUserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CompanyUserInfoActivity.class).putExtra("openId", "o1001101")).setup().get();
        // the profile's pages, and these views in them, come with its answer; one picture: the loaded row keeps the second slot's room
        AttendanceTestSupport.waitFor(() -> profile.findViewById(R.id.tv_title_colleague_imgs) != null
                && "他的同事圈".equals(AttendanceTestSupport.text(profile, R.id.tv_title_colleague_imgs))
                && profile.findViewById(R.id.img_colleague2).getVisibility() == View.INVISIBLE);
        TextView words = profile.findViewById(R.id.tv_title_colleague_imgs);
        assertTrue(profile.findViewById(R.id.img_colleague1).isShown());
        assertEquals("他的同事圈", words.getText().toString());
        tapOn(words);
        Intent circle = shadowOf(profile).getNextStartedActivity();
        assertEquals(new ComponentName(profile, ColleagueCircleActivity.class), circle.getComponent());
        assertEquals("o1001101", circle.getStringExtra(""));
    }

    /** 拍照: the camera gets a content:// address of the app's FileProvider, writes the picture there, and the post carries it. */
    @Test
    public void postsPhoto() throws Exception {
        SendColleagueActivity a = open(R.id.tv_send_text);
        a.gv.performItemClick(null, 0, 0); // the add tile: camera or album
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 拍照
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", target.getScheme());
        try (OutputStream out = a.getContentResolver().openOutputStream(target)) { // what the camera app does
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        Map<String, Object> post = send(a);
        assertEquals("image", post.get("type_"));
        assertTrue(file(post).get("file_name_").toString().endsWith("_upload.jpg"));
    }

    /** A finger tap on the middle of the view, through the window's touch handling. */
    public static void tapOn(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postsVoice() throws Exception {
        SendColleagueActivity a = open(R.id.tv_send_sound);
        Intent toRecorder = shadowOf(a).getNextStartedActivityForResult().intent;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecordMediaActivity r = Robolectric.buildActivity(RecordMediaActivity.class, toRecorder).setup().get();
        assertTrue(r.ib_record.getDrawable() != null && "点击可录音".equals(r.tv_result.getText().toString())); // before the first tap
        r.ib_record.performClick();
        Files.write(new File(AudioFiles.getAudioFilePath()).toPath(), new byte[64]); // what the recorder writes (ShadowMediaRecorder writes none)
        AttendanceTestSupport.waitFor(() -> r.tv_time.getText().toString().startsWith("0:01"));
        r.ib_record.performClick();
        shadowOf(a).receiveResult(toRecorder, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        Map<String, Object> post = send(a);
        assertEquals("audio", post.get("type_"));
        assertEquals("1", file(post).get("media_length_"));
    }

    @Test
    public void postsVideo() throws Exception {
        SendColleagueActivity a = open(R.id.tv_send_video);
        Intent toRecorder = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        RecordVideoActivity r = Robolectric.buildActivity(RecordVideoActivity.class, toRecorder).setup().get();
        View shoot = r.findViewById(R.id.shoot_button);
        shoot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the button held 3 s
        shoot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(a).receiveResult(toRecorder, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        a.img_video.performClick(); // the preview plays the recording
        assertTrue(!Robolectric.buildActivity(ShowVideoActivity.class, shadowOf(a).getNextStartedActivity()).setup().get().isFinishing());
        Map<String, Object> post = send(a);
        assertEquals("video", post.get("type_"));
        assertEquals("3", file(post).get("media_length_"));
        assertTrue(file(post).get("media_preview_img_").toString().endsWith(".png"));
    }

    /** The circle from the apps grid, its + and the new-post dialog's choice (文字, 语音 or 视频). */
    private SendColleagueActivity open(int choice) {
        server = AttendanceTestSupport.loginAs("13800000001");
        ColleagueCircleActivity circle = Robolectric.buildActivity(ColleagueCircleActivity.class,
                AttendanceTestSupport.fromGrid("tsq_", ColleagueCircleActivity.class)).setup().get();
        circle.cus_top_bar.getCommonMenuTv1().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(choice).performClick();
        assertFalse(dialog.isShowing());
        return Robolectric.buildActivity(SendColleagueActivity.class, shadowOf(circle).getNextStartedActivity()).setup().get();
    }

    private Map<String, Object> send(SendColleagueActivity a) throws InterruptedException {
        a.cusTopBar.getCommonMenuTv1().performClick();
        AttendanceTestSupport.waitFor(a::isFinishing);
        return server.store.table("posts").get(0);
    }

    private static Map<String, Object> file(Map<String, Object> post) {
        List<?> files = (List<?>) post.get("files");
        assertEquals(1, files.size());
        return stubserver.Store.cast(files.get(0));
    }
}
