/*
 * Holds the logged-in user as a process-wide singleton, backed by a database table and mirrored in
 * a LiveData for observers. The first getUserSystem call loads and caches the user, while
 * setUserSystem and logout write to the database and then update the cache and LiveData. init must
 * run before any database call, because every DBCommonSession is opened with the stored
 * Application.
 */
package com.dravivio.module.abu;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dravivio.module.base.apis.db.DBCommonSession;
import com.dravivio.module.base.entity.UserSystem;

import java.sql.SQLException;
import java.util.List;

public class UserDataManager {

    private static Application application;
    private static UserSystem me;
    private static MutableLiveData<UserSystem> userSystemLiveData = new MutableLiveData<>();
    private boolean hasLoadFromDb;

    private UserDataManager() {
    }

    public Context getApplication() {
        return application;
    }

    public UserSystem getUserSystem() {
        if (me != null) {
            return me;
        }

        // The flag is set only after a successful read, so a failed query is retried on the next
        // call, while an empty table leaves me null without another query.
        if (!hasLoadFromDb) {
            DBCommonSession<UserSystem> dbCommonSession = null;
            try {
                dbCommonSession = new DBCommonSession<>(application, UserSystem.class);
                List<UserSystem> users = dbCommonSession.selectAll();
                if (users != null && !users.isEmpty()) {
                    // Only the first row is kept and the remaining rows are deleted; e.g. three
                    // stored rows leave one.
                    me = users.get(0);
                    users.remove(me);
                    // 删除db其余数据
                    dbCommonSession.deleteList(users);
                }
                // LiveData.setValue must run on the main thread, so this method, setUserSystem and
                // logout must be called there.
                userSystemLiveData.setValue(me);
                hasLoadFromDb = true;
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (dbCommonSession != null) {
                    // The session is released whether the operation succeeds or throws.
                    dbCommonSession.releaseHelper();
                }
            }
        }

        return me;
    }

    public void logout() {
        DBCommonSession<UserSystem> dbCommonSession = null;
        try {
            dbCommonSession = new DBCommonSession<>(application, UserSystem.class);
            dbCommonSession.deleteAll();
            // The cache and LiveData are cleared only after deleteAll succeeds; on SQLException
            // the user stays set.
            me = null;
            userSystemLiveData.setValue(null);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (dbCommonSession != null) {
                dbCommonSession.releaseHelper();
            }
        }
    }

    public static UserDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Application application) {
        UserDataManager.application = application;
    }

    public void setUserSystem(UserSystem userSystem) {
        synchronized (this) {
            me = userSystem;

            DBCommonSession<UserSystem> dbCommonSession = null;
            try {
                dbCommonSession = new DBCommonSession<>(application, UserSystem.class);
                // The object returned by insertOrUpdate replaces the cached one; if the write
                // throws, me keeps the unsaved argument and observers are not notified.
                me = dbCommonSession.insertOrUpdate(me);
                userSystemLiveData.setValue(me);
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (dbCommonSession != null) {
                    dbCommonSession.releaseHelper();
                }
            }
        }
    }

    public LiveData<UserSystem> getUserSystemLiveData() {
        return userSystemLiveData;
    }

    static class InstanceHolder {
        static UserDataManager INSTANCE = new UserDataManager();
    }
}
