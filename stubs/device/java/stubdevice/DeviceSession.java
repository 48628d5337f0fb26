// The start (not the app): plays the phone under Robolectric for the README's start command, run by DeviceMain.
package stubdevice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * One session of the app as a phone runs it: grants the manifest's permissions, launches the
 * manifest's launcher activity, keeps the activity stack the app builds and reads commands from
 * standard input, one a line (see README). Run by {@link DeviceMain}; skipped anywhere else (the
 * class name is not a test name, so the test run does not pick it up).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class DeviceSession {

    /** An activity the phone keeps, with the start that made it. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        final Intent intent;
        final int requestCode;
        final Activity requester;
        boolean resumed;
        boolean stopped;
        /** Started by the host with `open`: its result is printed when it finishes. */
        boolean opened;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Activity requester) {
            this.controller = controller;
            this.activity = controller.get();
            this.intent = intent;
            this.requestCode = requestCode;
            this.requester = requester;
        }
    }

    /** A command that cannot be done as given (its message says why). */
    private static final class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private static final long STEP_MS = 50;

    private final PrintStream out = System.out;
    private final List<Entry> stack = new ArrayList<>();
    private Application app;
    private int toastsSeen;
    private String lastTop = "";

    @Test
    public void session() throws Exception {
        Assume.assumeTrue("run by stubdevice.DeviceMain", Boolean.getBoolean(DeviceMain.RUN_PROPERTY));
        app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            ShadowApplication shadowApp = shadowOf(app);
            // Every permission the manifest requests is granted up front with no prompt, whereas a
            // phone grants runtime permissions only after the user agrees in a system dialog and
            // may deny them.
            shadowApp.grantPermissions(info.requestedPermissions);
        }
        // a phone has mounted external storage and a device id
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The same fixed ANDROID_ID on every run, while on phones this value differs from device
        // to device.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c8a1e7b3d9046");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        ActivityInfo main = found.get(0).activityInfo;
        app.startActivity(launcher.setClassName(main.packageName, main.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        settle();
        report();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            out.println("> " + line);
            if (line.equals("quit")) {
                break;
            }
            try {
                command(line);
                settle();
            } catch (Refusal r) {
                out.println(r.getMessage());
            } catch (Throwable t) {
                out.println("error: " + t);
                t.printStackTrace(out);
            }
            report();
        }
        out.flush();
    }

    private void command(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1].trim() : "";
        switch (parts[0]) {
            case "tap":
                tap(arg, false);
                break;
            case "long":
                tap(arg, true);
                break;
            case "type":
                type(arg);
                break;
            case "back":
                back();
                break;
            case "wait":
                if (!arg.matches("\\d+(\\.\\d+)?")) {
                    throw new Refusal("wait takes seconds, e.g. wait 4");
                }
                waitFor(Double.parseDouble(arg));
                break;
            case "screen":
                screen();
                break;
            case "shot":
                shot(arg);
                break;
            case "open":
                open(arg);
                break;
            case "swipe":
                swipe(arg);
                break;
            default:
                out.println("unknown command (tap, long, type, swipe, back, wait, screen, shot, open, quit)");
        }
    }

    // ---- the activity stack ----

    /** Runs what is due on the main thread and follows the activities started and finished, until nothing changes. */
    private void settle() {
        for (int round = 0; round < 100; round++) {
            ShadowLooper.idleMainLooper();
            boolean changed = false;
            ShadowApplication shadowApp = shadowOf(app);
            ShadowActivity.IntentForResult started;
            while ((started = shadowApp.getNextStartedActivityForResult()) != null) {
                shadowApp.getNextStartedActivity();
                start(started.intent, started.requestCode);
                changed = true;
            }
            if (closeFinished()) {
                changed = true;
            }
            if (!changed) {
                return;
            }
        }
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) throws RuntimeException {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
            if (resolved != null) {
                component = new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
            }
        }
        // An intent for another package, or one that resolves to nothing, is only printed and
        // dropped, whereas a phone would hand it to the other app.
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            out.println("started outside the app: " + intent);
            return;
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            out.println("no such activity: " + component.getClassName());
            return;
        }
        // Of the intent flags only FLAG_ACTIVITY_CLEAR_TOP is acted on, and always by finishing
        // the match and building a fresh instance. Android instead delivers onNewIntent to the
        // match when FLAG_ACTIVITY_SINGLE_TOP is also set. Other flags such as
        // FLAG_ACTIVITY_CLEAR_TASK, and manifest launch modes such as singleTop or singleTask, are
        // not looked at, so every other start pushes a new activity onto the one stack.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).activity.getClass() == cls) {
                    for (int j = i; j < stack.size(); j++) {
                        stack.get(j).activity.finish();
                    }
                    break;
                }
            }
        }
        Entry below = top();
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        Entry entry = new Entry(Robolectric.buildActivity(cls, new Intent(intent)), intent, requestCode, below == null ? null : below.activity);
        stack.add(entry);
        try {
            entry.controller.setup();
            entry.resumed = true;
        } catch (RuntimeException e) {
            stack.remove(entry);
            resumeTop();
            throw e;
        }
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /** Closes the finished activities; the one below the closed top gets its result and comes back. */
    private boolean closeFinished() {
        List<Entry> finished = new ArrayList<>();
        for (Entry entry : stack) {
            if (entry.activity.isFinishing() || entry.activity.isDestroyed()) {
                finished.add(entry);
            }
        }
        if (finished.isEmpty()) {
            return false;
        }
        stack.removeAll(finished);
        for (Entry entry : finished) {
            if (entry.resumed) {
                entry.controller.pause();
                entry.resumed = false;
            }
            ShadowActivity done = shadowOf(entry.activity);
            if (entry.requestCode >= 0 && entry.requester != null && holds(entry.requester)) {
                shadowOf(entry.requester).receiveResult(entry.intent, done.getResultCode(), done.getResultIntent());
            }
            if (entry.opened) {
                out.println("result: " + done.getResultCode() + " " + extras(done.getResultIntent()));
            }
        }
        resumeTop();
        for (Entry entry : finished) {
            if (!entry.activity.isDestroyed()) {
                if (!entry.stopped) {
                    entry.controller.stop();
                }
                entry.controller.destroy();
            }
        }
        if (stack.isEmpty()) {
            out.println("the app has no activity open");
        }
        return true;
    }

    private boolean holds(Activity activity) {
        for (Entry entry : stack) {
            if (entry.activity == activity) {
                return true;
            }
        }
        return false;
    }

    private void resumeTop() {
        Entry top = top();
        if (top == null) {
            return;
        }
        if (top.stopped) {
            top.controller.restart();
            top.stopped = false;
        }
        if (!top.resumed) {
            top.controller.resume();
            top.resumed = true;
        }
    }

    // ---- windows ----

    /**
     * The window on top: of the top activity's windows the last dialog or popup added (they lie
     * above the activity's own window, even when shown before it), else the activity's own.
     */
    private View topWindow() {
        Entry top = top();
        if (top == null) {
            return null;
        }
        View decor = top.activity.getWindow().peekDecorView();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            if (window != decor && window.getVisibility() == View.VISIBLE && window.isAttachedToWindow()
                    && owner(window) == top.activity) {
                return window;
            }
        }
        return decor != null && decor.isAttachedToWindow() ? decor : null;
    }

    private Activity owner(View window) {
        for (Entry entry : stack) {
            if (entry.activity.getWindow().peekDecorView() == window) {
                return entry.activity;
            }
        }
        Context context = window.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return top() == null ? null : top().activity;
    }

    private String describe(View window) {
        if (window == null) {
            return "no window";
        }
        Entry top = top();
        if (top.activity.getWindow().peekDecorView() == window) {
            return "activity " + top.activity.getClass().getName();
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.getWindow().peekDecorView() == window) {
                return "dialog " + dialog.getClass().getName() + " over " + top.activity.getClass().getSimpleName();
            }
        }
        return "popup over " + top.activity.getClass().getSimpleName();
    }

    /** Prints the top window when it changed and any toast shown since the last command. */
    private void report() {
        int count = ShadowToast.shownToastCount();
        if (count > toastsSeen) {
            toastsSeen = count;
            out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        String now = describe(topWindow());
        if (!now.equals(lastTop)) {
            lastTop = now;
            out.println("top: " + now);
        }
        out.flush();
    }

    private View layout() {
        View window = topWindow();
        if (window != null && (window.isLayoutRequested() || window.getWidth() == 0)) {
            ShadowLooper.idleMainLooper(STEP_MS, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return window;
    }

    // ---- views ----

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** Children of a pager or scroller that lie beside its visible area are not on the screen. */
    private static boolean beside(ViewGroup parent, View child) {
        int left = child.getLeft() - parent.getScrollX();
        int right = child.getRight() - parent.getScrollX();
        // Only horizontal position is compared, so children of a vertical scroller that lie above
        // or below its visible area still count as on the screen. They can be found and tapped
        // here, though a finger on a phone could not reach them without scrolling first.
        return parent.getWidth() > 0 && child.getWidth() > 0 && (right <= 0 || left >= parent.getWidth());
    }

    private static void visible(View view, int depth, List<View> views, List<Integer> depths) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        depths.add(depth);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (!beside(group, child)) {
                    visible(child, depth + 1, views, depths);
                }
            }
        }
    }

    /** The view with that id name, else with that text; `key@N` takes the N-th of them in screen order. */
    private View find(String key) {
        View window = layout();
        if (window == null) {
            throw new Refusal("no window");
        }
        int nth = 1;
        String name = key;
        if (key.matches(".+@\\d+")) {
            nth = Integer.parseInt(key.substring(key.lastIndexOf('@') + 1));
            name = key.substring(0, key.lastIndexOf('@'));
        }
        List<View> views = new ArrayList<>();
        visible(window, 0, views, new ArrayList<>());
        List<View> byId = new ArrayList<>();
        List<View> byText = new ArrayList<>();
        for (View view : views) {
            if (name.equals(idName(view))) {
                byId.add(view);
            } else if (view instanceof TextView && name.equals(((TextView) view).getText().toString().trim())) {
                byText.add(view);
            }
        }
        List<View> found = byId.isEmpty() ? byText : byId;
        if (nth < 1 || nth > found.size()) {
            throw new Refusal(found.isEmpty() ? "no view on the screen with id or text: " + name
                    : "only " + found.size() + " views on the screen with id or text: " + name);
        }
        return found.get(nth - 1);
    }

    private void screen() {
        View window = layout();
        out.println("window: " + describe(window));
        if (window == null) {
            return;
        }
        List<View> views = new ArrayList<>();
        List<Integer> depths = new ArrayList<>();
        visible(window, 0, views, depths);
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            StringBuilder line = new StringBuilder();
            for (int d = 0; d < depths.get(i); d++) {
                line.append("  ");
            }
            line.append(view.getClass().getSimpleName());
            String id = idName(view);
            if (id != null) {
                line.append(" #").append(id);
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" \"").append(((TextView) view).getText().toString().replace("\n", "\\n")).append('"');
            }
            if (view instanceof WebView && ((WebView) view).getUrl() != null) {
                line.append(" \"").append(((WebView) view).getUrl()).append('"');
            }
            if (view instanceof Checkable) {
                line.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
            }
            if (!view.isEnabled()) {
                line.append(" [disabled]");
            }
            out.println(line);
        }
    }

    // ---- input ----

    /** A finger on the view: the nearest (long-)clickable view from it up takes it, or the list row it lies in. */
    private void tap(String key, boolean longPress) {
        View view = find(key);
        for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
            // A tap or long press here calls performClick, performLongClick or the list's
            // item-click methods directly and never dispatches touch events. OnTouchListeners and
            // the views' own touch handling therefore never see it, unlike a finger on a phone.
            boolean takes = longPress ? target.isLongClickable() : target.isClickable();
            if (!takes && target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                long id = list.getItemIdAtPosition(position);
                if (!longPress) {
                    list.performItemClick(target, position, id);
                } else if (list.getOnItemLongClickListener() != null) {
                    list.getOnItemLongClickListener().onItemLongClick(list, target, position, id);
                }
                return;
            }
            if (takes) {
                if (!target.isEnabled()) {
                    out.println("disabled: " + key);
                } else if (longPress) {
                    target.performLongClick();
                } else {
                    target.performClick();
                }
                return;
            }
        }
        out.println("nothing takes a " + (longPress ? "long press" : "tap") + " there: " + key);
    }

    /**
     * A finger put down on the middle of the view and dragged across most of it over 300 ms, the
     * touches going through the window as the phone delivers them; then the phone's time runs on.
     */
    private void swipe(String arg) throws InterruptedException {
        String[] parts = arg.split("\\s+");
        if (parts.length != 2 || !parts[1].matches("left|right|up|down")) {
            throw new Refusal("swipe takes a view and left, right, up or down, e.g. swipe v_pager left");
        }
        View view = find(parts[0]);
        View window = topWindow();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        float dx = 0;
        float dy = 0;
        switch (parts[1]) {
            case "left": dx = -0.8f * view.getWidth(); break;
            case "right": dx = 0.8f * view.getWidth(); break;
            case "up": dy = -0.8f * view.getHeight(); break;
            default: dy = 0.8f * view.getHeight(); break;
        }
        x -= dx / 2;
        y -= dy / 2;
        int steps = 20;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= steps; i++) {
            ShadowLooper.idleMainLooper(15, java.util.concurrent.TimeUnit.MILLISECONDS);
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + dx * i / steps, y + dy * i / steps, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x + dx, y + dy, 0));
        waitFor(1.5);
    }

    private void type(String arg) {
        String[] parts = arg.split("\\s+", 2);
        View view = find(parts[0]);
        if (!(view instanceof TextView)) {
            throw new Refusal(parts[0] + " is not a text field");
        }
        TextView field = (TextView) view;
        field.requestFocus();
        // The whole text is set at once with no keyboard or key events, so text listeners see one
        // change instead of one per keystroke as typing on a phone would give.
        field.setText(parts.length > 1 ? parts[1] : "");
        if (field instanceof EditText) {
            ((EditText) field).setSelection(field.getText().length());
        }
    }

    private void back() {
        View window = topWindow();
        if (window == null) {
            return;
        }
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Real time for the background threads and simulated time for the main thread, in small steps. */
    private void waitFor(double seconds) throws InterruptedException {
        long total = (long) (seconds * 1000);
        for (long done = 0; done < total; done += STEP_MS) {
            long step = Math.min(STEP_MS, total - done);
            Thread.sleep(step);
            ShadowLooper.idleMainLooper(step, java.util.concurrent.TimeUnit.MILLISECONDS);
            settle();
            frame();
        }
    }

    /** A phone draws the screen as time passes; what moves on only while drawn (a pager turning its page) moves on. */
    private void frame() {
        View window = topWindow();
        if (window != null && window.getWidth() > 0 && window.getHeight() > 0) {
            // Draws only the top window, once per 50 ms step and into a discarded bitmap, while a
            // phone redraws the screen at its display's frame rate.
            window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private void shot(String file) throws Exception {
        View window = layout();
        if (window == null) {
            throw new Refusal("no window");
        }
        int width = window.getWidth();
        int height = window.getHeight();
        if (width == 0 || height == 0) {
            DisplayMetrics metrics = app.getResources().getDisplayMetrics();
            window.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            width = window.getWidth();
            height = window.getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("wrote " + file + " (" + width + "x" + height + ")");
    }

    /** The host starts an activity by intent: `open <class> [key=value ...]`, integers as ints. */
    private void open(String arg) throws Exception {
        String[] parts = arg.split("\\s+");
        String name = parts[0];
        ActivityInfo activity = null;
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        for (ActivityInfo candidate : info.activities) {
            if (candidate.name.equals(name) || candidate.name.equals(app.getPackageName() + name) || candidate.name.endsWith("." + name)) {
                activity = candidate;
            }
        }
        if (activity == null) {
            throw new Refusal("no activity in the manifest: " + name);
        }
        if (!activity.exported) {
            throw new Refusal(activity.name + " is not exported: another app cannot start it");
        }
        Intent intent = new Intent().setClassName(app.getPackageName(), activity.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq <= 0) {
                throw new Refusal("extra is not key=value: " + parts[i]);
            }
            String key = parts[i].substring(0, eq);
            String value = parts[i].substring(eq + 1);
            if (value.matches("-?\\d{1,9}")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        start(intent, -1);
        top().opened = true;
    }

    /** The extras of a result as the app put them. */
    private static String extras(Intent result) {
        if (result == null || result.getExtras() == null) {
            return "{}";
        }
        StringBuilder text = new StringBuilder("{");
        for (String key : result.getExtras().keySet()) {
            text.append(text.length() > 1 ? ", " : "").append(key).append('=').append(show(result.getExtras().get(key)));
        }
        return text.append('}').toString();
    }

    /** A value as text; a bean without its own toString shows its fields. */
    private static String show(Object value) {
        try {
            if (value == null || value.getClass().getMethod("toString").getDeclaringClass() != Object.class) {
                return String.valueOf(value);
            }
            StringBuilder text = new StringBuilder(value.getClass().getSimpleName()).append('{');
            String comma = "";
            for (Field field : value.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    text.append(comma).append(field.getName()).append('=').append(field.get(value));
                    comma = ", ";
                }
            }
            return text.append('}').toString();
        } catch (ReflectiveOperationException e) {
            return String.valueOf(value);
        }
    }
}
