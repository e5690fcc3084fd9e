// Stand-in for the IM chat SDK: the checked exception of its calls.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
