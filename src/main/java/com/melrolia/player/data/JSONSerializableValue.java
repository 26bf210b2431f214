/*
 * Wraps one value so it serializes as that value's own JSON rather than as an object with a value
 * field.
 */
package com.melrolia.player.data;

import com.google.gson.Gson;

public class JSONSerializableValue extends JSONSerializableData {

    private Object value;

    public JSONSerializableValue(Object value) {
        this.value = value;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(value);
    }
}
