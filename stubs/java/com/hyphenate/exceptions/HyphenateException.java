// Stand-in for Hyphenate's HyphenateException: thrown by the in-process chat service.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
