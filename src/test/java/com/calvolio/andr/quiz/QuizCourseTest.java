/*
 * Checks the book exercise screens through recorded backend answers. The first test starts each of
 * six screens with its own resource id and matches that id to the id field of the screen's detail
 * request. The test screen cases feed one question set, read the question text, its blank spans,
 * the answer and option lists and the total, and confirm through to the end; one of them pins that
 * blanks with equal words still get separate tags. The last two cases check a word list that has
 * no words, and check that the extensive listening screen unbinds its player service when closed.
 */
package com.calvolio.andr.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.quiz.course.BlankColorSpan;
import com.calvolio.andr.quiz.course.QuizExpressionActivity;
import com.calvolio.andr.quiz.course.QuizFanTingActivity;
import com.calvolio.andr.quiz.course.QuizInterestLearnActivity;
import com.calvolio.andr.quiz.course.QuizJingTingActivity;
import com.calvolio.andr.quiz.course.QuizSceneTalkActivity;
import com.calvolio.andr.quiz.course.QuizTestActivity;
import com.calvolio.andr.quiz.course.QzMusicPlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A book's exercise screens, opened from its content list with a resource id, load that resource;
 * the test screen shows each question with its blanks and options and steps to the end.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizCourseTest extends BackendScreenTest {

    /**
     * Prefix shared by every detail path; each test appends the endpoint it expects a screen to
     * call.
     */
    private static final String API = "calvolio_content_api/v1/book/";

    @Test
    public void exerciseScreensLoadTheirResource() throws Exception {
        Activity caller = caller();
        // The ids r1 to r6 are all different, so each assertion ties one request to one screen.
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

    @Test
    public void testScreenShowsEachQuestionWithItsBlanksAndOptions() throws Exception {
        // Two questions are given. Type 4 with option type 2 has its blanks in parentheses and a
        // JSON list of answers. Type 1 is a plain choice with a single option.
        answer(API + "snContentTestDetail", "{'code':200,'result':{'questionDetails':[{'questions':["
                + "{'questionTypeId':4,'optionType':2,'question':'I (am) a (boy)','answer':'[\\'am\\',\\'boy\\']',"
                + "'optionDetails':[{'option':'A','content':'am'},{'option':'B','content':'boy'}]},"
                + "{'questionTypeId':1,'question':'Pick tea','optionDetails':[{'option':'A','content':'Tea'}]}]}]}}");
        Activity caller = caller();
        QuizTestActivity.start(caller, "r6");
        QuizTestActivity test = follow(caller, QuizTestActivity.class);
        TextView content = test.findViewById(R.id.tv_content);
        // Each word in parentheses becomes a tag, in order, so 'I (am) a (boy)' reads 'I #$10 a
        // #$11'. That gives one BlankColorSpan per tag, two answer rows for the two options, and a
        // total of /2 for the two questions.
        until(() -> content.getText().toString().equals("I #$10 a #$11"));
        Spanned blanks = (Spanned) content.getText();
        assertEquals(2, blanks.getSpans(0, blanks.length(), BlankColorSpan.class).length);
        assertEquals("2", String.valueOf(((RecyclerView) test.findViewById(R.id.rv_answer)).getAdapter().getItemCount()));
        assertEquals("/2", ((TextView) test.findViewById(R.id.tv_total)).getText().toString());

        // Confirming moves to the second question, whose one option fills the select list rather
        // than the answer list.
        click(test, R.id.tv_confirm);
        assertEquals("Pick tea", content.getText().toString());
        assertEquals(1, ((RecyclerView) test.findViewById(R.id.rv_select)).getAdapter().getItemCount());
        // the option's letter and text sit in its box, and no bar but the loading one is on the screen
        View box = rows(test.findViewById(R.id.rv_select), 1).getChildAt(0).findViewById(R.id.ll_item);
        assertEquals("Tea", ((TextView) box.findViewById(R.id.tv_content)).getText().toString());
        assertNull(test.findViewById(R.id.pro_bar));
        // Confirming on the last question finishes the screen.
        click(test, R.id.tv_confirm);
        assertTrue(test.isFinishing());
    }

    @Test
    public void twoLikeBlanksEachGetTheirOwnTag() throws Exception {
        // Both blanks hold 'go', and the second one must still become its own tag, giving 'We #$10
        // and #$11' and two spans.
        answer(API + "snContentTestDetail", "{'code':200,'result':{'questionDetails':[{'questions':["
                + "{'questionTypeId':4,'optionType':2,'question':'We (go) and (go)','answer':'[\\'go\\',\\'go\\']',"
                + "'optionDetails':[{'option':'A','content':'go'}]}]}]}}");
        Activity caller = caller();
        QuizTestActivity.start(caller, "r6");
        QuizTestActivity test = follow(caller, QuizTestActivity.class);
        TextView content = test.findViewById(R.id.tv_content);
        // The wait checks only the prefix, so the full text can then be compared in a single
        // assertion.
        until(() -> content.getText().toString().startsWith("We "));
        assertEquals("We #$10 and #$11", content.getText().toString());
        Spanned blanks = (Spanned) content.getText();
        assertEquals(2, blanks.getSpans(0, blanks.length(), BlankColorSpan.class).length);
    }

    @Test
    public void aWordListWithoutWordsPlaysNothingOnATap() throws Exception {
        // An empty details list leaves no word to play.
        answer(API + "funWordsDetail", "{'code':200,'result':{'details':[]}}");
        Activity caller = caller();
        QuizInterestLearnActivity.start(caller, "r5");
        QuizInterestLearnActivity words = follow(caller, QuizInterestLearnActivity.class);
        request(API + "funWordsDetail");
        // The tap leaves img_yuan unselected, because nothing is played.
        click(words, R.id.tv_word);
        assertFalse(words.findViewById(R.id.img_yuan).isSelected());
    }

    @Test
    public void extensiveListeningUnbindsItsPlayerWhenClosed() throws Exception {
        answer(API + "extensiveListeningDetail", "{'code':200,'result':{'content':'Tea','audioView':{'url':'http://media/tea.mp3','du':60}}}");
        // The media player shadow needs media info for the audio url, so every source reports a
        // length of 60000 ms with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The player service is made bindable so that the screen can bind it. The screen counts as
        // ready once its playbackController is no longer null.
        bindable(QzMusicPlayService.class);
        Activity caller = caller();
        QuizFanTingActivity.start(caller, "r1");
        closesUnbound(caller, QuizFanTingActivity.class, API + "extensiveListeningDetail", fanting -> fanting.playbackController != null);
    }
}
