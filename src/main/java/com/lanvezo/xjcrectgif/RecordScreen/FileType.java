package com.lanvezo.xjcrectgif.RecordScreen;

/**
 * History type; its name is the stored TYPE column.
 */
public enum FileType {
    video,
    gif,
    png,
}
