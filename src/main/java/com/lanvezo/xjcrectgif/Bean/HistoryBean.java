/*
 * greenDAO entity for one history row. The generated HistoryBeanDao maps these fields to columns,
 * and greenDAO uses the full constructor when it reads rows and the empty one when callers build a
 * row with setters.
 */
package com.lanvezo.xjcrectgif.Bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * One saved result. historyID and filePath both hold the file's path; type is a FileType name.
 */
@Entity
public class HistoryBean {
    /**
     * A null id on insert lets SQLite assign the next key; greenDAO writes the assigned key back
     * into this field.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * A unique index backs this column, so inserting a second row with the same historyID is
     * rejected by the database.
     */
    @Unique
    private String historyID;
    private String type;
    private String filePath;
    private String time;

    public HistoryBean(Long id, String historyID, String type, String filePath, String time) {
        this.id = id;
        this.historyID = historyID;
        this.type = type;
        this.filePath = filePath;
        this.time = time;
    }

    public HistoryBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHistoryID() {
        return this.historyID;
    }

    public void setHistoryID(String historyID) {
        this.historyID = historyID;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
