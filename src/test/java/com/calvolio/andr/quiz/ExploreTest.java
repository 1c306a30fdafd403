package com.calvolio.andr.quiz;

import android.app.Activity;
import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.quiz.course.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest extends BackendScreenTest {
    void run(String name, Runnable r) {
        try { r.run(); for (int i = 0; i < 30; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20);} System.err.println("EXPLORE OK " + name + " " + backend.requests()); }
        catch (Throwable t) { System.err.println("EXPLORE FAIL " + name + " " + t); StackTraceElement[] st = t.getStackTrace(); for (int i = 0; i < Math.min(6, st.length); i++) System.err.println("   " + st[i]); }
        backend.clearRequests();
    }
    @Test public void all() {
        run("fanting", () -> { Activity c = caller(); QuizFanTingActivity.start(c, "r1"); follow(c, QuizFanTingActivity.class); });
        run("jingting", () -> { Activity c = caller(); QuizJingTingActivity.start(c, "r1"); follow(c, QuizJingTingActivity.class); });
        run("scenetalk", () -> { Activity c = caller(); QuizSceneTalkActivity.start(c, "r1"); follow(c, QuizSceneTalkActivity.class); });
        run("expression", () -> { Activity c = caller(); QuizExpressionActivity.start(c, "r1"); follow(c, QuizExpressionActivity.class); });
        run("interest", () -> { Activity c = caller(); QuizInterestLearnActivity.start(c, "r1"); follow(c, QuizInterestLearnActivity.class); });
        run("test", () -> { Activity c = caller(); QuizTestActivity.start(c, "r1"); follow(c, QuizTestActivity.class); });
    }
}
