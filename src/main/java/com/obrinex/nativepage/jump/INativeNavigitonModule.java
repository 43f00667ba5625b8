package com.obrinex.nativepage.jump;

/**
 * Told which kind of page a native jump opens, before it opens.
 */
public interface INativeNavigitonModule {

    enum Module {
        PLATFORM, CONTROLER, NONE, REACT
    }

    void onNavigate(Module module);
}
