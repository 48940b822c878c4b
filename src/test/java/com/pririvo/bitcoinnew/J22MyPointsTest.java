/*
 * Opens the points screen twice. The total starts masked and shows its value once the toggle is
 * tapped. That choice must survive closing and destroying the screen, so the next opening shows
 * the number at once.
 */
package com.pririvo.bitcoinnew;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;

public class J22MyPointsTest extends AppTestBase {

    /**
     * Waits for non-empty text because the total is filled in after the screen opens, and an empty
     * check would pass too early.
     */
    private static TextView openPoints(HomeActivity home) {
        click(home, R.id.m_my_integral);
        Activity points = followStartedActivity(home);
        TextView total = points.findViewById(R.id.tv_my_integral);
        waitFor("the total", () -> total.getText().length() > 0);
        return total;
    }

    @Test
    public void totalIsMaskedOrShownAndTheChoiceIsKept() {
        signIn("13800000001");
        HomeActivity home = openMine();

        TextView total = openPoints(home);
        assertEquals("***", total.getText().toString());
        Activity points = (Activity) total.getContext();
        click(points, R.id.tv_keep_integral);
        assertEquals("320", total.getText().toString());
        click(points, R.id.tv_left);
        // The system destroys the finished screen.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(points);

        // Reopening after the first screen was destroyed shows 320 straight away, so the choice is
        // kept beyond that activity instance.
        assertEquals("320", openPoints(home).getText().toString());
    }
}
