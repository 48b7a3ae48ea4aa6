package com.rd.buildeducationteacher.widget;

/**
 * 是否悬停
 */

public interface ISuspensionInterface {

    /**
     * isShowSuspension 是否显示Suspension
     */
    boolean isShowSuspension();

    /**
     * getSuspensionTag Suspension悬停显示的字段标签
     */
    String getSuspensionTag();

}
