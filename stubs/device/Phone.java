/*
 * Drives the app under Robolectric as a user on a phone would. run() sets the time zone, starts
 * the backend if it is on the classpath, registers a sharing app and a maps app with the package
 * manager, and applies an optional location fix; it then opens the launcher activity and replays
 * the script one line at a time through act(). The stack field holds the app's open activity
 * controllers, and its top is the visible screen. start() pushes onto that stack, while
 * followActivities() pops finished screens and turns the app's recorded starts into new screens,
 * permission answers or waits on another app. After every action, settle() idles the main looper
 * and checks the AsyncTask pool until six quiet rounds pass, then show() prints the visible views,
 * toasts and notifications and saves a PNG numbered by screenCount.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.Service;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.Spinner;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone stand-in: starts the app the way a phone's launcher would, under Robolectric, with the
 * backend stand-in running, and plays a script of user actions, one a line:
 * {@code tap ID}, {@code tap "Text"}, {@code hold ID} (a long press), {@code type ID text},
 * {@code enter ID} (the keyboard's action key in that field), {@code choose ID "Text"} (a spinner's
 * entry), {@code back}, {@code wait SECONDS}, {@code push key=value ...} (a value with spaces in
 * "quotes"), {@code position LAT LON} (the device's fix), {@code restart} (the app reopened, what it
 * stored kept) and {@code show}. After each action it runs the app until it is idle,
 * starts what the app started, and prints the screen; each screen is saved as
 * {@code target/phone/NN-Activity.png}.
 *
 * <p>Run: {@code mvn -B test -Dtest=Phone -Dphone.script=FILE} (without a script it starts the app
 * and shows its first screens; {@code -Dphone.position=LAT,LON} gives the device a fix before the
 * start). The phone's time zone is the stand-in's gyms' one, America/Chicago.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Phone {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File screens = new File("target/phone");
    private int screenCount;
    private String lastToast;
    /** The intent handed to another app for a result, and the screen that waits for it. */
    private IntentForResult awaited;
    private Activity awaiting;
    private Application app;
    private Intent launcher;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the phone is where the stand-in's gyms are
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        screens.mkdirs();
        startBackend();
        // a phone on a network holds the sticky connectivity broadcast that each new receiver gets
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // and it has an app to share with, which takes text and images
        ComponentName messages = new ComponentName("com.example.messages", "com.example.messages.Share");
        IntentFilter share = IntentFilter.create(Intent.ACTION_SEND, "*/*");
        share.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(messages).nonLocalizedLabel = "Messages";
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(messages, share);
        // and a maps app, which shows places and gives directions
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Map");
        IntentFilter places = new IntentFilter(Intent.ACTION_VIEW);
        places.addCategory(Intent.CATEGORY_DEFAULT);
        places.addDataScheme("geo");
        places.addDataScheme("google.navigation");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps).nonLocalizedLabel = "Maps";
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, places);
        String[] position = System.getProperty("phone.position", "").split(",");
        if (position.length == 2) {
            locate(position[0] + " " + position[1]);
        }
        launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        if (info == null) {
            throw new IllegalStateException("the manifest names no MAIN/LAUNCHER activity");
        }
        launcher.setComponent(new ComponentName(app.getPackageName(), info.activityInfo.name));
        say("> start " + info.activityInfo.name);
        start(launcher);
        show();
        settle();
        show();
        String script = System.getProperty("phone.script", "");
        if (script.isEmpty()) {
            return;
        }
        for (String line : Files.readAllLines(new File(script).toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            say("> " + line);
            try {
                act(line);
            } catch (RuntimeException e) {
                say("  ! " + e);
            }
            settle();
            show();
        }
    }

    /** Starts the backend stand-in in this process, when the test classpath has it. */
    private void startBackend() throws Exception {
        try {
            Class.forName("backend.Backend").getMethod("start").invoke(null);
        } catch (ClassNotFoundException e) {
            say("  (no backend stand-in on the classpath)");
        }
    }

    private void act(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1].trim() : "";
        switch (parts[0]) {
            case "tap":
                tap(arg);
                break;
            case "type": {
                String[] idAndText = arg.split("\\s+", 2);
                View view = find(idAndText[0]);
                if (!(view instanceof EditText)) {
                    throw new IllegalArgumentException("no text field " + idAndText[0]);
                }
                ((EditText) view).setText(idAndText.length > 1 ? idAndText[1] : "");
                break;
            }
            case "back": {
                if (awaited != null) {
                    // back from the other app, which answers as one left without a result
                    say("  <- back from the other app");
                    // The other app's answer is always RESULT_CANCELED with no data intent. A real
                    // target app may return RESULT_OK with data, and this path never delivers that
                    // to the waiting screen.
                    shadowOf(awaiting).receiveResult(awaited.intent, Activity.RESULT_CANCELED, null);
                    awaited = null;
                    break;
                }
                Dialog dialog = showingDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    // the back key, as the device sends it: the activity's onKeyDown sees it first
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            }
            case "wait":
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (Double.parseDouble(arg) * 1000)));
                break;
            case "push":
                push(arg);
                break;
            case "hold":
                find(arg).performLongClick();
                break;
            case "enter":
                ((TextView) find(arg)).onEditorAction(EditorInfo.IME_ACTION_DONE);
                break;
            case "choose":
                choose(arg);
                break;
            case "position":
                locate(arg);
                break;
            case "restart":
                // the user closes the app's screens, their dialogs with them, and opens it again from the launcher
                awaited = null;
                if (showingDialog() != null) {
                    showingDialog().dismiss();
                }
                while (!stack.isEmpty()) {
                    stack.pop().pause().stop().destroy();
                }
                start(new Intent(launcher));
                show();
                break;
            case "show":
                break;
            default:
                throw new IllegalArgumentException("unknown action " + parts[0]);
        }
    }

    /** Chooses the spinner's entry showing that text, as a finger on its list does. */
    private void choose(String arg) {
        String[] idAndText = arg.split("\\s+", 2);
        View view = find(idAndText[0]);
        if (!(view instanceof Spinner)) {
            throw new IllegalArgumentException("no spinner " + idAndText[0]);
        }
        Spinner spinner = (Spinner) view;
        String text = unquote(idAndText.length > 1 ? idAndText[1] : "");
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            entries.add(textOf(spinner.getAdapter().getDropDownView(i, null, spinner)));
            if (text.equalsIgnoreCase(entries.get(i))) {
                tap(idAndText[0]); // its list opens
                shadowOf(Looper.getMainLooper()).idle();
                ListPopupWindow list = ShadowListPopupWindow.getLatestListPopupWindow();
                if (list == null || !list.performItemClick(i)) {
                    spinner.setSelection(i);
                }
                return;
            }
        }
        throw new IllegalArgumentException("no entry " + text + " in " + idAndText[0] + " " + entries);
    }

    /** The text of a list entry's first text view. */
    private static String textOf(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = textOf(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return view instanceof TextView ? ((TextView) view).getText().toString().trim() : null;
    }

    /** Gives the device a fix at LAT LON from its gps and network providers. */
    private void locate(String arg) {
        String[] latLon = arg.split("[\\s,]+");
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(Double.parseDouble(latLon[0]));
            fix.setLongitude(Double.parseDouble(latLon[1]));
            fix.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(fix);
        }
    }

    /** Delivers a data message to the app's messaging service, as the messaging server would. */
    private void push(String arg) throws Exception {
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT");
        Matcher pair = Pattern.compile("([\\w.-]+)=(\"[^\"]*\"|\\S*)").matcher(arg);
        while (pair.find()) {
            message.putExtra(pair.group(1), unquote(pair.group(2)));
        }
        // the app is in the foreground while one of its screens is open, else in the background
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 0, null);
        process.importance = stack.isEmpty() ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        @SuppressWarnings("unchecked")
        Class<? extends Service> service = (Class<? extends Service>) Class.forName("com.amazonaws.mobile.PushListenerService");
        Robolectric.buildService(service, message).create().startCommand(0, 1);
    }

    private void tap(String target) {
        View view = find(target);
        if (view == null) {
            if (tapNotification(target)) {
                return;
            }
            throw new IllegalArgumentException("nothing visible to tap: " + target);
        }
        if (view instanceof AbsSpinner) {
            // touched as a finger does, so that its touch listener sees it too
            long now = android.os.SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            // a link within the text: the word tapped is the one the link covers
            Spanned text = (Spanned) ((TextView) view).getText();
            for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
                if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().equalsIgnoreCase(unquote(target))) {
                    link.onClick(view);
                    return;
                }
            }
        }
        View clickable = view;
        while (clickable != null && !clickable.isClickable()) {
            if (clickable.getParent() instanceof AbsListView) {
                // a list row: the list handles its click
                AbsListView list = (AbsListView) clickable.getParent();
                int position = list.getPositionForView(clickable);
                list.performItemClick(clickable, position, list.getItemIdAtPosition(position));
                return;
            }
            clickable = clickable.getParent() instanceof View ? (View) clickable.getParent() : null;
        }
        (clickable != null ? clickable : view).performClick();
    }

    /** Taps a posted notification whose title or text is the given text. */
    private boolean tapNotification(String target) {
        String text = unquote(target);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification posted : shadowOf(manager).getActiveNotifications()) {
            Notification notification = posted.getNotification();
            if (text.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))
                    || text.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                try {
                    notification.contentIntent.send();
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                // The notification is always removed once it is tapped. Android removes a tapped
                // notification only when it carries FLAG_AUTO_CANCEL, so a notification built
                // without auto-cancel stays on a real device but disappears here.
                manager.cancel(posted.getTag(), posted.getId());
                return true;
            }
        }
        return false;
    }

    /** The visible view with that id name, or showing that text ("quoted"): the dialog first. */
    private View find(String target) {
        List<View> roots = new ArrayList<>();
        Dialog dialog = showingDialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (!stack.isEmpty()) {
            roots.add(top().getWindow().getDecorView());
        }
        boolean byText = target.startsWith("\"");
        String text = unquote(target);
        for (View root : roots) {
            View found = byText ? findText(root, text, true) : findId(root, text);
            if (found == null && byText && scrollTo(root, text)) {
                found = findText(root, text, true);
            }
            if (found == null && byText) {
                found = findText(root, text, false);
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls a visible list to its row showing that text, as a finger would; false if none has it. */
    private boolean scrollTo(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof AbsListView && ((AbsListView) view).getAdapter() != null) {
            AbsListView list = (AbsListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (text.equalsIgnoreCase(String.valueOf(list.getAdapter().getItem(i)).trim())) {
                    list.setSelection(i);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return true;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (scrollTo(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private View findId(View view, String name) {
        if (!view.isShown()) {
            return null;
        }
        if (name.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findId(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View findText(View view, String text, boolean exact) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString().trim();
            if (exact ? shown.equalsIgnoreCase(text) : shown.toLowerCase().contains(text.toLowerCase())) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String unquote(String s) {
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() <= 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    private Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void start(Intent intent) {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.pop().pause().stop().destroy();
            }
        } else if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper and the app's background work until both are quiet (bounded), starting
     * the activities the app starts and closing the ones it finishes.
     */
    private void settle() throws Exception {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        int quiet = 0;
        long deadline = System.currentTimeMillis() + 30_000;
        for (int round = 0; round < 150 && quiet < 6 && System.currentTimeMillis() < deadline; round++) {
            main.idleFor(Duration.ofMillis(200));
            boolean changed = followActivities();
            boolean busy = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
            quiet = busy || changed ? 0 : quiet + 1;
            Thread.sleep(100); // quiet rounds also let a plain background thread (a location wait) finish
        }
    }

    private boolean followActivities() throws Exception {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            changed = true;
            // its twin in the list of starts for a result, which holds the request code
            IntentForResult forResult = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
            ComponentName component = next.getComponent();
            if (component == null) {
                ResolveInfo info = app.getPackageManager().resolveActivity(next, 0);
                if (info != null && app.getPackageName().equals(info.activityInfo.packageName)) {
                    component = new ComponentName(app.getPackageName(), info.activityInfo.name);
                }
            }
            if (component != null && app.getPackageName().equals(component.getPackageName())) {
                say("  -> start " + component.getClassName());
                start(new Intent(next).setComponent(component));
                show(); // each screen the app passes through (the splash, the loading), as it opens
            } else if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                allow(next);
            } else {
                say("  -> to another app: " + describe(next));
                if (forResult != null && forResult.requestCode >= 0) {
                    awaited = forResult;
                    awaiting = top();
                }
            }
        }
        while (!stack.isEmpty() && top().isFinishing()) {
            changed = true;
            say("  <- finish " + top().getClass().getName());
            stack.pop().pause().stop().destroy();
            if (stack.isEmpty()) {
                say("  (the app closed)");
            } else {
                stack.peek().restart().resume();
            }
        }
        return changed;
    }

    /** Answers the app's permission request as a user who allows it; the screen is paused under the request's dialog. */
    private void allow(Intent request) {
        String[] names = request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        shadowOf(app).grantPermissions(names);
        say("  (allowed " + String.join(", ", names) + ")");
        stack.peek().pause();
        // Every permission is granted here. new int[names.length] is all zeros, and 0 is
        // PackageManager.PERMISSION_GRANTED, so a request for two permissions is answered with {0,
        // 0}. A real user can deny a request, which gives PERMISSION_DENIED (-1) for that entry,
        // and this path never produces it.
        top().onRequestPermissionsResult(shadowOf(top()).getLastRequestedPermission().requestCode, names, new int[names.length]);
        stack.peek().resume();
    }

    private static String describe(Intent intent) {
        StringBuilder out = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            out.append(' ').append(intent.getData());
        }
        if (intent.getType() != null) {
            out.append(" type=").append(intent.getType());
        }
        if (intent.getPackage() != null) {
            out.append(" package=").append(intent.getPackage());
        }
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                if (value instanceof Intent) {
                    value = describe((Intent) value);
                } else if (value instanceof Object[]) {
                    value = java.util.Arrays.toString((Object[]) value);
                }
                out.append("\n       ").append(key).append('=').append(value);
            }
        }
        return out.toString();
    }

    /** Prints the current screen and saves it as a PNG. */
    private void show() throws Exception {
        if (stack.isEmpty()) {
            return;
        }
        Activity activity = top();
        say("  == " + activity.getClass().getSimpleName());
        View decor = activity.getWindow().getDecorView();
        Dialog dialog = showingDialog();
        // drawn first: drawing runs what moves on a frame (an opening drawer) before the texts are read
        save(decor, dialog, activity.getClass().getSimpleName());
        print(decor, "     ");
        if (dialog != null) {
            say("  == dialog");
            print(dialog.getWindow().getDecorView(), "     ");
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            say("  toast: " + toast);
            lastToast = toast;
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification posted : shadowOf(manager).getActiveNotifications()) {
            Notification notification = posted.getNotification();
            say("  notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim().replace('\n', ' ');
            if (!text.isEmpty() || (id != null && view instanceof EditText)) {
                say(indent + (id != null ? "[" + id + "] " : "") + (view instanceof EditText ? "<" + text + ">" : text));
            }
        } else if (id != null && (view.hasOnClickListeners() || view instanceof AbsSpinner)) {
            say(indent + "[" + id + "] (" + view.getClass().getSimpleName() + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private void save(View decor, Dialog dialog, String name) throws Exception {
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null) {
            View dialogDecor = dialog.getWindow().getDecorView();
            if (dialogDecor.getWidth() > 0) {
                canvas.drawARGB(0x80, 0, 0, 0);
                canvas.save();
                canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f,
                        (decor.getHeight() - dialogDecor.getHeight()) / 2f);
                dialogDecor.draw(canvas);
                canvas.restore();
            }
        }
        File out = new File(screens, String.format("%02d-%s.png", ++screenCount, name));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    private static void say(String line) {
        System.out.println(line);
    }
}
