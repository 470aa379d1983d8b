package com.mellevia.IEN.modules.exams.ChildExam.AddExamToChild.SelectLevels;

import com.mellevia.IEN.model.Tree;

import java.util.List;

/**
 * Told the path picked in InitLevels each time it changes: the chosen node of each row, top to
 * bottom (the last one may be a lesson).
 */
public interface onLessonChange {
    void onLessonIdChange(List<Tree> selectedLesson);
}
