package com.evvinor.tebakartisindo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The game's database DBGame, which the screens also open directly. Columns are read by index, so
 * their order matters: tb_question (level, stage, image, question, answer, hint), tb_question2
 * (level2, stage2, question, answers joined by "/", hint) and tb_hints, one row of (coins, life,
 * hints). Progress of each game is the level reached and each level's stage, "0" for a level not
 * reached. Counts and levels go back as decimal strings.
 */
public class DBAdapter {
    static final String DATABASE_NAME = "DBGame";
    static final int DATABASE_VERSION = 1;
    static final int LEVELS = 4;

    final Context context;
    DatabaseHelper DBHelper;
    SQLiteDatabase db;

    public DBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        final Context context;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE tb_question (level INTEGER, stage INTEGER, image TEXT, question TEXT, answer TEXT, hint TEXT)");
            db.execSQL("CREATE TABLE tb_question2 (level2 INTEGER, stage2 INTEGER, question TEXT, answer TEXT, hint TEXT)");
            db.execSQL("CREATE TABLE tb_hints (coins TEXT, life TEXT, hints TEXT)");
            db.execSQL("CREATE TABLE tb_level (level TEXT)");
            db.execSQL("CREATE TABLE tb_stage (level TEXT, stage TEXT)");
            db.execSQL("CREATE TABLE tb_level2 (level TEXT)");
            db.execSQL("CREATE TABLE tb_stage2 (level TEXT, stage TEXT)");

            db.execSQL("INSERT INTO tb_hints VALUES (?, ?, ?)", new Object[]{"200", "5", "3"});
            db.execSQL("INSERT INTO tb_level VALUES (?)", new Object[]{"1"});
            db.execSQL("INSERT INTO tb_level2 VALUES (?)", new Object[]{"1"});
            for (int level = 1; level <= LEVELS; level++) {
                String stage = level == 1 ? "1" : "0";
                db.execSQL("INSERT INTO tb_stage VALUES (?, ?)", new Object[]{String.valueOf(level), stage});
                db.execSQL("INSERT INTO tb_stage2 VALUES (?, ?)", new Object[]{String.valueOf(level), stage});
            }
            loadQuestions(db, "tb_question", "INSERT INTO tb_question VALUES (?, ?, ?, ?, ?, ?)");
            loadQuestions(db, "tb_question2", "INSERT INTO tb_question2 VALUES (?, ?, ?, ?, ?)");
        }

        /** Each line of assets/<table>.tsv is one row, its columns split by tabs. */
        private void loadQuestions(SQLiteDatabase db, String table, String insert) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(table + ".tsv"), "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    db.execSQL(insert, line.split("\t"));
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read the questions of " + table, e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public void open() {
        db = DBHelper.getWritableDatabase();
    }

    public void close() {
        DBHelper.close();
    }

    private String getValue(String sql, String... args) {
        Cursor c = db.rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getString(0) : "0";
        } finally {
            c.close();
        }
    }

    public String getTotalLevel() {
        return getValue("SELECT level FROM tb_level");
    }

    public String getTotalStage(String level) {
        return getValue("SELECT stage FROM tb_stage WHERE level = ?", level);
    }

    public String getTotalLevel2() {
        return getValue("SELECT level FROM tb_level2");
    }

    public String getTotalStage2(String level) {
        return getValue("SELECT stage FROM tb_stage2 WHERE level = ?", level);
    }

    public void enterLevel(String level) {
        db.execSQL("UPDATE tb_level SET level = ?", new Object[]{level});
    }

    public void enterStage(String level, String stage) {
        db.execSQL("UPDATE tb_stage SET stage = ? WHERE level = ?", new Object[]{stage, level});
    }

    public void enterLevel2(String level) {
        db.execSQL("UPDATE tb_level2 SET level = ?", new Object[]{level});
    }

    public void enterStage2(String level, String stage) {
        db.execSQL("UPDATE tb_stage2 SET stage = ? WHERE level = ?", new Object[]{stage, level});
    }

    /** The essay question's hint text. */
    public String getDataHints(String level, String stage) {
        return getValue("SELECT hint FROM tb_question WHERE level = ? AND stage = ?", level, stage);
    }

    public String getDataHints2(String level, String stage) {
        return getValue("SELECT hint FROM tb_question2 WHERE level2 = ? AND stage2 = ?", level, stage);
    }

    public void updateHints(String coins, String life, String hints) {
        db.execSQL("UPDATE tb_hints SET coins = ?, life = ?, hints = ?", new Object[]{coins, life, hints});
    }

    public void updateLife(String coins, String life, String hints) {
        updateHints(coins, life, hints);
    }

    /** The hints now stored; callers pass the life label, which the one row does not need. */
    public String getNewHints(String life) {
        return getValue("SELECT hints FROM tb_hints");
    }

    /** The lives now stored; callers pass the hints label, which the one row does not need. */
    public String getNewLife(String hints) {
        return getValue("SELECT life FROM tb_hints");
    }

    public String getCoins() {
        return getValue("SELECT coins FROM tb_hints");
    }

    public void updateCoinsForVideo(String coins) {
        db.execSQL("UPDATE tb_hints SET coins = ?", new Object[]{coins});
    }
}
