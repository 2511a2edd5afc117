package com.ixtevel.kon.driver.presenter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ixtevel.kon.driver.model.entity.Token;
import com.ixtevel.kon.driver.utils.PrefJsonUtil;
import com.smile.lifeful.Lifeful;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the presenter jobs: each test starts from the server stand-in's seed, signed in
 * as seed driver 1 (or with another stored token), and watches what the presenter hands a contract
 * View (a proxy that records each call) once OkHttp's answer reaches the main looper.
 */
@RunWith(RobolectricTestRunner.class)

public abstract class ServerTestCase {

    static final String DRIVER_TOKEN = "token-driver-1";
    static final String EXPIRED_TOKEN = "token-expired-1";

    final Lifeful lifeful = new Lifeful() {
        @Override
        public boolean isAlive() {
            return true;
        }
    };
    Context context;

    @Before
    public void startFromSeed() {
        StubServer.reset();
        context = RuntimeEnvironment.getApplication();
        signIn(DRIVER_TOKEN);
    }

    void signIn(String accessToken) {
        Token token = new Token();
        token.setAccess_token(accessToken);
        token.setUid(1);
        PrefJsonUtil.setToken(context, token);
    }

    void offline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static <V> Recorder<V> view(Class<V> type) {
        return new Recorder<>(type);
    }

    /** A contract View that records the name and arguments of each call. */
    static final class Recorder<V> implements InvocationHandler {
        final V view;
        final List<String> calls = new ArrayList<>();
        private final Map<String, Object[]> args = new HashMap<>();

        Recorder(Class<V> type) {
            view = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] arguments) {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == arguments[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "view";
            }
            calls.add(method.getName());
            args.put(method.getName(), arguments == null ? new Object[0] : arguments);
            Class<?> type = method.getReturnType();
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == long.class) return 0L;
            return null;
        }

        /** Runs the main looper until the view got this call; its arguments. */
        Object[] await(String name) {
            long end = System.currentTimeMillis() + 10000;
            while (!calls.contains(name)) {
                if (System.currentTimeMillis() > end || failed(name)) fail("no " + name + " among " + calls + " " + describeErrors());
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            return args.get(name);
        }

        /** The view was told of a failure other than the one awaited. */
        private boolean failed(String awaited) {
            for (String call : calls) {
                if (!call.equals(awaited) && call.toLowerCase().contains("error")) return true;
            }
            return false;
        }

        private String describeErrors() {
            StringBuilder text = new StringBuilder();
            for (String call : calls) {
                if (call.toLowerCase().contains("error")) text.append(call).append(Arrays.toString(args.get(call)));
            }
            return text.toString();
        }

        /** The first argument of the awaited call. */
        Object first(String name) {
            return await(name)[0];
        }
    }
}
