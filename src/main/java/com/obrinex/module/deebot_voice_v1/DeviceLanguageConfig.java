/*
 * Serializable pairing of a Language with a flag marking it active.
 */
package com.obrinex.module.deebot_voice_v1;

import java.io.Serializable;

public class DeviceLanguageConfig implements Serializable {
    public Language language;
    public boolean active;
}
