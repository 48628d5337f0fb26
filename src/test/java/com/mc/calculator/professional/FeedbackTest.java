/*
 * Submits the feedback form with different inputs and checks what reaches StubServer and what the
 * screen shows. setUp starts the stub server before building the activity. submit fills both
 * fields and clicks commit. Invalid input must raise a toast, keep the screen open and add nothing
 * to StubServer.FEEDBACK. A valid submission must be stored with trimmed content and the app and
 * device fields, be answered by a toast, and close the screen.
 */
package com.mc.calculator.professional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mc.calculator.professional.ui.mine.ZYFeedbackActivity;
import com.mc.calculator.professional.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** 个性设置 → 意见反馈, submitted to the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private Activity activity;

    @Before
    public void setUp() {
        StubServer.start();
        activity = Robolectric.buildActivity(ZYFeedbackActivity.class).setup().get();
    }

    private void submit(String idea, String phone) {
        ((EditText) activity.findViewById(R.id.et_idea)).setText(idea);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        activity.findViewById(R.id.tv_commit).performClick();
    }

    @Test
    public void wrongPhoneAndBlankTextAreRefused() {
        // The current size is recorded, rather than assuming zero, because FEEDBACK is static and
        // may already hold entries.
        int stored = StubServer.FEEDBACK.size();
        // "123" is refused by the phone check even though the content is not blank.
        submit("结果显示太小", "123");
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // Content made only of spaces counts as blank, while the phone number given here is valid.
        submit("   ", "13800138000");
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals(stored, StubServer.FEEDBACK.size());
    }

    @Test
    public void storedSubmissionIsAnsweredAndClosesTheScreen() throws InterruptedException {
        // ANDROID_ID is set before submitting, so the stored deviceId can be compared with a known
        // value.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        // The performance choice is expected to arrive as feedbackType 2.
        activity.findViewById(R.id.rb_performance).performClick();
        submit(" 结果显示太小 ", "13800138000");
        // The answer arrives asynchronously, so the loop sleeps and drains the looper until the
        // screen finishes, waiting at most 500 × 20 ms, about 10 seconds.
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The last stored entry is taken as this submission.
        JsonObject stored = StubServer.FEEDBACK.get(StubServer.FEEDBACK.size() - 1);
        assertEquals(2, stored.get("feedbackType").getAsInt());
        // Leading and trailing spaces are trimmed from the content before it is sent.
        assertEquals("结果显示太小", stored.get("content").getAsString());
        assertEquals("13800138000", stored.get("contactInformation").getAsString());
        assertEquals("zyjsqjsb", stored.get("appSource").getAsString());
        assertEquals(AppUtils.getAppVersionName(), stored.get("appVersion").getAsString());
        assertEquals("a1b2c3d4e5f60718", stored.get("deviceId").getAsString());
        // The toast must show the answer the stub server gives for this stored entry.
        assertEquals(StubServer.answerFor(stored), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
