/*
 * Holds one category name and its supported products, and answers whether a given product's code
 * is among them.
 */
package com.velrivik.setupnet.entity;

import com.velrivik.tsmart.cloud.entity.TBProduct;

import java.util.List;

/**
 * 一个产品分类（typeName 与云端分类名相同）和其中本应用支持的产品，来自 R.raw.supported_products。
 */
public class SupportedType {
    private String typeName;
    private List<SupportedProduct> productList;

    public String getTypeName() {
        return typeName;
    }

    /**
     * product 的 productCode 在本分类的支持列表里时为 true。
     */
    public boolean isSupportedProduct(TBProduct product) {
        if (productList != null) {
            for (SupportedProduct supported : productList) {
                // Entries with a null code are skipped, and a product whose code is null never
                // matches. A null list also gives false.
                if (supported.getProductCode() != null && supported.getProductCode().equals(product.getProductCode())) {
                    return true;
                }
            }
        }
        return false;
    }
}
