/*
 * Wraps one mutable string; the setter returns the holder so calls can be chained.
 */
package com.belnevio.chat.weight;

public class ValueHolder {

    private String value = "";

    public String getValue() {
        return value;
    }

    public ValueHolder setValue(String value) {
        this.value = value;
        return this;
    }
}
