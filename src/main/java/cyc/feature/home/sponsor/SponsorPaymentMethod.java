package cyc.feature.home.sponsor;

import kotlin.enums.a;

import unnamed.nn2;

public enum SponsorPaymentMethod {
    AliPay("alipay"),
    WeChat("wxpay");

    private static final nn2 ENTRIES = a.a(values());
    /**
     * Differs from name(): WeChat serializes as "wxpay". Renaming a constant leaves this value
     * unchanged.
     */
    private final String serializedName;

    public static nn2 getEntries() {
        return ENTRIES;
    }

    SponsorPaymentMethod(String serializedName) {
        this.serializedName = serializedName;
    }

    public final String getSerializedName() {
        return this.serializedName;
    }
}
