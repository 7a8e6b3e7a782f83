/*
 * A checked exception that carries only a message.
 */
package com.valrenix.wanshanghui.utils.retrofitLib;

public class ApiException extends Exception {

    public ApiException(String resultMessage) {
        super(resultMessage);
    }
}
