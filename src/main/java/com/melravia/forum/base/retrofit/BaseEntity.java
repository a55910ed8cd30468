package com.melravia.forum.base.retrofit;

/**
 * The forum API's answer: ret 0 is success, and data is then its content.
 */
public class BaseEntity<T> {
    /**
     * 0 means success; any other value is handed to onOtherRet as is.
     */
    public int ret;
    public T data;

    public int getRet() {
        return ret;
    }

    public T getData() {
        return data;
    }
}
