/*
 * Builds a fresh in-memory SQLite database on each call. It runs every statement of the schema
 * resource, then the given inserts in order, so each test sees only its own rows.
 */
package model.address.android;

import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * An in-memory database made from the shipped schema.sql, with the rows a test gives.
 */
class TestDatabase {

    static SQLiteDatabase create(String... inserts) throws IOException {
        // A null path gives a memory-backed database whose contents are gone once it is closed.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try (InputStream in = TestDatabase.class.getResourceAsStream("/schema.sql")) {
            // execSQL runs one statement at a time, so the script is cut at each ';'. The schema
            // must therefore use ';' only between statements. Blank pieces, such as the text after
            // the last ';', are skipped.
            for (String stmt : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!stmt.isBlank())
                    db.execSQL(stmt);
            }
        }
        // The inserts run after the schema, so their tables already exist.
        for (String insert : inserts)
            db.execSQL(insert);
        return db;
    }

}
