/*
 * Carries one lesson activity as Jackson reads it from JSON, with each field bound to the key
 * named in its @JsonProperty and unknown keys ignored. It has only accessors and a toString that
 * lists every field. It defines no equals or hashCode, so two instances are equal only when they
 * are the same object. It is Serializable, so any value placed in its Object fields must also be
 * serializable for an instance to be written out.
 */
package com.mellevia.IEN.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LessonActivities  implements Serializable {

    @JsonProperty("thumbnail")
    private String thumbnail;

    @JsonProperty("copyright")
    private String copyright;

    @JsonProperty("fileName")
    private String fileName;

    /**
     * Declared as Object, so Jackson keeps whatever JSON shape arrives: a string, number, boolean,
     * null, a Map for an object or a List for an array. Callers must check the type before using
     * it.
     */
    @JsonProperty("oKey")
    private Object oKey;

    /**
     * Like oKey, this value is kept untyped, so it may arrive as a List, a single String, a Map or
     * null.
     */
    @JsonProperty("keywords")
    private Object keywords;

    @JsonProperty("gender")
    private String gender;

    @JsonProperty("linkOrPath")
    private String linkOrPath;

    /**
     * A missing key leaves this int at 0, as with the other int fields, so 0 cannot be told apart
     * from an absent value.
     */
    @JsonProperty("lessonId")
    private int lessonId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("isActive")
    private boolean isActive;

    @JsonProperty("url")
    private String url;

    /**
     * activityTypeCode and acType are read from separate keys, and this class does not keep them
     * in step. Setting one does not change the other.
     */
    @JsonProperty("activityTypeCode")
    private int activityTypeCode;

    @JsonProperty("auther")
    private String auther;

    @JsonProperty("id")
    private int id;

    @JsonProperty("acType")
    private String acType;

    public void setThumbnail(String thumbnail){
        this.thumbnail = thumbnail;
    }

    public String getThumbnail(){
        return thumbnail;
    }

    public void setCopyright(String copyright){
        this.copyright = copyright;
    }

    public String getCopyright(){
        return copyright;
    }

    public void setFileName(String fileName){
        this.fileName = fileName;
    }

    public String getFileName(){
        return fileName;
    }

    public void setOKey(Object oKey){
        this.oKey = oKey;
    }

    public Object getOKey(){
        return oKey;
    }

    public void setKeywords(Object keywords){
        this.keywords = keywords;
    }

    public Object getKeywords(){
        return keywords;
    }

    public void setGender(String gender){
        this.gender = gender;
    }

    public String getGender(){
        return gender;
    }

    public void setLinkOrPath(String linkOrPath){
        this.linkOrPath = linkOrPath;
    }

    public String getLinkOrPath(){
        return linkOrPath;
    }

    public void setLessonId(int lessonId){
        this.lessonId = lessonId;
    }

    public int getLessonId(){
        return lessonId;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }

    public void setIsActive(boolean isActive){
        this.isActive = isActive;
    }

    /**
     * The getter is named isIsActive, so bean-style readers see a property named isActive,
     * matching the JSON key. A missing key leaves it false.
     */
    public boolean isIsActive(){
        return isActive;
    }

    public void setUrl(String url){
        this.url = url;
    }

    public String getUrl(){
        return url;
    }

    public void setActivityTypeCode(int activityTypeCode){
        this.activityTypeCode = activityTypeCode;
    }

    public int getActivityTypeCode(){
        return activityTypeCode;
    }

    public void setAuther(String auther){
        this.auther = auther;
    }

    public String getAuther(){
        return auther;
    }

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return id;
    }

    public void setAcType(String acType){
        this.acType = acType;
    }

    public String getAcType(){
        return acType;
    }

    @Override
    public String toString(){
        // Every value is quoted, including the int and boolean ones, and null fields print as
        // 'null'.
        return
                "LessonActivities{" +
                        "thumbnail = '" + thumbnail + '\'' +
                        ",copyright = '" + copyright + '\'' +
                        ",fileName = '" + fileName + '\'' +
                        ",oKey = '" + oKey + '\'' +
                        ",keywords = '" + keywords + '\'' +
                        ",gender = '" + gender + '\'' +
                        ",linkOrPath = '" + linkOrPath + '\'' +
                        ",lessonId = '" + lessonId + '\'' +
                        ",title = '" + title + '\'' +
                        ",isActive = '" + isActive + '\'' +
                        ",url = '" + url + '\'' +
                        ",activityTypeCode = '" + activityTypeCode + '\'' +
                        ",auther = '" + auther + '\'' +
                        ",id = '" + id + '\'' +
                        ",acType = '" + acType + '\'' +
                        "}";
    }
}
