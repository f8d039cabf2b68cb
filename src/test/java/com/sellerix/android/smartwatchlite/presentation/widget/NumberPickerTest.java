package com.sellerix.android.smartwatchlite.presentation.widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** The profile's picker: values from min to max by interval, set and read as values, or shown as labels. */
@RunWith(RobolectricTestRunner.class)
public class NumberPickerTest {

    private static NumberPicker picker(int min, int max, int interval, int value) {
        NumberPicker picker = new NumberPicker(RuntimeEnvironment.getApplication(), null);
        // in the order NumberPickerWindow.setOptions sets them
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setInterval(interval);
        picker.setValue(value);
        return picker;
    }

    @Test
    public void valuesRunFromMinToMaxByInterval() {
        NumberPicker goal = picker(1000, 5000, 1000, 3000);
        assertArrayEquals(new String[] {"1000", "2000", "3000", "4000", "5000"}, goal.getDisplayedValues());
        assertEquals(3000, goal.getValue());
        assertEquals(1000, goal.getMinValue());
        assertEquals(5000, goal.getMaxValue());
        goal.setValue(5000);
        assertEquals(5000, goal.getValue());
        goal.setValue(1000);
        assertEquals(1000, goal.getValue());

        // a range the interval does not divide ends at the last step below max
        assertArrayEquals(new String[] {"100", "150"}, picker(100, 180, 50, 100).getDisplayedValues());
    }

    @Test
    public void displayedValuesReplaceTheNumbers() {
        NumberPicker gender = picker(1, 2, 1, 2);
        gender.setDisplayedValues(new String[] {"Female", "Male"});
        assertEquals(2, gender.getValue());
        gender.setValue(1);
        assertEquals(1, gender.getValue());
    }
}
