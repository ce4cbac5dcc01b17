/*
 * Checks MainActivity's launch routing: the first launch opens nologon, and once the static
 * logonstat is set true, a second launch opens Index.
 */
package com.dratevio.milic;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void freshInstallLandsOnNologonAndLoggedInOnIndex() {
        assertEquals(nologon.class.getName(), opened(start(MainActivity.class)));
        MainActivity.logonstat = true;
        assertEquals(Index.class.getName(), opened(start(MainActivity.class)));
    }
}
