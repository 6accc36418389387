/*
 * Declares only the nested callback type, which hands over one list of items.
 */
package com.velrivik.base.view.addressselector;

import java.util.List;

/**
 * 地址选择器的数据来源：取到下一级地区后交给 DataReceiver。
 */
public interface DataProvider {

    interface DataReceiver {
        void send(List<ISelectAble> data);
    }
}
