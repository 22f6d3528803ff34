/*
 * Robolectric tests for the work-problem list and its answer screens, run against the stub server
 * from AppTest. Setup stores the user and role, opens the list, waits for its four rows and sets a
 * fix with an address. An answer test taps a row's button, fills the screen that opens, commits,
 * brings the list back to the front until the row shows the answer, and then checks the stored
 * workAnswers row. The last tests check validation, submit-all, and that screens closed while a
 * request is pending get no callback.
 */
package com.ralsavio.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alvetor.changankaoqing.R;
import com.ralsavio.AppTest;
import com.ralsavio.bean.SecurityStaff;
import com.ralsavio.constants.Constants;
import com.valtelix.baseframework.utils.ValtelixUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkProblemTest extends AppTest {

    /**
     * Every stored answer must carry this address, which setup sets as the fix.
     */
    private static final String ADDRESS = "北京市东城区示例路3号";
    /**
     * Kept so tests can pause, resume or destroy the list.
     */
    private ActivityController<WorkReportOfProblemActivity> list;

    /** User zhang, role "2" as TrainUploadBaseActivity stores it; TeamTrainUploadActivity opens the list without extras. */
    @Before
    public void openProblems() throws Exception {
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.application, Constants.USER_ID, "2");
        ValtelixUtils.putEncryptDataByMsg(RuntimeEnvironment.application, Constants.ROLE_CLASS_NAME, "2");
        list = Robolectric.buildActivity(WorkReportOfProblemActivity.class,
                new Intent(RuntimeEnvironment.application, WorkReportOfProblemActivity.class)).setup();
        // The fix is set only after the four rows have loaded.
        waitUntil(() -> rows().getAdapter().getItemCount() == 4);
        locateAt(39.91, 116.40, ADDRESS);
    }

    private RecyclerView rows() {
        return list.get().findViewById(R.id.rlvTeam);
    }

    /** The row whose name starts with the problem's name. */
    private View row(String name) {
        for (int i = 0; i < rows().getAdapter().getItemCount(); i++) {
            // Scrolling and idling the main looper binds the row's holder; without that,
            // findViewHolderForAdapterPosition can return null.
            rows().scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = rows().findViewHolderForAdapterPosition(i).itemView;
            // The prefix match is needed because a row shows the name followed by its answer.
            if (((TextView) row.findViewById(R.id.tvTeamName)).getText().toString().startsWith(name)) return row;
        }
        // Throws rather than returning null, so callers can treat the error as the row not being
        // there yet.
        throw new AssertionError(name);
    }

    /** Taps the row's button and starts the answer screen it asks for. */
    private <T extends Activity> T answer(String name, int button, String label, Class<T> screen) throws Exception {
        TextView tap = row(name).findViewById(button);
        // The label is checked before the tap, to confirm which of the row's two buttons is used.
        assertEquals(label, tap.getText().toString());
        tap.performClick();
        return next(list.get(), screen);
    }

    /** Commits, waits for the screen to close, then the list comes back to the front and reloads. */
    private void commitAndReturn(Activity screen, String shown) throws Exception {
        screen.findViewById(R.id.tvBtnCommit).performClick();
        waitUntil(screen::isFinishing);
        list.pause().resume();
        // row throws until the reloaded list shows the answer text, so each throw counts as not
        // yet.
        waitUntil(() -> {
            try {
                return row(shown) != null;
            } catch (AssertionError e) {
                return false;
            }
        });
    }

    private static Map<String, String> stored(String problemId) {
        // Returns the first answer stored for the problem and fails if there is none.
        for (Map<String, String> a : server.data.table("workAnswers")) if (problemId.equals(a.get("ProblemID"))) return a;
        throw new AssertionError("no answer to " + problemId);
    }

    private static void assertAnswer(Map<String, String> a, String answer1, String sign) {
        assertEquals(answer1, a.get("Answer1"));
        assertEquals(ADDRESS, a.get("Address"));
        assertEquals(sign, a.get("Sign"));
        // PlanID must equal the ID of the first workPlans row of user 2.
        assertEquals(server.data.filter("workPlans", "UserID", "2").get(0).get("ID"), a.get("PlanID"));
    }

    @Test
    public void normalAnswerIsStoredAndShownInTheList() throws Exception {
        WorkReportOfAnswerOverActivity over = answer("消防器材是否完好", R.id.tvSubmit1, "正常", WorkReportOfAnswerOverActivity.class);
        commitAndReturn(over, "消防器材是否完好：正常");
        assertAnswer(stored("1"), "正常", "1");
        // A normal answer leaves Answer2 empty.
        assertEquals("", stored("1").get("Answer2"));
    }

    @Test
    public void detailsAreStoredAndShownInTheList() throws Exception {
        WorkReportOfAnswerInfoActivity info = answer("本周有无安全隐患", R.id.tvSubmit2, "有", WorkReportOfAnswerInfoActivity.class);
        ((EditText) info.findViewById(R.id.etRemark)).setText("北门消防通道堆放杂物");
        commitAndReturn(info, "本周有无安全隐患：北门消防通道堆放杂物");
        assertAnswer(stored("2"), "北门消防通道堆放杂物", "1");
    }

    @Test
    public void abnormalAnswerWithAVideoIsStoredWithTheUploadedVideo() throws Exception {
        WorkReportOfAnswerActivity report = answer("消防器材是否完好", R.id.tvSubmit2, "不正常", WorkReportOfAnswerActivity.class);
        String video = ((SecurityStaff) useCamera(report, report.findViewById(R.id.rlVideo)).getParcelableExtra("photoBean")).getVideoPath();
        assertEquals(View.VISIBLE, report.findViewById(R.id.rlPlayContainer).getVisibility());
        ((EditText) report.findViewById(R.id.etRemark)).setText("灭火器压力不足");
        commitAndReturn(report, "消防器材是否完好：灭火器压力不足");
        assertEquals("工作汇报已提交成功！", ShadowToast.getTextOfLatestToast());
        Map<String, String> a = stored("1");
        assertAnswer(a, "灭火器压力不足", "1");
        // Answer2 names the uploaded video, which must hold bytes, and the local file is removed.
        assertTrue(server.data.upload(a.get("Answer2")).length > 0);
        assertFalse(new File(video).exists());
    }

    @Test
    public void datedAnswerSendsThePickedDate() throws Exception {
        WorkReportOfAnswerRlActivity dated = answer("下次培训日期", R.id.tvSubmit2, "填写详情", WorkReportOfAnswerRlActivity.class);
        assertTrue(((TextView) dated.findViewById(R.id.etYy)).getText().toString().startsWith("下次培训日期"));
        ((DatePicker) dated.findViewById(R.id.id_datePicker1)).updateDate(2030, 4, 20);
        // DatePicker months count from 0, so index 4 appears as 5.
        commitAndReturn(dated, "下次培训日期：2030年-5月-20日");
        // Dated answers store Sign 2, while the other answers store 1.
        assertAnswer(stored("28"), "2030年-5月-20日", "2");
    }

    @Test
    public void noDateOrNoVideoGetsTheCodesMessageAndSendsNothing() throws Exception {
        WorkReportOfAnswerRlActivity dated = answer("下次培训日期", R.id.tvSubmit2, "填写详情", WorkReportOfAnswerRlActivity.class);
        dated.findViewById(R.id.tvBtnCommit).performClick();
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());

        WorkReportOfAnswerActivity report = answer("消防器材是否完好", R.id.tvSubmit2, "不正常", WorkReportOfAnswerActivity.class);
        report.findViewById(R.id.tvBtnCommit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(viewWithText(dialog.getWindow().getDecorView(), report.getString(R.string.team_please_take_vedio_first)));
        // After settling, neither screen has sent anything or finished.
        settle();
        assertTrue(server.data.table("workAnswers").isEmpty());
        assertFalse(dated.isFinishing() || report.isFinishing());
    }

    @Test
    public void submitAllSubmitsTheShownPlan() throws Exception {
        list.get().findViewById(R.id.tvBtnCommit).performClick();
        waitUntil(() -> "工作汇报提交完成".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, String>> plans = server.data.filter("workPlans", "UserID", "2");
        assertEquals(1, plans.size());
        // Submit-all marks the user's only plan as Submitted.
        assertEquals("1", plans.get(0).get("Submitted"));
    }

    @Test
    public void screensClosedWhileTheirSubmitIsOnTheWayAreNotCalledBack() throws Exception {
        // asked counts the two requests arriving, and open holds both until it is released.
        CountDownLatch asked = new CountDownLatch(2), open = new CountDownLatch(1);
        for (String api : new String[]{"work/SubmitAnswer.ashx", "work/SubmitAllProblems.ashx"}) {
            StubServer.Endpoint[] orig = {null};
            orig[0] = answer(api, r -> {
                asked.countDown();
                // A request not released within five seconds gets null instead of the usual
                // answer.
                return open.await(5, TimeUnit.SECONDS) ? orig[0].handle(r) : null;
            });
        }
        row("本周有无安全隐患").findViewById(R.id.tvSubmit2).performClick();
        ActivityController<WorkReportOfAnswerInfoActivity> info = Robolectric.buildActivity(WorkReportOfAnswerInfoActivity.class,
                started(list.get(), WorkReportOfAnswerInfoActivity.class)).setup();
        ((EditText) info.get().findViewById(R.id.etRemark)).setText("北门消防通道堆放杂物");
        info.get().findViewById(R.id.tvBtnCommit).performClick();
        list.get().findViewById(R.id.tvBtnCommit).performClick();
        // Both requests must have reached the server before the screens are destroyed.
        waitUntil(() -> asked.getCount() == 0);
        info.pause().stop().destroy();
        list.pause().stop().destroy();
        open.countDown();
        settle();
        // No toast shows that neither closed screen ran its callback.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
