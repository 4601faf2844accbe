/*
 * Runs the SDK once against a local server on the system clock with no game settings, using
 * AuthSDKTest.start to launch and settle an activity, then prints the class name and message text
 * of the dialog on that activity.
 */
package com.wh.authsdk;

import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;

@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    @Test
    public void play() throws Exception {
        AuthServer server = new AuthServer(Clock.systemDefaultZone(), new JSONObject());
        AuthApplication.getIns().setHost(server.start());
        q_2 dialog = r_2.g().d(AuthSDKTest.start());
        System.out.println(dialog.getClass().getSimpleName() + ": " + ((TextView) dialog.mLayout.getChildAt(0)).getText());
        server.stop();
    }
}
