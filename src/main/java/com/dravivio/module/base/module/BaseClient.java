/*
 * Abstract base for a module client. It keeps the application context, hands the router's page
 * table to its subclass, and holds one model object built by reflection from a class the subclass
 * supplies. The constructor builds the model at once, and init must run before getContext returns
 * non-null.
 */
package com.dravivio.module.base.module;

import android.content.Context;

import com.chenenyu.router.Router;
import com.chenenyu.router.template.RouteTable;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public abstract class BaseClient<T> {
    private Context mContext;

    public void init(Context context) {
        // Only the first call stores a context and registers routes; later calls do nothing.
        if (mContext == null) {
            mContext = context.getApplicationContext();
            Router.handleRouteTable(new RouteTable() {
                @Override
                public void handle(Map<String, Class<?>> map) {
                    injectPageRouter(map);
                }
            });
        }
    }

    public Context getContext() {
        return mContext;
    }


    private T dataModel;
    private Class<? extends T> httpModelClz;

    public BaseClient() {
        // Runs from the base constructor, so the subclass override executes before that subclass's
        // own fields are initialized.
        httpModelClz = getModelIMPLClass();
        getModelClient();
    }

    /**
     * The model is built once and kept for the client's lifetime; null if construction fails.
     */
    public T getModelClient() {
        if (dataModel == null) {
            // Double-checked under the client's lock so two threads do not both build a model.
            synchronized (BaseClient.this) {
                if (dataModel == null) {
                    try {
                        // The model class needs a public no-argument constructor; on failure
                        // dataModel stays null and the next call tries again.
                        dataModel = httpModelClz.getConstructor().newInstance();
                    } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return dataModel;
    }

    protected abstract void injectPageRouter(Map<String, Class<?>> tableMap);


    public void onDestory() {
    }

    protected abstract Class<? extends T> getModelIMPLClass();
}
