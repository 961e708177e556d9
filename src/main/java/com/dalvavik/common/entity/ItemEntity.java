/*
 * Holds a single name string, set only in the constructor.
 */
package com.dalvavik.common.entity;

public class ItemEntity {
    private String name;

    public ItemEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
