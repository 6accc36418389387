/*
 * Each item exposes a display name, an int id and an untyped extra.
 */
package com.velrivik.base.view.addressselector;

/**
 * 地址选择器里的一项（省、市、区）。
 */
public interface ISelectAble {

    String getName();

    int getId();

    Object getArg();
}
