/*
 * Reports an edit tap on a user entry with its position and details.
 */
package com.velvitor.prepins.listener;

import com.velvitor.prepins.model.UserDetails;

public interface AllAdminListener {
    void onEditClick(int pos, UserDetails userDetails);
}
