/*
 * Supplies the view, model and two DAOs. The view given to the constructor is also the source of
 * the Context both DAOs use to open their databases.
 */
package com.qk.recent.mvp;

import com.qk.contact.db.ContactDao;
import com.qk.contact.db.ContactDbUtil;
import com.qk.recent.db.RecentMsgDao;
import com.qk.recent.db.RecentMsgDatabase;
import com.qk.recent.mvp.contract.RecentMsgContract;
import com.qk.recent.mvp.model.RecentMsgModel;

import dagger.Module;
import dagger.Provides;

@Module
public class RecentMsgModule {

    RecentMsgContract.View view;

    public RecentMsgModule(RecentMsgContract.View view) {
        this.view = view;
    }

    @Provides
    public RecentMsgContract.View getView() {
        return this.view;
    }

    @Provides
    public RecentMsgContract.Model getRecentMsgModel() {
        // Unscoped, so every request builds a new model.
        return new RecentMsgModel();
    }

    @Provides
    public RecentMsgDao getRecentMsgDao(RecentMsgContract.View view) {
        // Repeated calls return the same DAO, because the database is a singleton and its
        // implementation caches the DAO.
        return RecentMsgDatabase.get(view.getContext()).recentMsgDao();
    }

    @Provides
    public ContactDao getContactDao(RecentMsgContract.View view) {
        return ContactDbUtil.getContactDb(view.getContext()).contactDao();
    }
}
