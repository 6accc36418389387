package com.velrivik.base.view.linkrecycleview;

/**
 * 商品（产品）详情列表的 presenter。产品列表的数据随分类一起由页面参数传入，没有要另外加载的数据。
 */
public class SortDetailPresenter {
}
