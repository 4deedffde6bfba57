/*
 * Turns a studio option id into the request for it, so a caller needs only a picture url and the
 * id. The when sends each id to its own top-level function from ui.studio. The face-tidy functions
 * fix a shape type for repo.faceTidyup; for example, faceTidyup3 calls repo.faceTidyup(url, 3). An
 * id with no branch throws IllegalArgumentException instead of returning, so a new option needs a
 * branch here as well as its constant.
 */
package com.welsatec.mitofun.repo

import com.welsatec.mitofun.config.*
import com.welsatec.mitofun.ui.studio.*

/**
 * The studio's requests: [magic] sends a picture url to the processing of one option.
 */
object Repo {

    /**
     * Dispatches by option id (config/Funcs.kt). The "original" ids are never requested.
     */
    suspend fun magic(url: String, optionId: Int): Base<Any> = when (optionId) {
        // The when takes the first branch whose constant equals optionId, so if two constants
        // shared a value, only the earlier branch would run.
        OPT_ALI_HUMAN_SKETCH -> humanSketchStyle(url)
        OPT_ALI_HUMAN_ANIME -> humanAnimeStyle(url)
        OPT_ALI_SEGMENT_COMMON -> segmentMask(url)
        OPT_ALI_COLORIZE -> colorizeImage(url)
        OPT_ALI_FACE_TIDY_0 -> faceTidyup0(url)
        OPT_ALI_FACE_TIDY_1 -> faceTidyup1(url)
        OPT_ALI_FACE_TIDY_2 -> faceTidyup2(url)
        OPT_ALI_FACE_TIDY_3 -> faceTidyup3(url)
        OPT_ALI_FACE_TIDY_4 -> faceTidyup4(url)
        OPT_ALI_FACE_TIDY_5 -> faceTidyup5(url)
        OPT_ALI_FACE_TIDY_6 -> faceTidyup6(url)
        OPT_ALI_FACE_TIDY_7 -> faceTidyup7(url)
        OPT_ALI_FACE_TIDY_8 -> faceTidyup8(url)
        OPT_ALI_FACE_TIDY_9 -> faceTidyup9(url)
        OPT_ALI_FACE_TIDY_10 -> faceTidyup10(url)
        OPT_ALI_FACE_TIDY_11 -> faceTidyup11(url)
        OPT_ALI_FACE_TIDY_12 -> faceTidyup12(url)
        OPT_ALI_FACE_TIDY_13 -> faceTidyup13(url)
        OPT_ALI_FACE_TIDY_14 -> faceTidyup14(url)
        OPT_ALI_FACE_TIDY_15 -> faceTidyup15(url)
        OPT_ALI_FACE_TIDY_16 -> faceTidyup16(url)
        OPT_ALI_FACE_TIDY_17 -> faceTidyup17(url)
        OPT_ALI_FACE_TIDY_18 -> faceTidyup18(url)
        OPT_ALI_FACE_TIDY_19 -> faceTidyup19(url)
        OPT_ALI_FACE_TIDY_20 -> faceTidyup20(url)
        OPT_ALI_FACE_TIDY_21 -> faceTidyup21(url)
        OPT_ALI_FACE_MAKEUP_0 -> makeupFace0(url)
        OPT_ALI_FACE_MAKEUP_1 -> makeupFace1(url)
        OPT_ALI_FACE_MAKEUP_2 -> makeupFace2(url)
        OPT_ALI_FACE_MAKEUP_3 -> makeupFace3(url)
        OPT_ALI_FACE_MAKEUP_4 -> makeupFace4(url)
        OPT_ALI_FACE_MAKEUP_5 -> makeupFace5(url)
        OPT_ALI_FACE_MAKEUP_6 -> makeupFace6(url)
        else -> throw IllegalArgumentException("unknown option $optionId")
    }

    // Needs no option id and returns fetchBackGround's result unchanged.
    suspend fun getBgPictures(): Base<ArrayList<BgPicture>> = fetchBackGround()
}
