/*
 * Reports a tapped sub-category product with its position and product data.
 */
package com.velvitor.prepins.listener;

import com.velvitor.prepins.model.AddProductData;

public interface SubCategoryListener {
    void onSubCatItemClick(int pos, AddProductData product);
}
