/*
 * Keeps food records in one SQLite table. insertFood stores a path and returns the new id,
 * updateItem later writes the info text and status for that id, and foodHistory reads back the ten
 * newest rows. The delete methods remove one row or every row. Each call uses writableDatabase,
 * which runs onCreate to build the table on first use.
 */
package com.welsatec.mitofun.ui.studio

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The schema version is 1 and onUpgrade is empty, so raising the version also needs migration
 * steps added there.
 */
class FoodHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, 1) {
  companion object {
    const val DB_NAME = "food.db"
    const val TABLE_NAME = "food"
    const val ID = "id"
    const val LOCAL_PATH = "localPath"
    const val FOOD_INFO = "foodInfo"
    const val STATUS = "status"
  }

  override fun onCreate(db: SQLiteDatabase?) {
    db?.execSQL(
      """
      create table if not exists $TABLE_NAME (
        $ID integer primary key autoincrement,
        $LOCAL_PATH text,
        $FOOD_INFO text default '[]',
        $STATUS integer default 0
       );""".trimIndent()
    )
  }

  override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
  }

  fun foodHistory(): ArrayList<Food> {
    // Returns at most 10 rows, the newest first.
    val cursor = writableDatabase.rawQuery(
      "select * from $TABLE_NAME order by $ID desc limit 10;",
      arrayOf()
    )
    val result = arrayListOf<Food>()
    // Columns are read by position 0 to 3, which relies on select * returning them in the order of
    // the create table statement.
    if (cursor.count > 0) {
      cursor.moveToFirst()
      do {
        result.add(
          Food(
            id = cursor.getLong(0),
            localPath = cursor.getString(1),
            foodInfo = cursor.getString(2),
            status = cursor.getInt(3)
          )
        )
      } while (cursor.moveToNext())
    }
    cursor.close()
    return result
  }

  fun insertFood(localPath: String): Long {
    val db = writableDatabase
    val contentValue = ContentValues().apply {
      put(LOCAL_PATH, localPath)
    }
    // insert returns the new row id, or -1 on failure; foodInfo and status take their column
    // defaults of '[]' and 0.
    return db.insert(TABLE_NAME, null, contentValue)
  }

  /**
   * Only foodInfo and status are written; an id that is not in the table changes no row.
   */
  fun updateItem(food: Food) {
    val db = writableDatabase
    db.execSQL(
      """
    update $TABLE_NAME set $FOOD_INFO = ?, $STATUS = ? where $ID = ?;
  """.trimIndent(),
      arrayOf<Any>(food.foodInfo, food.status, food.id)
    )
  }

  fun deleteItem(foodId: Long) {
    val db = writableDatabase
    db.execSQL(
      """
      delete from $TABLE_NAME where $ID = $foodId;
    """.trimIndent()
    )
  }

  fun deleteAllItems() {
    // The condition 1 = 1 matches every row. AUTOINCREMENT keeps old ids from being reused after
    // this delete.
    writableDatabase.execSQL("delete from $TABLE_NAME where 1 = 1;")
  }
}
