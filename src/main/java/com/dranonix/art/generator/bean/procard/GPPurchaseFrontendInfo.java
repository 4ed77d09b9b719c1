/*
 * Purchase time, token, signature and sku kept together.
 */
package com.dranonix.art.generator.bean.procard;

import java.util.Objects;

public class GPPurchaseFrontendInfo {

    public long purchaseTime;
    public String purchaseToken;
    public String signature;
    public String sku;

    /**
     * Equality and hash use only sku, so two purchases of one sku with different tokens are equal,
     * and a HashSet keeps just one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GPPurchaseFrontendInfo that = (GPPurchaseFrontendInfo) o;
        return Objects.equals(sku, that.sku);
    }

    @Override
    public int hashCode() {
        return Objects.hash(sku);
    }

    @Override
    public String toString() {
        // Prints token and signature in full.
        return "GPPurchaseFrontendInfo{" +
                "purchaseTime=" + purchaseTime +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", signature='" + signature + '\'' +
                ", sku='" + sku + '\'' +
                '}';
    }
}
