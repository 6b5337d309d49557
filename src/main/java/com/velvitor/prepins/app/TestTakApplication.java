/*
 * Keeps app-wide session state in one Application object: the system creates it, onCreate records
 * it in a static field, and other code reaches it through getInstance to read or write the user
 * details, category type, selected page position, timing values and language flags. getInstance
 * returns null until onCreate has run or setInstance has been called.
 */
package com.velvitor.prepins.app;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.velvitor.prepins.model.UserDetails;

public class TestTakApplication extends MultiDexApplication {
    private static TestTakApplication instance;
    public String categoryType;
    int selectedPagePosition = 0;
    UserDetails userDetails;
    /**
     * The start and end times are raw longs set by callers; nothing here derives a duration or
     * checks that end follows start.
     */
    long startMillis;
    long endMillis;
    boolean langFlag = false;
    boolean multiLang = false;
    public UserDetails getUserDetails() {
        return userDetails;
    }

    public void setUserDetails(UserDetails userDetails) {
        this.userDetails = userDetails;
    }

    public static void setInstance(TestTakApplication instance) {
        TestTakApplication.instance = instance;
    }

    public long getStartMillis() {
        return startMillis;
    }

    public void setStartMillis(long startMillis) {
        this.startMillis = startMillis;
    }

    public long getEndMillis() {
        return endMillis;
    }

    public void setEndMillis(long endMillis) {
        this.endMillis = endMillis;
    }


    public static TestTakApplication getInstance() {
        return instance;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public int getSelectedPagePosition() {
        return selectedPagePosition;
    }

    public void setSelectedPagePosition(int selectedPagePosition) {
        this.selectedPagePosition = selectedPagePosition;
    }

    public boolean isMultiLang() {
        return multiLang;
    }

    public void setMultiLang(boolean multiLang) {
        this.multiLang = multiLang;
    }

    public boolean isLangFlag() {
        return langFlag;
    }

    public void setLangFlag(boolean langFlag) {
        this.langFlag = langFlag;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        // This assignment comes after super.onCreate and the MultiDex install, so getInstance
        // returns this object only from this point on.
        instance = this;
    }
}
