package com.rd.buildeducationteacher.listener.callBack;

/**
 * Actions on a growth record, by its position in the list.
 */
public interface GrowthActionCallBack {
    void praise(int position);

    void comment(int position);

    void transparent(int position);
}
