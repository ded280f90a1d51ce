package emo.product.install;

import emo.system.AppWindow;

import java.awt.Frame;
import java.io.IOException;

/**
 * Stand-in for the vendor's licence registration server, which can't be had: every registration
 * is refused.
 */
public class RegistrationService {
    private final String[] codes;

    private RegistrationService(String[] codes) {
        this.codes = codes;
    }

    public static RegistrationService create(String[] codes, Frame owner) {
        return new RegistrationService(codes);
    }

    /** Always refuses: there is no licence server here. */
    public String register(AppWindow app, String cdKey) throws IOException {
        throw new IOException("licence server refused the registration for " + codes[1]);
    }
}
