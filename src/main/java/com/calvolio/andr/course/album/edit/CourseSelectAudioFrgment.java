/*
 * A bottom sheet dialog fragment that shows a list of strings, each loaded as a rounded cover
 * image, and asks the server for business tags of type "Tribe" for the signed-in user. Once the
 * view exists, it styles the top line, attaches the adapter over audioList and then sends the tag
 * request. A successful response goes to showTags and any failure to showError, and each returns
 * early if the fragment has lost its activity. Taps on the add, cancel and confirm views all reach
 * onViewClicked, and the cancel tap dismisses the sheet.
 */
package com.calvolio.andr.course.album.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calvolio.andr.corelib.adapter.WDContentLinearLayoutManager;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.corelib.common.ListSimpleAdapter;
import com.calvolio.andr.corelib.common.SuperRecyclerHolder;
import com.calvolio.andr.corelib.entity.responsev2.user.BizTagsRsp;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.external.imageloader.WDImageLoaderManager;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseSelectAudioFrgment extends FixBottomSheetDialogFragment {

    @BindView(R2.id.v_top)
    View mVTop;
    @BindView(R2.id.v_line_top)
    View mVLineTop;
    @BindView(R2.id.tv_hint)
    TextView mTvHint;
    @BindView(R2.id.tv_add_audio)
    TextView mTvAddAudio;
    @BindView(R2.id.recycler)
    RecyclerView mRecycler;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.fra_cancel)
    FrameLayout mFraCancel;
    @BindView(R2.id.tv_ok)
    TextView mTvOk;
    @BindView(R2.id.fra_ok)
    FrameLayout mFraOk;

    /**
     * Backing data handed to the adapter in setupRecycler; each entry is used as an image source
     * for a row's cover.
     */
    private List<String> audioList = new ArrayList<>();
    private ListSimpleAdapter<String, String> selectAudioAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_fragment_select_audio, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Gives the top line a grey shape drawable; this is the only styling applied in code, the
        // rest comes from the layout.
        mVLineTop.setBackground(WDCommonUtil.getShapeBackgroud("#A4A29E", "#A4A29E", 2.0f));
        // The adapter is created here, before the tag request, so it exists before any response
        // can reach showTags and refreshView.
        initData();
        requestBizTags();
    }

    @Override
    public void onStart() {
        super.onStart();
        final View rootView = getView();
        // Posting defers the lookup until after the current main-thread work, when the root view
        // sits inside the dialog's container and so has a parent.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) rootView.getParent();
                // 0x00000000 is fully transparent ARGB, so the container's own background no
                // longer shows behind this layout.
                parent.setBackgroundColor(0x00000000);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initData() {
        setupRecycler();
        refreshView();
    }

    private void setupRecycler() {
        RecyclerView.LayoutManager layoutManager;
        layoutManager = new WDContentLinearLayoutManager(getActivity());
        // Item changes will not resize the RecyclerView itself, which lets it skip a full relayout
        // when rows change.
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(new DefaultItemAnimator());
        mRecycler.setLayoutManager(layoutManager);


        selectAudioAdapter = new ListSimpleAdapter<String, String>(getActivity(), audioList, false, R.layout.course_item_album_audio_select) {
            @Override
            public void convertItem(SuperRecyclerHolder holder, String s, int position, int realPosition) {
                bindItem(holder, s, position, realPosition);
            }

            @Override
            public void convertHead(SuperRecyclerHolder holder, String s, int position, int realPosition) {
                bindHeadItem(holder, s, position, realPosition);
            }

            public void bindHeadItem(SuperRecyclerHolder holder, String s, int position, int realPosition) {
            }

            public void bindItem(SuperRecyclerHolder holder, final String s, int position, int realPosition) {
                // Null entries bind nothing.
                if (s == null) {
                    return;
                }
                ImageView imgCover = holder.getViewById(R.id.img_cover);
                TextView tvTitle = holder.getViewById(R.id.tv_title);
                ImageView imgCheck = holder.getViewById(R.id.img_check);
                // Loads the string into the cover view with a grey placeholder drawable and a
                // rounding value of 30.
                WDImageLoaderManager.getInstance().
                        showImage(WDImageLoaderManager.getDefaultRoundOptions(imgCover, s, R.drawable.wd_shape_gray_30r,
                                30));

            }
        };

        mRecycler.setAdapter(selectAudioAdapter);
    }

    @OnClick({R2.id.tv_add_audio, R2.id.fra_cancel, R2.id.fra_ok})
    public void onViewClicked(View view) {
        // Rapid repeated taps, as judged by WDCommonUtil, are dropped before any branch runs.
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_add_audio) {

        } else if (id == R.id.fra_cancel) {
            dismiss();

        } else if (id == R.id.fra_ok) {

        }
    }


    private void refreshView() {
    }

    private void requestBizTags() {
        // Without a network the user sees a toast and no request is sent, so neither showTags nor
        // showError runs.
        if (!WDCommonUtil.checkNetwork()) {
            showToastByID(R.string.wd_network_not_tip);
            return;
        }

        Map<String, String> map = new HashMap<>();
        // Requires a current user; the id comes from the application's stored user info.
        map.put("userId", WDApplication.getInstance().getUserInfo().userId);
        map.put("tagBizType", "Tribe");
        WDMainHttp.getInstance().postBizTags(map, new Callback<BizTagsRsp>() {
            @Override
            public void onResponse(Call<BizTagsRsp> call, Response<BizTagsRsp> response) {
                // An HTTP success with a body is decided by the body's own code: 200 goes to
                // showTags, anything else, say 500, gives showError(500, codemsg). The return then
                // skips the fallback. A non-2xx reply or a null body falls through to showError
                // with the HTTP status.
                if (response.isSuccessful()) {
                    BizTagsRsp body = response.body();
                    if (body != null) {
                        if (body.code == 200) {
                            showTags(body.result);
                        } else {
                            showError(body.code, body.codemsg);
                        }
                        return;
                    }
                }
                showError(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<BizTagsRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postTagCategorys onFailure:", t);
                // -1 marks a transport failure, as opposed to an HTTP or server code.
                showError(-1, "onFailure");
            }
        });
    }

    private void showTags(List<BizTagsRsp.TagsBean> result) {
        // The callback can arrive after the fragment is detached, so the activity is checked
        // before anything touches the UI.
        if (!checkActivityAttached()) {
            return;
        }
        for (int i = 0; i < result.size(); i++) {
            for (int j = 0; j < result.get(i).extra.size(); j++) {
            }

        }


        refreshView();
    }


    private void showError(int statusCode, String message) {
        if (!checkActivityAttached()) {
            return;
        }
        // The toast text is the same generic failure message whatever statusCode and message are.
        showToastByStr(getString(R.string.wd_request_fail));
    }
}
