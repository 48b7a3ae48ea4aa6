package com.rd.buildeducationteacher.model;

import com.android.baseline.framework.logic.InfoResult;

import java.io.Serializable;

/**
 * 文件描述; 基类
 */
public class BaseInfo extends InfoResult implements Serializable{
}
