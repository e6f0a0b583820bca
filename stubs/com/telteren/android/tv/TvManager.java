/*
 * Stand-in for the vendor TV service entry point (com.telteren.android.tv.TvManager), which can't be had:
 * a TV whose conditional-access module has no smart card. Every card query answers nothing (null, false,
 * or NO_CARD for codes); the current event and message type are kept as set; event clients are kept, and
 * no event ever comes.
 */
package com.telteren.android.tv;

import android.os.IBinder;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TvManager {
    public static final int NO_CARD = -1;
    private static final TvManager INSTANCE = new TvManager();

    private final Map<String, List<IBinder>> clients = new ConcurrentHashMap<>();
    private volatile int currentEvent;
    private volatile int currentMsgType;

    private final ITvCommon tvCommon = new ITvCommon() {
        @Override
        public void addClient(String name, IBinder client) {
            clients.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(client);
        }

        @Override
        public void removeClient(String name, IBinder client) {
            List<IBinder> list = clients.get(name);
            if (list != null) {
                list.remove(client);
            }
        }
    };

    private final ITvCa tvCa = (ITvCa) Proxy.newProxyInstance(ITvCa.class.getClassLoader(),
            new Class<?>[]{ITvCa.class}, (proxy, method, args) -> {
                switch (method.getName()) {
                    case "getCurrentEvent":
                        return currentEvent;
                    case "getCurrentMsgType":
                        return currentMsgType;
                    case "setCurrentEvent":
                        currentEvent = (Integer) args[0];
                        return null;
                    case "setCurrentMsgType":
                        currentMsgType = (Integer) args[0];
                        return null;
                    case "toString":
                        return "ITvCa(no smart card)";
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    case "equals":
                        return proxy == args[0];
                    default:
                        break;
                }
                Class<?> type = method.getReturnType();
                if (type == int.class) {
                    return NO_CARD;
                }
                if (type == boolean.class) {
                    return false;
                }
                return null;
            });

    public static TvManager getInstance() {
        return INSTANCE;
    }

    public ITvCa getTvCa() {
        return tvCa;
    }

    public ITvCommon getTvCommon() {
        return tvCommon;
    }
}
