package com.velrito.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.purchase.PurchaseDao;

import model.PurchaseHistory;

/** The purchase-history database that AppDatabase builds; Room finds BalconyDatabase_Impl by name. */
@Database(entities = {PurchaseHistory.class}, version = 1, exportSchema = false)
public abstract class BalconyDatabase extends RoomDatabase {
    public abstract PurchaseDao purchaseDao();
}
