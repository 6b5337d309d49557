package com.velvitor.prepins.listener;

import com.velvitor.prepins.model.AddCategoryData;

/**
 * Reports a tapped popular test category with its position and category data.
 */
public interface PopularTestCatListener {
    void onPopularTestCatItemClick(int pos, AddCategoryData addCategoryData);
}
