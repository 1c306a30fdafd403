/*
 * Bottom sheet for publishing a resource as a task in a training camp. newInstance packs the
 * resource details and the camp id into arguments, onCreate unpacks them, and setupViews shows the
 * title and an hour slider that goes up to 24. Pressing OK sends the camp, the resource, the
 * duration in seconds, the trimmed requirement text and fixed status and points values to the
 * server, with a loading dialog shown until the reply arrives. The sheet closes only on a code 200
 * reply; any other outcome shows a toast.
 */
package com.calvolio.andr.course.tcamp.task;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.common.FixBottomSheetDialogFragment;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampMissionlRsp;
import com.calvolio.andr.corelib.entity.responsev2.camp.CoCampTaskPubSuccRsp;
import com.calvolio.andr.corelib.external.http.WDBaseCallback;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.widget.WDProgressDialogLoading;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class CoPublishMissionFrgment extends FixBottomSheetDialogFragment {

    @BindView(R2.id.v_line_top)
    View mVLineTop;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_time)
    TextView mTvTime;
    @BindView(R2.id.seekbar)
    SeekBar mSeekbar;
    @BindView(R2.id.et)
    EditText mEt;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.tv_ok)
    TextView mTvOk;

    /**
     * Resource being published; its title fields label the sheet, and its resourceType and id go
     * into the request.
     */
    private CoCampMissionlRsp.DetailInfo detailInfo;
    /**
     * Camp the task is created in, sent as campId.
     */
    private String campId;

    /**
     * The values travel in the arguments bundle so they are restored if the system recreates the
     * fragment. detailInfo must be Serializable to be stored this way.
     */
    public static CoPublishMissionFrgment newInstance(CoCampMissionlRsp.DetailInfo detailInfo, String campId) {
        CoPublishMissionFrgment pubMissFrgment = new CoPublishMissionFrgment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", detailInfo);
        bundle.putString("campId", campId);
        pubMissFrgment.setArguments(bundle);
        return pubMissFrgment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields stay null.
        if (getArguments() != null) {
            detailInfo = (CoCampMissionlRsp.DetailInfo) getArguments().getSerializable("info");
            campId = getArguments().getString("campId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.course_fragment_publish_mission, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Gives the top line a grey shape background built by the shared helper.
        mVLineTop.setBackground(WDCommonUtil.getShapeBackgroud("#A4A29E", "#A4A29E", 2.0f));

        setupViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        final View rootView = getView();
        // Posted so it runs once the view is attached and has a parent. It then makes the
        // container around the layout transparent, leaving only the layout's own background
        // visible.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                View parent = (View) rootView.getParent();
                parent.setBackgroundColor(Color.TRANSPARENT);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void setupViews() {
        // setMin exists only from API 26. On older devices the slider can reach 0, which would
        // send a duration of 0 seconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mSeekbar.setMin(1);
        }
        // The title prefers titleEle, then mainTitle, and is otherwise blank.
        if (!TextUtils.isEmpty(detailInfo.titleEle)) {
            mTvTitle.setText(detailInfo.titleEle);
        } else if (!TextUtils.isEmpty(detailInfo.mainTitle)) {
            mTvTitle.setText(detailInfo.mainTitle);
        } else {
            mTvTitle.setText("");
        }

        // The slider counts whole hours, with a maximum of 24. It starts at 1, and the label
        // matches it, e.g. "1h".
        mSeekbar.setMax(24);
        mSeekbar.setProgress(1);
        mTvTime.setText(1 + "h");
        mSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label follows every change, whether the user drags the slider or the code
                // sets it.
                mTvTime.setText(progress + "h");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Recorded as an analytics click when the user lets go of the slider.
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
    }

    @OnClick({R2.id.tv_cancel, R2.id.tv_ok})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Cancel closes the sheet without a request; OK starts the publish.
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_ok) {
            publishMission();
        }
    }

    /**
     * 发布任务
     */
    private void publishMission() {

        if (!WDCommonUtil.checkNetwork()) {
            showToastByStr(getString(R.string.wd_network_not_tip));
            return;
        }

        // The loading dialog is dismissed at the end of every callback branch below, so each
        // request that shows it must reach one of them.
        WDProgressDialogLoading.createDialog(getActivity()).show();

        Map<String, String> params = new HashMap<>();
        params.put("campId", campId);
        // Hours become seconds: progress 3 sends 3 * 60 * 60 = 10800.
        params.put("duration", "" + mSeekbar.getProgress() * 60 * 60);
        params.put("resourceType", "" + detailInfo.resourceType);
        params.put("resourceId", detailInfo.id);
        // Surrounding whitespace is trimmed, and an empty box sends an empty string.
        params.put("requirement", mEt.getText().toString().trim());
        // Status and points are sent as fixed values and are not taken from the form.
        params.put("publishStatus", "1");
        params.put("points", "20");
        params.put("userId", WDApplication.getInstance().getLoginUserId());

        WDMainHttp.getInstance().postCampTaskCreate(params, new WDBaseCallback<CoCampTaskPubSuccRsp>() {
            @Override
            public void onResponseResult(Call<CoCampTaskPubSuccRsp> call, Response<CoCampTaskPubSuccRsp> response) {
                if (response.isSuccessful()) {
                    CoCampTaskPubSuccRsp publickTaskRsp = response.body();
                    if (publickTaskRsp == null) {
                        showRequestError(response.code(), response.message());
                    } else {
                        if (publickTaskRsp.code == 200) {
                            // Only a successful publish closes the sheet. On an error the sheet
                            // stays open so the user can try again. A sheet that has already left
                            // its screen is not dismissed.
                            if (checkActivityAttached()) {
                                dismissAllowingStateLoss();
                            }
                        } else {
                            showRequestError(publickTaskRsp.code, publickTaskRsp.codemsg);
                        }
                    }
                } else {
                    showRequestError(response.code(), response.message());
                }
                WDProgressDialogLoading.dismissDialog();
            }

            @Override
            public void onFailureResult(Call<CoCampTaskPubSuccRsp> call, Throwable t) {
                WDL.e("CoPublishMissionFrgment", "postCampTaskCreate onFailure:", t);
                // With a null message, showRequestError falls back to the generic request-failed
                // text.
                showRequestError(-1, null);
                WDProgressDialogLoading.dismissDialog();
            }
        });
    }

    /**
     * Toasts only while the sheet is attached to an activity, because the reply may arrive after
     * the sheet is gone. The server or HTTP message is shown when it is non-empty, and the generic
     * text otherwise.
     */
    private void showRequestError(int code, String msg) {
        if (!checkActivityAttached()) {
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }
}
