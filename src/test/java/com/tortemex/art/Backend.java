package com.tortemex.art;

import backend.BackendServer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortemex.art.activity.MainActivity;
import com.tortemex.art.common.utils.GsonUtil;
import com.tortemex.art.common.widget.recyclerview.WrapperRecyclerAdapter;
import com.tortemex.art.entity.LoginInfo;
import com.tortemex.art.managers.LoginManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the backend stand-in, started once and named by the host setting; a saved session; running the main
 * looper (where Retrofit delivers) until something happens; what a screen shows; the next screen; views that
 * record their calls.
 */
public final class Backend {

    private static BackendServer server;

    public static synchronized BackendServer start() {
        if (server == null) {
            try {
                server = new BackendServer(0).start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("youyan.host", server.baseUrl());
        return server;
    }

    /** A session as an earlier phone login left it, for a user of the stand-in's store. */
    public static void login(String uid, String uname) {
        LoginManager.getInstance().saveLoginInfo(GsonUtil.fromJson("{uid:'" + uid + "',uname:'" + uname
                + "',platform:'4',sex:'1',verified_type:'',avatar_url:{middle:''},number:{activities:'0',feeds:'0',"
                + "followers:'0',follows:'0',tickets:'0',unpaids:'0',sys_count:'0',youyan_count:'0'}}", LoginInfo.class), false);
    }

    /** Runs the main looper until done holds; fails after 10 s. */
    public static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out");
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs the main looper for the given time, for answers that must not come. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }

    /** The rows of a list on the screen, once the stand-in's answer is in. */
    public static List<?> list(Activity activity, int id) {
        RecyclerView rv = (RecyclerView) activity.findViewById(id);
        Backend.await(() -> !((WrapperRecyclerAdapter<?>) rv.getAdapter()).getList().isEmpty());
        return ((WrapperRecyclerAdapter<?>) rv.getAdapter()).getList();
    }

    /** Whether a shown text view holds exactly this text. */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View view, String text) {
        if (!view.isShown()) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The screen the splash opens, with the device's part done. */
    public static MainActivity main() {
        return (MainActivity) AppStart.open(new Intent(AppStart.device(), MainActivity.class));
    }

    /** Opens the activity that this one started last, as Android does. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) fail("no activity started from " + from.getClass().getSimpleName());
        return AppStart.open(intent);
    }

    /** A view of type V that records the name and arguments of each call. */
    public static final class Calls<V> {
        public final V view;
        public final List<String> names = new ArrayList<>();
        public final List<Object[]> args = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public Calls(Class<V> type) {
            view = (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
                if (method.getDeclaringClass() == Object.class) return method.invoke(this, a);
                names.add(method.getName());
                args.add(a);
                return null;
            });
        }

        /** Waits for the call with this name and returns its first argument. */
        public Object awaitArg(String name) {
            await(() -> names.contains(name));
            Object[] a = args.get(names.indexOf(name));
            return a == null ? null : a[0];
        }
    }
}
