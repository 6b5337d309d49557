/*
 * Reports a chosen category together with its position and category data.
 */
package com.velvitor.prepins.listener;

import com.velvitor.prepins.model.AddCategoryData;

public interface SelectCategoryListener {
    void onSelectCategoryClick(int pos, AddCategoryData categoryData);
}
