/*
 * Declares how a page reports and sets its market product type, and maps a push server or a stock
 * name to that type. NetworkHandle's market flags decide whether a foreign name keeps its own
 * type.
 */
package com.drateto.finance.phone.core;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle;

public interface IProductType {
    
    public static enum ProductType {
        ALL, TW, OSF, HK, CN, US;
        
        /**
         * The HK, US and China server pairs each map to one type, so several servers can give the
         * same result. Any server not listed gives null, and ALL is never returned.
         */
        public static ProductType fromServer(NetworkHandle.Server server) {
            ProductType productType = null;
            switch(server) {
                case PUSH:
                    productType = TW;
                    break;
                case OSFPUSH:
                    productType = OSF;
                    break;
                case HKPUSH:
                case DHKPUSH:
                    productType = HK;
                    break;
                case USPUSH:
                case DUSPUSH:
                    productType = US;
                    break;
                case SSPUSH:
                case DSSPUSH:
                    productType = CN;
                    break;
            }
            return productType;
        }
        
        /**
         * Suffixes are checked in a fixed order: a futures suffix wins over all others, then HK,
         * China and US. A market whose connection NetworkHandle reports as disabled falls back to
         * TW, as does a name with no known suffix, so the result is never null or ALL.
         */
        public static ProductType fromName(String name) {
            ProductType productType;
            if(ValueFormatter.containsAnyToken(name, MarketSuffix.FUTURES_SUFFIX)) {
                productType = OSF;
            } else if(ValueFormatter.containsAnyToken(name, MarketSuffix.HK_SUFFIX)) {
                if(NetworkHandle.isHkEnabled() == true) {
                    return HK;
                }
                productType = TW;
            } else if(ValueFormatter.containsAnyToken(name, MarketSuffix.CN_SUFFIX)) {
                if(NetworkHandle.isChinaEnabled() == true) {
                    return CN;
                }
                productType = TW;
            } else if(ValueFormatter.containsAnyToken(name, MarketSuffix.US_SUFFIX)) {
                if(NetworkHandle.isUsEnabled() == true) {
                    return US;
                }
                productType = TW;
            } else {
                productType = TW;
            }
            return productType;
        }
    }
      
    public ProductType getProductType();
    
    public void setProductType(ProductType productType);
}
