package com.calvolio.andr.quiz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.quiz.course.QuizExpressionActivity;
import com.calvolio.andr.quiz.course.QuizFanTingActivity;
import com.calvolio.andr.quiz.course.QuizInterestLearnActivity;
import com.calvolio.andr.quiz.course.QuizJingTingActivity;
import com.calvolio.andr.quiz.course.QuizSceneTalkActivity;
import com.calvolio.andr.quiz.course.QuizTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A book's exercise screens, opened from its content list with a resource id, load that resource.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizCourseTest extends BackendScreenTest {

    private static final String API = "calvolio_content_api/v1/book/";

    @Test
    public void exerciseScreensLoadTheirResource() {
        Activity caller = caller();
        QuizFanTingActivity.start(caller, "r1");
        follow(caller, QuizFanTingActivity.class);
        assertEquals("r1", request(API + "extensiveListeningDetail").fields.get("id"));

        QuizJingTingActivity.start(caller, "r2");
        follow(caller, QuizJingTingActivity.class);
        assertEquals("r2", request(API + "jingGenDetail").fields.get("id"));

        QuizSceneTalkActivity.start(caller, "r3");
        follow(caller, QuizSceneTalkActivity.class);
        assertEquals("r3", request(API + "sceneDialogDetail").fields.get("id"));

        QuizExpressionActivity.start(caller, "r4");
        follow(caller, QuizExpressionActivity.class);
        assertEquals("r4", request(API + "expressionDetail").fields.get("id"));

        QuizInterestLearnActivity.start(caller, "r5");
        follow(caller, QuizInterestLearnActivity.class);
        assertEquals("r5", request(API + "funWordsDetail").fields.get("id"));

        QuizTestActivity.start(caller, "r6");
        follow(caller, QuizTestActivity.class);
        assertEquals("r6", request(API + "snContentTestDetail").fields.get("id"));
    }
}
