/*
 * Shows two tabs, following and followers, for a target user, and turns into a picker when started
 * with from equal to "share". onCreate reads the launch extras into fields once, and the pager
 * adapter uses them to build plain FollowFragment pages, or FollowSelectFragment pages in share
 * mode. In share mode the adapter keeps references to its pages so that refreshFragment can reach
 * them. setSelectedUser stores a choice that the confirm menu item later sends as a private
 * RongCloud message: an image built from sharePicPath or, if there is none, a custom share message
 * built from the JSON in shareMsgInfo.
 */
package com.calvolio.andr.user.follow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.response.user.UserFollowResponse;
import com.calvolio.andr.corelib.entity.share.WDShareMsgInfo;
import com.calvolio.andr.corelib.utils.WDFileContants;
import com.calvolio.andr.corelib.utils.WDFileUtil;
import com.calvolio.andr.corelib.utils.WDL;
import com.calvolio.andr.corelib.view.statusBar.StatusBarUtil;
import com.calvolio.andr.user.R;
import com.calvolio.andr.user.R2;
import com.calvolio.andr.user.UserBaseActivity;
import com.calvolio.rongcloud.WDRCContext;
import com.calvolio.rongcloud.WDShareContentMsg;
import com.calvolio.rongcloud.entity.WDMsgContentShareInfo;
import com.calvolio.rongcloud.entity.WDMsgExtraInfo;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 关注
 * */
public class FollowActivity extends UserBaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar mToolbar;
    @BindView(R2.id.tab)
    TabLayout mTab;
    @BindView(R2.id.view_pager)
    ViewPager mViewPager;

    /**
     * Tab titles; getCount and getPageTitle read from this list, and each adapter construction
     * refills it.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Chooses the opening tab; it defaults to true, the following tab, when the extra is absent.
     */
    private boolean isFollowed;
    private String targetUserId;
    /**
     * The value "share" switches the title, the menu and the page fragments into picker mode.
     */
    private String from;
    /**
     * Code that sendShareMessage maps to the share message type; an unlisted code leaves the type
     * unset.
     */
    private String shareType;
    private String shareMsgInfo;
    /**
     * When not empty, this takes precedence over shareMsgInfo, and the image path is used instead.
     */
    private String sharePicPath;
    /**
     * Null until setSelectedUser is called; confirming needs it to be non-null and to have a
     * non-empty userId.
     */
    private UserFollowResponse.UserFollowBean selectedUser;
    /**
     * Set only in share mode, by getItem or instantiateItem; in normal mode both page references
     * stay null, so refreshFragment does nothing.
     */
    private FollowSelectFragment followingFragment;
    private FollowSelectFragment followersFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_activity_follow);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        // The extras must be read before the title and the pager are set up, because both depend
        // on from and isFollowed.
        targetUserId = getIntent().getStringExtra("extra_target_userid");
        isFollowed = getIntent().getBooleanExtra("extra_is_followed", true);
        from = getIntent().getStringExtra("extra_from");
        shareType = getIntent().getStringExtra("extra_share_type");
        shareMsgInfo = getIntent().getStringExtra("extra_share_msg_info");
        sharePicPath = getIntent().getStringExtra("extra_share_pic_path");
        if (TextUtils.equals("share", from)) {
            mToolbar.setTitle(getString(R.string.wd_select));
        } else {
            mToolbar.setTitle("");
        }

        setSupportActionBar(mToolbar);

        setupViewPager();
    }

    private void setupViewPager() {
        FollowPagerAdapter viewpagerAdapter = new FollowPagerAdapter(getSupportFragmentManager());
        // The limit equals the page count (2), so the other page stays alive, and both share-mode
        // references keep pointing at attached fragments.
        mViewPager.setOffscreenPageLimit(viewpagerAdapter.getCount());
        mViewPager.setAdapter(viewpagerAdapter);
        // Tab labels come from getPageTitle, so titles must already be filled, which the adapter
        // constructor does.
        mTab.setupWithViewPager(mViewPager);
        // true opens index 0 (following) and false opens index 1 (followers).
        if (isFollowed) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (TextUtils.equals("share", from)) {
            // Only share mode gets the confirm item; otherwise no items are added, though true is
            // still returned.
            getMenuInflater().inflate(R.menu.menu_text, menu);
            if (menu != null) {
                menu.findItem(R.id.action_text).setTitle(getString(R.string.wd_confirm_dialog));
            }
        }
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The confirm item sends the share to selectedUser.
        if (item.getItemId() == R.id.action_text) {
            if (selectedUser != null && !TextUtils.isEmpty(selectedUser.userId)) {
                // Choosing the logged-in user sends nothing and shows no message.
                if (!TextUtils.equals(selectedUser.userId, WDApplication.getInstance().getLoginUserId())) {
                    sendShareMessage(selectedUser.userId, selectedUser.userNickName, selectedUser.userAvatar);
                }
            } else {
                showToastByStr(getString(R.string.wd_please_select));
            }
            // Tracking is recorded before each return, so both the confirm branch and the default
            // branch report the tap.
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    /**
     * Builds the two pages and, in share mode, records them in followingFragment and
     * followersFragment.
     */
    class FollowPagerAdapter extends FragmentPagerAdapter {
        public FollowPagerAdapter(FragmentManager fm) {
            super(fm);
            // Clearing before adding keeps the count at exactly 2, even if an adapter is built
            // again.
            if (titles != null && titles.size() > 0) {
                titles.clear();
            }

            titles.add(getString(R.string.wd_following));
            titles.add(getString(R.string.wd_followers));
        }

        @Override
        public Fragment getItem(int position) {
            if (TextUtils.equals("share", from)) {
                if (position == 0) {
                    // Position 0 pairs with the following title and gets true; position 1 gets
                    // false. Both pages use the same targetUserId.
                    followingFragment = FollowSelectFragment.newInstance(true, targetUserId);
                    return followingFragment;
                } else {
                    followersFragment = FollowSelectFragment.newInstance(false, targetUserId);
                    return followersFragment;
                }
            } else {
                if (position == 0) {
                    return FollowFragment.newInstance(true, targetUserId);
                } else {
                    return FollowFragment.newInstance(false, targetUserId);
                }
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // When a fragment already exists in the FragmentManager, for example after the
            // activity is recreated, super returns it without calling getItem, so the references
            // must also be captured here.
            Object item = super.instantiateItem(container, position);
            if (TextUtils.equals("share", from) && item instanceof FollowSelectFragment) {
                if (position == 0) {
                    followingFragment = (FollowSelectFragment) item;
                } else {
                    followersFragment = (FollowSelectFragment) item;
                }
            }
            return item;
        }

        @Override
        public int getCount() {
            // With titles filled by the constructor, this returns 2.
            return (titles == null) ? 0 : titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    /**
     * 刷新关注或粉丝的选择列表
     * */
    public void refreshFragment(boolean isFollowing) {
        // Does nothing if that tab's fragment has not been instantiated by the pager yet.
        if (isFollowing) {
            if (followingFragment != null) {
                followingFragment.refresh();
            }
        } else {
            if (followersFragment != null) {
                followersFragment.refresh();
            }
        }
    }

    /**
     * 设置选中的用户
     * */
    public void setSelectedUser(UserFollowResponse.UserFollowBean user) {
        selectedUser = user;
    }

    /**
     * 发送分享消息
     * */
    private void sendShareMessage(String targetId, String msgUserName, String msgUserAvater) {
        // The picture branch: when both sharePicPath and shareMsgInfo are empty, nothing is sent.
        if (!TextUtils.isEmpty(sharePicPath)) {
            try {
                // resTag 0 becomes the last character of both temp file names.
                ImageMessage imgMessage = buildImageMessage(sharePicPath, 0);
                try {
                    // The sender is the logged-in user, and a blank avatar becomes a null Uri. Any
                    // failure here is only logged, and the message is still sent without sender
                    // info.
                    UserInfo msgUserInfo = new UserInfo(WDApplication.getInstance().getLoginUserId()
                            , WDApplication.getInstance().getUserInfo().userNickName
                            , !TextUtils.isEmpty(WDApplication.getInstance().getUserInfo().userAvatar) ?
                            Uri.parse(WDApplication.getInstance().getUserInfo().userAvatar) : null);
                    imgMessage.setUserInfo(msgUserInfo);
                } catch (Exception e) {
                    WDL.e(WD_TAG, "msgUserInfo", e);
                }

                // The extra JSON carries the recipient's name and avatar, taken from the chosen
                // user.
                WDMsgExtraInfo extraInfo = new WDMsgExtraInfo();
                extraInfo.setName(msgUserName);
                extraInfo.setAvatar(msgUserAvater);

                imgMessage.setExtra(new Gson().toJson(extraInfo));

                // The message goes to a private conversation with targetId, which is the selected
                // user's id.
                WDRCContext.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, targetId, false, imgMessage, new RongIMClient.SendImageMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {}

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode code) {
                        WDL.e(WD_TAG, "onError:" + code.getMessage());
                        WDL.e(WD_TAG, "onError:" + code.getValue());
                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        WDL.e(WD_TAG, "onSuccess");
                        // Only a successful send gives feedback and closes the picker; onError
                        // just logs the code's message and value.
                        showToastByStr(getString(R.string.wd_operator_success));
                        finish();
                    }

                    @Override
                    public void onProgress(io.rong.imlib.model.Message message, int i) {}
                });
            } catch (Exception e) {
                WDL.e(WD_TAG, "clickShare:", e);
            }
        } else if (!TextUtils.isEmpty(shareMsgInfo)){
            try {
                WDShareMsgInfo msgInfo = new Gson().fromJson(shareMsgInfo, WDShareMsgInfo.class);
                // The message starts with empty content; the type and the JSON content are filled
                // in below.
                WDShareContentMsg shareContentMsg = WDShareContentMsg.obtain("");
                // Each recognised shareType code sets one message type string; any other code, or
                // null, leaves the type unset.
                if (TextUtils.equals(shareType, "C_TB")) {
                    shareContentMsg.setType("shareClan");
                } else if (TextUtils.equals(shareType, "C_CPX")) {
                    shareContentMsg.setType("shareCamp");
                } else if (TextUtils.equals(shareType, "C_AY")) {
                    shareContentMsg.setType("shareActivity");
                } else if (TextUtils.equals(shareType, "C_TP")) {
                    shareContentMsg.setType("sharePost");
                } else if (TextUtils.equals(shareType, "C_CE")) {
                    shareContentMsg.setType("shareCourse");
                } else if (TextUtils.equals(shareType, "C_UR")) {
                    shareContentMsg.setType("shareUser");
                } else if (TextUtils.equals(shareType, "C_VS")) {
                    shareContentMsg.setType("shareShortVideo");
                } else if (TextUtils.equals(shareType, "C_AM")) {
                    shareContentMsg.setType("shareAlbum");
                } else if (TextUtils.equals(shareType, "TCS")) {
                    shareContentMsg.setType("shareScene");
                }

                // Each field is copied from the parsed info into the message content model, which
                // is then stored as JSON.
                WDMsgContentShareInfo msgContentInfo = new WDMsgContentShareInfo();
                msgContentInfo.tribeId = msgInfo.tribeId;
                msgContentInfo.cover = msgInfo.cover;
                msgContentInfo.resourceId = msgInfo.resourceId;
                msgContentInfo.title = msgInfo.title;
                msgContentInfo.desc = msgInfo.desc;
                msgContentInfo.timeStr = msgInfo.timeStr;
                msgContentInfo.period = msgInfo.period;
                msgContentInfo.avatars = msgInfo.avatars;
                msgContentInfo.content = msgInfo.content;
                msgContentInfo.count = msgInfo.count;
                msgContentInfo.extra = msgInfo.extra;
                shareContentMsg.setContent(new Gson().toJson(msgContentInfo));

                WDMsgExtraInfo extraInfo = new WDMsgExtraInfo();
                extraInfo.setName(msgUserName);
                extraInfo.setAvatar(msgUserAvater);

                shareContentMsg.setExtra(new Gson().toJson(extraInfo));

                try {
                    UserInfo msgUserInfo = new UserInfo(WDApplication.getInstance().getLoginUserId()
                            , WDApplication.getInstance().getUserInfo().userNickName
                            , !TextUtils.isEmpty(WDApplication.getInstance().getUserInfo().userAvatar) ?
                            Uri.parse(WDApplication.getInstance().getUserInfo().userAvatar) : null);
                    shareContentMsg.setUserInfo(msgUserInfo);
                } catch (Exception e) {
                    WDL.e(WD_TAG, "msgUserInfo", e);
                }

                WDRCContext.getInstance().sendRawMessage(Conversation.ConversationType.PRIVATE, targetId, false, shareContentMsg, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {}

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        WDL.e(WD_TAG, "onSuccess");
                        showToastByStr(getString(R.string.wd_operator_success));
                        finish();
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                        // A failure is only logged; the activity stays open, so the confirm item
                        // can be tapped again.
                        WDL.e(WD_TAG, "onError:" + errorCode.getMessage());
                    }
                });
            } catch (Exception e) {
                // Bad JSON, a null parse result, or any other exception while building or sending
                // is logged here and not reported to the user.
                WDL.e(WD_TAG, "clickShare:", e);
            }
        }
    }

    /**
     * 设置发送图片
     */
    private ImageMessage buildImageMessage(String filePath, int resTag) {
        // Writes the source image at JPEG quality 100 and a thumbnail of at most 300x300 at
        // quality 60 into temp files, then wraps their Uris. Returns null if the source file can't
        // be made or a compression fails.
        ImageMessage msg = null;
        FileOutputStream fosSource = null;
        FileOutputStream fosThumb = null;
        Bitmap sourceImage = null;
        Bitmap thumb = null;

        // The timestamp yy-MM-dd-HH-mm-ss loses its dashes to give 12 digits; with resTag 0
        // appended, the name is 13 characters long. The same name is used in both the source/ and
        // the thumb/ folders.
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.getDefault());
        String prefix = sdf.format(new Date());
        prefix = prefix.replace("-", "");

        File sourecFile = WDFileUtil.makeFile(WDFileContants.FilePathTmp + "source/", prefix + resTag);
        File thumbFile = WDFileUtil.makeFile(WDFileContants.FilePathTmp + "thumb/", prefix + resTag);

        if (sourecFile == null) {
            return null;
        }

        try {
            sourceImage = WDFileUtil.getBitmap(filePath);
            sourecFile.createNewFile();
            fosSource = new FileOutputStream(sourecFile);
            if (!sourceImage.compress(Bitmap.CompressFormat.JPEG, 100, fosSource)) {
                return null;
            }

            int options = 60;
            Matrix matrix = new Matrix();
            // CENTER scaling keeps the aspect ratio and fits the image inside 300x300: 1200x800
            // scales by 0.25 to 300x200, and 300x600 scales by 0.5 to 150x300.
            matrix.setRectToRect(new RectF(0, 0, sourceImage.getWidth(), sourceImage.getHeight()),
                    new RectF(0, 0, 300, 300), Matrix.ScaleToFit.CENTER);
            // Filtering is on, so the downscaled thumbnail is smoothed.
            thumb = Bitmap.createBitmap(sourceImage, 0, 0,
                    sourceImage.getWidth(), sourceImage.getHeight(), matrix, true);
            thumbFile.createNewFile();
            fosThumb = new FileOutputStream(thumbFile);
            if (!thumb.compress(Bitmap.CompressFormat.JPEG, options, fosThumb)) {
                return null;
            }
        } catch (IOException e) {
            WDL.e(WD_TAG, "buildImageMessage", e);
            return null;
        } finally {
            // This runs on every exit, including the early null returns, flushing and closing both
            // streams and recycling both bitmaps. Only the file Uris go into the message, so the
            // bitmaps are not needed afterwards, and errors while closing are ignored.
            try {
                if (fosSource != null) {
                    fosSource.flush();
                    fosSource.close();
                }

                if (fosThumb != null) {
                    fosThumb.flush();
                    fosThumb.close();
                }

                if (sourceImage != null) {
                    sourceImage.recycle();
                }

                if (thumb != null) {
                    thumb.recycle();
                }
            } catch (IOException e) {
            }
        }

        // The thumbnail Uri comes first and the full image Uri second.
        msg = ImageMessage.obtain(Uri.fromFile(thumbFile), Uri.fromFile(sourecFile));

        return msg;
    }

    public static void start(Context context
            , String targetUserId, boolean isFollow, String from
            , String shareType, String shareMsgInfo) {
        // An empty picture path makes sendShareMessage take the shareMsgInfo branch.
        start(context, targetUserId, isFollow, from, shareType, shareMsgInfo, "");
    }

    public static void start(Context context
            , String targetUserId, boolean isFollow, String from
            , String shareType, String shareMsgInfo, String sharePicPath) {
        // The extra keys must match the ones onCreate reads.
        Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra("extra_target_userid", targetUserId);
        intent.putExtra("extra_is_followed", isFollow);
        intent.putExtra("extra_from", from);
        intent.putExtra("extra_share_type", shareType);
        intent.putExtra("extra_share_msg_info", shareMsgInfo);
        intent.putExtra("extra_share_pic_path", sharePicPath);
        context.startActivity(intent);
    }
}
