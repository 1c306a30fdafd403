/*
 * Fixes the crop frame's ratio at 1, so every crop is square.
 */
package com.calvolio.andr.corelib.weixinselectimage;

/**
 * 裁切头像：正方形裁切框，其余同 WDCropImageActivity
 */
public class WDIconCropImageActivity extends WDCropImageActivity {

    @Override
    protected float cropRatio() {
        return 1f;
    }
}
