/*
 * Checks that fetching a chain's gyms from a given latitude, longitude and unit stores them
 * nearest first. The shipped plist settings are applied before the service is made. The order is
 * then read back for chain "1" from the local gym store, not from the call itself.
 */
package com.syterel.com.android.migym.service;

import static com.syterel.com.android.migym.api.util.ApiCalls.answer;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.syterel.com.android.migym.realm.manager.RealmGymManager;
import com.syterel.com.android.migym.util.miscellaneous.StartUpManager;
import com.syterel.com.android.migym.realm.model.RealmGym;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class ChainGymsServiceTest {

    /** Searched from a point in Evanston, the chain's gyms come nearest first. */
    @Test
    public void chainGymsComeNearestFirst() {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        new StartUpManager(context).selectAppSettingsFromPlist(context);
        ChainGymsService service = new ChainGymsService(context);
        answer(service, () -> service.getGymsListForChain("", "42.05", "-87.68", "km"));

        List<String> names = new ArrayList<>();
        // The assertion covers the order the service saved under chain ID "1", so a fetch that
        // sorts but stores unsorted would fail here.
        for (RealmGym gym : RealmGymManager.getInstance().getAllGyms("1")) {
            names.add(gym.getName());
        }
        assertEquals(List.of("Evanston", "Lakeview", "Downtown"), names);
    }
}
