/*
 * Tests the comment screen of article 101 against the local test server. It covers the hot and
 * newest sections, a second page loaded by pulling up, the login gate and input checks of the
 * comment sheet, and replying by tapping a row. It also covers a row tap during a refresh and a
 * send made while the server is stopped. rows flattens the adapter's beans into "section content"
 * strings for the assertions, while pull and AppHost.drag stand in for finger gestures.
 */
package com.android.vellavio.comment.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.android.vellavio.AppHost;
import com.android.vellavio.R;
import com.android.vellavio.comment.bean.CommentListBean;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.view.LoginActivity;
import com.android.vellavio.viewutils.ProgressUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * JUnit builds a new test instance per test, so each test reads the application afresh.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void hotAndNewestListsReplyChecksAndSubmit() throws Exception {
        AppHost.startServer();
        // Twenty more comments make a second page of the newest.
        for (int i = 1; i <= 20; i++) {
            // type 0 and parentID 0 post top-level comments. After twenty, the first load shows 21
            // rows, one hot plus twenty newest, so the older existing comment falls to page two.
            AppHost.call("api/submitComment", "{\"rootID\":101,\"type\":0,\"parentID\":0,\"userID\":1,\"content\":\"评论" + i + "\"}");
        }
        Article article = new Article();
        article.setFileID(101);
        Activity comments = AppHost.launch(new Intent(app, CommentActivity.class).putExtra("intent_article", article));
        RecyclerView list = comments.findViewById(R.id.recycler);
        assertTrue(AppHost.runUntil(() -> rows(list).size() == 21));
        // Newest runs in reverse order of posting, so the twentieth comes first.
        assertEquals("[最热评论 空气确实好多了, 最新评论 评论20, 评论19]", rows(list).subList(0, 3).toString());
        pull(list);
        assertTrue(AppHost.runUntil(() -> rows(list).size() == 22));
        // Page two adds one row at index 21: the older comment, whose text equals the hot one.
        assertEquals("空气确实好多了", rows(list).get(21));

        // Writing needs a user.
        comments.findViewById(R.id.linear_edit).performClick();
        // Logged out, the edit bar starts LoginActivity instead of opening the sheet.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AppHost.logIn();

        comments.findViewById(R.id.linear_edit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText edit = sheet.findViewById(R.id.edit_comment);
        // Spaces alone count as empty, and 141 characters is one past the 140 limit; each case
        // gets its own toast.
        edit.setText("   ");
        sheet.findViewById(R.id.comment_btn_right).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        edit.setText(new String(new char[141]).replace('\0', '好'));
        sheet.findViewById(R.id.comment_btn_right).performClick();
        assertEquals("评论内容不能超过140字", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.comment_btn_left).performClick();
        assertFalse(sheet.isShowing());

        // A tap on a comment answers it.
        list.scrollToPosition(0);
        AppHost.runUntil(() -> true);
        // Row 0 is the hot comment. Tapping it reopens the same sheet, with a reply hint naming
        // that comment's author.
        list.getChildAt(0).performClick();
        assertTrue(sheet.isShowing());
        assertEquals("回复 绿色小王", edit.getHint().toString());
        // Closed and reopened from the edit bar, the sheet still answers that comment.
        sheet.findViewById(R.id.comment_btn_left).performClick();
        comments.findViewById(R.id.linear_edit).performClick();
        assertEquals("回复 绿色小王", edit.getHint().toString());
        edit.setText("同感");
        sheet.findViewById(R.id.comment_btn_right).performClick();
        // The reply must show up as a newest row. The sheet then closes and its text is cleared.
        assertTrue(AppHost.runUntil(() -> rows(list).contains("最新评论 同感")));
        assertFalse(sheet.isShowing());
        assertEquals("", edit.getText().toString());
        CommentListBean.ListBean reply = (CommentListBean.ListBean) adapterData(list).get(1);
        // Index 1 is the top of the newest section, and the posted reply there carries parentID 1.
        assertEquals(1, reply.getParentID());
    }

    @Test
    public void aTapDuringRefreshAndASendThatCannotReachTheServer() throws Exception {
        AppHost.startServer();
        AppHost.logIn();
        Article article = new Article();
        article.setFileID(101);
        Activity comments = AppHost.launch(new Intent(app, CommentActivity.class).putExtra("intent_article", article));
        RecyclerView list = comments.findViewById(R.id.recycler);
        assertTrue(AppHost.runUntil(() -> rows(list).size() == 2));
        // A tap on a row while the pulled list reloads.
        AppHost.drag((View) list.getParent(), 600);
        list.getChildAt(0).performClick();
        assertTrue(AppHost.runUntil(() -> rows(list).size() == 2));

        // With the server stopped the send fails. The progress dialog must close while the sheet
        // stays open.
        AppHost.stopServer();
        comments.findViewById(R.id.linear_edit).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edit_comment)).setText("同感");
        sheet.findViewById(R.id.comment_btn_right).performClick();
        assertTrue(AppHost.runUntil(() -> !ProgressUtils.progressDialog.isShowing()));
        assertTrue(sheet.isShowing());
    }

    /** A finger pulls up at the end of the list. */
    private static void pull(RecyclerView list) {
        // The list scrolls to the last item and lays it out. A large scrollBy then forces it to
        // the very end before the upward drag of 600 on the parent.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.runUntil(() -> true);
        list.scrollBy(0, 100000);
        AppHost.drag((View) list.getParent(), -600);
    }

    private static List<?> adapterData(RecyclerView list) {
        // The cast fails for any adapter that is not a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Each row as "section content", with the section named on its first row only. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (Object item : adapterData(list)) {
            CommentListBean.ListBean comment = (CommentListBean.ListBean) item;
            // A header row prefixes its section name and a space; for example, header A with
            // content x gives "A x", and other rows give the content alone.
            rows.add((comment.isHeader ? comment.header + " " : "") + comment.getContent());
        }
        return rows;
    }
}
