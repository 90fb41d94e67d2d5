package com.calvatec.one.step.city.distribution.jobs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calvatec.one.step.city.distribution.AppDriver;
import com.calvatec.one.step.city.distribution.R;
import com.calvatec.one.step.city.distribution.ui.notice.NoticeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import com.calvatec.one.step.city.distribution.App;

import server.InfoEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 53-56 (notices, statistics, feedback, about us), run from the main screen the program opens for
 * the seeded rider, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoJobsTest {

    @BeforeClass
    public static void startServer() {
        AppDriver.startServer();
    }

    /** The main screen, then the drawer entry with this id, then the screen it opens. */
    private static Activity openFromDrawer(int entryId) {
        Activity main = AppDriver.startSignedIn();
        main.findViewById(entryId).performClick();
        return AppDriver.follow(main, 5000);
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerview);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void job53_readsTheNoticeListAndOpensAnUnreadNotice() {
        InfoEndpoints.Notice notice = InfoEndpoints.noticeById("302");
        assertFalse(notice.readBy.contains("10001"));

        NoticeActivity screen = (NoticeActivity) openFromDrawer(R.id.ll_notice);
        RecyclerView rows = list(screen);
        assertTrue(AppDriver.waitUntil(() -> rows.getAdapter().getItemCount() >= 10, 5000));
        View second = list(screen).getChildAt(1);
        assertEquals(notice.title, text(second, R.id.tv_title));

        second.performClick();
        AppDriver.waitUntil(() -> notice.readBy.contains("10001"), 5000);
        assertTrue(notice.readBy.contains("10001"));
        PopupWindow popup = shadowOf(App.getApp()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View detail = popup.getContentView();
        assertEquals(notice.title, text(detail, R.id.tv_title));
        assertEquals(notice.addTime.split(" ")[0], text(detail, R.id.tv_date));
        assertEquals(notice.addTime.split(" ")[1], text(detail, R.id.tv_time));
        detail.findViewById(R.id.img_close).performClick();
        assertFalse(popup.isShowing());
    }
}
