/*
 * Runs a slide-to-fit puzzle check inside a dialog. onCreate wires the views and loads the first
 * puzzle. loadPuzzle resets and disables the slider, then fetches a token and two images, and
 * enables the slider only once a token is stored. Dragging moves the piece through moveBlock.
 * Releasing the slider calls checkPuzzle, which sends the position with the current token and then
 * either dismisses with the proof or falls back to loadPuzzle. The token field is the shared
 * state: each reload clears it, so a release before a puzzle arrives sends nothing.
 */
package com.calvolio.andr.user.check;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.calvolio.andr.corelib.entity.responsev2.user.GraphicCheckResponse;
import com.calvolio.andr.corelib.entity.responsev2.user.GraphicGetResponse;
import com.calvolio.andr.corelib.external.http.WDMainHttp;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.user.R;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Block-puzzle check shown before a verification code is sent. The puzzle (background picture,
 * missing piece and a token) comes from the backend (postGraphicGet); sliding the piece into its
 * gap and letting go sends the position (postGraphicCheck). When the backend accepts it the dialog
 * closes and the listener receives the check's proof ("token---position"), which goes along with
 * the code request; a wrong position loads a new puzzle.
 */
public class BlockPuzzleDialog extends Dialog {

    private static final String TAG = "BlockPuzzleDialog";
    /**
     * Media type for both request bodies, which are built by hand as JSON strings with Gson's
     * JsonObject.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private ImageView mImgBg;
    private ImageView mImgBlock;
    private SeekBar mSeekBar;
    private TextView mTvTips;

    /**
     * Token of the puzzle on screen. It is null while a puzzle is loading or after a failed load,
     * and then checkPuzzle does nothing.
     */
    private String token;
    /**
     * May stay null; a passed check then only closes the dialog.
     */
    private OnCheckListener onCheckListener;

    public interface OnCheckListener {
        /**
         * secondValidate is the proof of the passed check.
         */
        void onChecked(String secondValidate);
    }

    public BlockPuzzleDialog(Context context) {
        super(context);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.onCheckListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_dialog_block_puzzle);
        mImgBg = findViewById(R.id.img_bg);
        mImgBlock = findViewById(R.id.img_block);
        mSeekBar = findViewById(R.id.seek_bar);
        mTvTips = findViewById(R.id.tv_tips);
        // The refresh icon discards the current puzzle and token and fetches a new one.
        findViewById(R.id.img_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPuzzle();
            }
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires on programmatic changes too, so setProgress(0) in loadPuzzle also moves a
                // shifted piece back to the left edge.
                moveBlock(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The check is sent only when the finger lifts, with the final progress, not on
                // every movement.
                checkPuzzle(seekBar.getProgress());
            }
        });
        loadPuzzle();
    }

    /**
     * The piece moves over the picture's width in step with the slider (0 to 100).
     */
    private void moveBlock(int progress) {
        // Travel in view pixels: the piece's left edge goes from 0 to the background width less
        // the piece width. Example: a 300 px background and a 60 px piece give a range of 240, so
        // progress 50 sets leftMargin to 120.
        int range = mImgBg.getWidth() - mImgBlock.getWidth();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mImgBlock.getLayoutParams();
        // A zero or negative range, as before layout when both widths are 0, pins the piece at 0
        // rather than giving a negative margin.
        params.leftMargin = range > 0 ? range * progress / 100 : 0;
        mImgBlock.setLayoutParams(params);
    }

    private void loadPuzzle() {
        // Clearing the token first means a release during the request sends no check for the old
        // puzzle.
        token = null;
        mSeekBar.setProgress(0);
        // The slider stays disabled until a puzzle with a token arrives, and stays disabled if the
        // load fails; the refresh icon is then the way to retry.
        mSeekBar.setEnabled(false);
        mTvTips.setText(getContext().getString(R.string.user_puzzle_tips));
        JsonObject body = new JsonObject();
        body.addProperty("captchaType", "blockPuzzle");
        WDMainHttp.getInstance().postGraphicGet(RequestBody.create(JSON, body.toString()), new Callback<GraphicGetResponse>() {
            @Override
            public void onResponse(Call<GraphicGetResponse> call, Response<GraphicGetResponse> response) {
                GraphicGetResponse rsp = response.body();
                // Covers a dialog closed during the request and any missing part of the reply.
                // Only the tip text changes, and the slider stays disabled.
                if (!isShowing() || rsp == null || rsp.code != 200 || rsp.result == null || TextUtils.isEmpty(rsp.result.token)) {
                    mTvTips.setText(getContext().getString(R.string.wd_request_fail));
                    return;
                }
                token = rsp.result.token;
                // A missing or undecodable picture gives a null bitmap, which leaves that image
                // view empty even though the slider is enabled.
                mImgBg.setImageBitmap(decode(rsp.result.originalImageBase64));
                mImgBlock.setImageBitmap(decode(rsp.result.jigsawImageBase64));
                mSeekBar.setEnabled(true);
            }

            @Override
            public void onFailure(Call<GraphicGetResponse> call, Throwable t) {
                WDL.e(TAG, "postGraphicGet onFailure: ", t);
                if (isShowing()) {
                    mTvTips.setText(getContext().getString(R.string.wd_request_fail));
                }
            }
        });
    }

    private void checkPuzzle(int progress) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Captured so that the proof handed to the listener pairs the same token that was sent,
        // even if a reload clears the field meanwhile.
        final String checkedToken = token;
        // The position is given in the picture's own pixels, 0 to its width less the piece.
        int imageWidth = mImgBg.getDrawable() == null ? 0 : mImgBg.getDrawable().getIntrinsicWidth();
        // Uses the drawables' intrinsic widths, not the view widths that moveBlock uses, so the x
        // sent does not follow how the views scale the pictures. A missing drawable counts as
        // width 0.
        int blockWidth = mImgBlock.getDrawable() == null ? 0 : mImgBlock.getDrawable().getIntrinsicWidth();
        JsonObject point = new JsonObject();
        // Dividing by 100.0 keeps fractions. Example: intrinsic widths 310 and 47 at progress 50
        // give 263 * 50 / 100.0 = 131.5.
        point.addProperty("x", Math.max(0, imageWidth - blockWidth) * progress / 100.0);
        // y is always sent as 5.0; only x follows the slider.
        point.addProperty("y", 5.0);
        // This one string goes into the body as pointJson and later forms the second half of the
        // proof, so both carry identical text.
        final String pointJson = point.toString();
        JsonObject body = new JsonObject();
        body.addProperty("captchaType", "blockPuzzle");
        body.addProperty("token", checkedToken);
        body.addProperty("pointJson", pointJson);
        // Disabled while the check runs, so a second release cannot send another check for the
        // same token.
        mSeekBar.setEnabled(false);
        WDMainHttp.getInstance().postGraphicCheck(RequestBody.create(JSON, body.toString()), new Callback<GraphicCheckResponse>() {
            @Override
            public void onResponse(Call<GraphicCheckResponse> call, Response<GraphicCheckResponse> response) {
                // A result that arrives after the dialog was closed is ignored, so the listener is
                // not called and no reload starts.
                if (!isShowing()) {
                    return;
                }
                GraphicCheckResponse rsp = response.body();
                if (rsp != null && rsp.code == 200) {
                    // Dismissed before the listener runs. Example proof: token abc and x 131.5
                    // give abc---{"x":131.5,"y":5.0}.
                    dismiss();
                    if (onCheckListener != null) {
                        onCheckListener.onChecked(checkedToken + "---" + pointJson);
                    }
                } else {
                    // Any refusal, including an HTTP error with no body, replaces the puzzle
                    // instead of letting the same one be tried again.
                    loadPuzzle();
                }
            }

            @Override
            public void onFailure(Call<GraphicCheckResponse> call, Throwable t) {
                WDL.e(TAG, "postGraphicCheck onFailure: ", t);
                if (isShowing()) {
                    // A failed request also replaces the puzzle, since the slider was disabled for
                    // the check that was sent.
                    loadPuzzle();
                }
            }
        });
    }

    /**
     * Returns null for an empty string or malformed Base64. Bytes that BitmapFactory cannot decode
     * also give null.
     */
    private static Bitmap decode(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            WDL.e(TAG, "decode: ", e);
            return null;
        }
    }
}
