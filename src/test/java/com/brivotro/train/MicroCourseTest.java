/*
 * Drives the micro-course flow end to end under Robolectric: the course form and its label picker,
 * the picture grid, then the recording screen, each screen built from the intent the one before
 * started, with results handed back through receiveResult. setUp logs the dealer in on the test
 * server, fills a content provider registered under the "media" authority with nine picture files,
 * and binds the recording service so the recording screen can reach it. The helpers chain in
 * order: openForm waits out the form's first requests, type and chooseLabels fill rows, pictures
 * and recorder move on a screen, and record starts a capture with a fabricated user grant. The
 * tests then check toasts, button labels and the rows the server keeps under courseWares.
 */
package com.brivotro.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.projection.IMediaProjection;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivotro.train.service.ScreenRecordService;
import com.brivotro.train.service.ScreenUtil;
import com.brivotro.train.ui.weike.choiceposts.view.NewChoicePostsActivity;
import com.brivotro.train.ui.weike.recordvideo.view.RecordVideoActivity;
import com.brivotro.train.ui.weike.selectpicture.view.SelectPictureActivity;
import com.brivotro.train.ui.weike.unnamedcourse.view.NewUnnamedCourseActivity;
import com.brivotro.train.util.InputPageActivity;
import com.brivotro.train.util.NoDoubleClickUtils;

import com.google.gson.JsonObject;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** J25: a micro-course made from the course form, picked pictures and a screen recording, uploaded to the server. */
@RunWith(RobolectricTestRunner.class)
public class MicroCourseTest {

    /** The device's media store (Robolectric has none): the pictures on the phone, newest first. */
    public static class Pictures extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; setUp clears and
         * refills it before each test, so paths never carry over between tests.
         */
        static final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores uri, selection and order, so rows come back in list order, p1 through p9;
            // each row is a one-element array, so the caller's projection must have exactly one
            // column.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[] {path});
            }
            return cursor;
        }

        /**
         * The write and type operations do nothing here; only query is used by the picture screen.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestServer.logIn("dealer");
        Pictures.paths.clear();
        // The files go into the app's external files dir, so every path the provider hands out
        // names a real file on disk.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures");
        for (int i = 1; i <= 9; i++) {
            File picture = new File(dir, "p" + i + ".png");
            // The same placeholder image is copied nine times; REPLACE_EXISTING lets a later test
            // overwrite files an earlier one left. The source path is relative to the working
            // directory.
            Files.copy(new File("stubs/server/files/placeholder.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Pictures.paths.add(picture.getPath());
        }
        // "media" is the authority of the platform's MediaStore content URIs, so the picture
        // screen's queries land on Pictures.
        Robolectric.setupContentProvider(Pictures.class, "media");
        // The system binds the recording service for the screen that asks for it.
        ScreenRecordService service = Robolectric.setupService(ScreenRecordService.class);
        // Maps bindService calls naming ScreenRecordService to this instance's binder, so the
        // recording screen gets the already-created service when it binds.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), ScreenRecordService.class), service.onBind(null));
    }

    /** Taps within a second of the last accepted tap are dropped, so wait that out first. */
    private static void tap(Activity activity, int id) throws InterruptedException {
        // CLICK_DELAY + 1 makes the gap strictly longer than the debounce window; each tap costs
        // that much real time.
        Thread.sleep(NoDoubleClickUtils.CLICK_DELAY + 1);
        activity.findViewById(id).performClick();
    }

    /**
     * Pops the next started intent from the shadow's queue; failing with a message turns a refused
     * step into a clear assertion instead of a null pointer later.
     */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    /** Types the text on the input page the row opens and hands it back. */
    private static void type(NewUnnamedCourseActivity form, int row, String text) throws Exception {
        // A plain click without the debounce wait; the row must start InputPageActivity, which the
        // next assertion checks.
        form.findViewById(row).performClick();
        Intent open = next(form);
        assertEquals(InputPageActivity.class.getName(), open.getComponent().getClassName());
        InputPageActivity input = Robolectric.buildActivity(InputPageActivity.class, open).setup().get();
        ((EditText) input.findViewById(R.id.et_content)).setText(text);
        input.findViewById(R.id.right_text).performClick();
        // Hands the input page's result code and intent to the form as its activity result, keyed
        // by the intent the form started.
        shadowOf(form).receiveResult(open, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private NewUnnamedCourseActivity openForm() throws Exception {
        NewUnnamedCourseActivity form = Robolectric.buildActivity(NewUnnamedCourseActivity.class).setup().get();
        // Blocks until TestServer reports no pending request, so whatever the form loads on
        // creation has arrived before rows are filled.
        TestServer.await(() -> !TestServer.waiting());
        return form;
    }

    /** Opens the label picker of a row, taps the given rows and goes back; returns the picker. */
    private static NewChoicePostsActivity chooseLabels(NewUnnamedCourseActivity form, int row, int... picks) throws Exception {
        // Unlike type, this goes through tap, so the debounce window is waited out before the row
        // opens the picker.
        tap(form, row);
        Intent open = next(form);
        NewChoicePostsActivity choice = Robolectric.buildActivity(NewChoicePostsActivity.class, open).setup().get();
        for (int pick : picks) {
            // Clicks toggle a row: in labelPickerReturnsNamesAndMarksTheChosenOnes picking 0 then
            // 1 yields both names, and picking 0 again later removes it.
            shadowOf((ListView) choice.findViewById(R.id.lv_choice)).performItemClick(pick);
        }
        // Runs the updates the item clicks posted before the back control reads the selection.
        ShadowLooper.idleMainLooper();
        choice.findViewById(R.id.back).performClick();
        // Returns the picker too, so a caller can inspect how its rows are marked.
        shadowOf(form).receiveResult(open, shadowOf(choice).getResultCode(), shadowOf(choice).getResultIntent());
        return choice;
    }

    /** Fills in the required fields of the form and goes on to the pictures. */
    private SelectPictureActivity pictures(String name) throws Exception {
        // Only name, score and lesson count are filled, the fields
        // formRefusesMissingOrOverlongFields shows are required.
        NewUnnamedCourseActivity form = openForm();
        type(form, R.id.course_name, name);
        type(form, R.id.gradescore, "5");
        type(form, R.id.lessonnum, "2");
        tap(form, R.id.right_text);
        return Robolectric.buildActivity(SelectPictureActivity.class, next(form)).setup().get();
    }

    /** Picks pictures and goes on to the recording screen, its permissions granted. */
    private static ActivityController<RecordVideoActivity> recorder(SelectPictureActivity pick, int count) throws Exception {
        pickPictures(pick, count);
        // Granted before the recording screen is built, so its setup finds audio, storage and
        // camera already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        pick.findViewById(R.id.right_text).performClick();
        // Returns the controller rather than the activity, so a test can drive the screen's
        // lifecycle to its end.
        return Robolectric.buildActivity(RecordVideoActivity.class, next(pick)).setup();
    }

    /** Starts a recording with the user's grant of the screen capture. */
    private static void record(RecordVideoActivity record) throws Exception {
        // The sound control starts the capture request; the screen starts an activity for it,
        // answered on the next line with RESULT_OK and the grant.
        tap(record, R.id.ll_sound);
        shadowOf(record).receiveResult(next(record), Activity.RESULT_OK, screenCaptureGrant());
    }

    @Test
    public void courseWithLabelAndPicturesIsRecordedAndUploaded() throws Exception {
        NewUnnamedCourseActivity form = openForm();
        type(form, R.id.course_name, "迎宾五步");
        type(form, R.id.courseInfo, "展厅接待的五个步骤");
        type(form, R.id.gradescore, "5");
        type(form, R.id.lessonnum, "2");
        chooseLabels(form, R.id.ooplablename, 1);
        assertEquals("服务顾问", text(form, R.id.tv_ooplablename));

        tap(form, R.id.right_text);
        SelectPictureActivity pick = Robolectric.buildActivity(SelectPictureActivity.class, next(form)).setup().get();
        // All nine files the provider lists appear in the grid.
        assertEquals(9, ((RecyclerView) pick.findViewById(R.id.select_picture)).getAdapter().getItemCount());
        RecordVideoActivity record = recorder(pick, 3).get();
        assertEquals("3 thumbnails under the banner", 3, ((ViewGroup) record.findViewById(R.id.ll_add_img)).getChildCount());

        record(record);
        // After a granted start the sound control's label switches to its pause text.
        assertEquals("暂停", text(record, R.id.tv_sound));
        // What the device's recorder writes to the file the service named.
        Files.write(new File(ScreenUtil.getScreenRecordFilePath()).toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Only after the file has bytes is save tapped; recordingWithoutAFileIsRefused shows that
        // an empty recording fails the upload.
        tap(record, R.id.ll_save);
        TestServer.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful upload finishes the recording screen.
        assertTrue(record.isFinishing());

        // Looks up the stored course by its name on the running server and checks every field the
        // form carried.
        JsonObject ware = TestServer.start().find("courseWares", "coursewarename", "迎宾五步");
        assertEquals("展厅接待的五个步骤", ware.get("introduction").getAsString());
        assertEquals("5", ware.get("gradescore").getAsString());
        assertEquals("2", ware.get("lessonnum").getAsString());
        assertEquals("服务顾问", ware.get("ooplablename").getAsString());
        // The brand label row was never touched, so it is stored as an empty string.
        assertEquals("", ware.get("brandlablename").getAsString());
        assertTrue(ware.get("lesson").getAsString().endsWith(".mp4"));
    }

    @Test
    public void formRefusesMissingOrOverlongFields() throws Exception {
        NewUnnamedCourseActivity form = openForm();
        // An empty form is refused on the name first; each refusal shows its own toast.
        tap(form, R.id.right_text);
        assertEquals("课程名称必填", ShadowToast.getTextOfLatestToast());
        type(form, R.id.course_name, "迎宾");
        tap(form, R.id.right_text);
        assertEquals("积分必填", ShadowToast.getTextOfLatestToast());
        type(form, R.id.gradescore, "5");
        type(form, R.id.lessonnum, "2");
        // new char[101] holds 101 '\0' chars, and replace turns them into 101 copies of one
        // character, one more than the 100-character limit.
        type(form, R.id.course_name, new String(new char[101]).replace('\0', '名'));
        tap(form, R.id.right_text);
        assertEquals("课程名称不能大于100个字符", ShadowToast.getTextOfLatestToast());
        // type consumed each input-page intent, so anything left in the queue could only be the
        // picture screen; null shows none of the three refusals moved on.
        assertNull("no picture screen", shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void labelPickerReturnsNamesAndMarksTheChosenOnes() throws Exception {
        NewUnnamedCourseActivity form = openForm();
        chooseLabels(form, R.id.modellablename, 0, 1);
        // Names come back joined by a comma in row order.
        assertEquals("轿车,SUV", text(form, R.id.tv_modellablename));
        NewChoicePostsActivity again = chooseLabels(form, R.id.modellablename, 0);
        ListView rows = again.findViewById(R.id.lv_choice);
        assertEquals("SUV", text(form, R.id.tv_modellablename));
        // Reopening marks the still-chosen row 1 with the checked drawable, so the picker keeps
        // earlier choices.
        assertEquals(R.mipmap.checked, shadowOf(((ImageView) rows.getChildAt(1).findViewById(R.id.iv_choice)).getDrawable()).getCreatedFromResId());
        chooseLabels(form, R.id.modellablename, 1);
        // Tapping row 1 again leaves nothing picked, and an empty result leaves the row's text
        // unchanged.
        assertEquals("nothing picked leaves the row as it was", "SUV", text(form, R.id.tv_modellablename));
    }

    @Test
    public void ninthPictureIsRefused() throws Exception {
        SelectPictureActivity pick = pictures("八张图");
        // Nine taps on a nine-picture grid; the ninth is refused.
        pickPictures(pick, 9);
        assertEquals("最多可以选择8张图片", ShadowToast.getTextOfLatestToast());
        // The next control shows the picked count, 8, before its label.
        assertEquals("8下一步", text(pick, R.id.right_text));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        pick.findViewById(R.id.right_text).performClick();
        // The recording screen's intent carries the 8 accepted paths under "path".
        assertEquals(8, ((List<?>) next(pick).getSerializableExtra("path")).size());
    }

    @Test
    public void recordingNeedsTheUsersGrantAndALeftScreenUploadsNothing() throws Exception {
        // The controller is kept so this first screen can be ended before a second recording
        // screen is built.
        ActivityController<RecordVideoActivity> left = recorder(pictures("未录制"), 1);
        RecordVideoActivity record = left.get();
        // Save with nothing recorded is refused before any upload.
        tap(record, R.id.ll_save);
        assertEquals("请先录制视频", ShadowToast.getTextOfLatestToast());
        tap(record, R.id.ll_sound);
        // A cancelled capture request gets RESULT_CANCELED with no data; the screen toasts and its
        // label returns to the start text.
        shadowOf(record).receiveResult(next(record), Activity.RESULT_CANCELED, null);
        assertEquals("拒绝录屏", ShadowToast.getTextOfLatestToast());
        assertEquals("开始录制", text(record, R.id.tv_sound));
        // Ends the first screen's lifecycle before a second is built over the same bound service.
        left.pause().stop().destroy();

        record = recorder(pictures("录好了"), 1).get();
        record(record);
        Files.write(new File(ScreenUtil.getScreenRecordFilePath()).toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        tap(record, R.id.ll_save);
        TestServer.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(TestServer.start().find("courseWares", "coursewarename", "录好了"));
        // The abandoned course was never uploaded, while the second one was.
        assertNull(TestServer.start().find("courseWares", "coursewarename", "未录制"));
    }

    @Test
    public void recordingWithoutAFileIsRefused() throws Exception {
        RecordVideoActivity record = recorder(pictures("空录像"), 1).get();
        record(record);
        // No bytes were written to the service's file, so the upload reports failure and no course
        // is stored.
        tap(record, R.id.ll_save);
        TestServer.await(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(TestServer.start().find("courseWares", "coursewarename", "空录像"));
    }

    /** The system's answer when the user allows the screen capture: a grant the projection is made from. */
    private static Intent screenCaptureGrant() {
        Binder binder = new Binder();
        // A dynamic proxy answers every projection call by return type: the binder for IBinder,
        // true for boolean, 0 for int, null for anything else, including void.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    return type == IBinder.class ? binder : type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
                });
        // With the proxy attached, asInterface on this binder hands back the proxy in-process
        // instead of a remote stub.
        binder.attachInterface(projection, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        // The key under which the platform's projection manager reads the binder from the grant
        // intent.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return new Intent().putExtras(extras);
    }

    /** Taps the first pictures of the grid one after the other, scrolling to each. */
    private static void pickPictures(SelectPictureActivity pick, int count) throws Exception {
        RecyclerView grid = pick.findViewById(R.id.select_picture);
        for (int i = 0; i < count; i++) {
            // The same debounce wait as tap, since each picture click is debounced too.
            Thread.sleep(NoDoubleClickUtils.CLICK_DELAY + 1);
            // findViewHolderForAdapterPosition returns null for positions not laid out, so the
            // grid scrolls to each one and the looper runs the layout first.
            grid.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.picture).performClick();
            // Runs the click's posted updates, so the next pick sees the count this one produced.
            ShadowLooper.idleMainLooper();
        }
    }
}
