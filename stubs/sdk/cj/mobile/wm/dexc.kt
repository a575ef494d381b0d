// Stand-in for the cj.mobile ad SDK's string decoder (not served). The SDK hides its strings;
// this stand-in decodes nothing and hands each string back unchanged.
package cj.mobile.wm

object dexc {
    @JvmStatic fun dexa(text: String?): String? = text
}
