// Stand-in for the cj.mobile ad SDK's self-rendered ad description (not served): the fields that
// WangMSDK fills in.
package cj.mobile.constants

class RenderAdInfo {
    var title: String? = null
    var desc: String? = null
    var imgListUrls: List<String>? = null
    var imgUrl: String? = null
    var adIconUrl: String? = null
    var imgWidth = 0
    var imgHeight = 0
    var adType = 0
    var buttonText: String? = null
    var appName: String? = null
    var appAuthorName: String? = null
    var appVersionName: String? = null
    var appIconUrl: String? = null
}
