package com.callaro.tea.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CommodityAgencyEntity extends AbstractExpandableItem<CommodityAgencyEntity.SubListBean> implements MultiItemEntity {
    private String id;
    private String categoryName;
    private String isSet;
    private List<SubListBean> subList;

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

    public String getIsSet() {
        return isSet;
    }

    public List<SubListBean> getSubList() {
        return subList;
    }

    public static class SubListBean implements MultiItemEntity {
        private String id;
        private String categoryName;
        private String isSet;
        private String rate;
        private String unit;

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

        public String getIsSet() {
            return isSet;
        }

        public String getRate() {
            return rate;
        }

        public String getUnit() {
            return unit;
        }
    }
}
