/*
 * Data holder for one supported product's code, null until set.
 */
package com.velrivik.setupnet.entity

class SupportedProduct {
    /**
     * 产品Code
     */
    var productCode: String? = null

}
