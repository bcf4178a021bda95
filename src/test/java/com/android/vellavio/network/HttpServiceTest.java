/*
 * Robolectric tests call the app's presenters and HttpService directly against the local server
 * that AppHost starts and stops around each test, with one test for each group of endpoints. Most
 * calls go through ask, which passes a fresh Answer into the presenter call and then blocks in
 * Answer.get until a callback arrives, failing the test on an error. Negative cases keep their
 * Answer and read failure() instead. Answer implements every callback interface these presenters
 * take and sends each of them into one value or one message. all maps a list to one field and
 * turns it into a string, so a whole result is compared in one assertEquals. Several tests change
 * server data and read it back in the same test.
 */
package com.android.vellavio.network;

import com.android.vellavio.AppHost;
import com.android.vellavio.BuildConfig;
import com.android.vellavio.base.BaseBean;
import com.android.vellavio.comment.bean.CommentListBean;
import com.android.vellavio.comment.bean.SubmitCommentBean;
import com.android.vellavio.comment.present.CommentPresent;
import com.android.vellavio.greenhouse.bean.ImageBean;
import com.android.vellavio.greenhouse.bean.SaveAppArticleBean;
import com.android.vellavio.greenhouse.bean.UploadFileBean;
import com.android.vellavio.greenhouse.present.SaveArticlePresent;
import com.android.vellavio.home.bean.Address;
import com.android.vellavio.home.bean.AllColumnMessage;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.bean.ArticleDetail;
import com.android.vellavio.home.bean.CityMedia;
import com.android.vellavio.home.bean.ColumnsBean;
import com.android.vellavio.home.bean.EventBean;
import com.android.vellavio.home.bean.FirstLevelColumn;
import com.android.vellavio.home.bean.IsCollectBean;
import com.android.vellavio.home.bean.MyCollectArticleBean;
import com.android.vellavio.home.bean.ParentColumn;
import com.android.vellavio.home.bean.SubColumns;
import com.android.vellavio.home.bean.VoiceBean;
import com.android.vellavio.home.present.AddressPresent;
import com.android.vellavio.home.present.AllColumnPresentImp;
import com.android.vellavio.home.present.ArticleDetailPresent;
import com.android.vellavio.home.present.CollectPresent;
import com.android.vellavio.home.present.EnvironInforByCityPresent;
import com.android.vellavio.home.present.GetColumnsPresentImp;
import com.android.vellavio.home.present.GetMyCreatArticlesPresent;
import com.android.vellavio.home.present.GetParentColumnPresentImp;
import com.android.vellavio.home.present.GetSubColumnsPresent;
import com.android.vellavio.home.present.GetVoiceDataPresent;
import com.android.vellavio.home.present.ReadArticlePresent;
import com.android.vellavio.home.present.SearchArticlesPresent;
import com.android.vellavio.user.bean.GetSMSCode;
import com.android.vellavio.user.bean.MyCommentBean;
import com.android.vellavio.user.present.MyCommentPresent;
import com.android.vellavio.usercenter.bean.ChangeUserInfo;
import com.android.vellavio.usercenter.bean.CheckPhoneCode;
import com.android.vellavio.usercenter.bean.ForgetPwd;
import com.android.vellavio.usercenter.bean.LoginBean;
import com.android.vellavio.usercenter.bean.RegistBean;
import com.android.vellavio.usercenter.present.GetPushArticlesPresent;
import com.android.vellavio.usercenter.present.GetReadHistoryArticlesPresent;
import com.android.vellavio.usercenter.present.UserCenterPresentImp;
import com.android.vellavio.welcome.callback.RefreshLoadMoreCallback;
import com.android.vellavio.welcome.callback.ShowStatusCallBack;
import com.android.vellavio.welcome.callback.UploadFileRequestCallback;
import com.android.vellavio.welcome.present.ConfigPresentImp;
import com.android.vellavio.workenum.bean.CategoryBean;
import com.android.vellavio.workenum.bean.MediaDetailBean;
import com.android.vellavio.workenum.bean.MediaListBean;
import com.android.vellavio.workenum.bean.MediaNewsListBean;
import com.android.vellavio.workenum.bean.WorkerNumBaseBean;
import com.android.vellavio.workenum.present.WorkerNumPresent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.bean.AppConfig;
import vellavio.android.com.depends.utils.MD5Util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's presenters and HttpService against the stand-in server, one test an endpoint group.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

    /** The seed's account 13800000000. */
    private static final int UID = 1;
    /**
     * URLs returned by the server start with this address, so expected image and upload URLs are
     * built from it.
     */
    private static final String BASE = BuildConfig.app_global_live_address;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
    }

    @After
    public void tearDown() {
        AppHost.stopServer();
    }

    @Test
    public void columnsFollowTheParentAsked() {
        // getColumns takes a parent column id: 1 returns the home columns, 3 returns another
        // parent's children, and 10 has no children, which comes back as a failure message.
        FirstLevelColumn home = ask(a -> new GetColumnsPresentImp().getColumns(1, a));
        assertEquals("首页", home.getColumn().getColumnName());
        assertEquals("[头条, 政策, 环境号]", all(home.getColumns(), ColumnsBean::getColumnName));
        FirstLevelColumn greenHouse = ask(a -> new GetColumnsPresentImp().getColumns(3, a));
        assertEquals("[随手拍, 环保达人]", all(greenHouse.getColumns(), ColumnsBean::getColumnName));
        Answer<FirstLevelColumn> leaf = new Answer<>();
        new GetColumnsPresentImp().getColumns(10, leaf);
        assertEquals("该栏目没有子栏目！！", leaf.failure());

        ParentColumn parent = ask(a -> new GetParentColumnPresentImp().getParentColumnPresent(31, a));
        assertEquals(30, parent.getParentID());
        // The special column 30 comes with its image and its groups, and each group carries its
        // own articles.
        SubColumns special = ask(a -> new GetSubColumnsPresent().getSubColumns(30, 4, a));
        assertEquals(BASE + "static/img/special30.png", special.getColumn().getImgUrl());
        assertEquals("[治气, 治水]", all(special.getList(), column -> column.getColumn().getColumnName()));
        assertEquals("[城市黑臭水体基本消除]", all(special.getList().get(1).getList(), Article::getTitle));
        Address cities = ask(a -> new AddressPresent().getAddressData(a));
        assertEquals("[北京市, 上海市]", all(cities.getCitys(), Address.CitysBean::getName));
    }

    @Test
    public void articlesArePagedAndSearchedInTitleAndText() {
        AllColumnPresentImp columns = new AllColumnPresentImp();
        // Arguments as used here: column, offset, id of the last article seen, and a refresh flag.
        // Column 9 has seven articles, and its top count of 2 matches the two banner entries on
        // the home screen.
        AllColumnMessage first = ask(a -> columns.getArticleList(9, 0, 0, true, a));
        assertEquals(2, first.getColumn().getTopCount());
        assertEquals("[101, 102, 103, 104, 105, 106, 107]", all(first.getList(), Article::getFileID));
        // Offset 5 skips the first five of the seven articles and leaves 106 and 107.
        AllColumnMessage fromOffset = ask(a -> columns.getArticleList(9, 5, 0, false, a));
        assertEquals("[106, 107]", all(fromOffset.getList(), Article::getFileID));
        // A last-seen id of 104 returns only the articles after it.
        AllColumnMessage afterLast = ask(a -> columns.getArticleList(9, 0, 104, false, a));
        assertEquals("[105, 106, 107]", all(afterLast.getList(), Article::getFileID));
        Answer<AllColumnMessage> end = new Answer<>();
        // Offset 7 is past the seventh and last article, so the presenter reports the end-of-list
        // message as a failure.
        columns.getArticleList(9, 7, 0, false, end);
        assertEquals("没有更多稿件了！！！", end.failure());

        SearchArticlesPresent search = new SearchArticlesPresent();
        AllColumnMessage inTitle = ask(a -> search.searchArticle(1, "排污", 0, true, a));
        assertEquals("[新版排污许可管理办法发布]", all(inTitle.getList(), Article::getTitle));
        // The second keyword appears only in the article text, so the search covers text as well
        // as titles.
        AllColumnMessage inText = ask(a -> search.searchArticle(1, "厨余", 0, true, a));
        assertEquals("[小区垃圾分类新变化]", all(inText.getList(), Article::getTitle));
        Answer<AllColumnMessage> none = new Answer<>();
        search.searchArticle(1, "沙尘暴", 0, true, none);
        assertEquals("没有更多稿件了！！！", none.failure());

        MyCollectArticleBean pushed = ask(a -> new GetPushArticlesPresent().getPushArticles(0, 20, true, a));
        // Pushed articles come newest push time first.
        assertEquals("[2024-05-06 09:00:00, 2024-05-02 16:00:00]", all(pushed.getList(), Article::getPushTime));
        assertEquals("[全国空气质量持续改善, 土壤污染防治行动进展]", all(pushed.getList(), Article::getTitle));
    }

    @Test
    public void articleDetailVoiceAndPagesComeFromTheStoredArticle() throws Exception {
        ArticleDetail detail = ask(a -> new ArticleDetailPresent().getArticleDetail(102, a));
        assertEquals("湿地春色图集", detail.getTitle());
        assertEquals("候鸟归来，湿地生机盎然。", detail.getAbstractX());
        assertEquals("[清晨的芦苇荡, 归来的白鹭, 湿地栈道]", all(detail.getImages(), ArticleDetail.ImagesBean::getSummary));
        Answer<ArticleDetail> unknown = new Answer<>();
        // An unknown article id comes back as a failure with the server's message.
        new ArticleDetailPresent().getArticleDetail(999, unknown);
        assertEquals("文章不存在", unknown.failure());

        VoiceBean voice = ask(a -> new GetVoiceDataPresent().getVoiceData(103, 9, a));
        assertEquals("新版排污许可管理办法明确了企业主体责任，自下月起施行。", voice.getContent());
        // The voice data names the next article in column 9; for the column's last article it
        // gives -1.
        assertEquals(104, voice.getNextArticleID());
        VoiceBean last = ask(a -> new GetVoiceDataPresent().getVoiceData(107, 9, a));
        assertEquals(-1, last.getNextArticleID());

        AppConfig config = ask(a -> new ConfigPresentImp().getConfig("1", a));
        assertEquals(BASE + "web", config.getWebUrl());
        // The page URL is built from the config's web URL, so the test also checks that config and
        // the served page agree.
        String page = HttpService.getInstance().downLoad(config.getWebUrl() + "/app/html/new-article.html?id=102").blockingFirst().string();
        assertTrue(page, page.contains("<h1>湿地春色图集</h1>") && page.contains("归来的白鹭"));
        String epaper = HttpService.getInstance().downLoad(BuildConfig.epaper_address).blockingFirst().string();
        assertTrue(epaper, epaper.contains(config.getWebUrl() + "/app/html/new-article.html?id=103\">新版排污许可管理办法发布"));
        byte[] update = HttpService.getInstance().downLoad(config.getAndroidUrl()).blockingFirst().bytes();
        // Only the first two bytes of the update download are checked, read as ISO-8859-1 so that
        // each byte becomes one character.
        assertEquals("PK", new String(update, 0, 2, "ISO-8859-1"));
    }

    @Test
    public void commentsAndRepliesAreListedNewestFirstAndDeletedOnlyByTheirAuthor() {
        CommentPresent comments = new CommentPresent();
        // The Answer type is written out where the result is not assigned, because Java cannot
        // infer T from a lambda whose value is discarded.
        ask((Answer<SubmitCommentBean> a) -> comments.postComment(1, 103, 0, 0, UID, "绿色小王", "支持新办法", a));
        CommentListBean posted = ask(a -> comments.getCommentList(103, 0, 0, 0, true, a));
        // The list comes newest first, so item 0 is the comment just posted, and its id becomes
        // the parent of the reply.
        int parentID = posted.getList().get(0).getCommentID();
        ask((Answer<SubmitCommentBean> a) -> comments.postComment(1, 103, 0, parentID, UID, "绿色小王", "同意", a));
        CommentListBean replied = ask(a -> comments.getCommentList(103, 0, 0, 0, true, a));
        assertEquals("[同意, 支持新办法]", all(replied.getList(), CommentListBean.ListBean::getContent));
        // A reply carries its parent's content.
        assertEquals("支持新办法", replied.getList().get(0).getParentContent());
        CommentListBean hot = ask(a -> comments.getHotCommentList(101, 0, a));
        assertEquals("[空气确实好多了]", all(hot.getList(), CommentListBean.ListBean::getContent));

        MyCommentPresent mine = new MyCommentPresent();
        MyCommentBean my = ask(a -> mine.getMyCommentList(UID, 0, true, a));
        // The two comments just posted plus an earlier one on another article; ids holds the two
        // new ones.
        assertEquals("[新版排污许可管理办法发布, 新版排污许可管理办法发布, 全国空气质量持续改善]", all(my.getList(), MyCommentBean.ListBean::getTopic));
        String ids = my.getList().get(1).getCommentID() + "," + my.getList().get(0).getCommentID();
        Answer<BaseBean> notTheirs = new Answer<>();
        // User 2 did not write these comments, so nothing is deleted and the server answers with a
        // failure.
        mine.delectMyComment(ids, 2, "", 0, notTheirs);
        assertEquals("没有可删除的评论", notTheirs.failure());
        ask((Answer<BaseBean> a) -> mine.delectMyComment(ids, UID, "", 0, a));
        MyCommentBean left = ask(a -> mine.getMyCommentList(UID, 0, true, a));
        // Deleting as the author removes both new comments and leaves only the earlier one.
        assertEquals("[空气确实好多了]", all(left.getList(), MyCommentBean.ListBean::getContent));
    }

    @Test
    public void favouritesReadsAndPraiseAreKeptPerUserAndArticle() {
        CollectPresent collect = new CollectPresent();
        // The third argument adds the favourite with 1 and removes it with 0; the last argument
        // keeps favourites separate, so article 101 saved under 0 is not a favourite under 2.
        ask((Answer<BaseBean> a) -> collect.collectArticle(101, UID, 1, 0, a));
        ask((Answer<BaseBean> a) -> collect.collectArticle(107, UID, 1, 2, a));
        IsCollectBean news = ask(a -> collect.getIsCollection(101, UID, 0, a));
        IsCollectBean asMedia = ask(a -> collect.getIsCollection(101, UID, 2, a));
        assertTrue(news.isIsFavorite());
        assertFalse(asMedia.isIsFavorite());
        MyCollectArticleBean both = ask(a -> collect.getMyCollect(UID, 0, true, a));
        // Favourites are listed newest first, so the media article saved second comes first.
        assertEquals("[北京发布春季扬尘治理方案, 全国空气质量持续改善]", all(both.getList(), Article::getTitle));
        ask((Answer<BaseBean> a) -> collect.collectArticle(101, UID, 0, 0, a));
        MyCollectArticleBean one = ask(a -> collect.getMyCollect(UID, 0, true, a));
        assertEquals("[北京发布春季扬尘治理方案]", all(one.getList(), Article::getTitle));
        Answer<BaseBean> stranger = new Answer<>();
        // User 99 does not exist, so the save fails.
        collect.collectArticle(101, 99, 1, 0, stranger);
        assertEquals("收藏失败!!", stranger.failure());

        EventBean praised = ask(a -> collect.updateEvent(1, 109, 0, 2, a));
        assertEquals(1, praised.getCountPraise());
        // Each updateEvent call adds one praise, even from the same user on the same article.
        EventBean again = ask(a -> collect.updateEvent(1, 109, 0, 2, a));
        assertEquals(2, again.getCountPraise());

        ask((Answer<BaseBean> a) -> new ReadArticlePresent().readArticle(103, UID, "", 0, a));
        MyCollectArticleBean read = ask(a -> new GetReadHistoryArticlesPresent().getMyReadHistoryArticles(UID, "", 0, 20, false, a));
        assertEquals("[新版排污许可管理办法发布]", all(read.getList(), Article::getTitle));
        // The read time comes back formatted as four-digit year, month and day, then hours,
        // minutes and seconds.
        assertTrue(read.getList().get(0).getCreateTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void registeringWithTheSmsCodeThenLoggingInChangingAndResetting() {
        UserCenterPresentImp users = new UserCenterPresentImp();
        String mobile = "13900000001";
        // The SMS code is read from the server's console output, checked, and then used to
        // register with the md5 of the password.
        String code = smsCode(users, mobile);
        ask((Answer<CheckPhoneCode> a) -> users.checkPhoneCode(code, mobile, a));
        ask((Answer<RegistBean> a) -> users.regist(1, mobile, "139****0001", MD5Util.md5("654321"), "", 0, a));
        LoginBean user = logIn(users, mobile, "654321").get();
        assertEquals("139****0001", user.getNickName());
        int uid = Account.objectFromData(LoginBean.toString(user)).getUid();
        // The new account gets uid 2, the next one after the account that already exists.
        assertEquals(2, uid);

        ask((Answer<ChangeUserInfo> a) -> users.changeUserInfo(1, uid, 0, mobile, "小绿", MD5Util.md5("654321"), "", "上海市", null, a));
        // The profile change sets the nickname and city, and the forgotten-password call replaces
        // the password; the login below checks both.
        ask((Answer<ForgetPwd> a) -> users.forgetUserPwd(1, mobile, MD5Util.md5("777777"), "", 0, a));
        LoginBean changed = logIn(users, mobile, "777777").get();
        assertEquals("小绿 上海市", changed.getNickName() + " " + changed.getAddress());

        LoginBean qq = ask(a -> users.loginByOtherEx(1, "qq-open-id", 2, "QQ用户", "", "", 0, a));
        // Logging in twice with the same open id returns the same uid 3, so no second account is
        // created.
        LoginBean qqAgain = ask(a -> users.loginByOtherEx(1, "qq-open-id", 2, "QQ用户", "", "", 0, a));
        assertEquals(3, Account.objectFromData(LoginBean.toString(qq)).getUid());
        assertEquals(3, Account.objectFromData(LoginBean.toString(qqAgain)).getUid());
        assertEquals("QQ用户", qqAgain.getNickName());
    }

    @Test
    public void wrongCodeTakenMobileAndWrongPasswordAreRefused() {
        UserCenterPresentImp users = new UserCenterPresentImp();
        String code = smsCode(users, "13800000000");
        Answer<CheckPhoneCode> wrongCode = new Answer<>();
        // Picks a code that differs from the real one whatever its value, so the check always
        // fails.
        users.checkPhoneCode(code.equals("000000") ? "111111" : "000000", "13800000000", wrongCode);
        assertEquals("验证码验证未通过！！！", wrongCode.failure());
        Answer<RegistBean> taken = new Answer<>();
        users.regist(1, "13800000000", "138****0000", MD5Util.md5("654321"), "", 0, taken);
        assertEquals("该手机号已注册", taken.failure());
        // The presenter reports a general login failure, while the raw HttpService response
        // carries the server's own message and a false success flag.
        assertEquals("登录失败！！！", logIn(users, "13800000000", "654321").failure());
        LoginBean refused = HttpService.getInstance().login(1, "13800000000", MD5Util.md5("654321"), "", 0).blockingFirst();
        assertEquals("密码错误", refused.getMsg());
        assertFalse(refused.isSuccess());
    }

    @Test
    public void anUploadedPhotoIsServedBackAndThePublishedArticleListedInItsColumnAndMine() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);
        // A small file of fixed bytes is uploaded, and downloading the returned URL must give back
        // exactly the same bytes.
        UploadFileBean uploaded = ask(a -> new SaveArticlePresent().uploadFile(1, photo.getPath(), 0, a));
        assertTrue(uploaded.getUrl(), uploaded.getUrl().startsWith(BASE + "upload/"));
        assertArrayEquals(bytes, HttpService.getInstance().downLoad(uploaded.getUrl()).blockingFirst().bytes());

        ImageBean image = new ImageBean();
        image.setPicPath(uploaded.getUrl());
        image.setDescription("");
        ArrayList<ImageBean> images = new ArrayList<>();
        images.add(image);
        SaveAppArticleBean saved = ask(a -> new SaveArticlePresent().saveAppArticlePrent(21, "河边捡垃圾", UID, "", "北京海淀区",
                "今天和志愿者一起清理河岸。", "", 0, images, null, a));
        AllColumnMessage column = ask(a -> new AllColumnPresentImp().getArticleList(21, 0, 0, true, a));
        // The saved article is listed first in column 21 with the uploader as creator, and its
        // detail shows the uploaded image URL.
        assertEquals(saved.getArticleID(), column.getList().get(0).getFileID());
        assertEquals("河边捡垃圾 绿色小王", column.getList().get(0).getTitle() + " " + column.getList().get(0).getCreateUser());
        ArticleDetail detail = ask(a -> new ArticleDetailPresent().getArticleDetail(saved.getArticleID(), a));
        assertEquals(uploaded.getUrl(), detail.getImages().get(0).getImageUrl());
        MyCollectArticleBean mine = ask(a -> new GetMyCreatArticlesPresent().getMyCreatArticles(UID, 0, 20, true, a));
        // The user's own articles are listed newest first, so the one just published leads.
        assertEquals("[河边捡垃圾, 小区垃圾分类新变化, 骑行上班一百天]", all(mine.getList(), Article::getTitle));
    }

    @Test
    public void mediaAccountsListsAndNewsFollowTheSubscriptions() {
        WorkerNumPresent media = WorkerNumPresent.newInstance();
        CategoryBean classify = ask(a -> media.getMediaClassify(a));
        assertEquals("[政务, 公益]", all(classify.getList(), CategoryBean.ListBean::getCatalogName));
        MediaListBean government = ask(a -> media.getCategoryMedia(10, UID, "", a));
        assertEquals("[北京生态环境, 上海环保]", all(government.getList(), MediaListBean.ListBean::getMediaName));
        CityMedia shanghai = ask(a -> new EnvironInforByCityPresent().getEnvironInforByCity("上海市", a));
        assertEquals("[上海环保]", all(shanghai.getList(), CityMedia.ListBean::getMediaName));

        // Subscribing to media 2 makes it the only one the user follows, and its details report
        // the user as subscribed.
        ask((Answer<WorkerNumBaseBean> a) -> media.subWeMedia(2, UID, "", a, 0));
        MediaListBean subscribed = ask(a -> media.getMySubWeMedia(UID, "", a));
        assertEquals("[上海环保]", all(subscribed.getList(), MediaListBean.ListBean::getMediaName));
        MediaDetailBean details = ask(a -> media.getMediaDetails(2, UID, "", a));
        assertEquals(81, details.getMedia().getFansCount());
        assertEquals(1, details.getMedia().getIsSubscribed());
        MediaNewsListBean every = ask(a -> media.getMediaNewsList(0, 0, 0, UID, "", a, true));
        assertEquals("[上海启动夏季臭氧防控, 北京发布春季扬尘治理方案, 北京城市绿心森林公园掠影]", all(every.getList(), MediaNewsListBean.ListBean::getTitle));
        MediaNewsListBean followed = ask(a -> media.getMySubMediaNewsList(UID, "", 0, 0, a, true));
        // The general news list includes all media, while the followed list has only the
        // subscribed media's news.
        assertEquals("[上海启动夏季臭氧防控]", all(followed.getList(), MediaNewsListBean.ListBean::getTitle));

        WorkerNumBaseBean commented = ask(a -> media.postComment(1, "0", 115, UID, "绿色小王", "加油", a));
        assertTrue(commented.isSuccess());
        // A comment posted on media news 115 is listed by the general comment presenter when it is
        // given type 2.
        CommentListBean comments = ask(a -> new CommentPresent().getCommentList(115, 2, 0, 0, true, a));
        assertEquals("[加油]", all(comments.getList(), CommentListBean.ListBean::getContent));
        ask((Answer<WorkerNumBaseBean> a) -> media.unSubWeMedia(2, UID, "", 0, a));
        MediaListBean none = ask(a -> media.getMySubWeMedia(UID, "", a));
        // After unsubscribing, the user follows no media.
        assertEquals("[]", all(none.getList(), MediaListBean.ListBean::getMediaName));
    }

    /** Asks for an SMS code through the presenter and reads it from the server's console, where it is sent. */
    private static String smsCode(UserCenterPresentImp users, String mobile) {
        // System.out is replaced so the server's printed line can be captured, and it is restored
        // in finally, so a failed request does not leave the console redirected.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            ask((Answer<GetSMSCode> a) -> users.getSMSCode(1, "新闻阅读", mobile, "", 0, a));
        } finally {
            System.setOut(console);
        }
        // The code is taken as the digits after the mobile number in the printed line; the assert
        // shows everything printed if no such line was found.
        Matcher code = Pattern.compile("SMS code for " + mobile + ": (\\d+)").matcher(printed.toString());
        assertTrue(printed.toString(), code.find());
        return code.group(1);
    }

    /** Logs in as LoginActivity does: the md5 of the password. */
    private static Answer<LoginBean> logIn(UserCenterPresentImp users, String mobile, String password) {
        // The Answer is returned unread, so callers choose get() for a success or failure() for a
        // refusal.
        Answer<LoginBean> answer = new Answer<>();
        users.login(1, mobile, MD5Util.md5(password), "", 0, answer);
        return answer;
    }

    private static <T> T ask(Consumer<Answer<T>> request) {
        Answer<T> answer = new Answer<>();
        request.accept(answer);
        return answer.get();
    }

    private static <T> String all(List<T> list, Function<T, Object> field) {
        // List.toString gives the "[a, b]" form that the expected strings use.
        return list.stream().map(field).collect(Collectors.toList()).toString();
    }

    /**
     * The one answer a presenter gives through any of the app's callback types: a value, or the
     * failure text.
     */
    private static class Answer<T> implements ShowStatusCallBack<T>, RefreshLoadMoreCallback<T>, UploadFileRequestCallback<T>,
            WorkerNumPresent.LoadListener<T>, WorkerNumPresent.HotNewsListener<T>, WorkerNumPresent.AddFollowNewsListener<T>,
            WorkerNumPresent.AddFollowMediaListener<T>, WorkerNumPresent.UnSubscribeListener<T> {

        private T value;
        private String failure;
        /**
         * Set by either callback path, so the waits end on success and on failure alike.
         */
        private boolean answered;

        @Override
        public void onSuccess(T result) {
            value = result;
            answered = true;
        }

        @Override
        public void onFail(String msg) {
            // String.valueOf turns a null message into "null", so a failure without a message
            // still makes get() fail.
            failure = String.valueOf(msg);
            answered = true;
        }

        /**
         * The variant callbacks drop their index, position and refresh flags and forward to the
         * two basic ones; the dialog calls are ignored.
         */
        @Override public void loadMore(T result) { onSuccess(result); }
        @Override public void loadMoreFail(String msg) { onFail(msg); }
        @Override public void showDialog(String msg) { }
        @Override public void disMissDialog() { }
        @Override public void onSuccess(int index, T result) { onSuccess(result); }
        @Override public void onFail(int index, String msg) { onFail(msg); }
        @Override public void loadData(T data) { onSuccess(data); }
        @Override public void loadError(String msg) { onFail(msg); }
        @Override public void getHotNewsListSuccess(boolean isRefresh, T data) { onSuccess(data); }
        @Override public void getHotNewsListFail(boolean isRefresh, String msg) { onFail(msg); }
        @Override public void getAddFollowNewsListSuccess(boolean refresh, T data) { onSuccess(data); }
        @Override public void getAddFollowNewsListFail(boolean isLoadMore, String msg) { onFail(msg); }
        @Override public void addFollowMediaSuccess(T data, int position) { onSuccess(data); }
        @Override public void addFollowMediaFail(String msg, int position) { onFail(msg); }
        @Override public void unSubscribeSuccess(T data, int position) { onSuccess(data); }
        @Override public void unSubscribeFail(String msg, int position) { onFail(msg); }

        T get() {
            // Waits for any answer; after a failure, the assertNull fails with the failure text as
            // its message.
            assertTrue("no answer", AppHost.runUntil(() -> answered));
            assertNull(failure, failure);
            return value;
        }

        String failure() {
            // Waits for any answer and requires that no value was delivered, so an unexpected
            // success fails here.
            assertTrue("no answer", AppHost.runUntil(() -> answered));
            assertNull(value);
            return failure;
        }
    }
}
