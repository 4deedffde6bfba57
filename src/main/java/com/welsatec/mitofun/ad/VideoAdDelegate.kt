/*
 * Forwards preloading, showing, load-and-show, the readiness check and callback assignment to one
 * of two wrappers, chosen once in init from adParam.adType: type 9 builds a reward wrapper and
 * type 5 a full-screen one. Every method switches on the type again and uses safe calls, so for
 * any other type the calls do nothing and prepared() returns false. The callback properties keep
 * no value of their own. Their setters only hand the lambda to the active wrapper.
 */
package com.welsatec.mitofun.ad

import android.app.Activity

class VideoAdDelegate(val adParam: AdParam) {

    /**
     * At most one of these is non-null: reward_wrapper only for type 9, full_wrapper only for type
     * 5, and both stay null for any other type.
     */
    var reward_wrapper: RewardVideoAdWrapper? = null
    var full_wrapper: FullVideoAdWrapper? = null

    init {
        when (adParam.adType) {
            9 -> {
                reward_wrapper = RewardVideoAdWrapper(adParam)
            }
            5 -> {
                full_wrapper = FullVideoAdWrapper(adParam)
            }
        }
    }

    fun preloadAd(activity: Activity) {
        when (adParam.adType) {
            9 -> {
                reward_wrapper?.preloadAd(activity)
            }
            5 -> {
                full_wrapper?.preloadAd(activity)
            }
        }
    }

    fun showAd(activity: Activity) {
        when (adParam.adType) {
            9 -> {
                reward_wrapper?.showAd(activity)
            }
            5 -> {
                full_wrapper?.showAd(activity)
            }
        }
    }

    fun loadAndShowAd(activity: Activity) {
        when (adParam.adType) {
            9 -> {
                reward_wrapper?.loadAndShowAd(activity)
            }
            5 -> {
                full_wrapper?.loadAndShowAd(activity)
            }
        }
    }

    /**
     * Comparing with true turns a missing wrapper into false, so a delegate of type 9 whose reward
     * wrapper is null reports not prepared instead of null.
     */
    fun prepared(): Boolean {
        return when (adParam.adType) {
            9 -> {
                reward_wrapper?.prepared() == true
            }
            5 -> {
                full_wrapper?.prepared() == true
            }
            else -> false
        }
    }

    // Setters only forward the callback to the active wrapper
    var onAdClosed: (() -> Unit)? = null
        set(value) {
            // The getter is the default one, but this setter never writes the backing field, so
            // reading onAdClosed (or any callback below) always returns null. Only the active
            // wrapper holds the lambda.
            when (adParam.adType) {
                9 -> {
                    reward_wrapper?.onAdClosed = value
                }
                5 -> {
                    full_wrapper?.onAdClosed = value
                }
            }
        }


    /**
     * Same pattern: for types other than 9 and 5 the assigned lambda is dropped and will never be
     * invoked.
     */
    var onShowLoadedAdFailed: (() -> Unit)? = null
        set(value) {
            when (adParam.adType) {
                9 -> {
                    reward_wrapper?.onShowLoadedAdFailed = value
                }
                5 -> {
                    full_wrapper?.onShowLoadedAdFailed = value
                }
            }
        }

    var onAdLoadSucceed: (() -> Unit)? = null
        set(value) {
            when (adParam.adType) {
                9 -> {
                    reward_wrapper?.onAdLoadSucceed = value
                }
                5 -> {
                    full_wrapper?.onAdLoadSucceed = value
                }
            }
        }

    var onAdLoadFailed: (() -> Unit)? = null
        set(value) {
            when (adParam.adType) {
                9 -> {
                    reward_wrapper?.onAdLoadFailed = value
                }
                5 -> {
                    full_wrapper?.onAdLoadFailed = value
                }
            }
        }

    var onAdShowSucceed: (() -> Unit)? = null
        set(value) {
            when (adParam.adType) {
                9 -> {
                    reward_wrapper?.onAdShowSucceed = value
                }
                5 -> {
                    full_wrapper?.onAdShowSucceed = value

                }
            }

        }

}
