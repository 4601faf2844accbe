/*
 * Singleton that tracks at most one SDK dialog. Each public show method builds a dialog, closes
 * the current one first and records the new dialog's class. Lookups match the dialog only against
 * its owner activity.
 */
package com.wh.authsdk;

import android.app.Activity;
import android.view.View;

public class r_2 {
    private static final r_2 mIns = new r_2();
    private q_2 mDialog;
    /**
     * Class of the last dialog shown; k clears it, but c leaves it set. Tests read it through h.
     */
    private Class mLast;

    public static r_2 g() {
        return mIns;
    }

    private void show(q_2 dialog) {
        // Closing the current dialog first keeps only one dialog tracked; k also resets mLast,
        // which is set again on the next line.
        k();
        mDialog = dialog;
        mLast = dialog.getClass();
        dialog.show();
    }

    public Class h() {
        return mLast;
    }

    public void k() {
        if (mDialog != null) {
            // The dialog's own owner is passed, so the owner check in c always passes here.
            c(mDialog.getOwnerActivity());
        }
        // Cleared even when no dialog was open.
        mLast = null;
    }

    public void c(Activity activity) {
        // Dismisses only when the tracked dialog belongs to this activity; a dialog owned by
        // another activity is left alone.
        if (d(activity) != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public q_2 d(Activity activity) {
        // The comparison is by identity, so a new activity gets null even while an older
        // activity's dialog is still tracked.
        return mDialog != null && mDialog.getOwnerActivity() == activity ? mDialog : null;
    }

    public q_2 e(Activity activity, Class clz) {
        q_2 dialog = d(activity);
        // The class must match exactly, so an o_2 does not count as an m_2.
        return dialog != null && dialog.getClass() == clz ? dialog : null;
    }

    public void l(Activity activity, String tip, m_2.b_2 listener) {
        show(new m_2(activity, tip, listener));
    }

    public void m(Activity activity, boolean third, n_2.c_2 listener, View.OnClickListener onThird) {
        show(new n_2(activity, third, listener, onThird));
    }

    public void n(Activity activity, String tip, o_2.d_2 listener) {
        show(new o_2(activity, tip, listener));
    }

    public void o(Activity activity, String tips, View.OnClickListener onAuth, View.OnClickListener onThird) {
        show(new p_2(activity, tips, onAuth, onThird));
    }
}
