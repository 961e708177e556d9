package com.callaro.tea.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<ProductEntity> {
    private boolean isMore;

    public MySection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.isMore = isMore;
    }

    public MySection(ProductEntity t) {
        super(t);
    }

    public boolean isMore() {
        return isMore;
    }
}
