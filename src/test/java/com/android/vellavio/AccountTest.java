/*
 * Robolectric tests that drive the account screens through their views as a user would. Each test
 * starts AppHost's server, reaches a screen through the user centre, a launched Intent or a
 * followed start, then taps, types and pulls, and checks toasts, dialogs, started Intents and the
 * user ReadApplication holds. setUp resets static Glide, disk cache and FileProvider state before
 * every test, and tearDown stops the server after it. Answers that arrive later are awaited with
 * AppHost.runUntil, whose boolean the tests assert, while refusals shown at once are read from
 * tap.
 */
package com.android.vellavio;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.vellavio.base.BaseActivity;
import com.android.vellavio.helper.cache.ACache;
import com.android.vellavio.home.bean.Article;
import com.android.vellavio.home.view.LoginActivity;
import com.android.vellavio.home.view.NewsDetailsActivity;
import com.android.vellavio.home.view.TipDialog;
import com.android.vellavio.user.UserCenterFragment;
import com.android.vellavio.user.view.CollectArticlesActivity;
import com.android.vellavio.user.view.MyCreatArticlesActivity;
import com.android.vellavio.user.view.UserCenterCommentActivity;
import com.android.vellavio.usercenter.bean.LoginBean;
import com.android.vellavio.usercenter.view.ForgetPwdActivity;
import com.android.vellavio.usercenter.view.HistoryActivity;
import com.android.vellavio.usercenter.view.PushArticlesActivity;
import com.android.vellavio.usercenter.view.PushCodePageActivity;
import com.android.vellavio.usercenter.view.RegistActivity;
import com.android.vellavio.usercenter.view.SettingActivity;
import com.android.vellavio.usercenter.view.UserInfoActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import demo.ui.activity.PushConfigActivity;

import vellavio.android.com.depends.bean.Account;
import vellavio.android.com.depends.utils.MD5Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs (13-24 of the notes): login, register, forget password, user info, settings, the user centre and its lists, push code.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Glide, its disk cache and FileProvider keep the first test's app folders in static fields: each test starts them
     * afresh, Glide with this test's app before a screen left over from an earlier test reaches it.
     */
    @Before
    public void setUp() throws Exception {
        forget(Glide.class, "glide", null);
        forget(DiskLruCacheWrapper.class, "wrapper", null);
        // sCache gets an empty map rather than null, because FileProvider synchronizes on this map
        // and reads it on each Uri lookup.
        forget(FileProvider.class, "sCache", new HashMap<>());
        Glide.get(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so the server that each test starts does not
        // outlive that test.
        AppHost.stopServer();
    }

    @Test
    public void loginByPhoneRefusesBadInputThenShowsTheUserInTheUserCentre() throws Exception {
        AppHost.startServer();
        View centre = userCentre();
        // While logged out, the header row of the user centre leads to the login screen, which the
        // next assertion checks by type.
        centre.findViewById(R.id.linear_login_top).performClick();
        Activity login = AppHost.follow();
        assertTrue(login instanceof LoginActivity);

        // With valid fields but the agreement unchecked, the agreement toast is shown; then an
        // empty phone, a 5-digit phone and a 16-character password are each refused before any
        // request.
        assertEquals("请先阅读并同意用户协议", tapLogin(login, "13800000000", "123456", false));
        assertEquals("账号和密码不能为空", tapLogin(login, "", "123456", true));
        assertEquals("账号或密码长度不正确", tapLogin(login, "12345", "123456", true));
        assertEquals("账号或密码长度不正确", tapLogin(login, "13800000000", "1234567890123456", true));
        // A wrong password passes the form checks, so its failure arrives later from the server
        // round trip; this is why the toast is awaited here rather than taken from tapLogin.
        tapLogin(login, "13800000000", "654321", true);
        assertTrue(AppHost.runUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("登录失败！！！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // The right password finishes the login screen, and the user centre fragment, still alive
        // behind it, shows this account's nickname.
        tapLogin(login, "13800000000", "123456", true);
        assertTrue(AppHost.runUntil(login::isFinishing));
        assertEquals("绿色小王", ((TextView) centre.findViewById(R.id.text_name)).getText().toString());
    }

    @Test
    public void loginByQQTakesThePlatformsIdentityThroughLoginByOtherEx() throws Exception {
        AppHost.startServer();
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // The QQ button logs in with no form input; the user comes back with utype 2 and a
        // nickname beginning with QQ用户.
        login.findViewById(R.id.layout_login_qq).performClick();
        assertTrue(AppHost.runUntil(login::isFinishing));
        LoginBean user = ReadApplication.getInstance().getUserInfo();
        assertEquals(2, user.getUtype());
        assertTrue(user.getNickName().startsWith("QQ用户"));
    }

    @Test
    public void aQQLoginAfterAFailedPhoneLoginKeepsNoPasswordOfThatAttempt() throws Exception {
        AppHost.startServer();
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // A failed phone attempt comes first, so the check below shows that its password is not
        // what the cached account holds after the QQ login.
        tapLogin(login, "13800000000", "654321", true);
        assertTrue(AppHost.runUntil(() -> "登录失败！！！".equals(ShadowToast.getTextOfLatestToast())));
        login.findViewById(R.id.layout_login_qq).performClick();
        assertTrue(AppHost.runUntil(login::isFinishing));
        BaseActivity settings = (BaseActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        assertEquals(2, settings.getAccountInfo().getuType());
        // The cached account holds the MD5 of a password, so comparing against the MD5 of 654321
        // is the way to tell that the failed attempt left nothing behind.
        assertFalse(MD5Util.md5("654321").equals(settings.getAccountInfo().getMd5Pwd()));
    }

    @Test
    public void aLoginCachedByLoginActivityIsTheAccountBaseActivityReads() throws Exception {
        AppHost.startServer();
        // After AppHost.logIn, the account read through BaseActivity has uid 1, the phone, and the
        // MD5 of 123456 in place of the password itself.
        AppHost.logIn();
        BaseActivity settings = (BaseActivity) AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        Account account = settings.getAccountInfo();
        assertEquals(1, account.getUid());
        assertEquals("13800000000", account.getMobile());
        assertEquals(MD5Util.md5("123456"), account.getMd5Pwd());
    }

    @Test
    public void registerWithTheSmsCodeThenLogIn() throws Exception {
        AppHost.startServer();
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.text_regist).performClick();
        Activity regist = AppHost.follow();
        assertTrue(regist instanceof RegistActivity);
        TextView getCode = regist.findViewById(R.id.tv_get_code);

        // A ten-digit number is refused on the spot, before any code is requested.
        setText(regist, R.id.edit_phone, "1390000000");
        assertEquals("请输入正确的手机号码!!", tap(getCode));
        setText(regist, R.id.edit_phone, "13900000001");
        // System.out is captured while both clicks run; the second click falls inside the
        // countdown and requests no code, so exactly one code is printed.
        List<String> codes = smsCodes(() -> {
            getCode.performClick();
            // Waiting for 59秒 shows the countdown has started; waiting for 重新获取 shows it has run
            // out.
            assertTrue(AppHost.runUntil(() -> getCode.getText().toString().equals("59秒")));
            getCode.performClick();
            assertTrue(AppHost.runUntil(() -> getCode.getText().toString().equals("重新获取")));
        });
        assertEquals(1, codes.size());

        View button = regist.findViewById(R.id.btn_regist);
        setText(regist, R.id.edit_phone, "");
        // The refusals come in the screen's own order: phone, code, password, repeated password,
        // then equality of the two; each is a toast shown at once.
        assertEquals("号码不能为空", tap(button));
        setText(regist, R.id.edit_phone, "13900000001");
        assertEquals("验证码不能为空", tap(button));
        // Any code other than the printed one serves as the wrong code: 000000, or 111111 when the
        // printed code happens to be 000000.
        setText(regist, R.id.edit_code, "000000".equals(codes.get(0)) ? "111111" : "000000");
        assertEquals("请输入密码", tap(button));
        setText(regist, R.id.edit_pwd_one, "abc123");
        assertEquals("请再次输入密码", tap(button));
        setText(regist, R.id.edit_pwd_two, "abc124");
        assertEquals("两次密码不一致,请核对!!", tap(button));
        setText(regist, R.id.edit_pwd_two, "abc123");
        // With every field filled, the wrong code reaches the server and is refused there, so this
        // toast has to be awaited.
        button.performClick();
        assertTrue(AppHost.runUntil(() -> "验证码验证未通过！！！".equals(ShadowToast.getTextOfLatestToast())));
        setText(regist, R.id.edit_code, codes.get(0));
        button.performClick();
        assertTrue(AppHost.runUntil(regist::isFinishing));

        // The login screen launched first is still under the finished registration screen and logs
        // in the new account; its nickname masks the middle of the phone, so 13900000001 becomes
        // 139****0001.
        tapLogin(login, "13900000001", "abc123", true);
        assertTrue(AppHost.runUntil(login::isFinishing));
        assertEquals("139****0001", ReadApplication.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void forgetPasswordWithTheSmsCodeThenTheNewPasswordLogsIn() throws Exception {
        AppHost.startServer();
        Activity login = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.text_forget_password).performClick();
        Activity forget = AppHost.follow();
        assertTrue(forget instanceof ForgetPwdActivity);
        setText(forget, R.id.edit_phone, "13800000000");
        TextView getCode = forget.findViewById(R.id.tv_get_code);
        // One click is enough here; waiting for 59秒 lets the request go out while System.out is
        // still captured, so its code is printed into the buffer.
        List<String> codes = smsCodes(() -> {
            getCode.performClick();
            assertTrue(AppHost.runUntil(() -> getCode.getText().toString().equals("59秒")));
        });
        setText(forget, R.id.edit_code, codes.get(0));
        setText(forget, R.id.edit_pwd_one, "654321");
        setText(forget, R.id.edit_pwd_two, "654321");
        forget.findViewById(R.id.btn_regist).performClick();
        assertTrue(AppHost.runUntil(forget::isFinishing));

        // The same account now logs in with 654321, the password set on the forgotten-password
        // screen, and its nickname is unchanged.
        tapLogin(login, "13800000000", "654321", true);
        assertTrue(AppHost.runUntil(login::isFinishing));
        assertEquals("绿色小王", ReadApplication.getInstance().getUserInfo().getNickName());
    }

    @Test
    public void userInfoChecksItsFieldsSavesNameAddressPasswordAndAvatarsThenLogsOut() throws Exception {
        AppHost.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted before the flow starts, so choosing the camera leads
        // straight to the capture Intent checked below.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        AppHost.logIn();
        View centre = userCentre();
        centre.findViewById(R.id.linear_login_top).performClick();
        Activity info = AppHost.follow();
        assertTrue(info instanceof UserInfoActivity);
        // The form opens filled with the logged-in user's nickname and address.
        assertEquals("绿色小王", ((EditText) info.findViewById(R.id.edit_nickname)).getText().toString());
        assertEquals("北京市", ((EditText) info.findViewById(R.id.edit_address)).getText().toString());

        View ok = info.findViewById(R.id.image_ok);
        setText(info, R.id.edit_nickname, "");
        assertEquals("请输入昵称！！", tap(ok));
        setText(info, R.id.edit_nickname, "绿色小李");
        setText(info, R.id.edit_newpwd_one, "abcdef");
        // Each refusal fills just enough for the next check: a new password without the old one,
        // the old one without a new one, then the repeat missing and then differing.
        assertEquals("请输入旧密码！！", tap(ok));
        setText(info, R.id.edit_oldpwd, "123456");
        setText(info, R.id.edit_newpwd_one, "");
        assertEquals("请输入新密码！！", tap(ok));
        setText(info, R.id.edit_newpwd_one, "abcdef");
        assertEquals("请再次输入新密码！！", tap(ok));
        setText(info, R.id.edit_newpwd_two, "abcdeg");
        assertEquals("两次输入密码不一致！！", tap(ok));
        setText(info, R.id.edit_newpwd_two, "abcdef");
        setText(info, R.id.edit_address, "上海市");

        info.findViewById(R.id.relative_top).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_camera).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(info).peekNextStartedActivityForResult() != null));
        // The capture request is taken off the shadow so that it can be answered below with
        // RESULT_OK, as a camera app would answer it.
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri shot = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The photo is written into the external cache dir under the name the output Uri ends
        // with, which is where the test expects the screen to read the shot from.
        Files.write(new File(app.getExternalCacheDir(), shot.getLastPathSegment()).toPath(), photo());
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        // The chosen picture is compressed by Luban's worker and handed back on the main thread,
        // and both must finish before the save tap that follows.
        awaitCompression();

        ok.performClick();
        assertTrue(AppHost.runUntil(info::isFinishing));
        assertEquals("您的信息更新成功!!", ShadowToast.getTextOfLatestToast());
        LoginBean user = ReadApplication.getInstance().getUserInfo();
        assertEquals("上海市", user.getAddress());
        // The pattern accepts a URL with /upload/ followed somewhere by a luban_ file name ending
        // in .jpg, so the uploaded avatar is the compressed file.
        assertTrue(user.getFaceUrl(), user.getFaceUrl().matches(".*/upload/.*luban_.*\\.jpg"));
        // One save changes the password too: the cached account's MD5 is now that of abcdef.
        assertEquals(MD5Util.md5("abcdef"), ((BaseActivity) info).getAccountInfo().getMd5Pwd());
        assertEquals("绿色小李", ((TextView) centre.findViewById(R.id.text_name)).getText().toString());

        centre.findViewById(R.id.linear_login_top).performClick();
        // A second visit to the same screen takes the avatar from the album instead of the camera.
        Activity album = AppHost.follow();
        album.findViewById(R.id.relative_top).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_file).performClick();
        assertTrue(AppHost.runUntil(() -> shadowOf(album).peekNextStartedActivityForResult() != null));
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(app.getExternalCacheDir(), "picture.jpg");
        Files.write(picture.toPath(), photo());
        // The pick request is answered with a file Uri to a fresh JPEG, and after the save the
        // face URL differs from the one the camera photo produced.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        awaitCompression();
        album.findViewById(R.id.image_ok).performClick();
        assertTrue(AppHost.runUntil(album::isFinishing));
        assertNotEquals(user.getFaceUrl(), ReadApplication.getInstance().getUserInfo().getFaceUrl());

        centre.findViewById(R.id.linear_login_top).performClick();
        Activity again = AppHost.follow();
        // Logging out finishes the screen straight away, clears the user in ReadApplication and
        // puts the user centre back to its 点击登录 label.
        again.findViewById(R.id.text_exit_login).performClick();
        assertTrue(again.isFinishing());
        assertNull(ReadApplication.getInstance().getUserInfo());
        assertEquals("点击登录", ((TextView) centre.findViewById(R.id.text_name)).getText().toString());
    }

    @Test
    public void settingsFontSizeReachesTheDetailPageNightModeAndCacheClear() throws Exception {
        AppHost.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // A 2048-byte file in Glide's photo cache dir makes the cache size read 2.00KB, and it
        // gives the clear step below something to remove.
        Files.write(new File(Glide.getPhotoCacheDir(app), "image.0").toPath(), new byte[2048]);
        Activity settings = AppHost.launch(new Intent(app, SettingActivity.class));

        settings.findViewById(R.id.layout_fontsize).performClick();
        Dialog fontSizes = ShadowDialog.getLatestDialog();
        ((RadioButton) fontSizes.findViewById(R.id.radioButton4)).setChecked(true);
        // radioButton4 shows as 超大 in the settings label and reaches the article page as
        // zoomFont('hg'); reopening the dialog with it still checked shows that the choice was
        // stored.
        fontSizes.findViewById(R.id.text_ok).performClick();
        assertEquals("超大", ((TextView) settings.findViewById(R.id.text_fonstsize)).getText().toString());
        settings.findViewById(R.id.layout_fontsize).performClick();
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radioButton4)).isChecked());
        Article article = new Article();
        article.setFileID(103);
        article.setColumnID(9);
        article.setTitle("新版排污许可管理办法发布");
        // An Article with only its file id, column id and title set is enough to open the detail
        // screen.
        ActivityUtils.routeNewsDetailsActivity(settings, article);
        Activity detail = AppHost.follow();
        WebView page = find(detail.getWindow().getDecorView(), WebView.class);
        // Reporting 100% progress to the page's WebChromeClient is the moment the detail screen
        // applies the stored font size through JavaScript.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals("zoomFont('hg')", shadowOf(page).getLastEvaluatedJavascript());

        SwitchCompat nightMode = settings.findViewById(R.id.switch_night_mode);
        // Night mode dims the settings window to alpha 0.5 at once; switching it off restores
        // alpha 1 and toasts that the change applies on return.
        nightMode.setChecked(true);
        assertEquals(0.5f, settings.getWindow().getAttributes().alpha, 0);
        assertEquals("关闭夜间模式，返回生效", tap(nightMode));
        assertEquals(1f, settings.getWindow().getAttributes().alpha, 0);

        TextView cacheSize = settings.findViewById(R.id.text_length);
        assertEquals("2.00KB", cacheSize.getText().toString());
        settings.findViewById(R.id.layout_clean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_1).performClick();
        // The size label reaches 0B only after the clear has finished, so the test waits for it
        // and then checks that the cache dir is empty.
        assertTrue(AppHost.runUntil(() -> cacheSize.getText().toString().equals("0B")));
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Glide.getPhotoCacheDir(app).list().length);
    }

    @Test
    public void settingsVersionCheckDownloadsANewerVersionToTheInstaller() throws Exception {
        AppHost.startServer();
        Application app = RuntimeEnvironment.getApplication();
        userCentre().findViewById(R.id.layout_setting).performClick();
        Activity settings = AppHost.follow();
        // The app is V0.0.6 and the cached config announces 0.0.6 too, so the update item only
        // toasts that the version is current.
        assertEquals("V0.0.6", ((TextView) settings.findViewById(R.id.text_version)).getText().toString());
        assertEquals("LinkWebViewActivity " + BuildConfig.app_global_live_address + "web/aboutus.html?t=",
                open(settings.getWindow().getDecorView(), R.id.btn_setting_mine));
        assertEquals("已经是最新版本了!!!", tap(settings.findViewById(R.id.layout_update)));

        // The server announces a newer version, as the config the app caches at its next start.
        ACache cache = ACache.get(app);
        // Only the version inside the cached config JSON changes, from 0.0.6 to 0.0.7; the update
        // text shown in the dialog comes from the same config.
        cache.put("cache_config", cache.getAsString("cache_config").replace("\"androidVer\":\"0.0.6\"", "\"androidVer\":\"0.0.7\""));
        settings.findViewById(R.id.layout_update).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("修复已知问题，提升稳定性", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
        // This Robolectric property stays set only while the download starts and is awaited; the
        // finally block clears it so other tests keep the default even if an assertion here fails.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            assertEquals("开始下载!!", tap(update.findViewById(R.id.tv_update_ok)));
            // The download ends in a TipDialog, and by then the update dialog has been dismissed.
            assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof TipDialog));
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
        assertFalse(update.isShowing());
        // Confirming the tip asks for leave to install unknown apps; the test allows it in the
        // package manager shadow and then answers that settings request as the system would.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ShadowActivity.IntentForResult allow = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.intent.getAction());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(settings).receiveResult(allow.intent, Activity.RESULT_OK, null);

        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(app.getFilesDir(), "apk/VELLAVIO.apk");
        // The installer receives a content Uri that FileProvider builds for files/apk/VELLAVIO.apk
        // under the app's camera provider authority, not a raw file path.
        assertEquals(FileProvider.getUriForFile(app, "com.android.vellavio.cameraProvider", apk), install.getData());
        // Opening the file as a ZipFile and finding one known entry proves that a real archive was
        // downloaded.
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("README.txt") != null);
        }
    }

    @Test
    public void userCentreItemsOpenTheirScreensBehindTheLoginGates() throws Exception {
        AppHost.startServer();
        View centre = userCentre();
        String web = BuildConfig.app_global_live_address + "web";
        // While logged out, the first four items open login silently and the next three open login
        // with the 请先登录!! toast.
        assertEquals("LoginActivity", open(centre, R.id.linear_login_top));
        assertEquals("LoginActivity", open(centre, R.id.layout_collect));
        assertEquals("LoginActivity", open(centre, R.id.layout_publish));
        assertEquals("LoginActivity", open(centre, R.id.layout_comment));
        assertEquals("LoginActivity 请先登录!!", open(centre, R.id.layout_message));
        assertEquals("LoginActivity 请先登录!!", open(centre, R.id.layout_feedback));
        assertEquals("LoginActivity 请先登录!!", open(centre, R.id.layout_mywelfare));
        // The user centre opens history, settings, the push code page and the share page with no
        // login check; the history screen makes its own check, as a later test shows.
        assertEquals("HistoryActivity", open(centre, R.id.layout_history));
        assertEquals("SettingActivity", open(centre, R.id.layout_setting));
        assertEquals("PushCodePageActivity", open(centre, R.id.layout_push));
        assertEquals("LinkWebViewActivity " + web + "/appshare.html?t=", open(centre, R.id.layout_shareapp));

        // Logged in, the same items open their own screens, and the feedback and welfare pages
        // carry uid=1 of the account.
        AppHost.logIn();
        assertEquals("UserInfoActivity", open(centre, R.id.linear_login_top));
        assertEquals("CollectArticlesActivity", open(centre, R.id.layout_collect));
        assertEquals("MyCreatArticlesActivity", open(centre, R.id.layout_publish));
        assertEquals("UserCenterCommentActivity", open(centre, R.id.layout_comment));
        assertEquals("CategoryActivity", open(centre, R.id.layout_message));
        assertEquals("LinkWebViewActivity " + web + "/clue/clue-index.html?uid=1&t=", open(centre, R.id.layout_feedback));
        assertEquals("LinkWebViewActivity " + web + "/mall/index.html?uid=1&t=", open(centre, R.id.layout_mywelfare));
    }

    @Test
    public void myCollectionsListTheServersFavouritesWithLoadMoreAndRefreshAndOpenOnTap() throws Exception {
        AppHost.startServer();
        // Twenty-one articles are saved and favourited for user 1, one more than the first load
        // shows, so load more has exactly one row to add.
        for (int n = 1; n <= 21; n++) {
            String saved = AppHost.call("cmsapi/appSaveArticle", "{\"columnID\":21,\"title\":\"收藏" + n + "\",\"userID\":1,\"content\":\"" + n + "\"}");
            // The new article's id is cut out of the save response with a regex and passed as aid;
            // operate=1 asks for a favourite.
            AppHost.call("api/favoriteArticle?aid=" + saved.replaceAll(".*\"articleID\":(\\d+).*", "$1") + "&uid=1&operate=1&type=0", null);
        }
        AppHost.logIn();
        Activity list = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), CollectArticlesActivity.class));
        assertTrue(AppHost.runUntil(() -> titles(list).size() == 20));
        // The newest favourite comes first: 收藏21 heads the list, and after load more 收藏1 ends it.
        assertEquals("收藏21", titles(list).get(0));
        pull(list, false);
        assertEquals(21, titles(list).size());
        assertEquals("收藏1", titles(list).get(20));

        AppHost.call("api/favoriteArticle?aid=103&uid=1&operate=1&type=0", null);
        // Favouriting article 103 and then refreshing resets the list to its first 20 rows, now
        // headed by that article.
        pull(list, true);
        assertEquals(20, titles(list).size());
        assertEquals("新版排污许可管理办法发布", titles(list).get(0));
        tapRow(list, 0);
        Activity detail = AppHost.follow();
        assertTrue(detail instanceof NewsDetailsActivity);
    }

    @Test
    public void myCommentsListSelectAndDeleteRefusingAnEditWithNoDataAndADeleteWithNoneSelected() throws Exception {
        AppHost.startServer();
        AppHost.logIn();
        Activity comments = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), UserCenterCommentActivity.class));
        RecyclerView list = comments.findViewById(R.id.recycler);
        assertTrue(AppHost.runUntil(() -> AppHost.texts(list).contains("空气确实好多了")));
        tapRow(comments, 0);
        // The row's article opens asynchronously, so the test waits for a started Intent before
        // following it.
        assertTrue(AppHost.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        assertTrue(AppHost.follow() instanceof NewsDetailsActivity);

        TextView edit = comments.findViewById(R.id.text_edit);
        View delete = comments.findViewById(R.id.comment_delete);
        edit.performClick();
        // Edit mode switches the label to 完成; delete with nothing selected only toasts, and
        // selecting row 0 brings up the delete control.
        assertEquals("完成", edit.getText().toString());
        assertEquals("未选中删除评论", tap(delete));
        tapRow(comments, 0);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // The toast is reset so that the awaited message must come from this delete and not from
        // an earlier step.
        ShadowToast.reset();
        delete.performClick();
        // Deleting the only comment empties the list, so the reload reports 没有更多评论了!!, edit mode
        // ends, and a further edit is refused for lack of data.
        assertTrue(AppHost.runUntil(() -> "没有更多评论了!!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("编辑", edit.getText().toString());
        assertFalse(AppHost.texts(list).contains("空气确实好多了"));
        assertEquals("没有评论，无法编辑..", tap(edit));
    }

    @Test
    public void myCommentsRefreshWithoutAnAccountEndsAndTheListSurvivesRecreation() throws Exception {
        AppHost.startServer();
        Activity guest = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), UserCenterCommentActivity.class));
        // With no account the refresh still has to end, which pull checks by waiting for the
        // layout to return to None.
        pull(guest, true);

        AppHost.logIn();
        // An ActivityController lets the test recreate this screen after its comments have loaded.
        org.robolectric.android.controller.ActivityController<UserCenterCommentActivity> screen =
                org.robolectric.Robolectric.buildActivity(UserCenterCommentActivity.class).setup();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(screen.get().findViewById(R.id.recycler)).contains("空气确实好多了")));
        screen.recreate();
        Activity recreated = screen.get();
        assertTrue(AppHost.runUntil(() -> AppHost.texts(recreated.findViewById(R.id.recycler)).contains("空气确实好多了")));
        // After recreation the comments load again, the edit bar is visible, and selection in edit
        // mode works on the new instance.
        assertEquals(View.VISIBLE, recreated.findViewById(R.id.layout_text_button).getVisibility());
        recreated.findViewById(R.id.text_edit).performClick();
        tapRow(recreated, 0);
        assertEquals(View.VISIBLE, recreated.findViewById(R.id.comment_delete).getVisibility());
    }

    @Test
    public void myArticlesListTheUsersOwnWithRefreshAndLoadMoreAndOpenOnTap() throws Exception {
        AppHost.startServer();
        AppHost.logIn();
        Activity list = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MyCreatArticlesActivity.class));
        // User 1 owns two articles from the start; one saved through the API appears first after a
        // refresh, and load more adds nothing because all three are already shown.
        assertTrue(AppHost.runUntil(() -> titles(list).equals(Arrays.asList("小区垃圾分类新变化", "骑行上班一百天"))));
        AppHost.call("cmsapi/appSaveArticle", "{\"columnID\":21,\"title\":\"河边捡垃圾\",\"userID\":1,\"content\":\"一起来\"}");
        pull(list, true);
        assertEquals(Arrays.asList("河边捡垃圾", "小区垃圾分类新变化", "骑行上班一百天"), titles(list));
        pull(list, false);
        assertEquals(3, titles(list).size());
        tapRow(list, 1);
        assertTrue(AppHost.follow() instanceof NewsDetailsActivity);
    }

    @Test
    public void readingHistorySendsAGuestToLoginAndListsWhatTheUserRead() throws Exception {
        AppHost.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Activity guest = AppHost.launch(new Intent(app, HistoryActivity.class));
        // A guest's history screen is already finishing once launched, and the next Intent the app
        // started is for LoginActivity.
        assertTrue(guest.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Reading article 108 through the API puts it in user 1's history before the list first
        // loads; 109, read later, comes out on top after the refresh.
        AppHost.call("api/readArticle?aid=108&userID=1&type=0", null);
        AppHost.logIn();
        Activity list = AppHost.launch(new Intent(app, HistoryActivity.class));
        assertTrue(AppHost.runUntil(() -> titles(list).equals(Arrays.asList("土壤污染防治行动进展"))));
        AppHost.call("api/readArticle?aid=109&userID=1&type=0", null);
        pull(list, true);
        assertEquals(Arrays.asList("噪声污染防治法实施一周年", "土壤污染防治行动进展"), titles(list));
        pull(list, false);
        assertEquals(2, titles(list).size());
        tapRow(list, 1);
        assertTrue(AppHost.follow() instanceof NewsDetailsActivity);
    }

    @Test
    public void pushArticlesStartedByTheirIntentListTheServersPushes() throws Exception {
        AppHost.startServer();
        AppHost.logIn();
        Activity list = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), PushArticlesActivity.class));
        // The list opens with two pushes; a refresh and a load more both leave it at two rows.
        assertTrue(AppHost.runUntil(() -> titles(list).equals(Arrays.asList("全国空气质量持续改善", "土壤污染防治行动进展"))));
        pull(list, true);
        pull(list, false);
        assertEquals(2, titles(list).size());
        tapRow(list, 0);
        assertTrue(AppHost.follow() instanceof NewsDetailsActivity);
    }

    @Test
    public void pushCodeRefusesAnEmptyUnknownOrEndedCodeAndOpensThePushScreen() throws Exception {
        AppHost.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Activity page = AppHost.launch(new Intent(app, PushCodePageActivity.class));
        View ok = page.findViewById(R.id.text_true);
        // An empty code is refused on the screen itself, while the unknown and the ended code are
        // refused by the server, so their toasts are awaited.
        assertEquals("请输入直播邀请码", tap(ok));
        // Each pair holds a code to type and the toast it must produce.
        for (String[] refusal : new String[][]{{"nothing", "邀请码无效"}, {"ENV003", "该房间已经结束直播,请更换直播码!!"}}) {
            setText(page, R.id.edit_code, refusal[0]);
            ok.performClick();
            assertTrue(AppHost.runUntil(() -> refusal[1].equals(ShadowToast.getTextOfLatestToast())));
        }
        setText(page, R.id.edit_code, "ENV002");
        ok.performClick();
        // With the runtime permissions not yet granted, a valid code shows a dialog and keeps the
        // screen open.
        assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(page.isFinishing());

        // Once camera, bluetooth, audio, phone-state and both storage permissions are granted, the
        // same tap finishes the screen and starts PushConfigActivity with the live id, code, push
        // URL and status for ENV002.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ok.performClick();
        assertTrue(AppHost.runUntil(page::isFinishing));
        Intent push = shadowOf(app).getNextStartedActivity();
        assertEquals(PushConfigActivity.class.getName(), push.getComponent().getClassName());
        assertEquals(2, push.getIntExtra("LiveID", 0));
        assertEquals("ENV002", push.getStringExtra("Code"));
        assertEquals("rtmp://127.0.0.1:1935/push/2", push.getStringExtra("PushUrl"));
        assertEquals(1, push.getIntExtra("liveStatus", -1));
    }

    /** Launches the app, opens its "我的" tab and returns the user centre's view. */
    private static View userCentre() throws Exception {
        // Dialogs are reset first so that a dialog left from an earlier launch cannot pass for one
        // this flow shows.
        ShadowDialog.reset();
        FragmentActivity home = (FragmentActivity) AppStart.launchHome();
        ViewGroup tabs = home.findViewById(R.id.navigation_bottom);
        // Bottom bar items are matched by their text rather than their position; the clickable
        // part of the 我的 item is its ll_navigation_bottom_item_news child.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (AppHost.texts(tabs.getChildAt(i)).contains("我的")) {
                tabs.getChildAt(i).findViewById(R.id.ll_navigation_bottom_item_news).performClick();
            }
        }
        // The user centre is found among the fragments attached to the home screen; if none is a
        // UserCenterFragment, the test fails.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserCenterFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no user centre");
    }

    /**
     * Writes a static field through reflection, private or not; set takes null as its target
     * because the field is static.
     */
    private static void forget(Class<?> type, String field, Object value) throws ReflectiveOperationException {
        Field staticField = type.getDeclaredField(field);
        staticField.setAccessible(true);
        staticField.set(null, value);
    }

    /** Fills the login form, taps login and returns the toast it shows at once (or null). */
    private static String tapLogin(Activity login, String phone, String password, boolean agreed) {
        setText(login, R.id.edt_phone, phone);
        setText(login, R.id.edt_password, password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(agreed);
        return tap(login.findViewById(R.id.text_login));
    }

    /** The SMS codes the stand-in server prints while the action runs. */
    private static List<String> smsCodes(Runnable action) {
        // System.out is swapped for a buffer only while the action runs, and the finally block
        // puts it back even if an assertion inside fails.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush sends each printed line into the buffer at once.
        System.setOut(new PrintStream(printed, true));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        List<String> codes = new ArrayList<>();
        // Each line such as "SMS code for 13900000001: 123456" adds its digits after the colon,
        // here 123456, in print order, so two requests give two codes.
        Matcher matcher = Pattern.compile("SMS code for \\d+: (\\d+)").matcher(printed.toString());
        while (matcher.find()) {
            codes.add(matcher.group(1));
        }
        return codes;
    }

    /** Taps the item and returns the screen it opened, the toast it showed and the page it loads. */
    private static String open(View screen, int item) {
        String toast = tap(screen.findViewById(item));
        // A tap that starts no screen leaves getNextStartedActivity null, and the test then fails
        // here.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String url = next.getStringExtra("intent_url");
        // The greedy pattern keeps the text after the last dot, so a component named
        // .home.view.LoginActivity gives LoginActivity; a URL ending in ?t=123 becomes ?t= so that
        // timestamps compare equal.
        return next.getComponent().getShortClassName().replaceAll(".*\\.", "") + (toast == null ? "" : " " + toast)
                + (url == null ? "" : " " + url.replaceAll("t=\\d+$", "t="));
    }

    /** The titles of a list screen's rows. */
    private static List<String> titles(Activity list) {
        List<String> titles = new ArrayList<>();
        // Reads the adapter's data rather than its views, so rows that are not laid out count too;
        // every item is cast to Article.
        for (Object row : ((BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recycler)).getAdapter()).getData()) {
            titles.add(((Article) row).getTitle());
        }
        return titles;
    }

    private static void tapRow(Activity list, int position) {
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // A RecyclerView has holders only for rows it has laid out, so the row is scrolled into
        // view and its holder awaited before the click goes to its itemView.
        recycler.scrollToPosition(position);
        AppHost.runUntil(() -> recycler.findViewHolderForAdapterPosition(position) != null);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Pulls a list screen down at its top (refresh) or up at its end (load more), as a finger does. */
    private static void pull(Activity list, boolean down) {
        RecyclerView recycler = list.findViewById(R.id.recycler);
        // The list is first moved to the edge where the gesture applies and held there until it
        // cannot scroll further that way: -1 checks upward for a refresh, 1 checks downward for a
        // load more.
        recycler.scrollToPosition(down ? 0 : recycler.getAdapter().getItemCount() - 1);
        AppHost.runUntil(() -> !recycler.canScrollVertically(down ? -1 : 1));
        SmartRefreshLayout layout = list.findViewById(R.id.refreshLayout);
        // A 400-pixel drag, downward for a refresh or upward for a load more, must put the layout
        // straight into Refreshing or Loading; the pull counts as done once the state is back to
        // None.
        AppHost.drag(layout, down ? 400 : -400);
        assertEquals(down ? RefreshState.Refreshing : RefreshState.Loading, layout.getState());
        assertTrue(AppHost.runUntil(() -> layout.getState() == RefreshState.None));
    }

    /** The first view of the type under the view. */
    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search: the view itself, then each child in order and its subtree, returning
        // null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until Luban's worker has compressed the picture and its answer has run on the main thread. */
    private static void awaitCompression() {
        // Polls the names of live threads until none is named luban, then idles the main looper so
        // the result callback posted there runs before returning.
        assertTrue(AppHost.runUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("luban"))));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A photo: a noisy JPEG well over Luban's 100 KB. */
    private static byte[] photo() throws Exception {
        // Seed 1 gives the same noise on every run, and 800x600 pixels of random colour compress
        // poorly, so the JPEG stays large.
        BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view and returns the toast it shows at once (or null). */
    private static String tap(View view) {
        // Resetting first means a null result shows that this click raised no toast, rather than
        // returning one left from an earlier step.
        ShadowToast.reset();
        view.performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
