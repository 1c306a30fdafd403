package com.calvolio.andr;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import com.calvolio.andr.corelib.app.WDApplication;
import com.calvolio.stubs.backend.StubBackend;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the app as a user would, inside Robolectric (no device): the manifest's launcher activity, with the
 * backend stand-in on this machine. It prints each screen (views, ids, texts), saves target/screen-N.png, runs
 * the main looper so that network callbacks and delayed steps arrive, follows every activity the app starts,
 * and carries out its arguments in order: "Text" or "#id" clicks that view, "~Text" or "~#id" long-presses it
 * as a finger does (down, held past the long-press timeout, up), "#id=text" types text into it,
 * "@status=..." and "@message=..." hand in what the IM service sends (see handIn).
 * Run: mvn -q test-compile exec:java -Dexec.args="'#et_phone=13800000000' 'Log in'"
 * (not a test: surefire's default includes don't match the name Launch)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Launch.ParcelledIntents.class)
public class Launch {
    private int screen;
    private int toasts;
    private long lastTap;

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("launch.actions", String.join("\n", args));
        // the backend stand-in on this machine (answers from the folder named by -Dwd.stub.data, if any)
        StubBackend backend = new StubBackend();
        System.setProperty(WDApplication.PROP_API, backend.start());
        Result r = new JUnitCore().run(Launch.class);
        r.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<ActivityController<? extends Activity>> activities = new ArrayList<>();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch, activities);
        for (String action : System.getProperty("launch.actions", "").split("\n")) {
            if (action.isEmpty()) continue;
            if (action.startsWith("@")) {
                handIn(action);
                if (!settle(activities)) print(activities);
                continue;
            }
            boolean hold = action.startsWith("~");
            if (hold) action = action.substring(1);
            View root = top(activities);
            int eq = action.startsWith("#") ? action.indexOf('=') : -1;
            String key = eq > 0 ? action.substring(0, eq) : action;
            View target = root == null ? null : find(roots(), key);
            if (target == null) {
                System.out.println(">>> no view '" + key + "' on this screen");
                return;
            }
            if (eq > 0) {
                System.out.println(">>> type '" + action.substring(eq + 1) + "' into " + key);
                ((TextView) target).setText(action.substring(eq + 1));
            } else {
                System.out.println(">>> " + (hold ? "long-press '" : "click '") + action + "'");
                while (!(hold ? target.isLongClickable() : target.hasOnClickListeners() || target.isClickable())
                        && target.getParent() instanceof View) target = (View) target.getParent();
                if (!target.isEnabled()) {
                    // a user's tap on a disabled view does nothing
                    System.out.println(">>> '" + action + "' is disabled: the tap does nothing");
                    continue;
                }
                // a person's taps are a second apart at least (the app drops a tap within 800 ms of the last)
                Thread.sleep(Math.max(0, lastTap + 1000 - System.currentTimeMillis()));
                lastTap = System.currentTimeMillis();
                if (hold) longPress(target);
                else target.performClick();
            }
            if (!settle(activities)) print(activities);
        }
    }

    /**
     * Hands in what the IM service would send: "@status=NAME" a connection status (KICKED_OFFLINE_BY_OTHER_CLIENT),
     * "@message=objectName senderId json" a message as it arrives on the wire (WD:OrderRequestPublishMsg ...).
     */
    private static void handIn(String action) {
        String value = action.substring(action.indexOf('=') + 1);
        System.out.println(">>> hand in " + action);
        if (action.startsWith("@status=")) {
            RongIMClient.getInstance().receiveConnectionStatus(
                    RongIMClient.ConnectionStatusListener.ConnectionStatus.valueOf(value));
        } else {
            String[] parts = value.split(" ", 3);
            RongIMClient.getInstance().receiveMessage(Conversation.ConversationType.PRIVATE, parts[1], parts[1],
                    parts[0], parts[2].getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Presses the middle of the view through its window as a finger does, holds it past the long-press timeout
     * and lifts: the long click runs while held, and on the lift the click too unless the long click consumed it.
     */
    private static void longPress(View target) {
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        View window = target.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 300));
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Creates the activity of the intent, then follows whatever it starts. */
    private void open(Intent intent, List<ActivityController<? extends Activity>> activities) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        activities.add(Robolectric.buildActivity(cls, intent).setup());
        if (!settle(activities)) print(activities);
    }

    /**
     * Runs the main looper a few seconds of app time (network answers come on worker threads); true when
     * that opened another screen (which is then printed).
     */
    private boolean settle(List<ActivityController<? extends Activity>> activities) throws Exception {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(15);
            for (ActivityController<? extends Activity> c : activities) {
                if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // Another app's screen (a share chooser, say): what it is handed is printed, and the app stays.
                Intent sent = next.hasExtra(Intent.EXTRA_INTENT) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
                System.out.println(">>> handed to another app: " + sent.getAction() + " " + sent.getType()
                        + " stream=" + sent.getParcelableExtra(Intent.EXTRA_STREAM));
            }
            if (next != null && next.getComponent() != null) {
                String name = next.getComponent().getClassName();
                System.out.println(">>> started " + name);
                try {
                    Class.forName(name);
                } catch (ClassNotFoundException e) {
                    System.out.println(">>> (not in the build)");
                    continue;
                }
                open(next, activities);
                return true;
            }
        }
        return false;
    }

    private static View top(List<ActivityController<? extends Activity>> activities) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).get().isFinishing()) return activities.get(i).get().getWindow().getDecorView();
        }
        return null;
    }

    /** The root views of every window now shown, the top one last. */
    private static List<View> roots() {
        return new ArrayList<>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"));
    }

    private void print(List<ActivityController<? extends Activity>> activities) throws Exception {
        List<View> roots = roots();
        if (roots.isEmpty()) return;
        View root = roots.get(roots.size() - 1);
        String name = "";
        for (ActivityController<? extends Activity> c : activities) {
            if (!c.get().isFinishing()) name = c.get().getClass().getName();
        }
        System.out.println("=== screen " + ++screen + ": " + name);
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
        }
        for (View v : roots) print(v, "");
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen-" + screen + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        System.out.println(indent + v.getClass().getSimpleName() + idName(v)
                + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private static String idName(View v) {
        try {
            return v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The view a person means: one on screen first (not on a pager's hidden page), else one scrolled away. */
    private static View find(List<View> roots, String key) {
        for (boolean shown : new boolean[] {true, false}) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                View hit = find(roots.get(i), key, shown);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static View find(View v, String key, boolean shown) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if ((key.startsWith("#") ? idName(v).equals(" " + key)
                : v instanceof TextView && key.contentEquals(((TextView) v).getText()))
                && (!shown || v.getGlobalVisibleRect(new Rect()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), key, shown);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    /**
     * A device parcels the intent of each started screen as it is started, so that the new screen gets its
     * own copies of the extras (a picture the caller recycles afterwards, say); this does the same.
     */
    @Implements(Instrumentation.class)
    public static class ParcelledIntents extends ShadowInstrumentation {
        @Implementation
        @Override
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                Activity target, Intent intent, int requestCode, Bundle options) {
            Parcel parcel = Parcel.obtain();
            try {
                intent.writeToParcel(parcel, 0);
                parcel.setDataPosition(0);
                return super.execStartActivity(who, contextThread, token, target,
                        Intent.CREATOR.createFromParcel(parcel), requestCode, options);
            } finally {
                parcel.recycle();
            }
        }
    }
}
