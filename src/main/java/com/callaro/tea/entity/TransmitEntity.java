/*
 * Pairs a path with a selection flag: the path is fixed at construction, while the flag can be
 * changed later through setSelect.
 */
package com.callaro.tea.entity;

public class TransmitEntity {
    private String path;
    private boolean select;

    public TransmitEntity(String path, boolean select) {
        this.path = path;
        this.select = select;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
