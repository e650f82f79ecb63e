/*
 * Exercises GamePadServiceImpl, which works against DexContext.getInstance().gamePadService.
 * Values that are set come back through the loaded service, control modes arrive as a mode and a
 * name, and finish callbacks fire. Getters fall back to 0, false or null when the loaded service
 * lacks them or DexContext.instance is null. Tests that swap shared state restore it in finally.
 */
package com.draletro.play.gamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draletro.impl.dex.DexContext;
import com.draletro.play.sdk.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamePadServiceTest {

    @Test
    public void settersAndGettersRoundTripThroughTheLoadedService() {
        Harness.ready();
        IGamePadService service = new GamePadServiceImpl();
        service.setMouseMode(2);
        service.setMouseSensitivity(70);
        service.setVirtualControlAlpha(40);
        service.setMouseEnable(true);
        service.toggleDesc(true);
        service.showKeyboard();
        // debug_get("speed") gives back the first int passed to debug_set, 3; the other ints are
        // not checked here.
        service.debug_set("speed", 3, 1, 0, 5);

        assertEquals(2, service.getMouseMode());
        assertEquals(70, service.getMouseSensitivity());
        assertEquals(40, service.getVirtualControlAlpha());
        assertTrue(service.isMouseEnable());
        assertTrue(service.isDescShow());
        assertTrue(service.isKeyboardShowing());
        assertEquals(3, service.debug_get("speed"));
        service.hideKeyboard();
        assertFalse(service.isKeyboardShowing());
    }

    @Test
    public void virtualControlModesComeBackWithModeAndNameAndTheChosenOneIsPassed() {
        Harness.ready();
        IGamePadService service = new GamePadServiceImpl();
        List<ProvideVirtualControlEntity> modes = service.getSupportMode();
        // Three modes in order, index 1 being mode 1 "keyboard" and index 2 mode 2 "mouse"; before
        // any choice the current type is "gamepad".
        assertEquals(3, modes.size());
        assertEquals(1, modes.get(1).getMode());
        assertEquals("keyboard", modes.get(1).getName());
        assertEquals("gamepad", service.getCurrentVirtualType().getName());

        // Handing back a mode from getSupportMode makes it the current one.
        service.setVirtualControlType(modes.get(2));
        assertEquals(2, service.getCurrentVirtualType().getMode());
        assertEquals("mouse", service.getCurrentVirtualType().getName());
    }

    @Test
    public void theFinishListenerHearsTheLoadedPadAndShowNameDescArrives() {
        Harness.ready();
        IGamePadService service = new GamePadServiceImpl();
        boolean[] finished = {false};
        service.loadControllerInfoAndDisplay(() -> finished[0] = true);
        // The finish callback may come later, so the test waits on the flag rather than reading it
        // at once.
        Harness.await(() -> finished[0]);
        assertFalse(service.isHideGamePad());
        service.hideGamePad();
        boolean[] shownAgain = {false};
        // Showing after hideGamePad runs its finish callback and clears the hidden state.
        service.showGamePad(() -> shownAgain[0] = true);
        Harness.await(() -> shownAgain[0]);
        assertFalse(service.isHideGamePad());

        service.showNameDesc(true);
        // Casts the loaded service to its class to read the calls it recorded, which shows that
        // the argument true reached it.
        List<String> calls = ((com.controller.gamepad.GamePadServiceImpl) DexContext.getInstance().gamePadService).calls;
        assertTrue(calls.contains("showNameDesc:true"));
    }

    @Test
    public void aLoadedServiceWithoutTheGetterGivesItsDefault() {
        Harness.ready();
        IGamePadService service = new GamePadServiceImpl();
        Object loaded = DexContext.getInstance().gamePadService;
        // A bare Object has none of the getters, so each one answers its default, 0 or false.
        DexContext.getInstance().gamePadService = new Object();
        try {
            assertEquals(0, service.getMouseMode());
            assertEquals(0, service.getVirtualControlAlpha());
            assertFalse(service.isDescShow());
            assertFalse(service.isHideGamePad());
            assertFalse(service.isKeyboardShowing());
            assertFalse(service.isMouseEnable());
        } finally {
            DexContext.getInstance().gamePadService = loaded;
        }
    }

    @Test
    public void beforeTheServiceIsLoadedGettersGiveTheirDefaults() {
        DexContext initialized = DexContext.instance;
        // With no DexContext instance the setter is dropped, getMouseMode gives 0, and the list
        // and type getters give null.
        DexContext.instance = null;
        try {
            IGamePadService service = new GamePadServiceImpl();
            service.setMouseMode(2);
            assertEquals(0, service.getMouseMode());
            assertFalse(service.isMouseEnable());
            assertNull(service.getSupportMode());
            assertNull(service.getCurrentVirtualType());
        } finally {
            DexContext.instance = initialized;
        }
    }
}
