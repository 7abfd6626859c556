/*
 * Plain stand-in for the maker's screen-recording library: the recording qualities the app offers.
 */
package com.youyi.yyscreenrecordlibrary.SDK;

public enum QualityEnum {
    HD480,
    HD720,
    HD1280,
    HD1920,
}
