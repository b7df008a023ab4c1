/*
 * Base for schema migrations: each subclass fixes the version it starts from and the version it
 * reaches, and applies the change to the database in migrate.
 */
package app.db.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class DatabaseMigration {
    public final int startVersion;
    public final int endVersion;

    public DatabaseMigration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    public abstract void migrate(SupportSQLiteDatabase database);
}
