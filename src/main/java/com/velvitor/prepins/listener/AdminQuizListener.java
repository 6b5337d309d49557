/*
 * Lets a quiz list report edit or delete taps with the item's position and model.
 */
package com.velvitor.prepins.listener;

import com.velvitor.prepins.model.KnowHowQuizModel;

public interface AdminQuizListener {
    void onEditClick(int pos, KnowHowQuizModel knowHowQuizModel);
    void onDeleteClick(int pos, KnowHowQuizModel knowHowQuizModel);
}
