/*
 * Triggers a lazy payment config load. It is skipped if the config is already loaded or loading.
 */
package cyc.feature.home.sponsor

// 加载支付配置
internal suspend fun loadPayConfigForSheet(sponsorState: SponsorState) {
    sponsorState.loadPayConfig()
}
