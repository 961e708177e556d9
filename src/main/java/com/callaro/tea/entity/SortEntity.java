package com.callaro.tea.entity;

public class SortEntity {
    private String sortID;
    private String sortName;

    public SortEntity() {
    }

    public SortEntity(String sortID, String sortName) {
        this.sortID = sortID;
        this.sortName = sortName;
    }

    public String getSortID() {
        return sortID;
    }

    public String getSortName() {
        return sortName;
    }
}
