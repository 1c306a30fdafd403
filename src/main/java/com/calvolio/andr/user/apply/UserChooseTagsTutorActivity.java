/*
 * Shows a picker of skill tags fetched from the server and moves on only after at least one tag is
 * chosen. onCreate reads the launch Bundle and sets up the flow layout. It then calls loadTags,
 * which posts the user's id with tag type "Service". fillTags flattens every category's extra list
 * into allTags and hands that list to the flow layout. The layout's tap callback runs toggleTag,
 * which keeps selectedTags in step with what is highlighted. Tapping next writes the chosen ids
 * into the same Bundle under "tag" and forwards it to UserApplyServer1Activity.
 */
package com.calvolio.andr.user.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.base.WDBaseActivity;
import com.calvolio.andr.corelib.entity.appself.WDIdentify;
import com.calvolio.andr.corelib.entity.responsev2.user.BizTagsRsp;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.corelib.widget.WDFlowLayout;
import com.calvolio.andr.popon.external.AspectUtils;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择导师标签
 */
public class UserChooseTagsTutorActivity extends UserBaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.appbar)
    AppBarLayout mAppbar;
    @BindView(R2.id.img_1)
    ImageView mImg1;
    @BindView(R2.id.img_2)
    ImageView mImg2;
    @BindView(R2.id.img_3)
    ImageView mImg3;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_num_tip)
    TextView mTvNumTip;
    @BindView(R2.id.flowlayout)
    WDFlowLayout flowLabel;

    /**
     * Launch extras, read in onCreate and later extended with "tag" before being forwarded, so the
     * next screen gets every key this one received.
     */
    private Bundle intentBundle;
    private String nativeLang;
    private String studyLang;
    /**
     * Flat list in display order; an index reported by the flow layout is an index into this list,
     * which toggleTag relies on.
     */
    private List<WDIdentify> allTags = new ArrayList<>();
    /**
     * Kept in tap order, which is also the order of ids in the "tag" string.
     */
    private List<WDIdentify> selectedTags = new ArrayList<>();

    /**
     * The Bundle travels under the key "bundle"; onCreate finishes at once if it is absent.
     */
    public static void start(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, UserChooseTagsTutorActivity.class);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_choose_tags_tutor);
        ButterKnife.bind(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);

        intentBundle = getIntent().getBundleExtra("bundle");
        // Without the Bundle there is nothing to forward, so the screen closes before any tags are
        // loaded.
        if (intentBundle == null) {
            finish();
            return;
        }

        nativeLang = intentBundle.getString("nl");
        studyLang = intentBundle.getString("sl");

        initFlowLabels();
        loadTags();
    }

    private void initFlowLabels() {
        mTvTitle.setText(getString(R.string.user_select_tag2));
        flowLabel.setBackgroundFocus(R.drawable.wd_shape_main_20r);
        flowLabel.setBackgroundDefalut(R.drawable.wd_shape_gray_20r);
        flowLabel.setTextDefaultColor(ContextCompat.getColor(this, R.color.clr_text_h1));
        flowLabel.setTextFocusColor(ContextCompat.getColor(this, R.color.white));
        flowLabel.setCanChange(true);
        flowLabel.setTextSize(16);
        flowLabel.setmMinWidth(50);
        flowLabel.setTextPading(16);
        flowLabel.setTexttoppading(11);
        // Clears any children so the layout stays empty until fillTags supplies the tags.
        flowLabel.removeAllViews();
        // The minimum of 1 shown here matches the size check in onViewClicked.
        mTvNumTip.setText(getString(R.string.user_select_tag_min_x, "1"));
    }

    @OnClick(R2.id.tv_next)
    public void onViewClicked(View view) {
        if (!WDCommonUtil.isNotFastDoubleClick())
            return;
        if (view.getId() == R.id.tv_next) {
            // The analytics event is sent before validation, so it is recorded even when the toast
            // is shown.
            setSensorData("PTSignSkillTagsNextClick");
            if (selectedTags.size() < 1) {
                showToastByStr(getString(R.string.user_pl_select_tags));
            } else {
                StringBuffer tagIds = new StringBuffer();
                for (WDIdentify wdIdentify : selectedTags) {
                    // Each id is followed by a space, so ids 3 and 7 produce "3 7 " with a
                    // trailing space.
                    tagIds.append(wdIdentify.id).append(" ");
                }
                // Replaces any earlier "tag" value in the shared Bundle, so returning and pressing
                // next again sends the current selection.
                intentBundle.putString("tag", tagIds.toString());
                UserApplyServer1Activity.start(this, intentBundle);
            }
        }
    }

    /**
     * show NetworkError
     */
    private void showNetworkError() {
        if (isFinishingActivity())
            return;
        showToastByStr(getString(R.string.wd_network_not_tip));
    }


    private void loadTags() {
        // Network Status
        if (!WDCommonUtil.checkNetwork()) {
            // Network Error
            showNetworkError();
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("userId", WDApplication.getInstance().getUserInfo().userId);
        params.put("tagBizType", "Service");

        WDMainHttp.getInstance().postBizTags(params, new Callback<BizTagsRsp>() {
            @Override
            public void onResponse(Call<BizTagsRsp> call, Response<BizTagsRsp> response) {
                // A 2xx response with a body goes by the body's own code: 200 fills the tags and
                // anything else shows codemsg.
                if (response.isSuccessful()) {
                    BizTagsRsp rsp = response.body();
                    if (rsp != null) {
                        if (rsp.code == 200) {
                            fillTags(rsp.result);
                        } else {
                            showError(rsp.code, rsp.codemsg);
                        }
                        // Returns here so a body that was read is never reported a second time as
                        // an HTTP error.
                        return;
                    }
                }
                // Reached for non-2xx responses or an empty body, and shows the HTTP status
                // message.
                showError(response.code(), response.message());
            }

            @Override
            public void onFailure(Call<BizTagsRsp> call, Throwable t) {
                WDL.e(WDBaseActivity.WD_TAG, "postTagCategorys onFailure:", t);
                // With a null message, showError falls back to the generic request-failure text.
                showError(-1, null);
            }
        });
    }

    private void fillTags(List<BizTagsRsp.TagsBean> tags) {
        if (isFinishingActivity())
            return;

        // An empty or null result leaves the layout empty, with no toast.
        if (tags == null || tags.size() == 0)
            return;
        for (int i = 0; i < tags.size(); i++) {
            // Two categories with 2 and 3 extras yield 5 entries at indexes 0 to 4, in category
            // order.
            for (int j = 0; j < tags.get(i).extra.size(); j++) {
                allTags.add(tags.get(i).extra.get(j));
            }
        }
        flowLabel.setListIdentify(allTags, index -> {
            toggleTag(index);
        });
    }

    private void toggleTag(int index) {
        // Reads the tag's state after the layout has flipped it: a selected tag is appended and a
        // deselected one is removed by equals.
        if (flowLabel.getFlowTagByIndex(index).isSelect()) {
            selectedTags.add(allTags.get(index));
        } else {
            selectedTags.remove(allTags.get(index));
        }
    }

    /**
     * Only msg decides the text: a non-empty message is shown as is, and anything else shows the
     * generic request-failure string.
     */
    private void showError(int code, String msg) {
        if (isFinishingActivity())
            return;
        if (!TextUtils.isEmpty(msg)) {
            showToastByStr(msg);
        } else {
            showToastByStr(getString(R.string.wd_request_fail));
        }
    }

    /*
     * Sensors APP事件统计
     *
     * @param click
     */
    private static JoinPoint.StaticPart trackJoinPoint = null;

    /**
     * Builds a join point from trackJoinPoint carrying this activity and the event name, then
     * passes it to the AspectUtils aspect.
     */
    private void setSensorData(String click) {
        try {
            JoinPoint pointT = Factory.makeJP(trackJoinPoint,
                    this, this, click);
            AspectUtils.aspectOf().onUserChooseTagsTutorActivity(pointT);
        } catch (Throwable throwable) {
            // Any throwable from the aspect propagates unchanged, checked ones included, without
            // wrapping.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at runtime and checked throwables escape
        // undeclared; the return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    private static void makeJoinPoints() {
        Factory rt =
                new Factory("UserChooseTagsTutorActivity.java",
                        UserChooseTagsTutorActivity.class);
        //noinspection all
        trackJoinPoint =
                rt.makeSJP("method-execution",
                        rt.makeMethodSig("2", "setSensorData", "com.calvolio.andr.user.apply.UserChooseTagsTutorActivity", "java.lang.String", "click", "", "void"), 207);
    }

    static {
        // Runs once at class load, so trackJoinPoint is set before setSensorData can be called.
        makeJoinPoints();
    }
    // Sensors end
}
