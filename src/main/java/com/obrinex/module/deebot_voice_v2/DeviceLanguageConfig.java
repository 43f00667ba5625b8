/*
 * Holds one Language with an active flag, and is Serializable, as is its DeviceLanguage subclass.
 */
package com.obrinex.module.deebot_voice_v2;

import java.io.Serializable;

public class DeviceLanguageConfig implements Serializable{

    public Language language;
    public boolean active;
}
