/*
 * One option in a JsonBase option group, holding its value string.
 */
package com.solvovik.model;

public class HobbyBeanTwo {
    private String value;

    public String getValue() {
        return value;
    }
}
