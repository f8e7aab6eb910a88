// Stand-in for NetBus NetStatusBus (com.sunchen.netbus), written from the app's calls.
package com.sunchen.netbus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;

import com.sunchen.netbus.annotation.NetSubscribe;
import com.sunchen.netbus.type.NetType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络状态总线：register 订阅者（Fragment），网络连接变化时调用它带 @NetSubscribe 的方法，
 * 参数为当前的 NetType。有订阅者时监听系统的网络变化广播（注册时会先收到一次当前状态）。
 */
public class NetStatusBus {

    private static final NetStatusBus INSTANCE = new NetStatusBus();

    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    private Context appContext;
    private BroadcastReceiver receiver;

    public static NetStatusBus getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(NetSubscribe.class) && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0] == NetType.class) {
                methods.add(method);
            }
        }
        subscribers.put(subscriber, methods);
        if (receiver == null) {
            appContext = ((Fragment) subscriber).requireContext().getApplicationContext();
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    post(currentNetType());
                }
            };
            appContext.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
        if (subscribers.isEmpty() && receiver != null) {
            appContext.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private NetType currentNetType() {
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.MOBILE;
    }

    private void post(NetType netType) {
        for (Map.Entry<Object, List<Method>> entry : new ArrayList<>(subscribers.entrySet())) {
            for (Method method : entry.getValue()) {
                try {
                    method.invoke(entry.getKey(), netType);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
            }
        }
    }
}
