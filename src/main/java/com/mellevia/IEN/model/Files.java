/*
 * Holds one file record that Jackson reads from JSON and Room stores as a table row keyed by its
 * id. Besides plain accessors, it builds a per-user token from the id and the login state held in
 * MainApplication.sMyPrefs. Two records count as equal when their ids match, so equality and
 * hashing agree with the Room key.
 */
package com.mellevia.IEN.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.mellevia.IEN.app.MainApplication;

import java.io.Serializable;
import java.util.Objects;

/**
 * Unknown keys in the input are skipped rather than failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity
public class Files implements Serializable {

    @JsonProperty("path")
    private String path;

    @JsonProperty("treeId")
    private int treeId;

    /**
     * Room primary key. equals and hashCode also use only this field, so a row and an in-memory
     * copy compare equal even when their other fields differ.
     */
    @PrimaryKey
    @JsonProperty("id")
    private int id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("isActive")
    private boolean isActive;

    @JsonProperty("downloadCount")
    private int downloadCount;

    @JsonProperty("treePath")
    private String treePath;

    @JsonProperty("pdfPath")
    private String pdfPath;



    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setTreeId(int treeId) {
        this.treeId = treeId;
    }

    public int getTreeId() {
        return treeId;
    }


    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * Joins a user part and the id with an underscore. When the preferences say the user is logged
     * in, the stored login id is used: login id 42 and id 7 give "42_7". Otherwise the user part
     * is 0, giving "0_7". The result follows the current login state, so the same record can yield
     * different tokens.
     */
    public String getFileToken() {
        if(MainApplication.sMyPrefs.ISLogin().get()){
            return MainApplication.sMyPrefs.UserLoginID().get() +"_"+id;

        }else
            return 0+"_"+id;

    }


    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public boolean isIsActive() {
        return isActive;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public String getTreePath() {
        return treePath;
    }

    public void setTreePath(String treePath) {
        this.treePath = treePath;
    }

    public String getPdfPath() {
        return pdfPath;
    }

    public void setPdfPath(String pdfPath) {
        this.pdfPath = pdfPath;
    }

    /**
     * treePath and pdfPath are left out of this text.
     */
    @Override
    public String toString() {
        return
                "Files{" +
                        "path = '" + path + '\'' +
                        ",treeId = '" + treeId + '\'' +
                        ",id = '" + id + '\'' +
                        ",title = '" + title + '\'' +
                        ",isActive = '" + isActive + '\'' +
                        ",downloadCount = '" + downloadCount + '\'' +
                        "}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // getClass is used rather than instanceof, so an instance of a subclass never equals a
        // plain Files.
        if (o == null || getClass() != o.getClass())
            return false;
        Files files = (Files) o;
        return id == files.id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
