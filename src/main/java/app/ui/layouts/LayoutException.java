/*
 * Unchecked exception for layout errors, carrying only a message.
 */
package app.ui.layouts;

/**
 * 说明：自定义 Layout 异常类。
 */

public class LayoutException extends RuntimeException{

    public LayoutException(String message){
        super(message);
    }
}
