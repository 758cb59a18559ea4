/*
 * Empty Serializable base type whose only member pins serialVersionUID to 1.
 */
package com.drararen.inspection.model;

import java.io.Serializable;

/**
 * 对象类的基类
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
