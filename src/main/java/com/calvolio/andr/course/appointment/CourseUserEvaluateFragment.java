/*
 * Shows a course's rating summary: an average score, the number of ratings, and one line per star
 * level from five down to one. Statistics are pushed in through setStatistics, which may run
 * before or after the view exists. showStatistics draws only when both the stored value and the
 * bound views are present, and onCreateView calls it again to draw a value that arrived early.
 */
package com.calvolio.andr.course.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.calvolio.andr.corelib.base.WDBaseFragment;
import com.calvolio.andr.corelib.entity.response.subscribe.CoursesSoftRsp;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

/**
 * 课程详情的第二个标签：学员评价的统计（平均星级、评价人数和各星级人数）
 */
public class CourseUserEvaluateFragment extends WDBaseFragment {
    @BindView(R2.id.tv_score)
    TextView mTvScore;
    @BindView(R2.id.tv_num)
    TextView mTvNum;
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    Unbinder unbinder;

    private String courseId;
    /**
     * 统计可能在视图创建之前到达，先保存，视图创建后再显示
     */
    private CoursesSoftRsp.StasticsInfo statistics;

    /**
     * The course id rides in the arguments bundle so it is restored with the fragment; onCreate
     * reads it back.
     */
    public static CourseUserEvaluateFragment newInstance(String courseId) {
        CourseUserEvaluateFragment fragment = new CourseUserEvaluateFragment();
        Bundle args = new Bundle();
        args.putString("extra_course_id", courseId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setStatistics(CoursesSoftRsp.StasticsInfo statistics) {
        this.statistics = statistics;
        showStatistics();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            courseId = getArguments().getString("extra_course_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_fragment_user_evaluate, container, false);
        unbinder = ButterKnife.bind(this, view);
        showStatistics();
        return view;
    }

    private void showStatistics() {
        // mTvScore is checked as the sign that the views are bound: it is null before onCreateView
        // and again after onDestroyView.
        if (mTvScore == null || statistics == null) {
            return;
        }
        // A null average shows as "0".
        mTvScore.setText(statistics.avgStar == null ? "0" : statistics.avgStar);
        mTvNum.setText(getString(R.string.course_evaluate_num_x, statistics.eveNum));
        // Counts are listed from five stars down, so index i gets the label 5 - i: i = 0 gives the
        // five-star line and i = 4 the one-star line, joined by newlines with none at the end.
        int[] counts = {statistics.evalStar5, statistics.evalStar4, statistics.evalStar3,
                statistics.evalStar2, statistics.evalStar1};
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < counts.length; i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(getString(R.string.course_evaluate_star_x_num_x, 5 - i, counts[i]));
        }
        mTvContent.setText(sb.toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // With mTvScore null, a later setStatistics call only stores the value for the next view.
        mTvScore = null;
    }
}
