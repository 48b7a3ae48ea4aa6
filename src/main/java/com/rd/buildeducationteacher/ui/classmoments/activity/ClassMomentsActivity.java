package com.rd.buildeducationteacher.ui.classmoments.activity;

import com.rd.buildeducationteacher.ui.classmomentnew.ClassMomentNewActivity;

/**
 * 班级圈 as the older menu and the system messages open it: the class feed.
 */
public class ClassMomentsActivity extends ClassMomentNewActivity {
}
