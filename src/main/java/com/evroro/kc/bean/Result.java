/*
 * Wraps every answer's status code, message and typed data, and runs either the success action or
 * the failure action depending on the code.
 */
package com.evroro.kc.bean;

import com.evroro.kc.util.CommonUtil;

/**
 * The envelope of every server answer. returnValue 1 is success; any other value is a failure whose
 * errMsg is readable (99 = no bank card bound).
 */
public class Result<T> {
    /**
     * Only 1 counts as success; 0 and every other code, 99 included, go to the failure action.
     */
    private static final int SUCCESS = 1;

    private int returnValue;
    private String errMsg;
    private T data;

    public int getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(int returnValue) {
        this.returnValue = returnValue;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Runs success on a successful answer, else toasts errMsg.
     */
    public void handleResult(Runnable success) {
        // The default failure passes errMsg to CommonUtil.showToast; if errMsg is null, null is
        // what gets passed.
        handleResult(success, () -> CommonUtil.showToast(errMsg));
    }

    /**
     * Runs exactly one of the two.
     */
    public void handleResult(Runnable success, Runnable failure) {
        // data is not checked here, so a success action has to handle null data itself.
        if (returnValue == SUCCESS) {
            success.run();
        } else {
            failure.run();
        }
    }
}
