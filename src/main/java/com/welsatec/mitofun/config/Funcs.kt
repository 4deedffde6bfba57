/*
 * Holds the catalogue of image functions and their selectable options as shared constants and
 * top-level collections. Function ids sit in the 0x03xx range. my_funcs lists those functions with
 * drawables and a trailing number, and my_opts maps a function id to the options offered for it.
 * Each option id is a per-function base, a power-of-two multiple of OPT_HEAD, plus a small offset,
 * so each function's options fill their own block. Both collections are mutable globals, so any
 * change made through them is seen by every reader.
 */
package com.welsatec.mitofun.config

import com.welsatec.mitofun.R

/**
 * Base of the function id range; the ids below add a low byte to it, and no constant here takes
 * 0x0307 to 0x030A.
 */
const val FUNC_HEAD = 0x0300

/** 人物素描 */
const val FUNC_ALI_HUMAN_SKETCH = 0x0301

/** 人脸漫画 */
const val FUNC_ALI_HUMAN_ANIME = 0x0302

/** 人像抠图 */
const val FUNC_ALI_SEGMENT_COMMON = 0x0303

/** 人脸美型 */
const val FUNC_ALI_FACE_TIDY = 0x0304

/** 人脸美妆 */
const val FUNC_ALI_FACE_MAKEUP = 0x0305

/** 图片上色 */
const val FUNC_ALI_COLORIZE = 0x0306

/** 表情包功能 */
const val FUNC_EMO = 0x030C

/** 菜品识别 */
const val FUNC_ALI_FOOD  = 0x030B

/**
 * Entries are not in id order; for example face tidy (0x0304) comes last. Each entry fills one or
 * two of the three drawable slots and passes 0 in the others.
 */
val my_funcs: ArrayList<FuncItem> = arrayListOf(
    FuncItem(FUNC_ALI_HUMAN_SKETCH, "人物素描", R.drawable.func_sketch_place1, 0, 0, 12),
    FuncItem(FUNC_ALI_HUMAN_ANIME, "人脸漫画", R.drawable.func_anim_place1, R.drawable.func_anim_place2, 0, 14),
    FuncItem(FUNC_ALI_SEGMENT_COMMON, "人像抠图", 0, R.drawable.func_segment_place2, 0, 10),
    FuncItem(FUNC_ALI_FACE_MAKEUP, "人脸美妆", 0, R.drawable.func_makeup_place2, 0, 10),
    FuncItem(FUNC_ALI_COLORIZE, "图片上色", 0, R.drawable.func_colorize_place2, 0, 10),

    FuncItem(FUNC_EMO, "表情包", 0, 0, R.drawable.func_emo_place3, 1),
    FuncItem(FUNC_ALI_FOOD, "菜品识别", 0, 0, R.drawable.func_food_place3, 1),
    FuncItem(FUNC_ALI_FACE_TIDY, "人脸美型", 0, 0, R.drawable.func_face_tidy_place3, 9),
)

/**
 * OPT_HEAD is 0x010000, so every offset added to a base below (at most 22) stays under 0x10000 and
 * cannot reach a neighbouring base.
 */
const val OPT_HEAD = 0x010000

/** 每个功能的选项编号段：OPT_HEAD 左移得到的基值，基值本身表示原图 */
const val OPT_ALI_SEGMENT_COMMON_HEAD = OPT_HEAD shl 3

/**
 * Resulting bases: sketch 0x020000, anime 0x040000, segment 0x080000, tidy 0x100000, makeup
 * 0x200000, colorize 0x400000, each a single distinct bit.
 */
const val OPT_ALI_HUMAN_SKETCH_HEAD = OPT_HEAD shl 1

const val OPT_ALI_HUMAN_ANIME_HEAD = OPT_HEAD shl 2

const val OPT_ALI_FACE_TIDY_HEAD = OPT_HEAD shl 4

const val OPT_ALI_FACE_MAKEUP_HEAD = OPT_HEAD shl 5

const val OPT_ALI_COLORIZE_HEAD = OPT_HEAD shl 6


/**
 * Offset 1 is the first real option of each function; the single-option functions stop here.
 */
const val OPT_ALI_SEGMENT_COMMON = OPT_ALI_SEGMENT_COMMON_HEAD + 1

const val OPT_ALI_HUMAN_SKETCH = OPT_ALI_HUMAN_SKETCH_HEAD + 1

const val OPT_ALI_HUMAN_ANIME = OPT_ALI_HUMAN_ANIME_HEAD + 1

/**
 * Face tidy and makeup number their options from _0 at base+1, so OPT_..._n equals base+n+1; e.g.
 * OPT_ALI_FACE_TIDY_21 = 0x100000 + 22 = 0x100016.
 */
const val OPT_ALI_FACE_TIDY_0 = OPT_ALI_FACE_TIDY_HEAD + 1

const val OPT_ALI_FACE_MAKEUP_0 = OPT_ALI_FACE_MAKEUP_HEAD + 1

const val OPT_ALI_COLORIZE = OPT_ALI_COLORIZE_HEAD + 1

/** 下面是人脸美型 */
const val OPT_ALI_FACE_TIDY_1 = OPT_ALI_FACE_TIDY_HEAD + 2
const val OPT_ALI_FACE_TIDY_2 = OPT_ALI_FACE_TIDY_HEAD + 3
const val OPT_ALI_FACE_TIDY_3 = OPT_ALI_FACE_TIDY_HEAD + 4
const val OPT_ALI_FACE_TIDY_4 = OPT_ALI_FACE_TIDY_HEAD + 5
const val OPT_ALI_FACE_TIDY_5 = OPT_ALI_FACE_TIDY_HEAD + 6
const val OPT_ALI_FACE_TIDY_6 = OPT_ALI_FACE_TIDY_HEAD + 7
const val OPT_ALI_FACE_TIDY_7 = OPT_ALI_FACE_TIDY_HEAD + 8
const val OPT_ALI_FACE_TIDY_8 = OPT_ALI_FACE_TIDY_HEAD + 9

const val OPT_ALI_FACE_TIDY_9 = OPT_ALI_FACE_TIDY_HEAD + 10
const val OPT_ALI_FACE_TIDY_10 = OPT_ALI_FACE_TIDY_HEAD + 11
const val OPT_ALI_FACE_TIDY_11 = OPT_ALI_FACE_TIDY_HEAD + 12
const val OPT_ALI_FACE_TIDY_12 = OPT_ALI_FACE_TIDY_HEAD + 13
const val OPT_ALI_FACE_TIDY_13 = OPT_ALI_FACE_TIDY_HEAD + 14
const val OPT_ALI_FACE_TIDY_14 = OPT_ALI_FACE_TIDY_HEAD + 15
const val OPT_ALI_FACE_TIDY_15 = OPT_ALI_FACE_TIDY_HEAD + 16
const val OPT_ALI_FACE_TIDY_16 = OPT_ALI_FACE_TIDY_HEAD + 17

const val OPT_ALI_FACE_TIDY_17 = OPT_ALI_FACE_TIDY_HEAD + 18
const val OPT_ALI_FACE_TIDY_18 = OPT_ALI_FACE_TIDY_HEAD + 19
const val OPT_ALI_FACE_TIDY_19 = OPT_ALI_FACE_TIDY_HEAD + 20
const val OPT_ALI_FACE_TIDY_20 = OPT_ALI_FACE_TIDY_HEAD + 21

const val OPT_ALI_FACE_TIDY_21 = OPT_ALI_FACE_TIDY_HEAD + 22

/** 下面是人脸美妆 */
const val OPT_ALI_FACE_MAKEUP_1 = OPT_ALI_FACE_MAKEUP_HEAD + 2
/**
 * Makeup ends at OPT_ALI_FACE_MAKEUP_6 = 0x200000 + 7 = 0x200007.
 */
const val OPT_ALI_FACE_MAKEUP_2 = OPT_ALI_FACE_MAKEUP_HEAD + 3
const val OPT_ALI_FACE_MAKEUP_3 = OPT_ALI_FACE_MAKEUP_HEAD + 4
const val OPT_ALI_FACE_MAKEUP_4 = OPT_ALI_FACE_MAKEUP_HEAD + 5
const val OPT_ALI_FACE_MAKEUP_5 = OPT_ALI_FACE_MAKEUP_HEAD + 6
const val OPT_ALI_FACE_MAKEUP_6 = OPT_ALI_FACE_MAKEUP_HEAD + 7


/**
 * Keyed by function id; each list starts with that function's base id labelled as the original
 * image, then its options in offset order. FUNC_EMO and FUNC_ALI_FOOD get no entry, so looking
 * them up yields null.
 */
val my_opts: HashMap<Int, ArrayList<OptItem>> = hashMapOf<Int, ArrayList<OptItem>>().apply {
    this[FUNC_ALI_HUMAN_SKETCH] = arrayListOf(
        OptItem(OPT_ALI_HUMAN_SKETCH_HEAD, "原图"),
        OptItem(OPT_ALI_HUMAN_SKETCH, "素描"),
    )

    // Insertion order here does not matter, since HashMap iteration does not follow it.
    this[FUNC_ALI_FACE_MAKEUP] = arrayListOf(
        OptItem(OPT_ALI_FACE_MAKEUP_HEAD, "原图"),
        OptItem(OPT_ALI_FACE_MAKEUP_0, "整体妆"),
        OptItem(OPT_ALI_FACE_MAKEUP_1, "基础妆"),
        OptItem(OPT_ALI_FACE_MAKEUP_2, "少女妆"),
        OptItem(OPT_ALI_FACE_MAKEUP_3, "活力妆"),
        OptItem(OPT_ALI_FACE_MAKEUP_4, "优雅妆"),
        OptItem(OPT_ALI_FACE_MAKEUP_5, "魅惑妆"),
        OptItem(OPT_ALI_FACE_MAKEUP_6, "梅子妆"),
    )

    this[FUNC_ALI_HUMAN_ANIME] = arrayListOf(
        OptItem(OPT_ALI_HUMAN_ANIME_HEAD, "原图"),
        OptItem(OPT_ALI_HUMAN_ANIME, "动漫化"),
    )

    this[FUNC_ALI_SEGMENT_COMMON] = arrayListOf(
        OptItem(OPT_ALI_SEGMENT_COMMON_HEAD, "原图"),
        OptItem(OPT_ALI_SEGMENT_COMMON, "抠图"),
    )

    // Face tidy offers 23 entries: the original plus OPT_ALI_FACE_TIDY_0 through _21.
    this[FUNC_ALI_FACE_TIDY] = arrayListOf(
        OptItem(OPT_ALI_FACE_TIDY_HEAD, "原图"),
        OptItem(OPT_ALI_FACE_TIDY_0, "颧骨"),
        OptItem(OPT_ALI_FACE_TIDY_1, "削脸"),
        OptItem(OPT_ALI_FACE_TIDY_2, "瘦脸"),
        OptItem(OPT_ALI_FACE_TIDY_3, "脸长"),
        OptItem(OPT_ALI_FACE_TIDY_4, "下巴缩短"),
        OptItem(OPT_ALI_FACE_TIDY_5, "下巴拉长"),
        OptItem(OPT_ALI_FACE_TIDY_6, "瘦下巴"),
        OptItem(OPT_ALI_FACE_TIDY_7, "瘦下颌"),

        OptItem(OPT_ALI_FACE_TIDY_8, "大眼"),
        OptItem(OPT_ALI_FACE_TIDY_9, "眼角1"),
        OptItem(OPT_ALI_FACE_TIDY_10, "眼距"),
        OptItem(OPT_ALI_FACE_TIDY_11, "拉宽眼距"),
        OptItem(OPT_ALI_FACE_TIDY_12, "眼角2"),
        OptItem(OPT_ALI_FACE_TIDY_13, "眼睛高度"),
        OptItem(OPT_ALI_FACE_TIDY_14, "瘦鼻"),
        OptItem(OPT_ALI_FACE_TIDY_15, "鼻翼"),

        OptItem(OPT_ALI_FACE_TIDY_16, "鼻长"),
        OptItem(OPT_ALI_FACE_TIDY_17, "鼻头长"),
        OptItem(OPT_ALI_FACE_TIDY_18, "唇宽"),
        OptItem(OPT_ALI_FACE_TIDY_19, "嘴唇大小"),
        OptItem(OPT_ALI_FACE_TIDY_20, "唇高"),
        OptItem(OPT_ALI_FACE_TIDY_21, "人中"),
    )

    // Colorize, like sketch, anime and segment, has only the original and one option at base+1.
    this[FUNC_ALI_COLORIZE] = arrayListOf(
        OptItem(OPT_ALI_COLORIZE_HEAD, "原图"),
        OptItem(OPT_ALI_COLORIZE, "上色"),
    )

}
