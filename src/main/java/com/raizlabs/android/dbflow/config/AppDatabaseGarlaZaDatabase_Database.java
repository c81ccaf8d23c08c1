/*
 * DBFlow database definition for the database described by AppDatabase. The database is named
 * GarlaZaDatabase, is stored on disk at version 2, and has consistency checks, backups and foreign
 * keys off. The constructor registers PrePoint as its only table, under the name PrePoint with its
 * PrePoint_Table adapter.
 */
package com.raizlabs.android.dbflow.config;

import com.garlaza.garlaza.bean.PrePoint;
import com.garlaza.garlaza.bean.PrePoint_Table;
import com.garlaza.garlaza.db.AppDatabase;

/**
 * This is generated code. Please do not modify. This file is auto-generated from the {@link com.garlaza.garlaza.db.AppDatabase} database.
 */
public final class AppDatabaseGarlaZaDatabase_Database extends DatabaseDefinition {
  public AppDatabaseGarlaZaDatabase_Database(DatabaseHolder holder) {
    holder.putDatabaseForTable(PrePoint.class, this);
    modelTableNames.put("PrePoint", PrePoint.class);
    modelAdapters.put(PrePoint.class, new PrePoint_Table(holder, this));
  }

  @Override
  public final boolean areConsistencyChecksEnabled() {
    return false;
  }

  @Override
  public final boolean backupEnabled() {
    return false;
  }

  @Override
  public final boolean isForeignKeysSupported() {
    return false;
  }

  @Override
  public final Class<?> getAssociatedDatabaseClassFile() {
    return AppDatabase.class;
  }

  @Override
  public final String getDatabaseName() {
    return "GarlaZaDatabase";
  }

  @Override
  public final int getDatabaseVersion() {
    // The stored version is compared with this number to decide whether an upgrade runs.
    return 2;
  }

  @Override
  public final boolean isInMemory() {
    return false;
  }
}
