/*
 * Callback through which a view is told about a failure message.
 */
package com.rd.buildeducationteacher.basic;

public interface BaseView {

    void failed(String message);
}
