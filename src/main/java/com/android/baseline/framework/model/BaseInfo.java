package com.android.baseline.framework.model;

import com.android.baseline.framework.logic.InfoResult;

import java.io.Serializable;

/**
 * 描述: 框架的数据基类 (与应用的 model.BaseInfo 是不同的类型)
 */
public class BaseInfo extends InfoResult implements Serializable {
}
