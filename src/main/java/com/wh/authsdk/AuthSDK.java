/*
 * Drives a real-name and play-time check on top of the host app's activities. init registers
 * lifecycle callbacks that keep a list of live activities, and the last entry serves as the host
 * for every dialog. On each resume, unless AuthApplication reports isVs, a delayed task runs the
 * one-time sync of stored auth info or restores the dialog that was open before. check then picks
 * which dialog to show from the stored data. For minors, the allowed seconds are fetched and a
 * one-second Timer counts them down to the time-over dialog, which ends the process. init must run
 * before any activity event reaches this code.
 */
package com.wh.authsdk;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AuthSDK {
    //默认单位为毫秒
    public static final long SECOND = 1000;
    /**
     * Bound to the main looper in init, so delayed tasks and the countdown's time-over task run on
     * the UI thread.
     */
    private Handler mHandler;
    private Context mContext;
    /**
     * Activities in the order first seen; a resumed activity already present is not moved, so the
     * last entry is the newest one added.
     */
    private List<Activity> mActivityList = new ArrayList<>();

    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks;
    // 是否需要同步游戏认证信息，进入后台再切前台的情况下不需要再请求
    private boolean mNeedSync = true;
    /**
     * Set when the first sync is scheduled so that later resumes do not schedule another.
     */
    private boolean mReq = false;
    // 当前剩余时间
    private long mSurplusTime;
    // 剩余时间定时器
    private Timer mTimer;
    // 计时器是否在运行
    private boolean mTimerRunning = false;

    //懒汉、线程锁
    private volatile static AuthSDK mInstance;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static AuthSDK getInstance() {
        if (mInstance == null) {
            synchronized (AuthSDK.class) {
                if (mInstance == null) {
                    mInstance = new AuthSDK();
                }
            }
        }
        return mInstance;
    }

    /**
     * If the application context is not an Application, no callbacks are registered and no resume
     * ever starts the flow.
     */
    public void init(Context context) {
        this.mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Both created and resumed add the activity, so the contains check keeps each one
                // listed once.
                if (!mActivityList.contains(activity)) {
                    mActivityList.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (!mActivityList.contains(activity)) {
                    mActivityList.add(activity);
                }
                // In this mode activities are still tracked, but no sync or dialog is started.
                if (AuthApplication.getIns().isVs()) {
                    return;
                }

                onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removing it keeps getContext from returning a destroyed activity as a dialog
                // host.
                mActivityList.remove(activity);
                r_2.g().c(activity);
            }
        };

        if (context.getApplicationContext() instanceof Application) {
            Application app = (Application) context.getApplicationContext();
            app.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
        }
    }

    private void onResume(Activity activity) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // 进入前台后只需请求一次
                if (mNeedSync) {
                    sync();
                } else {
                    resumeDlg();
                }
            }
        };

        a0_2.c(mHandler, run, 600);
    }

    private Activity getContext() {
        z_2.j("AuthSDK", mActivityList);

        // Returns null with no live activity; callers either check for null or catch the
        // exception.
        if (mActivityList.isEmpty()) {
            return null;
        }
        int count = mActivityList.size();
        return mActivityList.get(count - 1);
    }

    /**
     * Reads the class of the last dialog from r_2.g().h(). If that dialog is still showing on the
     * current activity, nothing changes; otherwise it calls k and rebuilds the dialog by class.
     * For p_2 the bean is parsed again from k_2.g().k(), and when that fails the auth dialog opens
     * with null.
     */
    private void resumeDlg() {
        // 恢复Dialog
        Class clz = r_2.g().h();
        if (clz != null) {
            Dialog dialog = r_2.g().e(getContext(), clz);
            if (dialog != null && dialog.isShowing()) {
                return;
            }

            r_2.g().k();

            if (clz == n_2.class) {
                showAuthDlg();
            } else if (clz == o_2.class) {
                showAuthTipDlg();
            } else if (clz == m_2.class) {
                showTimeOverDlg();
            } else if (clz == p_2.class) {
                d_2 authInfoBean = d_2.g(k_2.g().k());
                if (authInfoBean != null) {
                    showUseThirdAuthTipDlg(authInfoBean);
                } else {
                    showAuthDlg(null);
                }
            }
        }
    }

    // 使用三方认证提示
    private void showUseThirdAuthTipDlg(final d_2 authInfoBean) {
        final Activity activity = getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String tips = "游客（未实名用户）请完成实名认证才可游戏。\n当前游戏已接入%s快速认证服务。如果您%s通过了国家网络防沉迷实名认证系统的真实认证，此服务可帮助您:";
        tips = String.format(tips, "虫虫助手", "已经在虫虫助手");

        // The first listener opens the auth dialog with the same bean; the second takes the quick
        // path through onUseThird.
        r_2.g().o(activity, tips, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAuthDlg(authInfoBean);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUseThird(activity, authInfoBean);
            }
        });
    }

    // 使用三方校验
    private void onUseThird(Context context, d_2 authInfoBean) {
        r_2.g().k();

        String app = "虫虫助手";
        String tips = "快速认证成功，正在开始游戏~";
        // The message is the app name followed by the success text, joined with no separator.
        d0_2.b(context, String.format("%s%s", app, tips));

        k_2.g().n(authInfoBean.c());

        // 未成年，检测游戏时间
        if (!authInfoBean.e()) {
            checkTeenagerGameTime();
        }
    }

    // 展示认证提示
    private void showAuthTipDlg() {
        final Activity activity = getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String tip = k_2.g().l();
        tip = TextUtils.isEmpty(tip) ? "游客（未实名用户）请完成实名认证才可游戏。" : tip;

        // a() ends the process with code -1, and b() moves on to the auth dialog.
        r_2.g().n(activity, tip, new o_2.d_2() {

            @Override
            public void a() {
                System.exit(-1);
            }

            @Override
            public void b() {
                showAuthDlg();
            }
        });
    }

    // 展示认证界面
    private void showAuthDlg(final d_2 authInfoBean) {
        final Activity activity = getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // The boolean tells the dialog whether a bean exists, so showAuthDlg(null) passes false.
        r_2.g().m(activity, authInfoBean != null, new n_2.c_2() {
            @Override
            public void a(boolean isAdult) {
                // 自动关闭Dialog
                r_2.g().k();

                // An adult result needs nothing more; a minor result starts the time check.
                if (!isAdult) {
                    checkTeenagerGameTime();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUseThird(activity, authInfoBean);
            }
        });
    }

    private void showAuthDlg() {
        // A bean is read only when the quick path is enabled and its package is installed;
        // otherwise null.
        d_2 authInfoBean = supportThirdAuth() ? d_2.g(k_2.g().k()) : null;
        showAuthDlg(authInfoBean);
    }

    // 展示未成年人登录时间已到
    private void showTimeOverDlg() {
        final Activity activity = getContext();
        // With no activity to host the dialog the process exits at once, so this path ends in exit
        // whether or not the dialog can be shown.
        if (activity == null || activity.isFinishing()) {
            System.exit(-1);
            return;
        }

        String tip = k_2.g().j();
        tip = TextUtils.isEmpty(tip) ? "根据未成年人防沉迷保护法，您今日不允许进行登陆，您可在周五，周六，周日及节假日20:00-21:00进行游戏。" : tip;

        r_2.g().l(activity, tip, new m_2.b_2() {
            @Override
            public void a() {
                // The only action on this dialog ends the process.
                System.exit(-1);
            }
        });
    }

    /**
     * 检测游戏是否允许登录
     */
    public void checkTeenagerGameTime() {
        j_2 check = new j_2(mContext);
        // Any failure is treated as not allowed to play, so it also ends in the time-over dialog.
        check.p(new h_2.f_2() {
            @Override
            public void b(Object result) {
                checkRemainTime((e_2) result);
            }

            @Override
            public void a(int code, String msg) {
                // 请求失败按不允许登录处理
                showTimeOverDlg();
            }
        });
        check.m();
    }

    /**
     * b() true or a missing response blocks play. Otherwise a() is stored as seconds. Example: a()
     * of 90 gives 89 after the first tick at time 0 and reaches 0 at the tick 89 seconds later;
     * a() of 1 shows the dialog at once.
     */
    private void checkRemainTime(e_2 response) {
        if (response == null || response.b()) {
            showTimeOverDlg();
            return;
        }

        mSurplusTime = response.a();
        startCountDown();
    }

    /**
     * Order of the checks: auth switched off, then no stored info (quick-path tip or plain tip),
     * then not verified (auth dialog), then minor (time check). A verified adult gets no dialog.
     */
    private void check() {
        // 先清理
        r_2.g().k();

        if (!needAuth()) {
            return;
        }

        d_2 authInfoBean = d_2.g(k_2.g().b());
        // 未认证
        if (authInfoBean == null) {
            if (supportThirdAuth()) {
                c0_2.d();
                authInfoBean = d_2.g(k_2.g().k());
                if (authInfoBean != null) {
                    // 使用三方认证提示
                    showUseThirdAuthTipDlg(authInfoBean);
                    return;
                }
            }
            // 展示游戏提示认证
            showAuthTipDlg();
            return;
        }

        // 已认证未实名
        if (!authInfoBean.f()) {
            // 展示认证界面
            showAuthDlg();
            return;
        }

        // 未成年，检查游戏时间
        if (!authInfoBean.e()) {
            checkTeenagerGameTime();
        }
    }

    private boolean supportThirdAuth() {
        // Needs both the flag from z() and the package named by d() to be installed on the device.
        return k_2.g().z() && isInstall(k_2.g().d());
    }

    private void sync() {
        // 弹框显示中则不处理
        try {
            q_2 dialog = r_2.g().d(getContext());
            z_2.j("AuthSDK", dialog);
            if (dialog.isShowing()) {
                return;
            }
        } catch (Exception e) {}

        // 正在请求则不重复请求
        if (mReq) {
            return;
        }

        mReq = true;

        Runnable run = new Runnable() {
            @Override
            public void run() {
                d_2 authInfoBean = d_2.g(k_2.g().b());
                // A stored record that is both verified and adult skips the network call; every
                // other case syncs and then runs check.
                if (authInfoBean != null && authInfoBean.f() && authInfoBean.e()) {
                    // 不需要同步登录
                    mNeedSync = false;
                    return;
                }

                mNeedSync = false;

                syncGameAuthInfo();
            }
        };

        a0_2.c(mHandler, run, 500);
    }

    // 同步游戏认证信息
    private void syncGameAuthInfo() {
        // Success and failure both lead to check, so the decision always comes from the stored
        // info, refreshed or not.
        i_2 sync = new i_2(mContext);
        sync.p(new h_2.f_2() {
            @Override
            public void b(Object result) {
                check();
            }

            @Override
            public void a(int code, String msg) {
                d0_2.b(mContext, msg);
                // 请求失败按原来App认证结果走
                check();
            }
        });
        sync.m();
    }

    // 游戏未成年用户检测时间
    private void showTeenagerGameTimeByAuthForNotAdult() {
        // Only a verified minor reaches the time check; switched-off auth, unverified and adult
        // users return early.
        if (!needAuth()) {
            return;
        }

        d_2 authInfoBean = d_2.g(k_2.g().b());
        if (authInfoBean == null || !authInfoBean.f()) {
            // 未认证则不处理
            return;
        }

        // 成年人则不处理
        if (authInfoBean.e()) {
            return;
        }

        checkTeenagerGameTime();
    }

    /**
     * 关闭计时器
     */
    private void cancelCountDown() {
        // Also called from the Timer thread inside the task, where cancel lets the current run
        // finish and stops later ticks. Clearing the flag lets startCountDown create a new Timer.
        if (mTimer != null && mTimerRunning) {
            mTimerRunning = false;
            mTimer.cancel();
        }
    }

    /**
     * 开启计时器
     */
    private void startCountDown() {
        // The flag stops a second Timer from decrementing the same counter. A fresh Timer is built
        // on each start because a cancelled java.util.Timer cannot be scheduled again.
        if (mTimerRunning) {
            return;
        }

        mTimerRunning = true;

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread every SECOND milliseconds, starting at once, so
                // mSurplusTime counts whole seconds.
                mSurplusTime--;

                // 剩余时间已到
                if (mSurplusTime < 1) {
                    Runnable run = new Runnable() {
                        @Override
                        public void run() {
                            showTimeOverDlg();
                        }
                    };

                    // The dialog task is handed to a0_2.b with the main-thread handler instead of
                    // being run on the Timer thread.
                    a0_2.b(mHandler, run);

                    cancelCountDown();
                }
            }
        }, 0, SECOND);
    }

    private boolean needAuth() {
        String needAuth = k_2.g().e();
        // A null value counts as needing auth; only the exact string no_need_auth turns it off.
        return needAuth == null || !TextUtils.equals(needAuth, "no_need_auth");
    }

    private boolean isInstall(String pkg) {
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }

        try {
            Activity activity = getContext();
            // getPackageInfo throws when the package is absent, and a null activity throws too, so
            // both cases return false.
            activity.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {}

        return false;
    }

    public Context getCurrentContext() {
        Context activity = getContext();
        // Falls back to the context from init when no activity is live.
        return activity == null ? mContext : activity;
    }
}
