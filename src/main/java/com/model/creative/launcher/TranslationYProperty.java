/*
 * Property adapter that lets an animator drive a view's vertical translation from a Float value;
 * get returns null.
 */
package com.model.creative.launcher;

import android.util.Property;
import android.view.View;

final class TranslationYProperty extends Property<View, Float> {
    TranslationYProperty() {
        super(null, null);
    }

    @Override // android.util.Property
    public final Float get(View object) {
        return null;
    }

    @Override // android.util.Property
    public final void set(View object, Float value) {
        // A null value would throw NullPointerException on unboxing.
        object.setTranslationY(value.floatValue());
    }
}
