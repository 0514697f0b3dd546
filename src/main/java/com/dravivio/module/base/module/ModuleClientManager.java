/*
 * Static registry of module clients keyed by their concrete class. init discovers BaseClient
 * implementations through ServiceLoader, initialises each one and stores it. of returns the stored
 * client or else builds a new one, and onDestory is forwarded to each stored client.
 */
package com.dravivio.module.base.module;

import android.content.Context;

import androidx.collection.ArrayMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.ServiceLoader;

public class ModuleClientManager {
    private static Map<Class, BaseClient> clients = new ArrayMap<>();


    public static <T extends BaseClient> T of(Class<T> clazz) {
        BaseClient client = clients.get(clazz);
        // A class not registered by init gets a new instance on each call, which is neither stored
        // nor initialised.
        if (client == null) {
            client = makeClient(clazz);
        }
        return (T) client;
    }

    private static <T extends BaseClient> T makeClient(Class<T> clazz) {
        Constructor<?>[] constructors = clazz.getConstructors();
        BaseClient client = null;
        // Tries every public constructor; the last one that succeeds supplies the result, failures
        // are printed, and null is returned if none succeeds.
        for (Constructor constructor : constructors) {
            try {
                client = (BaseClient) constructor.newInstance();
            } catch (IllegalAccessException | InstantiationException | InvocationTargetException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return (T) client;
    }


    public static void init(Context context) {
        Iterable<BaseClient> baseClients = ServiceLoader.load(BaseClient.class);
        for (BaseClient moduleClient : baseClients) {
            moduleClient.init(context);
            clients.put(moduleClient.getClass(), moduleClient);
        }
    }

    public static void onDestory(){
        for (BaseClient value : clients.values()) {
            value.onDestory();
        }
    }

}
