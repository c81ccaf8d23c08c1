// Stand-in for the DatabaseHolder DBFlow's annotation processor generates: registers the app's generated database.
package com.raizlabs.android.dbflow.config;

public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        new AppDatabaseGarlaZaDatabase_Database(this);
    }
}
