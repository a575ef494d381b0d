// Stand-in for the Kuaishou content SDK (com.kwad.sdk, not served): only the content item type
// that the cj.mobile content page's video callbacks name. No content is ever served.
package com.kwad.sdk.api

interface KsContentPage {
    /** One video of the content feed. */
    class ContentItem
}
