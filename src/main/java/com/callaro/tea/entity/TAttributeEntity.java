package com.callaro.tea.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class TAttributeEntity extends AbstractExpandableItem<TAttributeEntity.AttributeBean> implements MultiItemEntity {
    private String id;
    private String categoryName;
    private List<AttributeBean> attribute;

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public List<AttributeBean> getAttribute() {
        return attribute;
    }

    public static class AttributeBean implements MultiItemEntity {
        private String id;
        private String categoryName;
        private boolean selected;

        @Override
        public int getItemType() {
            return 1;
        }

        public String getId() {
            return id;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
