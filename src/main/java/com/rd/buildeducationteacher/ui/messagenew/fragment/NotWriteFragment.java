package com.rd.buildeducationteacher.ui.messagenew.fragment;

/**
 * The receivers who have not filled in the questionnaire: the same grid as AlreadyWriteFragment,
 * fed the other half of the feedback list.
 */
public class NotWriteFragment extends AlreadyWriteFragment {
}
