/*
 * Reports taps on a lesson, a sub-lesson or a sub-lesson's leaderboard, each with its list
 * position and model.
 */
package com.velvitor.prepins.listener;

import com.velvitor.prepins.model.Lessons;
import com.velvitor.prepins.model.SubLessons;

public interface LessonsListener {
    void onLessonItemClick(int pos, Lessons lessons);
    void onSubLessonItemClick(int pos, SubLessons subLessons);
    void onLeaderboardClick(int pos, SubLessons subLessons);
}
