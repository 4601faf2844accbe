/*
 * Real-name form dialog with two fields and a submit button. Submitting sends an l_2 request,
 * stores the returned record and reports adulthood to the listener. When third is true, a
 * quick-auth button wired to onThird is added below.
 */
package com.wh.authsdk;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;

public class n_2 extends q_2 {
    public interface c_2 {
        void a(boolean isAdult);
    }

    public n_2(Activity activity, boolean third, final c_2 listener, View.OnClickListener onThird) {
        super(activity, "实名认证");
        final EditText name = addField("姓名");
        final EditText idCard = addField("身份证号");
        addButton("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If either field is empty, only a toast is shown and no request is sent.
                if (name.length() == 0 || idCard.length() == 0) {
                    d0_2.b(getContext(), "请填写姓名和身份证号");
                    return;
                }
                l_2 auth = new l_2(name.getText().toString(), idCard.getText().toString());
                auth.p(new h_2.f_2() {
                    @Override
                    public void b(Object result) {
                        // result is the data JSONObject passed through h_2.parse; it is stored as
                        // the record that d_2 parses later.
                        k_2.g().n(result.toString());
                        // Nothing in this class dismisses the dialog after success.
                        listener.a(((JSONObject) result).optBoolean("adult"));
                    }

                    @Override
                    public void a(int code, String msg) {
                        // Server and network errors only show the message, and the form stays open
                        // for another try.
                        d0_2.b(getContext(), msg);
                    }
                });
                auth.m();
            }
        });
        if (third) {
            addButton("虫虫助手快速认证", onThird);
        }
    }

    /**
     * Fields are added to the base layout in call order, after the title and before the buttons
     * added next.
     */
    private EditText addField(String hint) {
        EditText field = new EditText(getContext());
        field.setHint(hint);
        mLayout.addView(field);
        return field;
    }
}
