/*
 * Tests the green-house tab reached from home's bottom bar, together with the publish screen. On
 * the tab it covers rows with author, time and like count, a like that takes the server's new
 * count, and switching column pages. On the publish screen it covers publishing with a picked
 * photo, the checks that refuse a commit, and a retry after a failed save and a failed upload.
 * Helpers launch and navigate the app, pick a column from the popup, and answer the album pick
 * with a generated PNG written to the cache directory.
 */
package com.android.vellavio.greenhouse;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.vellavio.ActivityUtils;
import com.android.vellavio.AppHost;
import com.android.vellavio.AppStart;
import com.android.vellavio.R;
import com.android.vellavio.greenhouse.view.PublishActivity;
import com.android.vellavio.home.bean.ColumnsBean;
import com.android.vellavio.viewutils.ProgressUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 28 and 29: the green house tab with its pages and likes, and publishing with a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class GreenHouseTest {

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void greenHouseShowsEachColumnAsAPageAndALikeTakesTheServersCount() throws Exception {
        AppHost.startServer();
        Activity home = openGreenHouse();
        View row = AppHost.row(home, "小区垃圾分类新变化");
        // The row's texts must include the author, the time and a like count of 6.
        assertTrue(AppHost.texts(row).containsAll(Arrays.asList("绿色小王", "2024-05-05 16:20:00", "6")));
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_3).getVisibility());
        row.findViewById(R.id.layout_like).performClick();
        // The row is looked up afresh after the like and must show 7, one more than the 6 above.
        assertTrue(AppHost.runUntil(() -> "7".equals(((TextView) AppHost.row(home, "小区垃圾分类新变化").findViewById(R.id.text_likenum)).getText().toString())));
        // Tapping text_life must switch the pager to page 1. Walking the parents up from a row on
        // that page finds the ViewPager that holds it.
        home.findViewById(R.id.text_life).performClick();
        View page = AppHost.row(home, "骑行上班一百天");
        while (!(page.getParent() instanceof ViewPager)) {
            page = (View) page.getParent();
        }
        assertEquals(1, ((ViewPager) page.getParent()).getCurrentItem());
    }

    @Test
    public void publishUploadsThePhotoAndTheArticleShowsInItsColumnAndMyArticles() throws Exception {
        AppHost.startServer();
        AppHost.logIn();
        Activity home = openGreenHouse();
        // Logged in, the tab shows its title text and the camera icon that opens publishing.
        assertEquals("绿吧", ((TextView) home.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.title_text).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.image_camera).getVisibility());
        home.findViewById(R.id.image_camera).performClick();
        Activity publish = AppHost.follow();
        assertTrue(publish instanceof PublishActivity);
        pickColumn(publish, "随手拍");
        ((EditText) publish.findViewById(R.id.edit_title)).setText("河边的白鹭");
        ((EditText) publish.findViewById(R.id.edit_content)).setText("今天在河边看到了白鹭。");
        RecyclerView grid = publish.findViewById(R.id.recycler);
        // The grid starts with one cell. Tapping it and then the dialog's file option starts an
        // activity for result.
        grid.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_file).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(publish).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        // The album's answer is an OK result carrying a file URI of the generated PNG.
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(publish))));
        // Two children means one cell more than the single cell the grid started with.
        assertTrue(AppHost.runUntil(() -> grid.getChildCount() == 2));
        publish.findViewById(R.id.text_commit).performClick();
        // A successful commit finishes the screen and shows the success toast.
        assertTrue(AppHost.runUntil(publish::isFinishing));
        assertEquals("上传稿件成功!!", ShadowToast.getTextOfLatestToast());

        // Pulling down the list that holds an existing row refreshes it until the new article
        // appears with its first image slot showing.
        pullDown(AppHost.row(home, "小区垃圾分类新变化"));
        assertTrue(AppHost.runUntil(() -> AppHost.row(home, "河边的白鹭") != null));
        assertEquals(View.VISIBLE, AppHost.row(home, "河边的白鹭").findViewById(R.id.image_1).getVisibility());
        // The route helper starts the user's own article list, which must also contain the new
        // article.
        ActivityUtils.routeMyCreatArticleActivity(home);
        Activity mine = AppHost.follow();
        assertTrue(AppHost.runUntil(() -> AppHost.row(mine, "河边的白鹭") != null));
    }

    @Test
    public void publishRefusesWhenLoggedOutOrWithoutColumnTitleOrContent() throws Exception {
        AppHost.startServer();
        Activity publish = openPublish();
        View commit = publish.findViewById(R.id.text_commit);
        // Logged out, a commit shows no toast at all.
        commit.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        AppHost.logIn();
        // The checks run in order: column, then title, then content, each with its own toast.
        commit.performClick();
        assertEquals("请选择栏目!!", ShadowToast.getTextOfLatestToast());
        pickColumn(publish, "随手拍");
        commit.performClick();
        assertEquals("请输入标题!!", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.edit_title)).setText("标题");
        commit.performClick();
        assertEquals("请输入内容!!", ShadowToast.getTextOfLatestToast());
        assertTrue(!publish.isFinishing());
    }

    @Test
    public void publishAfterAFailedSaveAndAFailedUploadSendsEachPhotoOnce() throws Exception {
        AppHost.startServer();
        AppHost.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity publish = openPublish();
        RecyclerView grid = publish.findViewById(R.id.recycler);
        // Two photos take the grid from 1 cell to 3.
        addPhoto(publish, grid);
        addPhoto(publish, grid);
        // Two quick taps on the close buttons of the first and second photo.
        grid.getChildAt(0).findViewById(R.id.layout_close).performClick();
        grid.getChildAt(1).findViewById(R.id.layout_close).performClick();
        // Two quick close taps must remove only one photo, leaving 2 cells, and a further run must
        // not change that.
        assertTrue(AppHost.runUntil(() -> grid.getChildCount() == 2));
        AppHost.runUntil(() -> true);
        assertEquals(2, grid.getChildCount());

        pickColumn(publish, "随手拍");
        ((EditText) publish.findViewById(R.id.edit_title)).setText("   ");
        ((EditText) publish.findViewById(R.id.edit_content)).setText("今天在河边看到了白鹭。");
        publish.findViewById(R.id.text_commit).performClick();
        assertTrue(AppHost.runUntil(() -> "上传稿件失败!!".equals(ShadowToast.getTextOfLatestToast())));
        // With the server stopped, the photo upload fails, and the progress dialog must be closed
        // afterwards.
        AppHost.stopServer();
        publish.findViewById(R.id.text_commit).performClick();
        assertTrue(AppHost.runUntil(() -> "上传图片失败!!".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!ProgressUtils.progressDialog.isShowing());

        AppHost.startServer();
        ((EditText) publish.findViewById(R.id.edit_title)).setText("河边的白鹭");
        // Server back and the title fixed, the retry finishes the screen.
        publish.findViewById(R.id.text_commit).performClick();
        assertTrue(AppHost.runUntil(publish::isFinishing));
        // The first entry of column 21's first page is read back. It must be the new article with
        // exactly one image, so the retries added no duplicates.
        JsonObject list = new JsonParser().parse(AppHost.call("api/getArticles?cid=21&rowNumber=0", null)).getAsJsonObject();
        int fileID = list.getAsJsonArray("list").get(0).getAsJsonObject().get("fileID").getAsInt();
        JsonObject article = new JsonParser().parse(AppHost.call("api/getArticle?aid=" + fileID, null)).getAsJsonObject();
        assertEquals("河边的白鹭", article.get("title").getAsString());
        assertEquals(1, article.getAsJsonArray("images").size());
    }

    /** The publish screen offered the one column 随手拍. */
    private static Activity openPublish() throws Exception {
        // Column 21 goes into the intent as a serializable ArrayList, and pickColumn later matches
        // it by name.
        ColumnsBean column = new ColumnsBean();
        column.setColumnID(21);
        column.setColumnName("随手拍");
        ArrayList<ColumnsBean> columns = new ArrayList<>();
        columns.add(column);
        return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)
                .putExtra("intent_columns", columns));
    }

    /** Taps the grid's add cell, picks a photo from the album and waits for it to fill the cell. */
    private static void addPhoto(Activity publish, RecyclerView grid) throws Exception {
        int cells = grid.getChildCount();
        // The last child is taken as the add cell, so every cell must be laid out.
        grid.getChildAt(cells - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_file).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(publish).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        shadowOf(publish).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(publish))));
        assertTrue(AppHost.runUntil(() -> grid.getChildCount() == cells + 1));
    }

    /** Launches the app from the launcher, accepts the agreement and taps the "绿吧" bottom tab. */
    private static Activity openGreenHouse() throws Exception {
        Activity home = AppStart.launchHome();
        ViewGroup bottom = home.findViewById(R.id.navigation_bottom);
        // Child 2 is the third bottom tab, and its item layout takes the click.
        bottom.getChildAt(2).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
        assertTrue(AppHost.runUntil(() -> AppHost.row(home, "小区垃圾分类新变化") != null));
        return home;
    }

    /** Opens the column picker and taps the named column. */
    private static void pickColumn(Activity publish, String name) {
        publish.findViewById(R.id.text_select).performClick();
        // The popup's content holds one TextView per column, and every child whose text matches is
        // clicked.
        ViewGroup items = (ViewGroup) shadowOf(publish.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (name.equals(((TextView) items.getChildAt(i)).getText().toString())) {
                items.getChildAt(i).performClick();
            }
        }
        assertEquals(name, ((TextView) publish.findViewById(R.id.text_select)).getText().toString());
    }

    /** A noisy PNG over 100 KB, so the compression step has work to do. */
    private static File photo(Activity activity) throws Exception {
        // 400×400 random RGB pixels from the fixed seed 1 compress poorly, and the same file is
        // written on every run.
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                image.setRGB(x, y, random.nextInt());
            }
        }
        File file = new File(activity.getCacheDir(), "album.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Pulls the list holding the row down, as a finger does, to refresh it. */
    private static void pullDown(View row) {
        // The row's grandparent is taken as the view that handles the pull, dragged 800 down.
        AppHost.drag((View) row.getParent().getParent(), 800);
    }
}
