/*
 * Pairs each payment option with its serialized string and lists all options through a cached
 * Kotlin entries list.
 */
package cyc.feature.home.sponsor;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

public enum SponsorPaymentMethod {
    AliPay("alipay"),
    WeChat("wxpay");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String serializedName;

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    SponsorPaymentMethod(String serializedName) {
        this.serializedName = serializedName;
    }

    /**
     * For example, WeChat returns "wxpay", which differs from its name().
     */
    public final String getSerializedName() {
        return this.serializedName;
    }
}
