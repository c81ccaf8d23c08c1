// Stand-in for DBFlow's Transaction: queues an ITransaction on its database's single background queue.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.util.Log;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

public final class Transaction {

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;

    private Transaction(Builder builder) {
        transaction = builder.transaction;
        databaseDefinition = builder.databaseDefinition;
    }

    /** Runs after every transaction queued before it; a failure is logged and rolled back. */
    public void execute() {
        databaseDefinition.getTransactionQueue().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    databaseDefinition.executeTransaction(transaction);
                } catch (RuntimeException e) {
                    // Failures are only logged here; DBFlow's Transaction passes them to an error
                    // callback, or rethrows them when none is set.
                    Log.e("DBFlow", "transaction failed on " + databaseDefinition.getDatabaseName(), e);
                }
            }
        });
    }

    public static final class Builder {
        final ITransaction transaction;
        final DatabaseDefinition databaseDefinition;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
