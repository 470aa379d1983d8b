package com.mellevia.IEN.model.BaseResponse;

import com.mellevia.IEN.model.HomeData;

import java.util.List;

/**
 * One section of Home: its category and its items (CoursesLevel for the stages, HomeData
 * otherwise).
 */
public class HomeList {
    private final HomeData.HomeDataType type;
    private final List listData;

    public HomeList(HomeData.HomeDataType type, List listData) {
        this.type = type;
        this.listData = listData;
    }

    public HomeData.HomeDataType getType() {
        return type;
    }

    public List getListData() {
        return listData;
    }
}
