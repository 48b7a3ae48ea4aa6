package com.android.baseline.framework.model;

import java.io.Serializable;

/**
 * 数据模型基类
 */
public class BaseModel implements Serializable {
}
