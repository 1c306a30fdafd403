/*
 * Renders the url from the intent as a 600 by 600 QR bitmap and shows it beside the url text.
 * Tapping save starts the base activity's write-permission check; startWrite then writes the
 * bitmap kept in a field as a PNG. The static start method builds the intent with the same extra
 * key that onCreate reads.
 */
package com.calvolio.andr.popon.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calvolio.andr.corelib.utils.WDBitmapUtil;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDZXingUtils;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.popon.R;
import com.calvolio.andr.popon.activity.common.MyBaseActivity;

/**
 * 二维码分享: the QR code of the shared content's url (from /po/share, channel 20), to be scanned
 * from another phone. Save writes the picture as a PNG under the app's picture folder.
 */
public class PoShareQRCodeActivity extends MyBaseActivity {

    private ImageView mImgQrcode;
    /**
     * Stays null when the url extra is empty or missing, and startWrite then shows a notice
     * instead of saving.
     */
    private Bitmap qrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.po_activity_share_qrcode);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.po_share_qrcode));
        setSupportActionBar(toolbar);

        mImgQrcode = findViewById(R.id.img_qrcode);
        TextView tvUrl = findViewById(R.id.tv_url);
        TextView tvSave = findViewById(R.id.tv_save);

        // The key must match the one put by start.
        String url = getIntent().getStringExtra("extra_qrcode_url");
        tvUrl.setText(url);
        if (!TextUtils.isEmpty(url)) {
            // Only built for a non-empty url; with an empty one the url text is still set and the
            // image stays blank.
            qrBitmap = WDZXingUtils.createQRImage(url, 600, 600);
            mImgQrcode.setImageBitmap(qrBitmap);
        }
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!WDCommonUtil.isNotFastDoubleClick()) return;
                checkWritePermission();
            }
        });
    }

    @Override
    protected void startWrite() {
        super.startWrite();
        if (qrBitmap == null) {
            showToastByStr(getString(R.string.po_share_qrcode_empty));
            return;
        }
        // The file name carries the current time in milliseconds, so each save makes a new file
        // rather than replacing the last one.
        WDBitmapUtil.saveBitmap(qrBitmap, WDFileContants.FilePathPic, "qrcode_" + System.currentTimeMillis() + ".png", 1);
        showToastByStr(getString(R.string.wd_save_succ));
    }

    public static void start(Context context, String qrCodeUrl) {
        Intent intent = new Intent(context, PoShareQRCodeActivity.class);
        intent.putExtra("extra_qrcode_url", qrCodeUrl);
        // Starting an activity from a non-activity context such as the application needs a new
        // task, so the flag is added only in that case.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
