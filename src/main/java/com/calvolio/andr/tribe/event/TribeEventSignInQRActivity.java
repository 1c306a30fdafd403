/*
 * Shows a sign-in QR code for one event. onCreate reads the event id, name and cover URL from the
 * launching intent and builds the QR text from the id. populateViews then shows the title, a QR
 * bitmap sized from qrSize and the cover image. The bitmap is kept in a field so onDestroy can
 * free it.
 */
package com.calvolio.andr.tribe.event;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDZXingUtils;
import com.calvolio.andr.corelib.widget.WDCircleImageView;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.tribe.TribeBaseActivity;

public class TribeEventSignInQRActivity extends TribeBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.img_cover)
    WDCircleImageView mImgCover;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.img_qr)
    ImageView mImgQr;

    private String activityId;
    private String activityName;
    private String coverUrl;

    private String qrContent;
    /**
     * Width and height in pixels passed to the QR generator; the same value is used for both, so
     * the code is square.
     */
    private int qrSize = 100;
    private Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribe_activity_event_sign_in_qr);
        ButterKnife.bind(this);
        activityId = getIntent().getStringExtra("id");
        activityName = getIntent().getStringExtra("name");
        coverUrl = getIntent().getStringExtra("url");
        // The QR text is the fixed prefix followed by the id, e.g. id 42 gives the prefix followed
        // by 42.
        qrContent = "calvolio_to_c_activityId=" + activityId;
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        populateViews();
    }

    private void populateViews() {
        mTvTitle.setText(activityName);
        qrBitmap = WDZXingUtils.createQRImage(qrContent, qrSize, qrSize);
        mImgQr.setImageBitmap(qrBitmap);
        WDCommonUtil.getUPic(this, coverUrl, mImgCover);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bitmap's pixel memory when the screen is destroyed; the field is then
        // cleared so no recycled bitmap stays referenced.
        qrBitmap.recycle();
        qrBitmap = null;
    }
}
