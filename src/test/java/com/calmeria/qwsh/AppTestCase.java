package com.calmeria.qwsh;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calmeria.qwsh.manager.ThreadPoolManager;
import com.calmeria.qwsh.network.ApiInterface;
import com.calmeria.qwsh.network.RetrofitHelper;
import com.calmeria.qwsh.ui.LoginActivity;
import com.calmeria.qwsh.ui.widget.xrefreshview.recyclerview.BaseRecyclerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import stubserver.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the stub backend runs on 127.0.0.1 and the app points at it; the screens
 * are the app's own, driven by typing and clicking.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Must match the account the stub server seeds; login() and me() both use it.
     */
    public static final String ACCOUNT = "13800000001";
    public static final String PASSWORD = "abc123";

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets a fresh stub server.
        server = TestServer.start();
    }

    /** Screens built by this test, destroyed after it so none of them answers later tests' events. */
    private static final List<ActivityController<?>> built = new ArrayList<>();

    @After
    public void stopServer() {
        for (ActivityController<?> c : built) {
            try {
                // Screens are torn down before the server stops.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the test
            }
        }
        built.clear();
        server.stop();
    }

    /** Idles the main looper until the condition holds (Rx answers arrive there); fails after 20 s. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        // The deadline is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 20000;
        try {
            while (true) {
                // Runs tasks posted to the main looper, where background answers are delivered.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is not an Exception, so it passes the
                    // catch below unchanged.
                    fail("timed out waiting for " + what + ", last toast: " + ShadowToast.getTextOfLatestToast());
                }
                // Gives background threads time to post between idles.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions from the condition or an interrupted sleep become test failures.
            throw new AssertionError(e);
        }
    }

    protected static void waitForToast(final String text) {
        // Only the latest toast counts. An earlier toast with the same text is missed once another
        // follows.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void waitForText(final Activity activity, final int id, final String text) {
        // The view must be a TextView or subclass, or the cast fails.
        waitFor(text, () -> text.equals(((TextView) activity.findViewById(id)).getText().toString()));
    }

    /** The seeded user that login() logs in, as the server holds it. */
    protected User me() {
        return server.state.userByAccount(ACCOUNT);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** A finger drawn over the view from one height to another. */
    protected static void drag(View v, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        // All events at x = 50, moves 10 ms apart. 350 to 20 moves through 268, 185, 103, 20.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int step = 1; step <= 4; step++) {
            int y = fromY + (toY - fromY) * step / 4;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    /** Idles the main looper for ms of real time, so answers from the server arrive meanwhile. */
    protected static void idleRealTime(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The condition stays false until ms has passed, so ms must stay below the 20 s limit of
        // waitFor.
        waitFor(ms + " ms", () -> System.currentTimeMillis() > end);
    }

    protected static void idleFor(long ms) {
        // Advances the looper's clock only. Real time does not pass, so server answers may not
        // have arrived.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Scrolls the list to its end and pulls up, or to its start and pulls down. */
    protected static void pull(View refresh, RecyclerView rv, boolean up) {
        rv.scrollToPosition(up ? rv.getAdapter().getItemCount() - 1 : 0);
        // Lets the scroll settle on the looper before the drag.
        idleFor(100);
        if (up) {
            // Finger moves upward for a pull-up, downward for a pull-down.
            drag(refresh, 350, 20);
        } else {
            drag(refresh, 20, 350);
        }
    }

    /** Pulls up while the server can't be reached, then again once it can, as after a dropped connection. */
    protected void pullUpAfterADrop(View refresh, RecyclerView rv) {
        // Nothing answers at this address. clearRetrofit makes the next request use the new HOST.
        ApiInterface.HOST = "http://127.0.0.1:9/";
        RetrofitHelper.clearRetrofit();
        // Cleared so the wait below cannot match a toast from before this pull.
        ShadowToast.reset();
        pull(refresh, rv, true);
        waitForToast("连接服务器失败");
        // Back to the stub server, again rebuilding Retrofit so the second pull reaches it.
        ApiInterface.HOST = server.root();
        RetrofitHelper.clearRetrofit();
        pull(refresh, rv, true);
    }

    protected static int rows(RecyclerView list) {
        // The cast fails unless the list uses BaseRecyclerAdapter.
        return ((BaseRecyclerAdapter<?>) list.getAdapter()).getAdapterItemCount();
    }

    /** Sets the date on the date picker now showing and confirms it. */
    protected static void setDate(Calendar c) {
        // The latest dialog must be a DatePickerDialog. Its month is zero-based like Calendar's,
        // so it passes straight through.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the date listener's work before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Lets the app's background writes (ThreadPoolManager) finish, as they do before a user's next tap. */
    protected static void settle() {
        CountDownLatch done = new CountDownLatch(1);
        // Waits for a marker task on the pool. After 5 s it returns whether or not the task ran.
        ThreadPoolManager.execute(done::countDown);
        try {
            done.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    protected static void click(Activity activity, int id) {
        // Pending background writes land before the click, as they would before a user's tap.
        settle();
        View v = activity.findViewById(id);
        // A wrong id fails here with a clear message instead of an NPE.
        assertNotNull("no view to click", v);
        v.performClick();
    }

    protected static <A extends Activity> ActivityController<A> controller(Class<A> cls, Intent intent) {
        // setup() runs create, start, postCreate, resume and makes the screen visible.
        ActivityController<A> c = Robolectric.buildActivity(cls, intent).setup();
        // Recorded so stopServer destroys it after the test.
        built.add(c);
        return c;
    }

    protected static <A extends Activity> A start(Class<A> cls) {
        return controller(cls, null).get();
    }

    protected static <A extends Activity> A start(Class<A> cls, Intent intent) {
        return controller(cls, intent).get();
    }

    /** The intent the activity started last, which must be for the given screen. */
    protected static Intent started(Activity from, Class<? extends Activity> cls) {
        // Removes the intent from the queue, so a second call returns the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Logs in through the login screen as a user does. */
    protected static void login(String account, String password) {
        final LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edAccount, account);
        type(login, R.id.edPwd, password);
        click(login, R.id.btnLogin);
        // The login screen finishing itself is taken as success.
        waitFor("login", login::isFinishing);
        // The user is stored in the background; MainActivity logs out when it finds none stored.
        settle();
    }

    protected static void login() {
        login(ACCOUNT, PASSWORD);
    }
}
