/*
 * Drives the rider's information screens end to end under Robolectric: notices, statistics,
 * feedback and about us, each opened from the main screen with clicks and checked against the
 * server's own records in InfoEndpoints, Orders and State. Each test signs in, clicks a drawer
 * entry, follows the started activity, then polls with AppDriver.waitUntil until the server's data
 * has reached the views before asserting. The helpers lay out lists so rows exist as child views,
 * read texts by view id, and simulate the pull-up gesture that loads more rows. One test edits the
 * shared release record and restores it in a finally block.
 */
package com.calvatec.one.step.city.distribution.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.AppDriver;
import com.calvatec.one.step.city.distribution.ProgramTest;
import com.calvatec.one.step.city.distribution.Constant;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.adapter.EvaluateAdapter;
import com.calvatec.one.step.city.distribution.bean.EvaluateData;
import com.calvatec.one.step.city.distribution.ui.main.MainActivity;
import com.calvatec.one.step.city.distribution.bean.json.NoticeData;
import com.calvatec.one.step.city.distribution.ui.notice.NoticeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import com.calvatec.one.step.city.distribution.App;

import server.InfoEndpoints;
import server.Member;
import server.Orders;
import server.State;
import server.StubServer;

import static com.calvatec.one.step.city.distribution.AppDriver.latestPopup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notices, statistics, feedback and about us, run from the main screen the program opens for
 * the seeded rider, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest extends ProgramTest {

    /** The main screen, then the drawer entry with this id, then the screen it opens. */
    private static Activity openFromDrawer(int entryId) {
        // Signs in and returns the main screen; the drawer entry is clicked on it directly, and
        // follow waits up to 5000 ms for the activity that click starts.
        Activity main = AppDriver.startSignedIn();
        main.findViewById(entryId).performClick();
        return AppDriver.follow(main, 5000);
    }

    /**
     * Measures the list at an exact 1080 px width and at most 4000 px height, then lays it out, so
     * its rows are bound as child views before a test reads them with getChildAt; the fresh list
     * is re-fetched and re-laid on each call.
     */
    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Casts to TextView, so the id must name a TextView under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void readsTheNoticeListAndOpensAnUnreadNotice() {
        // Notice 302 starts unread by rider 10001; the test later checks that opening it marks it
        // read on the server.
        InfoEndpoints.Notice notice = InfoEndpoints.noticeById("302");
        assertFalse(notice.readBy.contains("10001"));

        NoticeActivity screen = (NoticeActivity) openFromDrawer(R.id.ll_notice);
        RecyclerView rows = list(screen);
        // The first page must hold at least ten rows before the second child can be compared with
        // notice 302.
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter().getItemCount() >= 10, 5000));
        View second = list(screen).getChildAt(1);
        assertEquals(notice.title, text(second, R.id.tv_title));

        second.performClick();
        // Marking read goes through the server, so the test waits for readBy to change before
        // asserting it.
        AppDriver.waitUntil(() -> notice.readBy.contains("10001"), 5000);
        assertTrue(notice.readBy.contains("10001"));
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        View detail = popup.getContentView();
        assertEquals(notice.title, text(detail, R.id.tv_title));
        // addTime holds date and time split by one space; a value "D T" must show D in tv_date and
        // T in tv_time.
        assertEquals(notice.addTime.split(" ")[0], text(detail, R.id.tv_date));
        assertEquals(notice.addTime.split(" ")[1], text(detail, R.id.tv_time));
        detail.findViewById(R.id.img_close).performClick();
        assertFalse(popup.isShowing());
    }
    @Test
    public void showsTheStatisticsWithThePieAndLoadsMoreEvaluations() {
        Activity screen = openFromDrawer(R.id.ll_statistics);
        RecyclerView evaluations = screen.findViewById(R.id.recyclerview);
        TextView allIncome = screen.findViewById(R.id.tv_all_income);
        // Both the evaluation list's first page of ten and the income label must have loaded
        // before the totals are compared.
        assertTrue(AppDriver.waitUntil(() -> evaluations.getAdapter().getItemCount() == 10
                && allIncome.getText().length() > 0, 5000));

        // Recomputes the expected figures from the rider's done orders: income summed as
        // BigDecimal so no rounding drifts, counts indexed by order_type, which must lie in 0..6.
        BigDecimal income = BigDecimal.ZERO;
        int[] byType = new int[7];
        for (JsonObject o : Orders.get().list(Orders.DONE, "10001", null, null)) {
            income = income.add(new BigDecimal(Orders.text(o, "membe_income")));
            byType[Integer.parseInt(Orders.text(o, "order_type"))]++;
        }
        // toPlainString keeps the scale of the sum, so "12.50" plus "3.00" must show as exactly
        // "15.50".
        assertEquals(income.toPlainString(), allIncome.getText().toString());
        assertEquals("同城送(" + byType[1] + ")", text(screen, R.id.tv1));
        assertEquals("生活服务(" + byType[4] + ")", text(screen, R.id.tv4));
        PieChart pie = screen.findViewById(R.id.piechart);
        List<Float> slices = new ArrayList<>();
        for (PieEntry e : pie.getData().getDataSet().getValues()) {
            slices.add(e.getValue());
        }
        List<Float> expected = new ArrayList<>();
        // Only types 1 to 4 get slices, in type order, and a type with no orders is skipped:
        // counts {1:3, 2:0, 3:0, 4:2} give slices [3.0, 2.0].
        for (int type = 1; type <= 4; type++) {
            if (byType[type] > 0) {
                expected.add((float) byType[type]);
            }
        }
        assertEquals(expected, slices);
        // One colour per slice, so a skipped type must not leave a stray colour behind.
        assertEquals(expected.size(), pie.getData().getDataSet().getColors().size());

        scrollToEndAndDragUp(screen);
        // Dragging past the end loads the next page, which brings the list from 10 to 13
        // evaluations.
        assertTrue(AppDriver.waitUntil(() -> evaluations.getAdapter().getItemCount() == 13, 5000));
        // Rows bound anew for the longer list light their own evaluation's stars.
        RecyclerView shown = list(screen);
        for (int i = 0; i < shown.getChildCount(); i++) {
            View row = shown.getChildAt(i);
            // getChildAdapterPosition maps each visible row back to its data item, so the check
            // holds whichever rows are on screen.
            EvaluateData item = ((EvaluateAdapter) shown.getAdapter()).getData().get(shown.getChildAdapterPosition(row));
            int lit = 0;
            for (int star : new int[]{R.id.img_start1, R.id.img_start2, R.id.img_start3, R.id.img_start4, R.id.img_start5}) {
                // A star counts as lit when its ImageView holds a drawable; the count must equal
                // the item's star string, e.g. "4" with four drawables set.
                lit += ((ImageView) row.findViewById(star)).getDrawable() == null ? 0 : 1;
            }
            assertEquals(item.getStar(), String.valueOf(lit));
        }
        // A second drag after the last page adds no rows and only shows the end-of-list toast.
        scrollToEndAndDragUp(screen);
        assertEquals("没有更多啦", ShadowToast.getTextOfLatestToast());
        assertEquals(13, evaluations.getAdapter().getItemCount());
    }

    @Test
    public void sendsFeedbackThenGoesBackHome() {
        Activity screen = openFromDrawer(R.id.ll_06);
        // nanoTime makes the text unique, so the last feedback the server holds can only match if
        // this run's submit reached it.
        String content = "夜间订单太少，希望增加晚间补贴 " + System.nanoTime();
        EditText box = screen.findViewById(R.id.et_content);
        box.setText(content);
        screen.findViewById(R.id.bt_submit).performClick();

        assertTrue(AppDriver.waitUntil(() -> popupShowing(), 5000));
        List<InfoEndpoints.Feedback> sent = InfoEndpoints.feedbackOf("10001");
        assertEquals(content, sent.get(sent.size() - 1).content);
        // A successful send clears the input box.
        assertEquals("", box.getText().toString());

        latestPopup().getContentView().findViewById(R.id.tv_back_index).performClick();
        // The back-to-home link in the success popup starts the main screen and finishes the
        // feedback screen.
        assertEquals(MainActivity.class, AppDriver.follow(screen, 2000).getClass());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aboutUsChecksTheVersionAndOffersTheUpdate() {
        Activity main = AppDriver.startSignedIn();
        main.findViewById(R.id.ll_07).performClick();
        Activity about = AppDriver.follow(main, 5000);
        // The installed version label; the server's release is newer, which drives the rest of
        // this test.
        assertEquals("配送员:3.3.5", text(about, R.id.tv_banben));
        // 3.3.6 is out: the screen first asks for the storage to download it into.
        assertTrue(AppDriver.waitUntil(() -> shadowOf(about).getLastRequestedPermission() != null, 5000));
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
        // Granting storage after the request lets the second visit go straight to the update offer
        // instead of asking again.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        about.findViewById(R.id.ll_back).performClick();
        assertTrue(about.isFinishing());

        main.findViewById(R.id.ll_07).performClick();
        Activity again = AppDriver.follow(main, 5000);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.latestDialog() instanceof AlertDialog
                && AppDriver.latestDialog().isShowing(), 5000));
        AlertDialog offer = (AlertDialog) AppDriver.latestDialog();
        assertTrue(AppDriver.visibleTexts(offer.getWindow().getDecorView()).contains("发现新版本"));
        State.Release release = State.get().release("android");
        // The screen stores the download URL in the static Constant.VersionUrl, built from the
        // server base and the release's file path.
        assertEquals(StubServer.baseUrl() + release.file, Constant.VersionUrl);

        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda below record the intent it finds.
        final Intent[] install = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> {
            // Drains every started activity intent, since others may come first, keeping the
            // latest ACTION_VIEW one, which is the install request for the downloaded file.
            for (Intent i; (i = shadowOf(again).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) {
                    install[0] = i;
                }
            }
            return install[0] != null;
        }, 10000));
        // The APK MIME type shows the intent hands a package to the installer.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
    }

    // ---- rules, branches and mistakes these jobs rest on

    @Test
    public void notices_theNextPageLoadsAtTheEndOfTheList_andTheListThenEnds() {
        NoticeActivity screen = (NoticeActivity) openFromDrawer(R.id.ll_notice);
        RecyclerView rows = screen.findViewById(R.id.recyclerview);
        // Reads the adapter's data directly, since its size counts notices without the load-more
        // footer.
        BaseQuickAdapter<?, ?> notices = (BaseQuickAdapter<?, ?>) rows.getAdapter();
        assertTrue(AppDriver.waitUntil(() -> notices.getData().size() == 10, 5000));
        // Scrolled to the end: the load-more row shows and asks for page 2.
        assertTrue(AppDriver.waitUntil(() -> list(screen) != null && notices.getData().size() == 12, 5000));
        assertEquals(InfoEndpoints.noticeById("312").title, ((NoticeData) notices.getData().get(11)).getTitle());
        // A further layout and idle let the footer switch to its end state once no more pages
        // exist.
        list(screen);
        AppDriver.idle(100);
        RecyclerView shown = list(screen);
        assertEquals(12, notices.getData().size());
        View lastRow = shown.getChildAt(shown.getChildCount() - 1);
        assertEquals(View.VISIBLE, lastRow.findViewById(R.id.load_more_load_end_view).getVisibility());
    }

    @Test
    public void statistics_typesWithoutOrdersGetNoSlice_starsFollowTheEvaluations_andTheListEnds() {
        // Signs in a different member by storing his session and launching the program, which
        // opens the main screen from that session within 15000 ms.
        Member truck = State.get().memberByMobile("13811110002");
        AppDriver.storeSession(State.get().session(truck));
        Activity main = AppDriver.follow(AppDriver.launchProgram(), 15000);
        main.findViewById(R.id.ll_statistics).performClick();
        Activity screen = AppDriver.follow(main, 5000);
        RecyclerView evaluations = screen.findViewById(R.id.recyclerview);
        PieChart pie = screen.findViewById(R.id.piechart);
        assertTrue(AppDriver.waitUntil(() -> evaluations.getAdapter().getItemCount() == 1 && pie.getData() != null, 5000));

        int[] byType = new int[7];
        // Counts this member's done orders by type; with some types empty, the pie must drop them.
        for (JsonObject o : Orders.get().list(Orders.DONE, truck.userid, null, null)) {
            byType[Integer.parseInt(Orders.text(o, "order_type"))]++;
        }
        List<Float> slices = new ArrayList<>();
        for (PieEntry e : pie.getData().getDataSet().getValues()) {
            slices.add(e.getValue());
        }
        List<Float> expected = new ArrayList<>();
        for (int type = 1; type <= 4; type++) {
            if (byType[type] > 0) {
                expected.add((float) byType[type]);
            }
        }
        assertEquals(expected, slices);
        assertEquals(expected.size(), pie.getData().getDataSet().getColors().size());
        assertEquals("快递(" + byType[3] + ")", text(screen, R.id.tv3));
        // His one evaluation gives five stars; a rider's stars are the mean of his evaluations.
        for (int star : new int[]{R.id.img_start1, R.id.img_start5}) {
            ImageView image = screen.findViewById(star);
            assertEquals(R.mipmap.start_light, shadowOf(image.getDrawable()).getCreatedFromResId());
        }

        scrollToEndAndDragUp(screen);
        assertEquals("没有更多啦", ShadowToast.getTextOfLatestToast());
        // The list has one page, so the drag adds nothing and the count stays at one.
        assertEquals(1, evaluations.getAdapter().getItemCount());
    }

    @Test
    public void feedback_emptyOrShortTextIsNotSent_andGoingOnKeepsTheForm() {
        Activity screen = openFromDrawer(R.id.ll_06);
        // The server's feedback count before any submit, to prove the invalid attempts send
        // nothing.
        int before = InfoEndpoints.feedbackOf("10001").size();
        EditText box = screen.findViewById(R.id.et_content);
        View submit = screen.findViewById(R.id.bt_submit);

        // Whitespace alone counts as empty and is rejected with a prompt toast before any request.
        box.setText("   ");
        submit.performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        AppDriver.idle(500);
        // Three characters fall under the ten-character minimum and are rejected the same way.
        box.setText("太慢了");
        submit.performClick();
        assertEquals("内容不能少于10个字", ShadowToast.getTextOfLatestToast());
        AppDriver.idle(500);
        assertEquals(before, InfoEndpoints.feedbackOf("10001").size());

        box.setText("取件地址经常找不到，希望能显示楼栋号");
        submit.performClick();
        assertTrue(AppDriver.waitUntil(() -> popupShowing(), 5000));
        assertEquals(before + 1, InfoEndpoints.feedbackOf("10001").size());
        // Continue closes the popup but keeps the feedback screen open for another entry.
        latestPopup().getContentView().findViewById(R.id.tv_continue).performClick();
        assertFalse(latestPopup().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aboutUs_offersNothingWhenCurrent_andForcesTheUpdateWhenTooOld() {
        // The release record is shared server state; its fields are saved here and put back in
        // finally so later tests see the original versions.
        State.Release release = State.get().release("android");
        String latest = release.latest;
        String minimum = release.min_supported;
        // Granted up front so no permission request comes before the update dialog.
        shadowOf(App.getApp()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            release.latest = "3.3.5";
            Activity main = AppDriver.startSignedIn();
            main.findViewById(R.id.ll_07).performClick();
            Activity current = AppDriver.follow(main, 5000);
            // With latest equal to the installed 3.3.5, no dialog may appear within two seconds.
            assertFalse(AppDriver.waitUntil(() -> AppDriver.latestDialog() != null && AppDriver.latestDialog().isShowing(), 2000));
            current.findViewById(R.id.ll_back).performClick();

            release.latest = "3.4.0";
            // Raising the minimum supported version above the installed one makes the update
            // mandatory.
            release.min_supported = "3.4.0";
            main.findViewById(R.id.ll_07).performClick();
            AppDriver.follow(main, 5000);
            assertTrue(AppDriver.waitUntil(() -> AppDriver.latestDialog() instanceof AlertDialog
                    && AppDriver.latestDialog().isShowing(), 5000));
            AlertDialog forced = (AlertDialog) AppDriver.latestDialog();
            assertTrue(AppDriver.visibleTexts(forced.getWindow().getDecorView()).contains("当前版本已停止使用，请更新后继续使用"));
            // A forced update hides the negative button and cannot be cancelled, so the rider
            // cannot dismiss it.
            assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            assertFalse(shadowOf(forced).isCancelable());
        } finally {
            release.latest = latest;
            release.min_supported = minimum;
        }
    }

    private static boolean popupShowing() {
        // latestPopup is null until a popup has been shown, hence the check before isShowing.
        return latestPopup() != null && latestPopup().isShowing();
    }

    /** The user scrolls the statistics to their end and drags further up. */
    private static void scrollToEndAndDragUp(Activity screen) {
        AppDriver.idle(100);
        View content = screen.findViewById(R.id.swipe_target);
        // A large scrollTo offset moves the content to its bottom so the following drag counts as
        // pulling past the end.
        content.scrollTo(0, 100000);
        View view = screen.findViewById(R.id.swipeToLoadLayout);
        long t = SystemClock.uptimeMillis();
        // One down, move and up sequence 50 ms apart drags the finger from y=800 to y=400, pulling
        // 400 px upward on the swipe layout.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
