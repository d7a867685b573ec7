/*
 * Declares the Room database over the GetFriendsRep and CustomerServiceStaff tables at schema
 * version 11, exposing their ContactDao.
 */
package com.qk.contact.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.qk.contact.http.CustomerServiceStaff;
import com.qk.contact.http.GetFriendsRep;

@Database(entities = {GetFriendsRep.class, CustomerServiceStaff.class}, version = 11)
public abstract class ContactDatabase extends RoomDatabase {
    public abstract ContactDao contactDao();
}
