/*
 * Lists six choices, pairing Rect or Full with Gif, Cut or Record.
 */
package com.lanvezo.xjcrectgif.App;

public enum ChoseType {
    RectGif,
    RectCut,
    RectRecord,
    FullGif,
    FullCut,
    FullRecord,
}
