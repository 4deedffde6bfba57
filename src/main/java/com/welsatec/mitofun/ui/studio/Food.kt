/*
 * One row of FoodHelper's table; isTail has no column there.
 */
package com.welsatec.mitofun.ui.studio

class Food(
  val id: Long = 0,
  val localPath: String = "",
  var foodInfo: String = "[]",
  var status: Int = 0,
  val isTail: Boolean = false
)
