/*
 * Holds a list of items with calorie, score and category text; the list starts empty.
 */
package com.welsatec.mitofun.repo

import java.util.ArrayList

data class FoodReco(
        val topFives: ArrayList<Item> = arrayListOf()
) {
    data class Item(
            val calorie: String = "",
            val score: String = "",
            val category: String = ""
    )
}
