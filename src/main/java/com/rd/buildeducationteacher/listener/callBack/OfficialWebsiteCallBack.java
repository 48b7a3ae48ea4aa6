package com.rd.buildeducationteacher.listener.callBack;

/**
 * Actions on an article, by its position in the list.
 */
public interface OfficialWebsiteCallBack {
    void praise(int position);

    void collect(int position);

    void transparent(int position);
}
