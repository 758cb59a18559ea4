/*
 * Generic reply envelope: a payload of type T, plus status and info, where status is held as text
 * rather than a number.
 */
package com.drararen.inspection.model;

/**
 * 解析返回JSON的结果
 */
public class HttpResult<T> {
    public T data;
    public String status;
    public String info;

    @Override
    public String toString() {
        return "HttpResult{" +
                "data=" + data +
                ", status='" + status + '\'' +
                ", info='" + info + '\'' +
                '}';
    }
}
