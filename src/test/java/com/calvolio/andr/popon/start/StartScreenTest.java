package com.calvolio.andr.popon.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.andr.corelib.entity.appself.WDUserBasicDetailInfo;
import com.calvolio.andr.corelib.utils.WDCommonUtil;
import com.calvolio.andr.course.BackendScreenTest;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

/**
 * Base of the start-chain tests: the backend stand-in answers from the launcher's data folder
 * (src/test/resources/launch: a phone login, the user's detail, the main screen's first pages), a
 * logged-out user and both start permissions granted.
 */
public abstract class StartScreenTest extends BackendScreenTest {

    @Before
    public void startLoggedOut() throws IOException, URISyntaxException {
        Path launch = Paths.get(StartScreenTest.class.getResource("/launch").toURI());
        try (Stream<Path> files = Files.walk(launch)) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Path to = folder.getRoot().toPath().resolve(launch.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        WDApplication.getInstance().setUserInfo(new WDUserBasicDetailInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        ReflectionHelpers.setStaticField(WDCommonUtil.class, "lastClickTime", 0L);
    }

    /** The user as the app keeps it. */
    protected static WDUserBasicDetailInfo user() {
        return WDApplication.getInstance().getUserInfo();
    }

    /** The next screen started from the application context (ARouter without a caller, new tasks). */
    protected static Intent nextFromApp() {
        // ARouter keeps the application it was first initialised with
        Object app;
        try {
            app = ReflectionHelpers.getStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Intent next = shadowOf((android.app.Application) app).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The view of the page (fragment) of this type on a screen. */
    protected static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) return f.getView();
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Types into a text field as a user would. */
    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Taps a view inside a page (fragment) as a user would. */
    protected static void tap(View root, int id) {
        ReflectionHelpers.setStaticField(WDCommonUtil.class, "lastClickTime", 0L);
        // ButterKnife drops a tap until the main looper has run after the previous one
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        root.findViewById(id).performClick();
    }

    /** The text of a view in the dialog shown last. */
    protected static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView view = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Whether the screen was started, from anywhere (the activity or the application). */
    protected static String startedName(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) next = nextFromApp();
        return next == null ? null : next.getComponent().getClassName();
    }

    protected static File dir(File root, String path) {
        File d = new File(root, path);
        d.mkdirs();
        return d;
    }

    /**
     * Answers the block puzzle (a piece and its picture, then a passed check), opens it, slides
     * the piece in the puzzle dialog and lets go.
     */
    protected void passPuzzle(Runnable open) throws IOException {
        answer("calvolio_uaas_api/v1/captcha/advance/graphic/get", "{'code':200,'result':{'token':'pz1'}}");
        answer("calvolio_uaas_api/v1/captcha/advance/graphic/check", "{'code':200}");
        open.run();
        Dialog puzzle = ShadowDialog.getLatestDialog();
        android.widget.SeekBar bar = puzzle.findViewById(com.calvolio.andr.user.R.id.seek_bar);
        until(bar::isEnabled);
        bar.setProgress(40);
        ReflectionHelpers.<android.widget.SeekBar.OnSeekBarChangeListener>getField(bar, "mOnSeekBarChangeListener")
                .onStopTrackingTouch(bar);
        request("calvolio_uaas_api/v1/captcha/advance/graphic/check");
        until(() -> !puzzle.isShowing());
    }

    /** Waits for the screen a caller starts once an answer has come, then opens it. */
    protected <T extends Activity> T awaitScreen(Activity caller, Class<T> expected) {
        until(() -> shadowOf(caller).peekNextStartedActivity() != null);
        return follow(caller, expected);
    }
}
