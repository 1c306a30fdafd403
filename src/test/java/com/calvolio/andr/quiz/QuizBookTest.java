/*
 * Drives the textbook screens against recorded backend answers: each test writes the JSON the
 * server returns for a path, starts a screen from a caller activity, follows the activity it opens
 * and checks the fields of the request it sent. The first test walks the list, the details and the
 * content list in order, and each click depends on the rows that the previous answer filled. The
 * second test taps a section's open icon twice before its paragraphs arrive, then checks that the
 * section ends up open.
 */
package com.calvolio.andr.quiz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvolio.andr.course.BackendScreenTest;
import com.calvolio.andr.quiz.book.QuizBookDetailsActivity;
import com.calvolio.andr.quiz.book.QuizBookListActivity;
import com.calvolio.andr.quiz.book.QuizScanContentListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * My textbooks: the list comes from the server, a book opens its details with the resource types
 * it has, and a type opens the book's content list for it.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizBookTest extends BackendScreenTest {

    @Test
    public void bookListOpensDetailsAndContentList() throws Exception {
        answer("calvolio_content_api/v1/book/lists", "{'code':200,'result':{'totalItemsCount':1,'lastPage':true,"
                + "'items':[{'id':'40','name':'Inside Out','desc':'A course book'}]}}");
        answer("calvolio_content_api/v1/book/details", "{'code':200,'result':{'bookView':{'id':'40','name':'Inside Out',"
                + "'publisherView':{'name':'HSJY'},'statisticsView':{'resourceStatisticsViews':["
                + "{'resourceType':'TEST','resourceNum':5},{'resourceType':'DIALOG','resourceNum':1}]}}}}");
        // The content list is answered with no sections, because this test only checks the request
        // that opens it.
        answer("calvolio_content_api/v1/book/chapterResourceDetail", "{'code':200,'result':[]}");

        Activity caller = caller();
        QuizBookListActivity.start(caller);
        QuizBookListActivity list = follow(caller, QuizBookListActivity.class);
        // The first page asks for 20 items in its ps field.
        assertEquals("20", request("calvolio_content_api/v1/book/lists").fields.get("ps"));
        RecyclerView rv = list.findViewById(R.id.rv);
        // Rows appear only after the list answer is handled, so the click waits for the first row.
        until(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();

        QuizBookDetailsActivity details = follow(list, QuizBookDetailsActivity.class);
        // The details request carries the id of the tapped row, which is 40 from the list answer.
        assertEquals("40", request("calvolio_content_api/v1/book/details").fields.get("id"));
        TextView name = details.findViewById(R.id.tv_book_name);
        until(() -> "Inside Out".equals(name.getText().toString()));
        RecyclerView types = details.findViewById(R.id.recycler_view);
        // The two resource statistics, TEST with 5 and DIALOG with 1, give two type rows. The
        // first row is TEST, and the content list request then carries it as resourceType.
        until(() -> types.getChildCount() == 2);
        types.getChildAt(0).performClick();
        follow(details, QuizScanContentListActivity.class);
        assertEquals("TEST", request("calvolio_content_api/v1/book/chapterResourceDetail").fields.get("resourceType"));
    }

    @Test
    public void aSectionTappedTwiceWhileLoadingOpensWhenItsParagraphsCome() throws Exception {
        answer("calvolio_content_api/v1/book/chapterResourceDetail", "{'code':200,'result':["
                + "{'id':'s1','shortName':'Unit 1','resourceStatisticsViews':[]}]}");
        answer("calvolio_content_api/v1/book/chapterResourceChildDetail", "{'code':200,'result':{'paragraphDetailViews':["
                + "{'id':'p1','originalFilterText':'Once upon a time','resourceViews':[{'resourceType':'TEST','resourceId':'r1'}]}]}}");
        Activity caller = caller();
        QuizScanContentListActivity.start(caller, "40", "TEST", "1");
        QuizScanContentListActivity screen = follow(caller, QuizScanContentListActivity.class);
        // Waiting on the section request lets its one-row answer be handled before the rows are
        // read.
        request("calvolio_content_api/v1/book/chapterResourceDetail");
        RecyclerView list = rows(screen.findViewById(R.id.recycler_view), 1);

        View open = list.getChildAt(0).findViewById(R.id.iv_open);
        // Both taps land before any paragraph answer, so each tap sends its own child detail
        // request, and the wait below counts two.
        open.performClick();
        open.performClick();
        until(() -> backend.requests().stream().filter(r -> r.path.endsWith("chapterResourceChildDetail")).count() == 2);
        request("calvolio_content_api/v1/book/chapterResourceChildDetail");
        rows(list, 1);
        // Once both answers are in, the section's paragraph container is visible, so the second
        // tap did not leave it closed.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.fl_recycler).getVisibility());
    }
}
