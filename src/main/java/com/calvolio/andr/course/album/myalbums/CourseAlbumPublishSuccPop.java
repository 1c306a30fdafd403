/*
 * A popup shown after an album is published, with a close icon, a share area and a back button.
 * Clicks pass a fast-double-click guard. Close dismisses the popup, back also routes to /po/main
 * through ARouter, and taps on the share area are consumed without action.
 */
package com.calvolio.andr.course.album.myalbums;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.course.R;
import com.calvolio.andr.course.R2;

/**
 * 资源包发布成功浮层
 */

public class CourseAlbumPublishSuccPop extends PopupWindow {

    @BindView(R2.id.fra_share)
    FrameLayout mFraShare;
    @BindView(R2.id.img_close)
    ImageView mImgClose;
    @BindView(R2.id.tv_back)
    TextView mTvBack;

    @OnClick({R2.id.img_close, R2.id.fra_share, R2.id.tv_back})
    public void onViewClicked(View view) {
        if (!WDCommonUtil.isNotFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.img_close) {
            dismiss();
        } else if (id == R.id.fra_share) {
            // 分享区域点击不做处理
        } else if (id == R.id.tv_back) {
            dismiss();
            ARouter.getInstance().build("/po/main").navigation();
        }
    }
}
