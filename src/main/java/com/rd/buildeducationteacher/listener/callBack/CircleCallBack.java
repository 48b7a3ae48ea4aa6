package com.rd.buildeducationteacher.listener.callBack;

/**
 * Actions on a class-circle item, by its position in the list.
 */
public interface CircleCallBack {
    void praise(int position);

    void comment(int position);

    void collect(int position);

    void transparent(int position);
}
