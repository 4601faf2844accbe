/*
 * Robolectric tests that run the SDK against a local AuthServer on a fixed clock. serve starts the
 * server and points AuthApplication at it, start launches an activity, and settle lets delayed
 * tasks and background requests finish. Dialogs are then found through r_2 and driven by clicks.
 * tearDown stops the server, clears the dialog tracker and clears the AuthSDK singleton, so state
 * does not carry into the next test.
 */
package com.wh.authsdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.*;

@RunWith(RobolectricTestRunner.class)
public class AuthSDKTest {
    // 北京时间周五 20:59:55，周一 11:59:55
    static final Clock FRIDAY = Clock.fixed(Instant.parse("2026-12-11T12:59:55Z"), ZoneOffset.ofHours(8));
    /**
     * Monday is outside the Friday-to-Sunday 20:00 hour that the server allows, so /time replies
     * forbidden.
     */
    static final Clock MONDAY = Clock.offset(FRIDAY, Duration.ofHours(63));
    private AuthServer mServer;

    @After
    public void tearDown() throws Exception {
        mServer.stop();
        r_2.g().k();
        // Reflection clears AuthSDK's static mInstance field.
        var field = AuthSDK.class.getDeclaredField("mInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    private void serve(Clock clock, String game) throws Exception {
        mServer = new AuthServer(clock, new JSONObject(game));
        // start returns a base URL with a port chosen by the system, and h_2 puts it in front of
        // each path.
        AuthApplication.getIns().setHost(mServer.start());
    }

    // 走完SDK的延时任务和请求
    static void settle() throws InterruptedException {
        // Each of the five rounds advances the main looper by one second and then sleeps 200 ms,
        // which gives the background request time to finish and its onPostExecute time to run.
        for (int i = 0; i < 5; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(200);
        }
    }

    static Activity start() throws InterruptedException {
        // setup takes the activity through create, start and resume before settling.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        settle();
        return activity;
    }

    // 按文字或提示找弹框里的控件，没有则失败
    static TextView view(Activity activity, String text) {
        for (int i = 0; ; i++) {
            // A miss shows up as a NullPointerException: d gives null when there is no dialog, and
            // getChildAt gives null past the last child.
            TextView view = (TextView) r_2.g().d(activity).mLayout.getChildAt(i);
            // contentEquals matches a view's text, and comparing hints finds the empty form
            // fields.
            if (text.contentEquals(view.getText()) || text.equals(view.getHint())) {
                return view;
            }
        }
    }

    static void submit(Activity activity, String name, String idCard) throws InterruptedException {
        view(activity, "姓名").setText(name);
        view(activity, "身份证号").setText(idCard);
        view(activity, "提交").performClick();
        settle();
    }

    private void serveWithThirdApp(int auth) throws Exception {
        // org.json accepts single quotes; /sync returns these settings, which supply a visitor tip
        // and enable third-party auth for package cc.
        serve(MONDAY, "{'visitor_tip':'请先实名','third':true,'third_pkg':'cc'}");
        // Registers the provider under authority cc, which c0_2 queries through third_pkg.
        Robolectric.setupContentProvider(ThirdApp.class, "cc");
        PackageInfo info = new PackageInfo();
        info.packageName = "cc";
        // Makes a package named cc appear installed to the package manager.
        shadowOf(AuthApplication.getIns().getPackageManager()).installPackage(info);
        // Sets the auth column the provider returns; adult is never set here, so it stays 0.
        ThirdApp.auth = auth;
    }

    @Test
    public void visitorTipThenRealNameForm() throws Exception {
        serveWithThirdApp(0);
        Activity activity = start();
        // Fails unless the current dialog shows the server's visitor_tip.
        view(activity, "请先实名");
        view(activity, "去认证").performClick();
        // An empty name stops at the client check with a toast, and no request is sent.
        submit(activity, "", "110101199003070011");
        assertEquals("请填写姓名和身份证号", ShadowToast.getTextOfLatestToast());
        // This number is one digit off from the one accepted below, so the server answers code 1
        // and its message becomes the toast.
        submit(activity, "张三", "110101199013070011");
        assertEquals("姓名或身份证号有误", ShadowToast.getTextOfLatestToast());
        // After a failed submit, the form is still the last dialog shown.
        assertSame(n_2.class, r_2.g().h());
        submit(activity, "张三", "110101199003070011");
        // A successful submit must leave no tracked dialog.
        assertNull(r_2.g().h());
        // The record n_2 saved from the /auth reply must mark the player as adult.
        assertTrue(d_2.g(k_2.g().b()).e());
    }

    @Test
    public void minorPlayTime() throws Exception {
        // Stores {} as the record, which d_2 reads as neither verified nor adult.
        k_2.g().n("{}");
        // At 20:59:55 the second of day is 75595, and 3600 - 75595 % 3600 = 5, so /time replies
        // with 5 seconds left.
        serve(FRIDAY, "{'time_over_tip':'时间到'}");
        Activity activity = start();
        submit(activity, "李四", "11010120150101002X");
        assertNull(r_2.g().h());
        // Sleeps 5 seconds of real time, then runs the pending main-looper tasks; the time-over
        // dialog must be showing afterwards.
        Thread.sleep(5000);
        shadowOf(getMainLooper()).idle();
        view(activity, "时间到");
        mServer.stop();
        // The new server runs on MONDAY with no settings, and its player map starts empty, so
        // /sync sends no record.
        serve(MONDAY, "{}");
        for (int i = 0; i < 2; i++) {
            // Clearing the tracker first means the assertion below proves that a new dialog was
            // shown in this round.
            r_2.g().k();
            AuthSDK.getInstance().checkTeenagerGameTime();
            settle();
            assertSame(m_2.class, r_2.g().h());
            // Stopping here makes the second round run with no server, so a failed request must
            // still end at the exit dialog.
            mServer.stop();
        }
    }

    @Test
    public void quickAuthComesBackOnResumedActivity() throws Exception {
        // With auth 1 and adult 0, the provider reports a verified minor.
        serveWithThirdApp(1);
        var first = Robolectric.buildActivity(Activity.class).setup();
        settle();
        // Destroying the first activity must leave no dialog tied to it.
        first.pause().stop().destroy();
        assertNull(r_2.g().d(first.get()));
        Activity activity = start();
        // Clicks the real-name button of the first dialog, then the quick-auth button that n_2
        // adds only when third is true.
        view(activity, "实名认证").performClick();
        view(activity, "虫虫助手快速认证").performClick();
        assertEquals("虫虫助手快速认证成功，正在开始游戏~", ShadowToast.getTextOfLatestToast());
        // Quick auth must copy third_record into the main record.
        assertEquals(k_2.g().k(), k_2.g().b());
        settle();
        // The exit-only dialog is expected because MONDAY is outside play time and the copied
        // record has adult false.
        assertSame(m_2.class, r_2.g().h());
    }

    @Test
    public void passThroughs() throws Exception {
        // While the flag is set, the first sync is expected not to store need_auth.
        AuthApplication.getIns().setVs(true);
        serve(MONDAY, "{'need_auth':'no_need_auth'}");
        var controller = Robolectric.buildActivity(Activity.class).setup();
        settle();
        assertNull(k_2.g().e());
        AuthApplication.getIns().setVs(false);
        // After the flag is cleared, a pause and resume must trigger the sync that stores
        // need_auth.
        controller.pause().resume();
        settle();
        assertEquals("no_need_auth", k_2.g().e());
        // No dialog may follow the sync that stored no_need_auth.
        assertNull(r_2.g().h());
    }

    @Test
    public void storedAdultIsNotSyncedOnTopActivity() throws Exception {
        k_2.g().n("{'auth':true,'adult':true}");
        serve(MONDAY, "{'visitor_tip':'x'}");
        // Before any activity starts, the current context is the application itself.
        assertSame(AuthApplication.getIns(), AuthSDK.getInstance().getCurrentContext());
        assertSame(start(), AuthSDK.getInstance().getCurrentContext());
        // With an adult record stored, no dialog opens and the offered visitor_tip is never
        // stored, showing that no /sync reply was saved.
        assertNull(r_2.g().h());
        assertNull(k_2.g().l());
    }
}
