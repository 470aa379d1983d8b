/*
 * Jackson-read media item whose identity is its id alone. equals and hashCode both use only id, so
 * two items with the same id count as one in a set or a contains check, even when their other
 * fields differ. HomeDataType lists the portal's categories, each with a number and a display
 * title.
 */
package com.mellevia.IEN.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One media item of the portal (a video, a game, a page), listed by category.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeData implements Serializable {
    @JsonProperty("id")
    private int id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("thumbnail")
    private String thumbnail;
    @JsonProperty("linkOrPath")
    private String linkOrPath;
    @JsonProperty("itemType")
    private int itemType;
    @JsonProperty("stageId")
    private int stageId;
    @JsonProperty("videoId")
    private String videoId;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLinkOrPath() {
        return linkOrPath;
    }

    public int getItemType() {
        return itemType;
    }

    public int getStageId() {
        return stageId;
    }

    public String getVideoId() {
        return videoId;
    }

    /** Items are the same when their ids are, so a page never repeats a shown item. */
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false. Title, thumbnail and every
        // other field play no part in the comparison.
        return o instanceof HomeData && ((HomeData) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with equals: items that are equal by id always
        // hash alike.
        return id;
    }

    /**
     * The portal's categories, by their CategoryId.
     */
    public enum HomeDataType implements Serializable {
        /**
         * The constants are declared in CategoryId order from 1 to 6, so ordinal() + 1 equals
         * getValue() for each one.
         */
        EDUCATION_STAGES(1, "المراحل الدراسية"),
        MUSLIM_INVENTIONS(2, "اختراعات المسلمين"),
        MY_RIGHTS(3, "حقوقي"),
        EXPERIMENTS(4, "التجارب"),
        OUR_VALUES(5, "قيمنا"),
        GAMES(6, "الألعاب");

        private final int mValue;
        private final String mName;

        HomeDataType(int value, String name) {
            mValue = value;
            mName = name;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * This is static and takes the constant as its argument, so getName(null) throws a
         * NullPointerException.
         */
        public static String getName(HomeDataType type) {
            return type.mName;
        }
    }
}
