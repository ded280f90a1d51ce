/*
 * Hands out one lazily made DoorValidator per window.
 */
package emo.ss1.core;

import app.sheet.rule.DoorValidator;

import emo.system.AppWindow;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The DoorValidator of each window, made when first asked for.
 */
public class ValidatorRegistry {
    /**
     * Weak keys let a window's entry go once the window is unreachable.
     */
    private static final Map<AppWindow, DoorValidator> validators = new WeakHashMap<AppWindow, DoorValidator>();

    private ValidatorRegistry() {
    }

    /**
     * Synchronized because WeakHashMap is not thread-safe.
     */
    public static synchronized DoorValidator getValidator(AppWindow window) {
        return validators.computeIfAbsent(window, w -> new DoorValidator());
    }
}
