package com.drateto.securities.phone.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;

import com.drateto.securities.object.ACCInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TPLoginTest {
    private final List<Object[]> calls = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).get();

    /** A login helper that records each call; the login mode is always handled by it. */
    private ITPLoginHelper helper() {
        return (ITPLoginHelper) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ITPLoginHelper.class}, (proxy, method, args) -> {
                    calls.add(new Object[]{method.getName(), args});
                    if (method.getName().equals("getActivity")) return activity;
                    if (method.getReturnType() == boolean.class) return method.getName().equals("dispatchNotification");
                    return null;
                });
    }

    private Object[] call(String name) {
        for (Object[] c : calls) if (c[0].equals(name)) return (Object[]) c[1];
        return null;
    }

    private ServerResponseListener startFlow(TPLogin login) {
        ACCInfo.getInstance().setTPProdID("ABC");
        TPLoginInfo info = new TPLoginInfo();
        info.GetServerBackString = "BACK";
        login.tpLogininfo = info;
        login.start(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("the flow asks the helper for the server IPs", call("bindListener"));
        assertEquals("BACK", call("bindListener")[0]);
        return (ServerResponseListener) call("bindListener")[1];
    }

    @Test
    public void serverIpsLeadToTheLoginStep() {
        TPLogin login = new TPLogin(helper(), new TPLoginInfo(), null);
        ServerResponse response = new ServerResponse();
        response.serverIPs = new ArrayList<>(Arrays.asList("10.0.0.1"));
        startFlow(login).onServerResponse(5, response);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("10.0.0.1", login.tpServerIPs[0]);
        Object[] args = call("dispatchNotification");
        assertNotNull("the login step reaches the helper", args);
        assertEquals(0, args[0]);
        assertSame(login, args[1]);
    }

    @Test
    public void serverIpErrorIsReportedToTheHelper() {
        TPLogin login = new TPLogin(helper(), new TPLoginInfo(), null);
        ServerResponse response = new ServerResponse();
        response.errorText = "no server";
        startFlow(login).onServerResponse(6, response);

        Message msg = (Message) call("handleMessage")[0];
        assertEquals(3, msg.what);
        assertEquals("no server", msg.obj);
        assertEquals(null, call("dispatchNotification"));
    }
}
