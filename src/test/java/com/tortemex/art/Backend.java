package com.tortemex.art;

import backend.BackendServer;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the backend stand-in, started once and named by the host setting; running the main
 * looper (where Retrofit delivers) until something happens; views that record their calls.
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
