// Stand-in for the cj.mobile ad SDK's "wm" platform version holder (not served).
package cj.mobile.ad.codeUtil

class WangMCode {
    /** No platform SDK is bundled, so there is no version to name. */
    fun getVersion(): String = ""
}
