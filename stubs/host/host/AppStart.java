// The start: the host for the app under Robolectric (stands in for Android and the Unity engine calling the app).
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.plane.Splash9you;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game's servers, builds the app from the manifest (BaseApp, Splash9you, then what it
 * starts) and plays a calls file (-Dcalls=…, default stubs/host/sample.calls), one line each:
 * "tap TEXT" clicks the view showing TEXT (top dialog first, then the activity);
 * "back" presses the back key on the current activity;
 * "MethodName argument" calls that public method of the current activity as Unity does.
 * After each line it prints what a person would see.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /** Live activities, oldest first; the last one is the current activity. */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** Activities paused and stopped (covered or finishing). */
    private final Set<ActivityController<? extends Activity>> stopped =
            Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<ShadowActivity.PermissionsRequest> answered =
            Collections.newSetFromMap(new IdentityHashMap<>());
    private Application application;
    private int toastsSeen;

    @Test
    public void start() throws Exception {
        GameServers.start();
        application = RuntimeEnvironment.getApplication();
        UnityPlayer.sentMessages.clear();

        System.out.println("> start");
        activities.add(Robolectric.buildActivity(Splash9you.class).setup());
        settle();
        report();

        String calls = System.getProperty("calls", "stubs/host/sample.calls");
        for (String line : Files.readAllLines(Paths.get(calls), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            play(line);
            settle();
            report();
        }
    }

    private void play(String line) throws Exception {
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        String argument = space < 0 ? "" : line.substring(space + 1);
        if ("tap".equals(name)) {
            tap(argument.trim());
            return;
        }
        Activity activity = current();
        if (activity == null) {
            System.out.println("  no activity for " + name);
            return;
        }
        if ("back".equals(name)) {
            // Calls onBackPressed directly, so an onKeyDown override for the back key never runs
            // here, unlike on Android, where the key event reaches onKeyDown first.
            activity.onBackPressed();
            return;
        }
        Method method = method(activity.getClass(), name);
        if (method == null) {
            System.out.println("  no method " + name + " on " + activity.getClass().getSimpleName());
            return;
        }
        try {
            if (method.getParameterCount() == 0) {
                method.invoke(activity);
            } else {
                method.invoke(activity, argument);
            }
        } catch (InvocationTargetException e) {
            System.out.println("  thrown: " + e.getCause());
        }
    }

    /** The public method Unity would call: the one taking a String, else the one taking nothing. */
    private static Method method(Class<?> type, String name) {
        try {
            return type.getMethod(name, String.class);
        } catch (NoSuchMethodException e) {
            try {
                return type.getMethod(name);
            } catch (NoSuchMethodException none) {
                return null;
            }
        }
    }

    private void tap(String text) {
        View view = null;
        Dialog dialog = topDialog();
        if (dialog != null) {
            view = find(dialog.getWindow().getDecorView(), text);
        }
        Activity activity = current();
        if (view == null && activity != null) {
            view = find(activity.getWindow().getDecorView(), text);
        }
        if (view == null) {
            System.out.println("  no view shows " + text);
            return;
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Dialogs on screen: shown, not dismissed, and of the current activity (a covered or gone one's windows are not seen). */
    private List<Dialog> showingDialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Activity owner = owner(dialog.getContext());
            if (dialog.isShowing() && !showing.contains(dialog) && (owner == null || owner == current())) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private Dialog topDialog() {
        List<Dialog> showing = showingDialogs();
        return showing.isEmpty() ? null : showing.get(showing.size() - 1);
    }

    /**
     * Lets the main looper, the pending HTTP calls and AsyncTasks finish: idles until the servers
     * and the looper have been quiet for 400 ms (at most 10 s), then answers a pending permission
     * request as a person would, follows started activities, and again until nothing changes.
     */
    private void settle() throws Exception {
        boolean changed = true;
        while (changed) {
            idle();
            changed = follow();
            changed |= grantPermissions();
        }
    }

    private void idle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        long quietSince = System.currentTimeMillis();
        int requests = GameServers.requestCount();
        while (System.currentTimeMillis() < end) {
            boolean busy = !looper.isIdle();
            looper.idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            long now = System.currentTimeMillis();
            if (busy || requests != GameServers.requestCount()) {
                requests = GameServers.requestCount();
                quietSince = now;
            } else if (now - quietSince >= 400) {
                return;
            }
        }
    }

    /** Builds the app's activities started since the last look; reports other intents. */
    private boolean follow() throws Exception {
        boolean changed = false;
        Intent intent;
        while ((intent = shadowOf(application).getNextStartedActivity()) != null) {
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                continue; // the permission request, answered below
            }
            Class<? extends Activity> type = appActivity(intent);
            if (type == null) {
                // Intents for other packages, such as a browser view, are only printed and never
                // started, whereas Android would open the matching app.
                System.out.println("  opens " + (intent.getData() != null ? intent.getData() : intent));
                continue;
            }
            ActivityController<? extends Activity> below = top();
            if (below != null && stopped.add(below)) {
                below.pause().stop();
            }
            activities.add(Robolectric.buildActivity(type, intent).setup());
            changed = true;
        }
        changed |= dropFinished();
        return changed;
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> appActivity(Intent intent) throws Exception {
        if (intent.getComponent() == null
                || !application.getPackageName().equals(intent.getComponent().getPackageName())) {
            return null;
        }
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName(), true,
                application.getClassLoader());
    }

    /** Finishing activities are destroyed, as Android does; the one below comes back. */
    private boolean dropFinished() {
        boolean changed = false;
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            Activity activity = controller.get();
            if (activity.isFinishing() || activity.isDestroyed()) {
                if (!activity.isDestroyed()) {
                    if (stopped.add(controller)) {
                        controller.pause().stop();
                    }
                    controller.destroy();
                }
                stopped.remove(controller);
                activities.remove(i);
                changed = true;
            }
        }
        ActivityController<? extends Activity> top = top();
        if (top != null && stopped.remove(top)) {
            top.restart().resume();
        }
        return changed;
    }

    private ActivityController<? extends Activity> top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    private Activity current() {
        ActivityController<? extends Activity> top = top();
        return top == null ? null : top.get();
    }

    /** Grants the current activity's pending permission request and hands it the result. */
    private boolean grantPermissions() {
        Activity activity = current();
        if (activity == null) {
            return false;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !answered.add(request)) {
            return false;
        }
        System.out.println("  grants: " + String.join(", ", request.requestedPermissions));
        // Every request is granted in full, whereas Android shows a system dialog in which a
        // person may refuse some or all of the permissions.
        shadowOf(application).grantPermissions(request.requestedPermissions);
        int[] grants = new int[request.requestedPermissions.length];
        Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
        return true;
    }

    /** What a person would see: messages to Unity, new toasts, the showing dialogs, the activity. */
    private void report() {
        List<String[]> messages;
        synchronized (UnityPlayer.sentMessages) {
            messages = new ArrayList<>(UnityPlayer.sentMessages);
            UnityPlayer.sentMessages.clear();
        }
        for (String[] message : messages) {
            System.out.println("  unity: " + message[1] + " " + message[2]);
        }
        List<Toast> toasts = shadowOf(application).getShownToasts();
        for (int i = toastsSeen; i < toasts.size(); i++) {
            Object shadow = Shadow.extract(toasts.get(i));
            System.out.println("  toast: " + ReflectionHelpers.getField(shadow, "text"));
        }
        toastsSeen = toasts.size();
        for (Dialog dialog : showingDialogs()) {
            List<String> texts = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), texts);
            System.out.println("  dialog: " + String.join(" | ", texts));
        }
        Activity activity = current();
        System.out.println("  activity: " + (activity == null ? "none" : activity.getClass().getSimpleName()));
    }

    private static void texts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (view instanceof CompoundButton) {
                text = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + text;
            }
            if (!text.isEmpty()) {
                texts.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), texts);
            }
        }
    }
}
